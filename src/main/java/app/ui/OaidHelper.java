/*
 * Fetches the device OAID through the MdidSdkHelper library and caches it in a static field. init
 * first calls JLibrary.InitEntry, and then InitSdk registers this object as the listener.
 * OnSupport stores the identifier when a supplier arrives. Until then, getOaid returns the empty
 * string.
 */
package app.ui;

import android.content.Context;

import com.android.base.application.BaseApp;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {

    public static class OaidHolder {
        public static OaidHelper instance = new OaidHelper();
    }

    public static OaidHelper getInstance() {
        return OaidHolder.instance;
    }

    public static String oaid = "";

    public static String getOaid() {
        return oaid;
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier idSupplier) {
        if (idSupplier != null) {
            try {
                // If getOAID throws, the earlier value is kept and shutDown is skipped.
                oaid = idSupplier.getOAID();
                idSupplier.shutDown();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final int initSdk(Context context) {
        // Returns the library's status code unchanged.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public int init(Context context) {
        JLibrary.InitEntry(BaseApp.instance());
        return initSdk(context);
    }
}
