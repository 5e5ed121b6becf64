package cn.zenbedex.android.binder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binding.service.BaseInfoCollector;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.shell.crypto.StringDecoder;

public class ContentCallIdProvider extends BaseInfoCollector {

    public ContentCallIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
        available = queryAvailable();
        callback.onSuccess(this);
    }

    @Nullable
    @Override
    public String fetchFirstId() {
        if (!available) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        }
        return callProvider(
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""),
                getAppPackageName());
    }

    @Nullable
    @Override
    public String fetchSecondId() {
        if (!available) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        }
        return callProvider(
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""),
                getAppPackageName());
    }

    @Nullable
    @Override
    public String fetchThirdId() {
        if (!available) {
            addLine(StringDecoder.decode("", "", ""));
            return null;
        }
        return callProvider(
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""), null);
    }

    private String getAppPackageName() {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
            return appInfo.packageName;
        } else {
            return context.getPackageName();
        }
    }

    // Calls the provider method and reads bundleKey from the result when its status is 0.
    private String callProvider(String method, String bundleKey, String appPackageName) {
        try {
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(providerUri);
                bundle = client.call(method, appPackageName, null);
                if (client != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(providerUri, method, appPackageName, null);
            }
            int statusCode = bundle.getInt(StringDecoder.decode("", "", ""), -1);
            if (statusCode == 0) {
                return bundle.getString(bundleKey);
            }
        } catch (Exception e) {
            addError(e);
        }
        return null;
    }
    private boolean queryAvailable() {
        String method = StringDecoder.decode("", "", "");
        String bundleKey = StringDecoder.decode("", "", "");
        try {
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(providerUri);
                bundle = client.call(method, null, null);
                if (client != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(providerUri, method, null, null);
            }
            final int statusCode = bundle.getInt(StringDecoder.decode("", "", ""), -1);
            if (statusCode == 0) {
                return bundle.getBoolean(bundleKey, true);
            }
        } catch (Exception e) {
            addError(e);
        }
        return false;
    }

    public boolean available;

    public static final Uri providerUri = Uri.parse(StringDecoder.decode("", "", ""));

}
