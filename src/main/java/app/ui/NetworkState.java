/*
 * Reports connectivity from a snapshot of the active NetworkInfo taken in fromContext. isWifi,
 * isConnected and isUnavailable read only that snapshot, so they keep their old answers until a
 * new instance is made. getNetworkType instead asks the connectivity service again through the
 * application instance on each call. It maps a mobile subtype to a coarse label.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.base.application.BaseApp;

public class NetworkState {

    /**
     * Null when no network was active at snapshot time, or when the object was built with the
     * no-argument constructor.
     */
    public NetworkInfo networkInfo;

    public NetworkState() {}

    public static NetworkState fromContext(Context app) {
        NetworkState state = new NetworkState();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        state.networkInfo = cm.getActiveNetworkInfo();
        return state;
    }

    public String getNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager)
                BaseApp.instance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) return "";

        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo == null) return "";

        try {
            // Wi-Fi is decided before the extra info is read, so a Wi-Fi link never reaches the
            // lowercase call.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";

            // A null extra info throws here, and the catch below turns that into an empty string.
            String network = networkInfo.getExtraInfo().toLowerCase();
            int subtype = networkInfo.getSubtype();

            if (TextUtils.isEmpty(network)) {
                return "";
            }

            // Any subtype not listed falls through to the empty string at the end. For example,
            // LTE gives "4g" and HSPA gives "3g".
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
            }
        } catch (Exception ex) {
            return "";
        }
        return "";
    }

    /** 是否为WiFi连接 */
    public boolean isWifi() {
        // isConnected runs first, so networkInfo is known to be non-null before getType is called.
        return isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 是否已连接网络 */
    public boolean isConnected() {
        return networkInfo != null && networkInfo.isConnected();
    }

    /** 网络是否不可用 */
    public boolean isUnavailable() {
        // Not the exact inverse of isConnected: a network that is available but not yet connected
        // is neither connected nor unavailable.
        return networkInfo == null || !networkInfo.isAvailable();
    }
}
