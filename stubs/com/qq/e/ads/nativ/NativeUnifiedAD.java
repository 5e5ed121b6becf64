// Stand-in for GDT's (com.qq.e) NativeUnifiedAD: loads native ads and answers on the main looper;
// no ad for an empty position id or when -Dstub.ads.nofill names "gdt".
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdStandIn;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdStandIn.post(() -> {
            if (AdStandIn.noFill("gdt", posId)) {
                listener.onNoAD(new AdError(5004, "no ad for position " + posId));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData("GDT ad " + posId + "#" + (i + 1)));
            }
            listener.onADLoaded(ads);
        });
    }
}
