package cn.zenbedex.android.binder;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binding.service.BaseInfoCollector;
import cn.zenbedex.android.binding.service.ClientCallback;

public class CompositeIdProvider extends BaseInfoCollector {

    public CompositeIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
        reflectProvider = new ReflectIdProvider(context, callback);
    }

    @Nullable
    @Override
    public String fetchFirstId() {
        ReflectIdProvider reflectProvider = this.reflectProvider;
        if (reflectProvider != null) return reflectProvider.fetchFirstId();
        return null;
    }

    @Nullable
    @Override
    public String fetchSecondId() {
        ReflectIdProvider reflectProvider = this.reflectProvider;
        if (reflectProvider != null) return reflectProvider.fetchSecondId();
        return null;
    }

    @Nullable
    @Override
    public String fetchThirdId() {
        ReflectIdProvider reflectProvider = this.reflectProvider;
        if (reflectProvider != null) return reflectProvider.fetchThirdId();
        return null;
    }

    public final ReflectIdProvider reflectProvider;

}
