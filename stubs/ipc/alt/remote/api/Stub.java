// Stand-in for the client side of a phone maker's device-id service binder (the AIDL-generated
// Stub.asInterface and its proxy), used by cn.zenbedex.android.binder.AltServiceIdProvider.
// Transaction codes follow the order of RemoteIdService's methods; the descriptor is the
// interface's own name, as AIDL gives it.
package ipc.alt.remote.api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class Stub {
    static final String DESCRIPTOR = "ipc.alt.remote.api.RemoteIdService";

    public static RemoteIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteIdService) {
            return (RemoteIdService) local;
        }
        return new Proxy(binder);
    }

    static final class Proxy implements RemoteIdService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String query(String packageName) throws RemoteException {
            return call(IBinder.FIRST_CALL_TRANSACTION, packageName);
        }

        @Override
        public String request(String packageName) throws RemoteException {
            return call(IBinder.FIRST_CALL_TRANSACTION + 1, packageName);
        }

        @Override
        public String getId() throws RemoteException {
            return call(IBinder.FIRST_CALL_TRANSACTION + 2, null);
        }

        private String call(int code, String packageName) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (packageName != null) {
                    data.writeString(packageName);
                }
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
