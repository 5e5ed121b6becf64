package app.ipc.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import cn.zenbedex.android.shell.crypto.StringDecoder;

public abstract class DeviceStub extends Binder implements DeviceService {
    public static final String DESCRIPTOR = StringDecoder.decode("", "", "");
    static final int TRANSACTION_getLabel = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_getAlias = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_getSerial = IBinder.FIRST_CALL_TRANSACTION + 2;

    public static DeviceService getDefault() {
        return DeviceProxy.defaultImpl;
    }

    public static DeviceService asInterface(IBinder binder) {
        if (null == binder) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode("", "", ""));
        if (null != localInterface && localInterface instanceof DeviceService) {
            return (DeviceService) localInterface;
        }
        return new DeviceProxy(binder);
    }
}
