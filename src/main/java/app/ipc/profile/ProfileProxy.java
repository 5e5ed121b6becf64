package app.ipc.profile;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenbedex.android.shell.crypto.StringDecoder;

// Binder proxy; each call falls back to defaultImpl when the transaction is not handled.
public class ProfileProxy implements ProfileService {
    public static ProfileService defaultImpl;

    public IBinder remote;

    public ProfileProxy(IBinder service) {
        remote = service;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getToken() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(StringDecoder.decode("", "", ""));
            boolean _status = remote.transact(ProfileStub.TRANSACTION_getToken, _data, _reply, 0);
            if (!_status && ProfileStub.getDefault() != null) {
                return ProfileStub.getDefault().getToken();
            }
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isActive() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(StringDecoder.decode("", "", ""));
            boolean _status = remote.transact(ProfileStub.TRANSACTION_isActive, _data, _reply, 0);
            if (!_status && ProfileStub.getDefault() != null) {
                return ProfileStub.getDefault().isActive();
            }
            _reply.readException();
            return 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
