// Stand-in for a network adapter under TopOn's mediation: loads on the main looper the number of
// native ads the request asks for, or fails when stub.ads.nofill names "topon" (see StubAds).
package stub.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import nativead.view.ad.NativeAd;
import nativead.view.ad.NativeAdListener;

public class TopOnNativeAdapter extends NativeAd {

    @Override
    public void loadNativeAd(Context context, final NativeAdListener listener, final Map<String, Object> requestParams,
                             Map<String, Object> inheritParams) {
        final String unitId = String.valueOf(requestParams.get("unit_id"));
        StubAds.MAIN.post(() -> {
            String error = StubAds.noFill("topon", unitId);
            if (error != null) {
                listener.onFailed(this, new AdError("4001", "3001", error));
                return;
            }
            Object num = requestParams.get(CustomNativeAd.AD_REQUEST_NUM);
            int count = num instanceof Integer ? Math.max(1, (Integer) num) : 1;
            List<CustomNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new CustomNativeAd("TopOn ad " + unitId, "native ad of unit " + unitId, "TopOn"));
            }
            listener.onLoaded(this, ads);
        });
    }
}
