package cn.zenbedex.android.binding.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * A source that binds to a service on the device; the subclass reads the binder in
 * onServiceConnected and reports itself ready there.
 */
public abstract class BaseServiceClient extends BaseInfoCollector implements ServiceConnection {

    private boolean bindCalled;
    private boolean bound;

    public BaseServiceClient(Context context, ClientCallback callback) {
        super(context, callback);
        bind();
    }

    public abstract Intent createIntent();

    // Binds once; a second call (ProfileClient binds again in its constructor) does nothing.
    public void bind() {
        if (bindCalled) {
            return;
        }
        bindCalled = true;
        try {
            bound = context.bindService(createIntent(), this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            addLine(String.valueOf(e));
        }
        if (!bound) {
            callback.onFailure(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void release() {
        if (bound) {
            bound = false;
            context.unbindService(this);
        }
    }
}
