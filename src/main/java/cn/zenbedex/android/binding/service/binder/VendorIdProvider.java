package cn.zenbedex.android.binding.service.binder;

import android.content.Context;

import cn.zenbedex.android.binder.Service2Client;
import cn.zenbedex.android.binding.service.ClientCallback;

/**
 * Reads the ids from the maker's own service class bound by its name, as Service2Client does.
 */
public class VendorIdProvider extends Service2Client {

    public VendorIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
    }
}
