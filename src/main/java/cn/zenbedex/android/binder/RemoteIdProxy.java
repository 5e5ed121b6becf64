package cn.zenbedex.android.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenbedex.android.shell.crypto.StringDecoder;

/**
 * 远程id 服务代理类
 */
public class RemoteIdProxy implements IIdService {
    public IBinder binder;

    public RemoteIdProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public String fetchValue(String packageName, String idStrategy, String obtainId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            //interface token 必须与服务端一致
            data.writeInterfaceToken(StringDecoder.decode("", "", ""));
            data.writeString(packageName);
            data.writeString(idStrategy);
            data.writeString(obtainId);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
