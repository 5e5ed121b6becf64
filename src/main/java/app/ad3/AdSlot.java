package app.ad3;

import android.os.Bundle;

/** 广告位请求：类型与参数 */
public class AdSlot {

	public enum AdRequestParam {
		AD_NUM,
		AD_CHANNEL_NO
	}

	public final int adType;
	public final Bundle params;

	public AdSlot( int adType, Bundle params ) {
		this.adType = adType;
		this.params = params;
	}
}
