package app.ipc.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenbedex.android.shell.crypto.StringDecoder;

// Binder proxy; each call falls back to defaultImpl when the transaction is not handled.
public class DeviceProxy implements DeviceService {
    public static DeviceService defaultImpl;

    public IBinder remote;

    public DeviceProxy(IBinder service) {
        remote = service;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getAlias() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(StringDecoder.decode("", "", ""));
            boolean _status = remote.transact(DeviceStub.TRANSACTION_getAlias, _data, _reply, 0);
            if (!_status && DeviceStub.getDefault() != null) {
                return DeviceStub.getDefault().getAlias();
            }
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getSerial() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(StringDecoder.decode("", "", ""));
            boolean _status = remote.transact(DeviceStub.TRANSACTION_getSerial, _data, _reply, 0);
            if (!_status && DeviceStub.getDefault() != null) {
                return DeviceStub.getDefault().getSerial();
            }
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getLabel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(StringDecoder.decode("", "", ""));
            boolean _status = remote.transact(DeviceStub.TRANSACTION_getLabel, _data, _reply, 0);
            if (!_status && DeviceStub.getDefault() != null) {
                return DeviceStub.getDefault().getLabel();
            }
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
