package app.ipc.profile;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import cn.zenbedex.android.shell.crypto.StringDecoder;

public abstract class ProfileStub extends Binder implements ProfileService {
    public static final String DESCRIPTOR = StringDecoder.decode("", "", "");
    static final int TRANSACTION_getToken = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_isActive = IBinder.FIRST_CALL_TRANSACTION + 1;

    public static ProfileService getDefault() {
        return ProfileProxy.defaultImpl;
    }

    public static ProfileService asInterface(IBinder binder) {
        if (null == binder) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode("", "", ""));
        if (null != localInterface && localInterface instanceof ProfileService) {
            return (ProfileService) localInterface;
        }
        return new ProfileProxy(binder);
    }
}
