package app.ipc.profile;

import android.os.IInterface;
import android.os.RemoteException;

public interface ProfileService extends IInterface {
    String getToken() throws RemoteException;
    boolean isActive() throws RemoteException;
}
