package cn.zenbedex.android.binding.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.ipc.device.DeviceService;
import app.ipc.device.DeviceStub;
import cn.zenbedex.android.shell.crypto.Logger;
import cn.zenbedex.android.shell.crypto.StringDecoder;

/**
 * Reads the three ids from the maker's id service over app.ipc.device.
 */
public class DeviceIdClient extends BaseServiceClient {

    public DeviceService service;

    public DeviceIdClient(Context context, ClientCallback callback) {
        super(context, callback);
    }

    // Tells the id service which app is asking, before the client binds to it.
    public static void sendToService(Context context, String packageName) {
        try {
            Intent intent = new Intent(StringDecoder.decode("", "", ""));
            intent.setPackage(StringDecoder.decode("", "", ""));
            intent.putExtra(StringDecoder.decode("", "", ""), packageName);
            context.startService(intent);
        } catch (Exception e) {
            Logger.logError(String.valueOf(e));
        }
    }

    @Override
    public String fetchFirstId() {
        if (service != null) {
            try {
                return service.getLabel();
            } catch (Exception e) {
                addLine(String.valueOf(e));
            }
        }
        return null;
    }

    @Override
    public String fetchSecondId() {
        if (service != null) {
            try {
                return service.getSerial();
            } catch (Exception e) {
                addLine(String.valueOf(e));
            }
        }
        return null;
    }

    @Override
    public String fetchThirdId() {
        if (service != null) {
            try {
                return service.getAlias();
            } catch (Exception e) {
                addLine(String.valueOf(e));
            }
        }
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = DeviceStub.asInterface(binder);
        callback.onSuccess(this);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(StringDecoder.decode("", "", ""));
        intent.setPackage(StringDecoder.decode("", "", ""));
        return intent;
    }
}
