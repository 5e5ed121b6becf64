// Stand-in for the Zz (com.pw.us) reward SDK's core info (the SDK and host build it logs).
package app.sdk;

import android.os.Build;

public class CoreInfo {

    public static String getInfo() {
        return "sdk " + Build.VERSION.SDK_INT + " " + Build.MODEL;
    }
}
