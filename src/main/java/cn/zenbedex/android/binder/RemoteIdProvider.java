package cn.zenbedex.android.binder;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binding.service.BaseInfoCollector;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.binding.service.DeviceIdClient;

public class RemoteIdProvider extends BaseInfoCollector {
    public final DeviceIdClient proxy;

    public RemoteIdProvider(Context context, ClientCallback clientCallback) {
        super(context, clientCallback);
        DeviceIdClient.sendToService(context, resolvePackageName());
        this.proxy = new DeviceIdClient(context, clientCallback);
    }

    @Override
    @Nullable
    public String fetchFirstId() {
        DeviceIdClient deviceIdClient = this.proxy;
        if (deviceIdClient != null) {
            return deviceIdClient.fetchFirstId();
        }
        return null;
    }

    @Override
    @Nullable
    public String fetchSecondId() {
        DeviceIdClient deviceIdClient = this.proxy;
        if (deviceIdClient != null) {
            return deviceIdClient.fetchSecondId();
        }
        return null;
    }

    @Override
    @Nullable
    public String fetchThirdId() {
        DeviceIdClient deviceIdClient = this.proxy;
        if (deviceIdClient != null) {
            return deviceIdClient.fetchThirdId();
        }
        return null;
    }
}
