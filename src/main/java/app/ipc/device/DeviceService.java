package app.ipc.device;

import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceService extends IInterface {
    String getAlias() throws RemoteException;
    String getSerial() throws RemoteException;
    String getLabel() throws RemoteException;
}
