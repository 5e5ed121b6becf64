/*
 * Wraps an express feed ad that the SDK has already loaded, so callers can use it through the
 * CAdBase interface. renderTemplate sets the interaction and download listeners. On the first call
 * it asks the SDK to render. After a successful render it moves the existing ad view into the
 * given container instead. The render-success and dislike callbacks both use the container stored
 * by renderTemplate, so renderTemplate must run before either fires. Clicks, shows and download
 * progress are recorded with hit and passed on to the event and download listeners. The text,
 * image and interaction accessors return fixed empty values.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.ad.listener.SelectListener;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

/**
 * 向外提供的信息流广告
 */

public class CAdDataTTTemplate extends CAdBase<TTNativeExpressAd> {


  /**
   * Activity that bindDislike passes to the SDK when it sets the dislike callback.
   */
  public Activity activity;
  /**
   * Set by onRenderSuccess. Once true, renderTemplate reuses the rendered view instead of calling
   * render again.
   */
  public boolean isRender;
  /**
   * Last container given to renderTemplate. onRenderSuccess replaces its children with the ad
   * view, and a dislike selection clears it.
   */
  public ViewGroup container;
  /**
   * Ensures the download-start hit and listener call happen once per download. onDownloadFinished
   * resets it, so a later download reports its start again.
   */
  public boolean isDownLoadStart;

  public CAdDataTTTemplate(Activity activity, TTNativeExpressAd ttFeedAd,
      BaseAdRequestConfig config) {
    super(ttFeedAd);
    this.config = config;
    this.activity = activity;

  }


  @Override
  public void registerClickView(Activity context, ViewGroup container, List<View> clicks,
      List<View> faileds) {
    // 不用管
  }

  @Override
  public String getTitle() {
    return "";
  }

  @Override
  public int getAdType() {
    return 1014;
  }

  @Override
  public int getRenderType() {
    return 3;
  }

  @Override
  public int getMaterialType() {

    // Maps the SDK image mode to a material code: mode 3 gives 201, mode 4 gives 301 and mode 5
    // gives 10001. Any other mode, for example 2, falls through to 101.
    int i = adEntity.getImageMode();
    switch (i) {
      case 3:
        return 201;
      case 4:
        return 301;
      case 5:
        return 10001;
    }
    return 101;
  }

  @Override
  public int getAdIcon() {
    return 0;
  }

  @Override
  public void renderTemplate(ViewGroup container) {
    super.renderTemplate(container);
    // adEntity is null after destroy, so rendering a destroyed ad does nothing.
    if (adEntity == null) {
      return;
    }
    this.container = container;
    // Listeners are set again on every call. Their callbacks read the container field, which was
    // just updated.
    bindAdListener();

    // After a successful render the view already exists, so it is moved rather than rendered
    // again. A view that still has a parent cannot be added to another ViewGroup, which is why it
    // is detached first.
    if (isRender) {
      ViewParent viewParent = adEntity.getExpressAdView().getParent();

      if (viewParent != null) {
        ((ViewGroup) viewParent).removeAllViews();
      }

      if (container.getChildCount() > 0) {
        container.removeAllViews();
      }
      this.container.addView(adEntity.getExpressAdView());
    } else {
      // First call: rendering completes asynchronously, and the result arrives in onRenderSuccess
      // or onRenderFail below.
      adEntity.render();
    }
  }

  private void bindAdListener() {
    adEntity.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
        // getInteractionType returns null in this class, so this comparison, and the same one in
        // the other hits, is false.
        hit("click", getInteractionType() == InteractionType.DOWNLOAD);
        if (null != eventListener) {
          eventListener.onAdClick(view);
        }
        isClick = true;
      }

      @Override
      public void onAdShow(View view, int type) {
        hit("exposure", getInteractionType() == InteractionType.DOWNLOAD);
        if (null != eventListener) {
          eventListener.onAdShow();
        }
      }

      @Override
      public void onRenderFail(View view, String msg, int code) {

        if (null != eventListener) {
          eventListener.onRenderFail();
        }
      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {

        // Marks the view as ready, so later renderTemplate calls take the reuse branch.
        isRender = true;

        container.removeAllViews();
        container.addView(view);
      }
    });

    adEntity.setDownloadListener(new TTAppDownloadListener() {
      @Override
      public void onIdle() {
        // 不用管
      }

      @Override
      public void onDownloadActive(long totalBytes, long currBytes, String fileName,
          String appName) {
        // onDownloadActive fires repeatedly during a download, so only the first call reports the
        // start. Every call still forwards the byte progress.
        if (!isDownLoadStart) {
          hit("download", true);
          isDownLoadStart = true;

          if (null != downLoadListener) {
            downLoadListener.onDownLoadStart(fileName, appName);
          }
        }
        if (null != downLoadListener) {
          downLoadListener.onDownloading(currBytes, totalBytes);
        }
      }

      @Override
      public void onDownloadPaused(long bytesRead, long contentLength, String fileName,
          String appName) {
        // 不用管
      }

      @Override
      public void onDownloadFailed(long bytesRead, long contentLength, String fileName,
          String appName) {
        // 不用管
      }

      @Override
      public void onDownloadFinished(long totalBytes, String fileName, String appName) {

        // A finish is reported only when this object saw the start, and the flag is cleared for
        // the next download.
        if (isDownLoadStart) {

          isDownLoadStart = false;

          hit("download_finish", getInteractionType() == InteractionType.DOWNLOAD);

          if (null != downLoadListener) {
            downLoadListener.onDownloadFinished();
          }
        }
      }

      @Override
      public void onInstalled(String fileName, String appName) {
        // Install is reported only if a click was recorded on this ad through onAdClicked.
        if (isClick) {
          hit("install_finished", getInteractionType() == InteractionType.DOWNLOAD);

          if (null != downLoadListener) {
            downLoadListener.onInstalled();
          }
        }
      }
    });

  }

  @Override
  public void setDislikeListener(final SelectListener listener) {
    super.setDislikeListener(listener);
    // The dislike callback is set here rather than in the constructor, because it forwards to the
    // listener that super stores.
    bindDislike();

  }

  private void bindDislike() {
    adEntity.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
      @Override
      public void onSelected(int position, String value) {

        // Choosing a dislike reason removes the ad by clearing the container that renderTemplate
        // stored.
        container.removeAllViews();
        if (null != dislikeListener) {
          dislikeListener.onSelected(position, value);
        }
      }

      @Override
      public void onCancel() {
        if (null != dislikeListener) {
          dislikeListener.onCancel();
        }
      }
    });
  }

  @Override
  public void destroy() {
    super.destroy();
    if (adEntity != null) {
      // Releases the SDK ad and sets adEntity to null, which turns later renderTemplate calls into
      // no-ops.
      adEntity.destroy();
      adEntity = null;
    }
  }

  @Override
  public InteractionType getInteractionType() {
    return null;
  }

  @Override
  public List<String> getImageUrls() {
    return null;
  }

  @Override
  public String getDesc() {
    return null;
  }

  @Override
  public String getSource() {
    return null;
  }
}
