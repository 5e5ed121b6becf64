/*
 * Describes one ad: its display style, text, image links, jump or download target and video link.
 * A static table maps numeric style codes to AdStyle values. toString prints the fields one per
 * line, using adStyle to pick the image line and adType to pick the target lines.
 */
package app.ad3;

import android.util.SparseArray;

public class AdInfo extends AdBase {

    /** 样式id */
    public int id;

    /**
     * toString does not print this field.
     */
    public String description;

    public AdInfo() {
        super();
    }

    /************* 样式 相关信息***************/
    public static enum AdStyle {

        NORMAL_AD,   //普通文本
        TITLE_AD,    //单标题
        THREE_PIC_AD, //三图
        BIG_PIC_AD,   //大图
        FULL_SCREEN_AD, //全屏
        /**
         * toString prints bigPicUrl for this style, the same as for BIG_PIC_AD.
         */
        LARGE_AD
    }

    /**
     * 通用样式字段
     */
    /**
     * 广告样式
     */
    public AdStyle adStyle;
    /**
     * 主标题
     */
    public String mainTitle;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 按钮文字
     */
    public String btnText;
    /**
     * 广告图标地址
     */
    public String iconUrl;

	/** 大图地址 */
	public String bigPicUrl;
    
    /** 三图地址 */
    public String threePicUrl;

    /** 全屏图片地址 */
    public String fullScreenPicUrl ;

    /**************** 广告触发 *****************/
    public static enum JumpType {
        H5,  //h5广告
        APP  //app广告
    }

    /**
     * 跳转相关
     */
    public JumpType adType;
    /**
     * toString prints this only when adType is not APP.
     */
    public String jumpUrl;
    /** 包名 */
    public String pkgName;
    /** 广告视频地址 */
    public String videoUrl;
    /** 下载地址 */
    public String downloadUrl;

    /** 样式id 对应的广告样式 */
    public static final SparseArray<AdStyle> styleByCode = new SparseArray<>();

    static {
        // Several codes share a style: four codes map to TITLE_AD, two to NORMAL_AD and two to
        // BIG_PIC_AD. A code not listed here reads back as null from SparseArray.get.
        styleByCode.put( 0xc7 , AdStyle.TITLE_AD);
        styleByCode.put( 0xc6 , AdStyle.NORMAL_AD);
        styleByCode.put( 0xc8 , AdStyle.BIG_PIC_AD);
        styleByCode.put( 0xc9 , AdStyle.THREE_PIC_AD);
        styleByCode.put( 0xd2 , AdStyle.FULL_SCREEN_AD);
        styleByCode.put( 0xe8 , AdStyle.BIG_PIC_AD);
        styleByCode.put( 0xee , AdStyle.LARGE_AD);
        styleByCode.put( 0xb9 , AdStyle.NORMAL_AD);
        styleByCode.put( 0x102 , AdStyle.TITLE_AD);
        styleByCode.put( 0xf4 , AdStyle.TITLE_AD);
        styleByCode.put( 0xbb , AdStyle.TITLE_AD);
    }

    @Override
    public String toString() {
        // Every value is wrapped in brackets, and a null field prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("mAdStyle : [" + adStyle + "]\n");
        sb.append("mStyleId : [" + id + "]\n");
        sb.append("mAdType : [" + adType + "]\n");
        sb.append("mMainTitle : [" + mainTitle + "]\n");
        sb.append("mSubTitle :[" + subTitle + "]\n");
        sb.append("mBtnText : [" + btnText + "]\n");
        sb.append("mIconUrl : [" + iconUrl + "]\n");

        // 按样式输出对应的图片地址
        if ( adStyle == AdStyle.BIG_PIC_AD ) {
            // At most one picture line is printed; NORMAL_AD, TITLE_AD or a null style print none.
            sb.append("mBigPicUrl : [" + bigPicUrl + "]\n");
        } else if ( adStyle == AdStyle.THREE_PIC_AD ) {
            sb.append("mThreePicUrl : [" + threePicUrl + "]\n");
        } else if ( adStyle == AdStyle.FULL_SCREEN_AD ) {
            sb.append("mFullScreenPicUrl : [" + fullScreenPicUrl + "]\n");
        } else if ( adStyle == AdStyle.LARGE_AD ) {
            sb.append("mBigPicUrl : [" + bigPicUrl + "]\n");
        }

        // A null adType fails this test, so it prints jumpUrl rather than the package and download
        // lines.
        if ( adType == JumpType.APP ) {
            sb.append("mPkgName : [" + pkgName + "]\n");
            sb.append("mDownloadUrl : [" + downloadUrl + "]\n");
        } else {
            sb.append("mJumpUrl : [" + jumpUrl + "]\n");
        }
        // The video link is printed whatever the style or jump type.
        sb.append("mVideoUrl : [" + videoUrl + "]\n");
        return sb.toString();
    }
}
