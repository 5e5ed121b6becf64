/*
 * Gson model for one third-party ad slot: its ids, source type, API billing type and the shared
 * AdExt payload. The int constants name the sources. Helper checks read apiType and ext, and AD
 * finds the AdEntity.AdInfo whose id matches its adId.
 */
package com.meltezo.adsdkgroup.model;

import android.text.TextUtils;

import app.check.CollectionUtils;

import java.util.List;

public class AdInfo3rd extends BaseEntity {

    public static final int GDT = 1;

    public static final int BD = 2;

    public static final int DA_DI = 3;

    public static final int ZK = 7;

    public static final int ZK_DOWN = 9;

    public static final int API = 6;

    /**
     * API_CPD is compared against apiType, not type, so its value can equal a source constant such
     * as BD without clashing.
     */
    public static final int API_CPC = 1;

    public static final int API_CPD = 2;

    public static final int ZK_VIDEO = 8;

    public static final int ZK_SHARE = 11;

    public static final int BD_REWARD = 44;

    public static final int CBS = 45;

    public static final int GDT_REWARD = 38;

    public static final int TT_FULL_VIDEO_AS_DEFAULT = 35;

    public static final int SPLASH_FEED = 46;

    public static final int KUAI_GUO = 37;

    @Deprecated
    public static final int DEEP_LINK = 15;

    public static final int LIEYING = 34;

    @Deprecated
    public static final int NEWS_SHARE = 14;

    public static final int OPPO = 22;

    public static final int TT = 18;

    public static final int WANDOUJIA = 32;

    public static final int ZK_ROUTE = 30;

    public static final int MINI_PRO = 25;

    public static final int API_REWARD_VIDEO = 27;

    public static final int TT_REWARD = 26;

    public static final int SPLASH_ZK = 28;

    public static final int MD_VIDEO = 47;

    public static final int API_VIDEO = 33;

    public static final int Torch = 20;

    public String id;

    public String adId;

    public int type;

    public int apiType;

    public AdEntity.AdExt ext;

    public boolean bubble;

    public AD ad;

    public boolean remain;

    public boolean isApiDownload() {
        return API_CPD == apiType;
    }

    public boolean isMiniProShare() {
      // Both helpers return false when ext is null instead of throwing.
      return null != ext && 4 == ext.miniOpenStyle;
    }

    public boolean isMiniProgram() {
       return null != ext && 1 == ext.isMiniProgram;
    }

    public static class AD extends BaseEntity {
        public String adId;
        public boolean showDefaultAd = true;

        public String defaultAdIdWithoutRedPak;

        public String defaultAdIdWithRedPak;

        public int pos;

        /**
         * Matches by text: info.id is turned into a string and compared with adId, so adId "12"
         * finds the entry whose id is 12. Returns the first match, or null for an empty list or
         * when nothing matches.
         */
        public AdEntity.AdInfo getADInfo(List<AdEntity.AdInfo> list){
            if (CollectionUtils.isListNotEmpty(list)) {
                for (AdEntity.AdInfo info : list) {
                      if (TextUtils.equals(adId, String.valueOf(info.id))){
                          return info;
                      }
                }
            }

            return null;
        }
    }
}
