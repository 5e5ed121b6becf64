/*
 * Wraps an ad record delivered by the server (AdEntity.AdExt) as a CAdBase, mapping its title,
 * content, images and URLs onto the common ad getters. registerClickView attaches one touch
 * listener and one click listener to every click view. The touch listener records press and
 * release coordinates and times into the public fields. The click listener reports the click,
 * builds an ApiAdHelper from those fields on first use and hands the click to it. The impression
 * is recorded as soon as registration finishes, and destroy unregisters the helper's receiver only
 * if a click ever created it.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ad.listener.AdEventListener;
import app.check.CollectionUtils;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.api.ApiAdHelper;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CAdDataApi extends CAdBase<AdEntity.AdExt> {

    /**
     * View-relative and raw screen coordinates of the last press and release, plus their
     * millisecond timestamps; the touch listener fills these in and the first click passes them to
     * ApiAdHelper.
     */
    public Point pointDown = new Point();
    public Point pointUp = new Point();
    public Point rawPointDown = new Point();
    public Point rawPointUp = new Point();
    public long downTime;
    public long upTime;
    public boolean autoClick = true;

    public CAdDataApi(AdEntity.AdExt ext, BaseAdRequestConfig adRequestConfig) {
        super(ext);
        this.config = adRequestConfig;
    }

    /**
     * Stays null until the first click creates it and is reused for every later click, which is
     * why destroy checks for null.
     */
    public ApiAdHelper apiAdHelper;

    @Override
    public void destroy() {
        super.destroy();
        if (apiAdHelper != null) {
            apiAdHelper.unregisterReceiver();
        }
    }

    @Override
    public String getTitle() {
        // Falls back to content when the title is blank, so a record with only content shows the
        // same text as both title and description.
        return StringUtils.isNotBlank(adEntity.title)
                ? adEntity.title : adEntity.content;
    }

    @Override
    public String getDesc() {
        return adEntity.content;
    }

    @Override
    public String getImageUrl() {
        // Returns an empty string rather than null when there are no images, while getImageUrls
        // hands back the list as it is.
        return CollectionUtils.isListNotEmpty(adEntity.imgs)
                ? adEntity.imgs.get(0) : "";
    }

    @Override
    public List<String> getImageUrls() {
        return adEntity.imgs;
    }

    @Override
    public String getSource() {
        return adEntity.adSource;
    }

    @Override
    public int getAdIcon() {
        return 0;
    }

    @Override
    public boolean isDownloadApp() {
        return getInteractionType() == InteractionType.DOWNLOAD;
    }

    @Override
    public InteractionType getInteractionType() {
        // Checked in priority order: deep link, then download URL, then landing page. A record
        // with both dplurl and downloadUrl counts as DEEP_LINK, so isDownloadApp is false for it.
        if (StringUtils.isNotBlank(adEntity.dplurl)) {
            return InteractionType.DEEP_LINK;
        } else if (StringUtils.isNotBlank(adEntity.downloadUrl)) {
            return InteractionType.DOWNLOAD;
        } else if (StringUtils.isNotBlank(adEntity.lpUrl)) {
            return InteractionType.HTML;
        }
        return InteractionType.UNKNOWN;
    }

    @Override
    public int getMaterialType() {
        // Only the style values 101, 201 and 301 pass through; any other style, for example 0,
        // falls back to 101.
        if (101 == adEntity.style) {
            return 101;
        } else if (201 == adEntity.style) {
            return 201;
        } else if (301 == adEntity.style) {
            return 301;
        }
        return 101;
    }

    @Override
    public void handleClick(Activity activity, View view, Point[] points) {
        super.handleClick(activity, view, points);
    }

    @Override
    public void registerClickView(final Activity activity, final ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews) {
        View.OnTouchListener o = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch is not consumed and the click listener still fires
                // after the release has been recorded.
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
                return false;
            }
        };
        View.OnClickListener o1 = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is reported and the listener notified before the helper handles it.
                hit("click", isDownloadApp(), getAdType());
                if (eventListener != null) {
                    eventListener.onAdClick(v);
                }
                if (null == apiAdHelper) {
                    // The Point objects are passed as references, but the long array is filled
                    // with the times as they stood at this first click.
                    apiAdHelper = new ApiAdHelper(adEntity, new Point[]{pointDown, pointUp, rawPointDown, rawPointUp}, new long[]{downTime, upTime}, viewGroup, config);
                    apiAdHelper.setEventListener(eventListener);
                    apiAdHelper.setDownLoadListener(downLoadListener);
                }
                apiAdHelper.doClick(activity, viewGroup);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // All click views share the same pair of listeners, so a touch on any of them overwrites
        // the same coordinate fields.
        for (View clickView : clickViews) {
            clickView.setOnTouchListener(o);
            clickView.setOnClickListener(o1);
        }
        // The impression is counted when the views are registered, not when the ad is later
        // measured as visible.
        recordImpression(viewGroup);
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public int getAdType() {
        return 1009;
    }

    @Override
    public void recordImpression(View view) {
        super.recordImpression(view);
        // Sends the record's pvUrls exposure trackers for the given view before notifying the
        // listener and reporting the "exposure" hit.
        SdkLoaderAd.getInstance().adApiExposureTracks(adEntity.pvUrls, view);
        if (null != eventListener) {
            eventListener.onAdShow();
        }
        hit("exposure", isDownloadApp(), getAdType());
    }

    @Override
    public void setAdEventListener(AdEventListener listener) {
        super.setAdEventListener(listener);
    }

    /**
     * Returns only the view-relative press and release points; the raw points and the times are
     * not included.
     */
    public Point[] getPoint() {
        return new Point[]{
                pointDown, pointUp
        };

    }
}
