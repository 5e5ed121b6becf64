package app.ad3;

import app.core.BaseEntity2;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stub.ads.StubAds;

/** 广告校验器 */
public class AdChecker extends BaseEntity2 {

	/**
	 * The ad service is absent here: each slot gets AD_NUM download offers made from the request,
	 * or none when stub.ads.nofill names "zz" (see stub.ads.StubAds).
	 */
	public HashMap<AdSlot, List<AdInfo>> loadAds( List<AdSlot> ownerKeys, long budgetSeconds ) {
		HashMap<AdSlot, List<AdInfo>> result = new HashMap<AdSlot, List<AdInfo>>();
		for (AdSlot slot : ownerKeys) {
			List<AdInfo> ads = new ArrayList<AdInfo>();
			if (StubAds.noFill("zz", String.valueOf(slot.adType)) == null) {
				int num = slot.params.getInt(AdSlot.AdRequestParam.AD_NUM.name(), 1);
				for (int i = 0; i < num; i++) {
					AdInfo ad = new AdInfo();
					ad.id = i;
					ad.mainTitle = "Ad " + slot.adType + "-" + i;
					ad.pkgName = "ad.offer.t" + slot.adType + ".n" + i;
					ad.downloadUrl = "https://offer.invalid/" + ad.pkgName + ".apk";
					ad.videoUrl = "https://offer.invalid/" + ad.pkgName + ".mp4";
					ad.iconUrl = "https://offer.invalid/" + ad.pkgName + ".png";
					ads.add(ad);
				}
			}
			result.put(slot, ads);
		}
		return result;
	}
	
	/** 检查apk文件 */
	public ResultCode checkAppFile( AdBase ad ) {
		throw null;
	};

	/** 检查app是否安装 */
	public ResultCode checkAppInstalled( AdBase ad ) {
		throw null;
	}

	/** 检查app是否启动 */
	public ResultCode checkAppActive( AdBase ad, String pkgName ) {
		// Receives the package name separately, not read from the ad.
		throw null;
	}

	/** 校验是否重复上报 */
	public ResultCode checkRepeatReport( AdBase adBase ) {
		throw null;
	}


	/** 展示上报 */
	public void reportShow( AdBase adBase ) {
		report("show", adBase);
	}

	/** 点击上报 */
	public void reportClick( AdBase adBase ) {
		report("click", adBase);
	}

	public void reportLoaded( AdBase adBase ) {
		report("loaded", adBase);
	}

	public void reportClosed( AdBase adBase, String message ) {
		report("closed " + message, adBase);
	}

	public void reportCompleted( AdBase adBase ) {
		report("completed", adBase);
	}

	public void reportRewarded( AdBase adBase ) {
		report("rewarded", adBase);
	}

	// the report service is absent here: reports go to the log
	private void report( String event, AdBase adBase ) {
		Log.i("AdChecker", event + " " + adBase);
	}
}
