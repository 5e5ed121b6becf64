/*
 * Holds the user and device attributes that are attached to every tracked event. A Builder carries
 * the host app's values: channel, ids, flags, location, oaid and package id. The constructor reads
 * device identifiers, the operator name and the cell location from TelephonyManager, then copies
 * the builder values. Field initializers read the OS version, model, screen size and Android ID
 * from the shared context. One second after construction it starts an IP lookup and the task and
 * ad config loads. The user agent, IP and MAC are filled lazily into fields; the user agent and IP
 * can arrive asynchronously, so an early call may return null.
 */
package com.meltezo.adsdkgroup.hit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.webkit.WebView;

import ad.sdk.main.AdSdkManager;
import app.util.FileUtils;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.VmIp;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.net.NetworkInterface;

/**
 * 用于埋点数据统计
 */
public class UserProperty {
    /**
     * Mutable holder. Each setter returns the builder for chaining, and build hands it to the
     * UserProperty constructor, which copies the values once.
     */
    public static class Builder {
        public String activeChannel;
        public int appid;
        public long userid;
        public boolean anonymous;
        public boolean filterRegion;
        public String vestPackge;
        public String production;

        public Double lon;
        public Double lat;
        public String oaid;
        public int pkgId;

        public UserProperty build() {
            return new UserProperty(this);
        }

        public Builder setActiveChannel(String activeChannel) {
            this.activeChannel = activeChannel;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        public Builder setAppid(int appid) {
            this.appid = appid;
            return this;
        }

        public Builder setFilterRegion(boolean filterRegion) {
            this.filterRegion = filterRegion;
            return this;
        }

        public Builder setUserid(long userid) {
            this.userid = userid;
            return this;
        }

        public Builder setVestPackge(String vestPackge) {
            this.vestPackge = vestPackge;
            return this;
        }

        public Builder setProduct(String product) {
            this.production = product;
            return this;
        }

        /**
         * Expects longitude at index 0 and latitude at index 1. A null or shorter array leaves
         * both unchanged, so they stay null unless they were set before.
         */
        public Builder setLocation(Double[] mLocation) {
            if (mLocation != null && mLocation.length >= 2) {
                lon = mLocation[0];
                lat = mLocation[1];
            }
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setPkgId(int pkgId) {
            this.pkgId = pkgId;
            return this;
        }
    }

    public long userid;
    public String activeChannel;
    public int appid;
    public boolean anonymous;
    public boolean filterRegion;
    public String vestPackge;
    public String production;
    public String os = "android";          // 平台
    public String osVersion = String.valueOf(Build.VERSION.SDK_INT);   // 手机系统版本
    public String model = Build.MODEL;       // 手机型号
    /**
     * Field initializers run before the constructor body and need AdSdkManager's context; if that
     * context is null, construction throws.
     */
    public int screen_height = AdSdkManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    public int screen_width = AdSdkManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    public String device_id;
    public String imei;
    public String imsi;
    public int lac;
    public int cellId;
    /**
     * The same value the constructor later stores in device_id.
     */
    public String androidId = Settings.Secure.getString(AdSdkManager.getInstance().getContext().getContentResolver(),
            Settings.Secure.ANDROID_ID);

    public String mac;

    public String ua;

    public String ip;

    public String oaid;

    public String appVersion;
    public String network_type;

    public Double lon;
    public Double lat;
    public int pkgId;

    @SuppressLint("MissingPermission")
    public UserProperty(Builder builder) {

        // The whole telephony block shares one try. An exception at any step, such as a
        // SecurityException when the phone-state permission is missing, keeps the values read
        // before it and leaves the rest null or 0.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AdSdkManager.getInstance().getContext().
                    getSystemService(Context.TELEPHONY_SERVICE);

            //Android 平台必有
            device_id = Settings.Secure.getString(AdSdkManager.getInstance().getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Above API 28, the imei field holds the Android ID instead of the result of
            // getDeviceId.
            if (android.os.Build.VERSION.SDK_INT > 28) {
                imei = Settings.Secure.getString(AdSdkManager.getInstance().getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                //Android9.0以下版本获取IMEI
                imei = telephonyManager.getDeviceId();
            }
            imsi = telephonyManager.getSubscriberId();

            appVersion = FileUtils.getVersionName(AdSdkManager.getInstance().getContext());

            //运营商
            network_type = telephonyManager.getNetworkOperatorName();
            // Only GSM and CDMA locations set lac and cellId; any other type, or null, leaves both
            // at 0.
            CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation instanceof GsmCellLocation) {
                //移动联通设备使用的是GsmCellLocation
                lac = ((GsmCellLocation) cellLocation).getLac();       //获取LAC
                cellId = ((GsmCellLocation) cellLocation).getCid();   //获取CID
            } else if (cellLocation instanceof CdmaCellLocation) {
                //电信设备使用的是CdmaCellLocation
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;

                // CDMA values are read by reflection from the private mCid and mLac fields. If
                // either field is absent, the NoSuchFieldException goes to the catch below.
                Class clazz = cdmaCellLocation.getClass();
                Field mCid = clazz.getDeclaredField("mCid");    //获取CID
                mCid.setAccessible(true);
                cellId = mCid.getInt(cdmaCellLocation);

                Field mLac = clazz.getDeclaredField("mLac");    //获取LAC
                mLac.setAccessible(true);
                lac = mLac.getInt(cdmaCellLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // device_id is the first value set in the try, so it is null here only when reading it
            // failed; it then becomes an empty string.
            if (device_id == null) device_id = "";
        }

        // Builder values are copied after the try, so they are set even when the device reads
        // failed.
        activeChannel = builder.activeChannel;
        appid = builder.appid;
        anonymous = builder.anonymous;
        filterRegion = builder.filterRegion;
        userid = builder.userid;
        vestPackge = builder.vestPackge;
        production = builder.production;
        lon = builder.lon;
        lat = builder.lat;
        oaid = builder.oaid;
        pkgId = builder.pkgId;

        // new Handler() binds to the Looper of the constructing thread, so the constructor must
        // run on a thread that has one. The delayed task calls getIp to start the async lookup,
        // then triggers both config loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getIp();
                // 任务中心配置信息
                AdDownLoadTaskData.getInstance().initConfig();
                AdConfigData.getInstance().initConfig();
            }
        }, 1000);
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }
    public void setUserid(long userid) {
        this.userid = userid;
    }
    public void setVestPackge(String vestPackge) {
        this.vestPackge = vestPackge;
    }
    public void setActiveChannel(String activeChannel) {
        this.activeChannel = activeChannel;
    }
    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }
    public void setFilterRegion(boolean filterRegion) {
        this.filterRegion = filterRegion;
    }
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Returns the cached user agent when it is not blank. On the main thread it creates a WebView
     * and reads the agent at once. On any other thread it posts the same work to the main thread
     * through RxJava and returns the current value, possibly null, without waiting.
     */
    public String ua () {
        if (StringUtils.isBlank(ua)) {
            if (Looper.myLooper() == Looper.getMainLooper()) { // UI Thread
                ua = new WebView(AdSdkManager.getInstance().getContext())
                        .getSettings().getUserAgentString();
            } else {
                // WebView 只能在主线程创建，切到主线程获取
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                WebView webView = new WebView(AdSdkManager.getInstance().getContext());
                                ua = webView.getSettings().getUserAgentString();
                            }
                        });
            }
        }
        return ua;
    }

    String getOsPlaceholderUnused() {
        return os;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getModel() {
        return model;
    }

    public int getAppid() {
        return appid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVestPackge() {
        return vestPackge;
    }

    public String getProduct() {
        return production;
    }

    public long getUserid() {
        return userid;
    }

    /**
     * Returns 1 or 0 instead of a boolean, matching the integer flags in HitData and the tracked
     * properties.
     */
    public int isAnonymous() {
        return anonymous ? 1 : 0;
    }

    public int isFilterRegion() {
        return filterRegion ? 1 : 0;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * A null or blank operator name is reported as "wifi".
     */
    public String getNetwork_type() {
        return StringUtils.isBlank(network_type) ? "wifi" : network_type;
    }

    public Double getLon() {
        return lon;
    }

    public Double getLat() {
        return lat;
    }

    public String getAndroidId() {
        return androidId;
    }


    public int getScreen_height() {
        return screen_height;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public String getUa() {
        return ua();
    }

    /**
     * Starts a lookup through SdkLoaderAd only while ip is blank, and returns the current value
     * immediately. The first call therefore returns null, and later calls see the address once a
     * reply with code 0 arrives. Errors are ignored and leave ip unchanged.
     */
    public String getIp() {
        if (StringUtils.isBlank(ip))
        SdkLoaderAd.getInstance().ip().subscribe(new Consumer<VmIp>() {
            @Override
            public void accept(VmIp vmIp) throws Exception {
                if (vmIp.code == 0) {
                    ip = vmIp.ip;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return ip;
    }

    public String getActiveChannel() {
        return activeChannel;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public int getLac() {
        return lac;
    }

    public int getCellId() {
        return cellId;
    }

    /**
     * Delegates to getMacAddress, so the value is cached after the first non-blank result.
     */
    public String getMac() {
        return getMacAddress();
    }

    public int getPkgId(){return pkgId;}

    /**
     * Returns the cached value when it is not blank. Otherwise it tries eth1, then wlan0, and if
     * neither exists it returns a fixed string without caching it.
     */
    public String getMacAddress() {
        if (StringUtils.isNotBlank(mac)) {
            return mac;
        }
        try {
            StringBuffer sb = new StringBuffer();
            byte[] macBytes = null;
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }

            if (networkInterface == null) {
                return "02:00:00:00:00:02";
            }

            // getHardwareAddress returns null when no address is available; the loop then throws,
            // and the catch returns an empty string.
            macBytes = networkInterface.getHardwareAddress();

            // 把byte转换成16进制显示
            for (int i = 0; i < macBytes.length; i++) {
                // Each byte becomes two uppercase hex digits and a colon, so the bytes {0x0A,
                // 0xFF} build "0A:FF:" before the trailing colon is removed.
                sb.append(String.format("%02X:",macBytes[i]));
            }


            // Guards the zero-length address, which leaves no colon to delete. An empty result is
            // stored but fails the non-blank check, so it is computed again on the next call.
            if(sb.length()>0){
                sb.deleteCharAt(sb.length()-1);
            }
            mac =  sb.toString();
            return mac;
        } catch (Exception e) {
            return "";
        }
    }

}
