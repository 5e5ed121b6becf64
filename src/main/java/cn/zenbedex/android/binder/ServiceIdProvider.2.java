package cn.zenbedex.android.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binding.service.BaseServiceClient;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.shell.crypto.StringDecoder;
import ipc.main.remote.api.RemoteIdService;
import ipc.main.remote.api.Stub;

public class ServiceIdProvider extends BaseServiceClient {

    public RemoteIdService service;

    public ServiceIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
    }

    @Nullable
    @Override
    public String fetchFirstId() {
        if (service != null) {
            try {
                return service.getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String fetchSecondId() {
        if (service != null) {
            try {
                return service.getSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String fetchThirdId() {
        if (service != null) {
            try {
                return service.getVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder bind) {
        service = Stub.asInterface(bind);
        CompositeIdProvider.notifyConnected(this);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(StringDecoder.decode("", "", ""));
        intent.setComponent(new ComponentName(
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", "")
        ));
        return intent;
    }

    public static final String serviceKey = StringDecoder.decode("", "", "");

}
