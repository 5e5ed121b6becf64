package cn.zenbedex.android.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import cn.zenbedex.android.shell.crypto.StringDecoder;

public abstract class RemoteIdStub extends Binder implements IIdService {
    public static IIdService asInterface(IBinder binder) {
        IIdService result = null;
        if (binder == null) {
            result = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode("", "", ""));
            if (localInterface != null && localInterface instanceof IIdService) {
                result = (IIdService) localInterface;
            } else {
                result = new RemoteIdProxy(binder);
            }
        }

        return result;
    }
}
