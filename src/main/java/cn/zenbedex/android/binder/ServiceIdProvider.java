package cn.zenbedex.android.binder;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;

import cn.zenbedex.android.binding.service.BaseServiceClient;
import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.shell.crypto.StringDecoder;

/**
 * 绑定service传递Id
 */
public class ServiceIdProvider extends BaseServiceClient {

    public static String packageName = StringDecoder.decode("", "", "");
    public static String signatureDigest = null;
    public static IIdService serviceKey;

    public ServiceIdProvider(Context context, ClientCallback callback) {
        super(context, callback);
    }

    @Override
    public String fetchFirstId() {
        String key = StringDecoder.decode("", "", "");
        return queryIfBound(context, key);
    }

    @Override
    public String fetchSecondId() {
        String key = StringDecoder.decode("", "", "");
        return queryIfBound(context, key);
    }

    @Override
    public String fetchThirdId() {
        String key = StringDecoder.decode("", "", "");
        return queryIfBound(context, key);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        serviceKey = RemoteIdStub.asInterface(service);
        callback.onSuccess(ServiceIdProvider.this);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        String packageName = StringDecoder.decode("", "",
                "");
        String action = StringDecoder.decode("", "",
                "");

        String className = StringDecoder.decode("", "", "");
        intent.setComponent(new ComponentName(packageName, className));
        intent.setAction(action);
        return intent;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String queryWithSignature(Context context, String key) {
        String value;
        try {
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            if (TextUtils.isEmpty(signatureDigest)) {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_SIGNATURES);
                Signature signature[] = info.signatures;
                if (null != signature && signature.length > 0) {
                    MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("",
                            "", ""));
                    md.update(signature[0].toByteArray());
                    byte[] bytes = md.digest();
                    StringBuilder builder = new StringBuilder();
                    for (byte b : bytes) {
                        builder.append(Integer.toHexString(0x100 | b & 0xff).substring(0x1, 0x3));
                    }
                    signatureDigest = builder.toString();
                }
            }
            RemoteIdProxy service = (RemoteIdProxy) serviceKey;
            value = service.fetchValue(packageName, signatureDigest, key);

            if (TextUtils.isEmpty(value)) {
                value = null;
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode("", "", ""), StringDecoder.decode("",
                    "", ""), e);
            value = null;

        }
        return value;
    }

    public String queryIfBound(Context context, String key) {
        return serviceKey == null ? null : ServiceIdProvider.queryWithSignature(context, key);
    }
}
