/*
 * Holds the shared settings of one ad request, filled through chained setters that each return
 * this same object, and supplies the placement ids for feed, draw and reward ads. Subclasses read
 * these fields when they build their request in loadAd.
 */
package app.ad;

import com.android.base.controller.BaseActivity;
import com.android.base.controller.BaseFragment;

public class AdRequest {
    public BaseActivity activity;
    public BaseFragment fragment;
    public int requestPosId;
    /**
     * No setter covers goldPosition, so it stays false unless a caller assigns the public field.
     */
    public boolean goldPosition;
    public String adPage;
    public int position;
    public int adWidth;
    public int adHeight;

    /**
     * Each id getter returns its first id when isDebug is true, and isDebug returns true.
     */
    public static int getFeedPosId() {
        return isDebug() ? 1000309 : 1000329;
    }

    public static int getDrawPosId() {
        return isDebug() ? 1000310 : 1000331;
    }

    public static int getRewardPosId() {
        return isDebug() ? 1000312 : 1000332;
    }

    public AdRequest setActivity(BaseActivity activity) {
        this.activity = activity;
        return this;
    }

    public AdRequest setAdPage(String adPage) {
        this.adPage = adPage;
        return this;
    }

    public AdRequest setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdRequest setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public AdRequest setAdHeight(int adHeight) {
        this.adHeight = adHeight;
        return this;
    }

    public AdRequest setRequestPosId(int requestPosId) {
        this.requestPosId = requestPosId;
        return this;
    }

    public AdRequest setAdWidth(int adWidth) {
        this.adWidth = adWidth;
        return this;
    }

    public static boolean isDebug() {
        return true;
    }

    // 由子类实现具体的广告加载
    public void loadAd() {
        throw null;
    }
}
