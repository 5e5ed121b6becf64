package app.net.client;

import com.android.base.application.BaseApp;

/**
 * Host of the walk API, as the application makes it (App.getHostUrl, which applies the
 * walk.backend setting).
 */
public class HostUrlProvider {

    public static String getHostUrl() {
        return BaseApp.instance().getHostUrl();
    }

    /**
     * The host of the url()/gameUrl() calls; the code names no second domain, so it is the same.
     */
    public static String getHostUrl2() {
        return getHostUrl();
    }
}
