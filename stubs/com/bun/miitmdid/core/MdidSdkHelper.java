// Stand-in for the MSA OAID SDK's (com.bun.miitmdid) MdidSdkHelper: no vendor id service is present here,
// so it answers that the device is not supported (listener told supported=false, no supplier).
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /** The SDK's result code for "device not supported". */
    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    public static int InitSdk(Context context, boolean getOaid, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return DEVICE_NOT_SUPPORTED;
    }
}
