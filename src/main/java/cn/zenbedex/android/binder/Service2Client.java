package cn.zenbedex.android.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import ipc.alpha.Service2;
import ipc.alpha.Stub;
import cn.zenbedex.android.binding.service.BaseServiceClient;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.shell.crypto.StringDecoder;

public class Service2Client extends BaseServiceClient {
    public static Service2 service;

    public Service2Client(Context context, ClientCallback callback) {
        super(context, callback);
    }

    @Override
    public String fetchFirstId() {
        if (service == null) {
            return null;
        } else {
            try {
                return service.request(context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String fetchSecondId() {
        if (service == null) {
            return null;
        } else {
            try {
                return service.query(context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String fetchThirdId() {
        if (service == null) {
            return null;
        } else {
            try {
                return service.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        service = Stub.asInterface(iBinder);

        callback.onSuccess(this);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""));
        return intent;
    }

}
