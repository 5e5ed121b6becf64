package app.ads.core;

import android.content.Context;

import ads.reward.AdConfig2;
import ads.reward.AdExtras;
import ads.reward.AdLoadResult;
import ads.reward.AdLoader;
import ads.reward.ConfigManager;
import ads.reward.DelayedRunnable;
import ads.reward.EventReporter;
import ads.reward.ReportTask;

import app.core.stats.DownloadConfig;
import app.core.stats.InstallCallback;
import app.core.stats.Quad;
import app.util2.Logger;
import app.check.StringUtils;
import app.util2.ThreadUtils;
import app.util2.XorStrings;
import app.ad2.VideoAdController;
import app.ad3.AdInfo;

import com.player.WebPlayerView;
import com.pw.us.Setting;

public class RewardAdEventListener implements InstallCallback {
    public final AdLoader adLoader;
    public final Context context;
    public final int slot;
    public final String requestId;
    public final Setting setting;
    public final int index;
    public final int total;
    public final String tag;
    public final AdExtras extras;
    public final DownloadConfig config;
    public final AdLoadResult result;
    public final VideoAdController controller;

    public RewardAdEventListener(AdLoader adLoader, Context context, int slot, String requestId, Setting setting,
                          int index, int total, String tag, AdExtras extras, DownloadConfig config,
                          AdLoadResult result, VideoAdController controller) {
        this.adLoader = adLoader;
        this.context = context;
        this.slot = slot;
        this.requestId = requestId;
        this.setting = setting;
        this.index = index;
        this.total = total;
        this.tag = tag;
        this.extras = extras;
        this.config = config;
        this.result = result;
        this.controller = controller;
    }

    @Override
    public void onStart() {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        EventReporter.getInstance().report(context,
                4,
                1,
                "", slot, requestId, setting.getPlacementId(),
                AdLoader.getVersionCode(adLoader),
                AdLoader.getPreloadCount(adLoader),
                AdLoader.getCacheExpiry(adLoader),
                AdLoader.getPriorityLevel(adLoader),
                0, setting.getUuid(), String.valueOf(setting.getAdType()),
                index, total, tag,
                String.valueOf(extras.price),
                String.valueOf(extras.priceLevel), -1,
                config.getNotes(), config.getVersion(), "");
        if (setting.getIRewardAdListener() != null) {
            setting.getIRewardAdListener().onShowed();
        }
    }

    @Override
    public void onProgress(int progress) {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        if (progress == 1) {
            EventReporter.getInstance().report(context,
                    5004,
                    1,
                    "", slot, requestId, setting.getPlacementId(),
                    AdLoader.getVersionCode(adLoader),
                    AdLoader.getPreloadCount(adLoader),
                    AdLoader.getCacheExpiry(adLoader),
                    AdLoader.getPriorityLevel(adLoader),
                    0, setting.getUuid(), String.valueOf(setting.getAdType()),
                    index, total, tag,
                    String.valueOf(extras.price),
                    String.valueOf(extras.priceLevel), -1,
                    config.getNotes(), config.getVersion(), "");
        }
        if (progress == 2) {
            EventReporter.getInstance().report(context,
                    5006,
                    1,
                    "", slot, requestId, setting.getPlacementId(),
                    AdLoader.getVersionCode(adLoader),
                    AdLoader.getPreloadCount(adLoader),
                    AdLoader.getCacheExpiry(adLoader),
                    AdLoader.getPriorityLevel(adLoader),
                    0, setting.getUuid(), String.valueOf(setting.getAdType()),
                    index, total, tag,
                    String.valueOf(extras.price),
                    String.valueOf(extras.priceLevel), -1,
                    config.getNotes(), config.getVersion(), "");
        }
    }

    @Override
    public void onProgressDetail(int progress, Quad data) {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        if (AdLoader.getOffersBySetting(adLoader) != null) {
            AdInfo item = AdLoader.getOffersBySetting(adLoader).get(setting);
            if (item == null) {
                if (!result.sent) {
                    Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
                    result.sent = true;
                    AdInfo newItem = AdLoader.findOffer(adLoader, result, controller);
                    adLoader.dispatchEvent(3, newItem, "", result);
                }
                Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
                AdInfo newItem = AdLoader.findOffer(adLoader, result, controller);
                adLoader.dispatchEvent(4, newItem, "", result);
                AdLoader.getOffersBySetting(adLoader).put(setting, newItem);
            } else {
                Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
            }
        }
        if (progress == 2) {
            EventReporter.getInstance().report(context,
                    3004,
                    1,
                    "", slot, requestId, setting.getPlacementId(),
                    AdLoader.getVersionCode(adLoader),
                    AdLoader.getPreloadCount(adLoader),
                    AdLoader.getCacheExpiry(adLoader),
                    AdLoader.getPriorityLevel(adLoader),
                    0, setting.getUuid(), String.valueOf(setting.getAdType()),
                    index, total, tag,
                    String.valueOf(extras.price),
                    String.valueOf(extras.priceLevel), -1,
                    config.getNotes(), config.getVersion(), "");
        }
    }

    @Override
    public void onError(String adPackage) {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        if (setting.getIRewardAdListener() != null) {
            setting.getIRewardAdListener().onDownloadStarted(adPackage);
        }
        AdInfo item = AdLoader.findOffer(adLoader, result, controller);
        adLoader.dispatchEvent(5, item, "", result);
    }

    @Override
    public void onSuccess(String adPackage, String url) {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        EventReporter.getInstance().report(context,
                6,
                1,
                "", slot, requestId, setting.getPlacementId(),
                AdLoader.getVersionCode(adLoader),
                AdLoader.getPreloadCount(adLoader),
                AdLoader.getCacheExpiry(adLoader),
                AdLoader.getPriorityLevel(adLoader),
                0, setting.getUuid(), String.valueOf(setting.getAdType()),
                index, total, tag,
                String.valueOf(extras.price),
                String.valueOf(extras.priceLevel), -1,
                config.getNotes(), config.getVersion(), "");
        if (setting.getIRewardAdListener() != null) {
            setting.getIRewardAdListener().onDownloadFinished(adPackage, url);
        }
        AdInfo item = AdLoader.findOffer(adLoader, result, controller);
        adLoader.dispatchEvent(6, item, url, result);
    }

    @Override
    public void onCancel() {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        if (setting.getIRewardAdListener() != null) {
            setting.getIRewardAdListener().onClosed();
        }
    }

    @Override
    public void onRetry(int count) {
        if (count == 0 || count == 25 || count == 50 || count == 75 || count == 100) {
            Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode("") + count);
            int eventType;
            if (count == 100) {
                eventType = 1104;
            } else if (count == 75) {
                eventType = 1103;
            } else if (count == 50) {
                eventType = 1102;
            } else if (count == 25) {
                eventType = 1101;
            } else if (count == 0) {
                eventType = 1100;
            } else {
                eventType = 0;
            }
            EventReporter.getInstance().report(context,
                    eventType,
                    1,
                    "", slot, requestId, setting.getPlacementId(),
                    AdLoader.getVersionCode(adLoader),
                    AdLoader.getPreloadCount(adLoader),
                    AdLoader.getCacheExpiry(adLoader),
                    AdLoader.getPriorityLevel(adLoader),
                    0, setting.getUuid(), String.valueOf(setting.getAdType()),
                    index, total, tag,
                    String.valueOf(extras.price),
                    String.valueOf(extras.priceLevel), -1,
                    config.getNotes(), config.getVersion(), "");
        }
    }

    @Override
    public void onWarning(String message) {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode("") + message);
        if (message.startsWith(WebPlayerView.SCHEME_PREFIX)) {
            EventReporter.getInstance().report(context,
                    5006,
                    1,
                    "", slot, requestId, setting.getPlacementId(),
                    AdLoader.getVersionCode(adLoader),
                    AdLoader.getPreloadCount(adLoader),
                    AdLoader.getCacheExpiry(adLoader),
                    AdLoader.getPriorityLevel(adLoader),
                    0, setting.getUuid(), String.valueOf(setting.getAdType()),
                    index, total, tag,
                    String.valueOf(extras.price),
                    String.valueOf(extras.priceLevel), -1,
                    config.getNotes(), config.getVersion(), "");
        } else if (message.startsWith(WebPlayerView.BACK_PREFIX)) {
            if (!controller.ready) {
                EventReporter.getInstance().report(context,
                        5003,
                        1,
                        "", slot, requestId, setting.getPlacementId(),
                        AdLoader.getVersionCode(adLoader),
                        AdLoader.getPreloadCount(adLoader),
                        AdLoader.getCacheExpiry(adLoader),
                        AdLoader.getPriorityLevel(adLoader),
                        0, setting.getUuid(), String.valueOf(setting.getAdType()),
                        index, total, tag,
                        String.valueOf(extras.price),
                        String.valueOf(extras.priceLevel), -1,
                        config.getNotes(), config.getVersion(), "");
                controller.ready = true;
            }
        } else if (message.startsWith(WebPlayerView.ACTION_PREFIX)) {
            if (!controller.muted) {
                EventReporter.getInstance().report(context,
                        5005,
                        1,
                        "", slot, requestId, setting.getPlacementId(),
                        AdLoader.getVersionCode(adLoader),
                        AdLoader.getPreloadCount(adLoader),
                        AdLoader.getCacheExpiry(adLoader),
                        AdLoader.getPriorityLevel(adLoader),
                        0, setting.getUuid(), String.valueOf(setting.getAdType()),
                        index, total, tag,
                        String.valueOf(extras.price),
                        String.valueOf(extras.priceLevel), -1,
                        config.getNotes(), config.getVersion(), "");
                controller.muted = true;
            }
        }
    }

    @Override
    public void onFinish(String adPackage, String url) {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        EventReporter.getInstance().report(context,
                7,
                1,
                "", slot, requestId, setting.getPlacementId(),
                AdLoader.getVersionCode(adLoader),
                AdLoader.getPreloadCount(adLoader),
                AdLoader.getCacheExpiry(adLoader),
                AdLoader.getPriorityLevel(adLoader),
                0, setting.getUuid(), String.valueOf(setting.getAdType()),
                index, total, tag,
                String.valueOf(extras.price),
                String.valueOf(extras.priceLevel), -1,
                config.getNotes(), config.getVersion(), "");
        if (setting.getIRewardAdListener() != null) {
            setting.getIRewardAdListener().onInstalled(adPackage, url);
        }
        AdInfo item = AdLoader.findOffer(adLoader, result, controller);
        adLoader.dispatchEvent(7, item, url, result);
        AdConfig2 remoteConfig = ConfigManager.getInstance().getConfig();
        ThreadUtils.runAsyncDelayed(new DelayedRunnable(this, item), remoteConfig.getTimeout() * 1000);
    }

    @Override
    public void onPrepare() {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        if (setting.getIRewardAdListener() != null) {
            setting.getIRewardAdListener().onVideoComplete();
        }
    }

    @Override
    public void onStep(int positionMs) {
        AdConfig2 remoteConfig = ConfigManager.getInstance().getConfig();
        long threshold = remoteConfig.getThreshold();
        if (threshold <= 0) {
            threshold = 10;
        }
        long milliseconds = positionMs;
        // Only within the one-second window after the configured threshold is reached
        if (milliseconds >= threshold * 1000 && milliseconds < (threshold + 1) * 1000) {
            if (!controller.inProgress) {
                Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode("") + positionMs);
                controller.inProgress = true;
                EventReporter.getInstance().report(context,
                        3001,
                        1,
                        "", slot, requestId, setting.getPlacementId(),
                        AdLoader.getVersionCode(adLoader),
                        AdLoader.getPreloadCount(adLoader),
                        AdLoader.getCacheExpiry(adLoader),
                        AdLoader.getPriorityLevel(adLoader),
                        0, setting.getUuid(), String.valueOf(setting.getAdType()),
                        index, total, tag,
                        String.valueOf(extras.price),
                        String.valueOf(extras.priceLevel), -1,
                        config.getNotes(), config.getVersion(), "");
            }
            if (!result.sent) {
                Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
                result.sent = true;
                AdInfo newItem = AdLoader.findOffer(adLoader, result, controller);
                adLoader.dispatchEvent(3, newItem, "", result);
            }
        }
    }

    @Override
    public void onOpened() {
        EventReporter.getInstance().report(context,
                9,
                1,
                "", slot, requestId, setting.getPlacementId(),
                AdLoader.getVersionCode(adLoader),
                AdLoader.getPreloadCount(adLoader),
                AdLoader.getCacheExpiry(adLoader),
                AdLoader.getPriorityLevel(adLoader),
                0, setting.getUuid(), String.valueOf(setting.getAdType()),
                index, total, tag,
                String.valueOf(extras.price),
                String.valueOf(extras.priceLevel), -1,
                config.getNotes(), config.getVersion(), "");
    }

    @Override
    public void onIndexChanged(int state) {
        if (state == 1) {
            Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
            EventReporter.getInstance().report(context,
                    5008,
                    1,
                    "", slot, requestId, setting.getPlacementId(),
                    AdLoader.getVersionCode(adLoader),
                    AdLoader.getPreloadCount(adLoader),
                    AdLoader.getCacheExpiry(adLoader),
                    AdLoader.getPriorityLevel(adLoader),
                    0, setting.getUuid(), String.valueOf(setting.getAdType()),
                    index, total, tag,
                    String.valueOf(extras.price),
                    String.valueOf(extras.priceLevel), -1,
                    config.getNotes(), config.getVersion(), "");
        }
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onPause() {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        if (result.closed.compareAndSet(false, true)) {
            AdInfo item = AdLoader.findOffer(adLoader, result, controller);
            adLoader.dispatchEvent(8, item, "", result);
        }
        EventReporter.getInstance().report(context,
                8,
                1,
                "", slot, requestId, setting.getPlacementId(),
                AdLoader.getVersionCode(adLoader),
                AdLoader.getPreloadCount(adLoader),
                AdLoader.getCacheExpiry(adLoader),
                AdLoader.getPriorityLevel(adLoader),
                0, setting.getUuid(), String.valueOf(setting.getAdType()),
                index, total, tag,
                String.valueOf(extras.price),
                String.valueOf(extras.priceLevel), -1,
                config.getNotes(), config.getVersion(), "");
    }

    @Override
    public void onResume() {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        EventReporter.getInstance().report(context,
                3002,
                1,
                "", slot, requestId, setting.getPlacementId(),
                AdLoader.getVersionCode(adLoader),
                AdLoader.getPreloadCount(adLoader),
                AdLoader.getCacheExpiry(adLoader),
                AdLoader.getPriorityLevel(adLoader),
                0, setting.getUuid(), String.valueOf(setting.getAdType()),
                index, total, tag,
                String.valueOf(extras.price),
                String.valueOf(extras.priceLevel), -1,
                config.getNotes(), config.getVersion(), "");
        if (ConfigManager.getInstance().getConfig().isEnabled()) {
            if (StringUtils.isNotEmpty(setting.getUserId())) {
                ReportTask task = new ReportTask();
                task.setNotes(config.getNotes());
                task.setSlot(slot);
                task.setPlacementId(setting.getPlacementId());
                task.setUserId(setting.getUserId());
                task.setUuid(setting.getUuid());
                task.executeOnExecutor(ThreadUtils.cachedPool);
            }
        }
    }

    @Override
    public void onStop() {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        EventReporter.getInstance().report(context,
                3003,
                1,
                "", slot, requestId, setting.getPlacementId(),
                AdLoader.getVersionCode(adLoader),
                AdLoader.getPreloadCount(adLoader),
                AdLoader.getCacheExpiry(adLoader),
                AdLoader.getPriorityLevel(adLoader),
                0, setting.getUuid(), String.valueOf(setting.getAdType()),
                index, total, tag,
                String.valueOf(extras.price),
                String.valueOf(extras.priceLevel), -1,
                config.getNotes(), config.getVersion(), "");
    }

    @Override
    public void onReady() {
        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
        EventReporter.getInstance().report(context,
                5002,
                1,
                "", slot, requestId, setting.getPlacementId(),
                AdLoader.getVersionCode(adLoader),
                AdLoader.getPreloadCount(adLoader),
                AdLoader.getCacheExpiry(adLoader),
                AdLoader.getPriorityLevel(adLoader),
                0, setting.getUuid(), String.valueOf(setting.getAdType()),
                index, total, tag,
                String.valueOf(extras.price),
                String.valueOf(extras.priceLevel), -1,
                config.getNotes(), config.getVersion(), "");
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onDestroy() {
        if (!controller.started) {
            Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
            EventReporter.getInstance().report(context,
                    5001,
                    1,
                    "", slot, requestId, setting.getPlacementId(),
                    AdLoader.getVersionCode(adLoader),
                    AdLoader.getPreloadCount(adLoader),
                    AdLoader.getCacheExpiry(adLoader),
                    AdLoader.getPriorityLevel(adLoader),
                    0, setting.getUuid(), String.valueOf(setting.getAdType()),
                    index, total, tag,
                    String.valueOf(extras.price),
                    String.valueOf(extras.priceLevel), -1,
                    config.getNotes(), config.getVersion(), "");
            controller.started = true;
        }
    }

    @Override
    public void onIdle() {
    }
}
