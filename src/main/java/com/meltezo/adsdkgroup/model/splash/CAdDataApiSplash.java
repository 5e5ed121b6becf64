/*
 * Requests a self-served splash ad by ad id through SdkLoaderAd as soon as it is constructed, then
 * reports to the load callback. Failure is reported when the request errors or the result has no
 * non-blank landing URL; otherwise the result is kept as adEntity. Rendering shows the first image
 * with a skip label that counts down from five seconds. It records touch points and times so a
 * click can be handed to ApiAdHelper, and it sends exposure tracking. closeTime, tvJump and timer
 * are shared between renderSplash and the countdown callbacks.
 */
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.listener.AdLoadListener;
import app.check.StringUtils;

import com.bumptech.glide.Glide;
import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.api.ApiAdHelper;
import com.meltezo.adsdkgroup.api.VmAd3rd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.model.AdEntity;

/**
 * 自有api广告
 */
public class CAdDataApiSplash extends CAdSplashBase<AdEntity.AdExt> {

    /**
     * Seconds shown on the skip label; each countdown tick lowers it by one and this class never
     * resets it.
     */
    public int closeTime = 5;
    public TextView tvJump;
    public AdLoadListener<CAdSplashData> callBack;
    public Point pointDown = new Point();//按下的点坐标
    public Point pointUp = new Point();//抬起的点坐标
    public Point rawPointDown = new Point();
    public Point rawPointUp = new Point();
    /**
     * Filled by the touch listener and passed with the four points to ApiAdHelper on click; until
     * the first touch they stay at zero.
     */
    public long downTime, upTime;//按下和抬起的时间
    public ApiAdHelper apiAdHelper;

    public CAdDataApiSplash(BaseAdRequestConfig config, AdLoadListener<CAdSplashData> callBack) {
        super(null, config);
        this.callBack = callBack;
        // The request is sent during construction; on success this same instance is handed to
        // callBack.onAdLoad.
        loadAd();
    }

    private void loadAd() {
        SdkLoaderAd.getInstance().ad3rd(config.getAdid())
                .subscribe(new ResponseObserver<VmAd3rd>(null) {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        callBack.onAdFail("api 接口请求失败" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(VmAd3rd ad3rd) {
                        // A null result and a blank lpUrl both count as no ad: the callback gets a
                        // failure, an error hit is sent with the config's fields, and adEntity is
                        // left unset.
                        if (ad3rd.result == null || !StringUtils.isNotBlank(ad3rd.result.lpUrl)) {
                            callBack.onAdFail("api 广告拉取失败");
                            SdkHit.hit("error", config.getRequestPosid(),
                                    config.getAdid(), config.getAdPage(),
                                    config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
                            return;
                        }
                        adEntity = ad3rd.result;
                        callBack.onAdLoad(CAdDataApiSplash.this);
                    }
                });
    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    @Override
    public void renderSplash(Activity activity, final ViewGroup viewGroup) {
        // The layout must be added before the lookups below, because iv_splash and tv_jump are
        // found through viewGroup.
        View skipView = activity.getLayoutInflater().inflate(R.layout.sdk_splash_api, null);
        viewGroup.addView(skipView);
        final ImageView ivSplash = (ImageView) viewGroup.findViewById(R.id.iv_splash);
        tvJump = (TextView) viewGroup.findViewById(R.id.tv_jump);
        // Only the first entry of imgs is displayed.
        Glide.with(activity)
                .load(adEntity.imgs.get(0))
                .into(ivSplash);
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashAdListener != null) splashAdListener.onAdSkip();
                hit("skip", true);
                // Cancelling and clearing the timer stops further ticks and onFinish after a skip,
                // so no timeover hit follows the skip hit.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
        ivSplash.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pointDown.x = (int) event.getX();
                    pointDown.y = (int) event.getY();
                    rawPointDown.x = (int) event.getRawX();
                    rawPointDown.y = (int) event.getRawY();
                    downTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    pointUp.x = (int) event.getX();
                    pointUp.y = (int) event.getY();
                    rawPointUp.x = (int) event.getRawX();
                    rawPointUp.y = (int) event.getRawY();
                    upTime = System.currentTimeMillis();
                }
                // Returning false leaves the event unconsumed, so the click listener still fires
                // after ACTION_UP has stored the up point.
                return false;
            }
        });

        ivSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashAdListener != null) splashAdListener.onAdClicked();
                // A new helper is built on each click from the latest recorded values, in the
                // order down, up, raw down, raw up, followed by the two timestamps.
                apiAdHelper = new ApiAdHelper(adEntity, new Point[]{pointDown, pointUp, rawPointDown, rawPointUp}, new long[]{downTime
                        , upTime}, viewGroup, CAdDataApiSplash.this.config);
                apiAdHelper.doClick(activity, v);
                hit("click", true);
            }
        });

        // Starts the countdown, then reports exposure with the config's ad type and sends the ad's
        // pvUrls as exposure tracks.
        timer.start();
        hit("exposure", false, getAdType());

        //api 广告曝光
        SdkLoaderAd.getInstance().adApiExposureTracks(adEntity.pvUrls, viewGroup);
    }

    /**
     * Five-second countdown with one-second steps. Each tick lowers closeTime and rewrites the
     * label, so the first tick turns 5 into 4. onFinish shows the bare skip text, notifies
     * timeover and sends a business hit.
     */
    public CountDownTimer timer = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            closeTime--;
            tvJump.setText("跳过  " + closeTime);
        }

        @Override
        public void onFinish() {
            tvJump.setText("跳过");
            if (splashAdListener != null) splashAdListener.onAdTimeOver();
            hit("timeover", true);
        }
    };
}
