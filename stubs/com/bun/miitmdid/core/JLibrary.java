// Stand-in for the MSA OAID SDK's (com.bun.miitmdid) JLibrary: the native-library start-up, which has
// nothing to load here.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
