package cn.zenbedex.android.binding.service.binder;

import android.content.Context;

import cn.zenbedex.android.binder.ReflectIdProvider;
import cn.zenbedex.android.binding.service.ClientCallback;

/**
 * Reads the ids from the maker's id SDK class on the device, reached by reflection as
 * ReflectIdProvider does.
 */
public class SdkIdProvider extends ReflectIdProvider {

    public SdkIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
    }
}
