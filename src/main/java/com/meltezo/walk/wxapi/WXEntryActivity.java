package com.meltezo.walk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.wechat.WxLoginHelper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Where WeChat returns: hands the answer to the screens that registered with add (Login) and
 * closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final List<IWXAPIEventHandler> handlers = new ArrayList<>();

    public static void add(IWXAPIEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void remove(IWXAPIEventHandler handler) {
        handlers.remove(handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!WxLoginHelper.getInstance().getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        for (IWXAPIEventHandler handler : new ArrayList<>(handlers)) {
            handler.onResp(resp);
        }
        finish();
    }
}
