package cn.zenbedex.android.binding.service.binder;

import android.content.Context;

import cn.zenbedex.android.binder.ProfileClient;
import cn.zenbedex.android.binding.service.ClientCallback;

/**
 * Reads the id from the maker's service bound by its action and package, as ProfileClient does.
 */
public class IntentIdProvider extends ProfileClient {

    public IntentIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
    }
}
