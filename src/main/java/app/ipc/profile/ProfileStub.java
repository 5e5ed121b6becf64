package app.ipc.profile;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import cn.zenbedex.android.shell.crypto.oooo0x0oxx00o0oo;

public abstract class ProfileStub extends Binder implements ProfileService {
    public static final String DESCRIPTOR = oooo0x0oxx00o0oo.x0xo0x0xxoxo0("", "", "");
    static final int TRANSACTION_getToken = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_isActive = IBinder.FIRST_CALL_TRANSACTION + 1;

    public static ProfileService getDefault() {
        return ProfileProxy.defaultImpl;
    }

    public static ProfileService asInterface(IBinder binder) {
        if (null == binder) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(oooo0x0oxx00o0oo.x0xo0x0xxoxo0("", "", ""));
        if (null != localInterface && localInterface instanceof ProfileService) {
            return (ProfileService) localInterface;
        }
        return new ProfileProxy(binder);
    }
}
