package cn.zenbedex.android.bugly.codec;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.zenbedex.android.bugly.AppContext;
import cn.zenbedex.android.shell.crypto.StringDecoder;

import java.io.File;
import java.util.ArrayList;

public class NetworkUtil {

    public static final String WIFI_TYPE = StringDecoder.decode("", "", "");
    public static final String MOBILE_TYPE = StringDecoder.decode("", "", "");
    public static final String UNKNOWN_TYPE = StringDecoder.decode("", "", "");
    public static final String NONE_TYPE = StringDecoder.decode("", "", "");

    public static final String FILE_PREFIX = StringDecoder.decode("", "", "");
    public static final String FILE_SUFFIX = StringDecoder.decode("", "", "");

    @SuppressLint("MissingPermission")
    public static String getNetworkType() {
        String key1;
        String key2;
        String key3;
        if (AppContext.getContext().checkCallingOrSelfPermission(StringDecoder.decode("", "", "")) == 0) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) AppContext.getContext().getSystemService(StringDecoder.decode("", "", ""))).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                if (1 == activeNetworkInfo.getType()) {
                    key1 = "NAwmHA==";
                    key2 = "Ce@uiYev";
                    key3 = "NfUxokIP";
                } else {
                    switch (((TelephonyManager) AppContext.getContext().getSystemService(StringDecoder.decode("", "", ""))).getNetworkType()) {
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            key1 = "amE=";
                            key2 = "Y&JRU!E+";
                            key3 = "NWL&sT!n";
                            break;
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            key1 = "fC4=";
                            key2 = "Nib*SqUr";
                            key3 = "Sz@cXXvv";
                            break;
                        case 13:
                            key1 = "djI=";
                            key2 = "Buva*QcK";
                            key3 = "ghieThhy";
                            break;
                        default:
                            key1 = "BgUYHR8U";
                            key2 = "kjztsqwk";
                            key3 = "vyydMvgo";
                            break;
                    }
                }
            } else {
                key1 = "BTNMMVg=";
                key2 = "jG$T*miU";
                key3 = "qABnXnRw";
            }
        } else {
            key1 = "BTNMMVg=";
            key2 = "jG$T*miU";
            key3 = "qABnXnRw";
        }
        return StringDecoder.decode(key1, key2, key3);
    }

    public static ArrayList<File> listMatchingFiles(String path) {
        ArrayList<File> arrayList = new ArrayList<>();
        File file = new File(path);
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File f : listFiles) {
                    if (f.isFile() && (f.getName().startsWith(StringDecoder.decode("", "", "")) || f.getName().endsWith(StringDecoder.decode("", "", "")))) {
                        arrayList.add(f);
                    }
                }
            }
        }
        return arrayList;
    }

}
