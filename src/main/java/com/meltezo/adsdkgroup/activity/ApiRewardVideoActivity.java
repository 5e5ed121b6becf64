package com.meltezo.adsdkgroup.activity;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.listener.AdFullListener;
import app.ad.util.MemoryCache;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.api.ApiAdHelper;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.video.CAdVideoBase;

/**
 * Plays the video of an own API reward ad (CAdVideoApi, cached under "apiVideo"). The close mark
 * shows once the video has ended (or can't play); a tap on the video is the ad's click.
 */
public class ApiRewardVideoActivity extends AppCompatActivity {

    public CAdVideoBase<AdEntity.AdExt> ad;
    public VideoView videoView;
    public TextView closeView;
    public boolean completed;
    private boolean shown;
    public Point[] points = {new Point(), new Point(), new Point(), new Point()};
    public long[] times = new long[2];

    public String cacheKey() {
        return "apiVideo";
    }

    @SuppressWarnings("unchecked")
    public boolean loadData() {
        ad = (CAdVideoBase<AdEntity.AdExt>) MemoryCache.getInstance().get(cacheKey());
        return ad != null && ad.adEntity != null;
    }

    public String videoUrl() {
        return StringUtils.isNotBlank(ad.adEntity.videoUrl) ? ad.adEntity.videoUrl : ad.adEntity.videourl;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_api_reward_video);
        if (!loadData()) {
            finish();
            return;
        }
        videoView = findViewById(R.id.video);
        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(v -> close());
        videoView.setOnPreparedListener(mp -> onPlayStart());
        videoView.setOnCompletionListener(mp -> onPlayed());
        videoView.setOnErrorListener((mp, what, extra) -> {
            closeView.setVisibility(View.VISIBLE);
            return true;
        });
        videoView.setOnTouchListener((v, event) -> {
            int i = event.getAction() == MotionEvent.ACTION_DOWN ? 0 : 1;
            points[i].set((int) event.getX(), (int) event.getY());
            points[i + 2].set((int) event.getRawX(), (int) event.getRawY());
            times[i] = System.currentTimeMillis();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onVideoClick(v);
            }
            return true;
        });
        videoView.setVideoURI(Uri.parse(videoUrl()));
        videoView.start();
    }

    public void onPlayStart() {
        if (shown) {
            return;
        }
        shown = true;
        AdFullListener listener = ad.getRewardVideoAdListener();
        if (listener != null) {
            listener.onAdShow();
        }
        ad.hit("exposure", false);
        SdkLoaderAd.getInstance().adApiExposureTracks(ad.adEntity.pvUrls, videoView);
        SdkLoaderAd.getInstance().adTracksReplaceMacro(ad.adEntity.videoStartTrackUrl);
    }

    public void onPlayed() {
        completed = true;
        closeView.setVisibility(View.VISIBLE);
        AdFullListener listener = ad.getRewardVideoAdListener();
        if (listener != null) {
            listener.onVideoComplete();
            listener.onFinish();
        }
        SdkLoaderAd.getInstance().adTracksReplaceMacro(ad.adEntity.videoFinishTrackUrl);
    }

    public void onVideoClick(View view) {
        AdFullListener listener = ad.getRewardVideoAdListener();
        if (listener != null) {
            listener.onAdClick(view);
        }
        ad.hit("click", false);
        new ApiAdHelper(ad.adEntity, points, times, findViewById(android.R.id.content), ad.getConfig()).doClick(this, view);
    }

    public void close() {
        AdFullListener listener = ad.getRewardVideoAdListener();
        if (listener != null) {
            listener.onAdClose();
        }
        ad.hit("close", false);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (closeView != null && closeView.getVisibility() == View.VISIBLE) {
            close();
        }
    }
}
