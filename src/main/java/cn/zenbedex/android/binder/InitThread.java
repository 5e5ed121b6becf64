package cn.zenbedex.android.binder;

import cn.zenbedex.android.binding.service.ClientCallback;

public class InitThread extends Thread {

    @Override
    public void run() {
        callback.onSuccess(provider);
    }

    public final ReflectIdProvider provider;
    public final ClientCallback callback;

    public InitThread(ReflectIdProvider provider, ClientCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

}
