/*
 * Typed callback for one ad fetch, which yields either the loaded ad or an error string.
 */
package app.ad.listener;

public interface AdLoadListener<AD> {

    /**
     * 广告拉取成功
     */
    void onAdLoad(AD ad);

    /**
     * 广告拉取失败
     */
    void onAdFail(String error);
}
