package cn.zenbedex.android.binding.service.binder;

import android.content.Context;

import cn.zenbedex.android.binding.service.DeviceIdClient;
import cn.zenbedex.android.binding.service.ClientCallback;

/**
 * Reads the ids from the maker's id service, bound and read as DeviceIdClient does (without the
 * sendToService step that RemoteIdProvider takes first).
 */
public class GenericIdProvider extends DeviceIdClient {

    public GenericIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
    }
}
