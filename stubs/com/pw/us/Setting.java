// Stand-in for the Zz (至真) reward SDK's com.pw.us.Setting: one ad request (placement, ad type,
// listener) and the slots the SDK keeps its load state in.
package com.pw.us;

import android.app.Activity;

import java.util.UUID;

public class Setting {

    private final int adType;
    private final String placementId;
    private final IRewardAdListener listener;
    private final String uuid = UUID.randomUUID().toString();
    private Object object;
    private Object object2;
    private Object object3;
    private final int orientation;
    // the host app's user id; the project's callers set none
    private String userId;

    public Setting(Activity activity, int adType, String placementId, IRewardAdListener listener) {
        this.adType = adType;
        this.placementId = placementId;
        this.listener = listener;
        this.orientation = activity.getResources().getConfiguration().orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getUserId() {
        return userId;
    }

    public Object getObject2() {
        return object2;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }

    public int getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public IRewardAdListener getIRewardAdListener() {
        return listener;
    }

    public String getUuid() {
        return uuid;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject3() {
        return object3;
    }

    public void setObject3(Object object3) {
        this.object3 = object3;
    }
}
