package com.meltezo.adsdkgroup.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.view.View;

import app.ad.listener.AdEventListener;
import app.ad.listener.DownloadListener2;
import app.ad.util.DownloadManager;
import app.ad.util.FileDownloader;
import app.ad.util.PackageUtils;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.activity.ApiAdActivity;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.model.AdEntity;

import java.io.File;

/**
 * The click of an own API ad: sends the click tracking URLs with the touch points and times, then
 * opens the deep link, downloads the app (a GDT download ad first asks its click URL for the apk
 * link and click id) or opens the landing page; the download and install tracking URLs follow.
 */
public class ApiAdHelper {

    public AdEntity.AdExt adEntity;
    public Point[] points;
    public long[] times;
    public View rootView;
    public BaseAdRequestConfig config;
    public AdEventListener eventListener;
    public DownloadListener2 downLoadListener;
    public BroadcastReceiver installReceiver;
    public Context receiverContext;

    public ApiAdHelper(AdEntity.AdExt adEntity, Point[] points, long[] times, View rootView, BaseAdRequestConfig config) {
        this.adEntity = adEntity;
        this.points = points;
        this.times = times;
        this.rootView = rootView;
        this.config = config;
    }

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDownLoadListener(DownloadListener2 downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    public void doClick(final Activity activity, View view) {
        SdkLoaderAd.getInstance().adApiClickTracks(adEntity.cliUrls, rootView, points, times);
        String deeplink = StringUtils.isNotBlank(adEntity.dplurl) ? adEntity.dplurl : adEntity.deeplinkUrl;
        if (StringUtils.isNotBlank(deeplink)) {
            SdkLoaderAd.getInstance().adTracks(adEntity.wakeUpTry);
            if (PackageUtils.openUrl(adEntity.deeplinkPkgName, deeplink)) {
                SdkLoaderAd.getInstance().adTracks(adEntity.wakeUpSuccess);
                adEntity.reportAppOpened();
                return;
            }
            SdkLoaderAd.getInstance().adTracks(adEntity.wakeUpError);
        }
        if (adEntity.isGdtApi() && adEntity.isGdtDownload()) {
            String url = SdkLoaderAd.getReplacedUrl(rootView, points, adEntity.clkUrl, times);
            SdkLoaderAd.getInstance().gdtApi(url).subscribe(new ResponseObserver<VmApiGdt>(null) {
                @Override
                public void onSuccess(VmApiGdt gdt) {
                    if (gdt.data != null && StringUtils.isNotBlank(gdt.data.dstlink)) {
                        download(activity, gdt.data.dstlink, gdt.data.clickid);
                    }
                }
            });
        } else if (StringUtils.isNotBlank(adEntity.downloadUrl)) {
            download(activity, adEntity.downloadUrl, adEntity.clickId);
        } else {
            String url = StringUtils.isNotBlank(adEntity.lpUrl) ? adEntity.lpUrl : adEntity.clkUrl;
            if (StringUtils.isNotBlank(url)) {
                Intent intent = new Intent(activity, ApiAdActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        }
    }

    public void download(final Activity activity, final String url, final String clickId) {
        DownloadManager.getInstance().startDownloadWithListener(url, new FileDownloader.DownloadListener2() {
            @Override
            public void onReady(long totalLength) {
                SdkLoaderAd.getInstance().adDownloadTracks(adEntity.startDownloadMonitorUrls, clickId, rootView, points);
                if (downLoadListener != null) downLoadListener.onDownLoadStart(url, null);
            }

            @Override
            public void onLoading(long currentLength, long totalLength) {
                if (downLoadListener != null) downLoadListener.onDownloading(currentLength, totalLength);
            }

            @Override
            public void onSuccess(File file) {
                SdkLoaderAd.getInstance().adDownloadTracks(adEntity.finishDownloadMonitorUrls, clickId, rootView, points);
                SdkLoaderAd.getInstance().adDownloadTracks(adEntity.startInstallMonitorUrls, clickId, rootView, points);
                if (downLoadListener != null) downLoadListener.onDownloadFinished();
                registerReceiver(activity.getApplicationContext(), clickId);
            }

            @Override
            public void onFailure(String error) {
                if (downLoadListener != null) downLoadListener.onDownloadFailed();
            }
        });
    }

    /**
     * Waits for the downloaded app's install, reported once.
     */
    public void registerReceiver(Context context, final String clickId) {
        unregisterReceiver();
        receiverContext = context;
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                if (pkg == null || !(pkg.equals(adEntity.appPkgName) || pkg.equals(adEntity.packageName))) {
                    return;
                }
                SdkLoaderAd.getInstance().adDownloadTracks(adEntity.endInstallMonitorUrls, clickId, rootView, points);
                if (downLoadListener != null) downLoadListener.onInstalled();
                unregisterReceiver();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(installReceiver, filter);
    }

    public void unregisterReceiver() {
        if (installReceiver != null) {
            receiverContext.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }
}
