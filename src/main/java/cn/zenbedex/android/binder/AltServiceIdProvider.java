package cn.zenbedex.android.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binding.service.BaseServiceClient;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.shell.crypto.StringDecoder;
import ipc.alt.remote.api.RemoteIdService;
import ipc.alt.remote.api.Stub;

public class AltServiceIdProvider extends BaseServiceClient {

    public AltServiceIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
    }

    @Nullable
    @Override
    public String fetchFirstId() {
        if (service != null) {
            String packageName = context.getPackageName();
            try {
                return service.query(packageName);
            } catch (Exception e) {
                addLine(StringDecoder.decode("", "", ""));
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String fetchSecondId() {
        if (service != null) {
            String packageName = context.getPackageName();
            try {
                return service.request(packageName);
            } catch (Exception e) {
                addLine(StringDecoder.decode("", "", ""));
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String fetchThirdId() {
        if (service != null) {
            try {
                return service.getId();
            } catch (Exception e) {
                addLine(StringDecoder.decode("", "", ""));
            }
        }
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder bind) {
        service = Stub.asInterface(bind);
        callback.onSuccess(this);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setClassName(
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""));
        return intent;
    }

    public RemoteIdService service;

}
