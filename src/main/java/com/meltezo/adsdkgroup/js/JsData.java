/*
 * Holds the function names the bridge can receive as string constants; JsBridgeData's switch
 * handles only getDeviceInfo.
 */
package com.meltezo.adsdkgroup.js;

public class JsData {

    public static class JsFunctionNames {
        public static final String tbsInstall     = "tbsInstall";

        public static final String tbsOpen        = "tbsOpen";

        public static final String getTbsData     = "getTbsData";

        /**
         * 获取设备相关信息
         */
        public static final String getDeviceInfo = "getDeviceInfo";
    }

}
