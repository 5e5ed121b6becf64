package cn.zenbedex.android.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.ipc.profile.ProfileService;
import app.ipc.profile.ProfileStub;
import cn.zenbedex.android.binding.service.BaseServiceClient;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.shell.crypto.StringDecoder;

public class ProfileClient extends BaseServiceClient {

    public ProfileService profileService;
    public static final char[] HEX_UPPER_DIGITS = new char[]{'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static final char[] HEX_LOWER_DIGITS = new char[]{'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final String tag = StringDecoder.decode("", "", "");

    public ProfileClient(Context context, ClientCallback callback) {
        super(context, callback);
        // 直接绑定service
        bind();
    }

    private ProfileService getService() {
        return profileService;
    }

    @Override
    public String fetchFirstId() {
        return null;
    }

    @Override
    public String fetchSecondId() {
        return null;
    }

    @Override
    public String fetchThirdId() {
        ProfileService service = getService();
        if (service != null) {
            try {
                String token = service.getToken();
                service.isActive();
                return token;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.profileService = ProfileStub.asInterface(service);
        callback.onSuccess(ProfileClient.this);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(StringDecoder.decode("", "", ""));
        intent.setPackage(StringDecoder.decode("", "", ""));
        return intent;
    }
}
