// Stand-in for the binder interface (AIDL) of a phone maker's device-id service, which
// cn.zenbedex.android.binder.AltServiceIdProvider binds to on the device; the maker's own
// interface file is not in the project.
package ipc.alt.remote.api;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteIdService extends IInterface {
    String query(String packageName) throws RemoteException;

    String request(String packageName) throws RemoteException;

    String getId() throws RemoteException;
}
