package app.ad3;

import app.core.BaseEntity2;
import java.util.HashMap;
import java.util.List;

/** 广告校验器 */
public class AdChecker extends BaseEntity2 {

	public HashMap<AdSlot, List<AdInfo>> loadAds( List<AdSlot> ownerKeys, long budgetSeconds ) {
		// Every method here throws a NullPointerException immediately, so no call returns a
		// result.
		throw null;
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
		throw null;
	}

	/** 点击上报 */
	public void reportClick( AdBase adBase ) {
		throw null;
	}
}
