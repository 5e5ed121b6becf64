// Stand-in for the binder interface (AIDL) of a phone maker's device-id service, which
// cn.zenbedex.android.binder.Service2Client binds to on the device; the maker's own
// interface file is not in the project.
package ipc.alpha;

import android.os.IInterface;
import android.os.RemoteException;

public interface Service2 extends IInterface {
    String request(String packageName) throws RemoteException;

    String query(String packageName) throws RemoteException;

    String getId() throws RemoteException;
}
