/*
 * Builds absolute endpoint URLs from HostUrlProvider.getHostUrl2 and hands out Retrofit service
 * proxies from ServiceFactory for the API subclasses.
 */
package app.net.api;

import app.net.client.HostUrlProvider;
import app.net.client.ServiceFactory;

public class BaseApi {

    public <T> T createService(Class<T> clazz) {
        return ServiceFactory.obtain().getService(clazz);
    }

    public static String url(String url) {
        return HostUrlProvider.getHostUrl2() + url;
    }

    /**
     * The parts are joined with no separator, so gameUrl("ad/reportAd") gives the host followed
     * directly by "game-walk/ad/reportAd".
     */
    public static String gameUrl(String url) {
        return HostUrlProvider.getHostUrl2() + "game-walk/" + url;
    }
}
