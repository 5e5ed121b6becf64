/*
 * Drives the walking home tab: a step panel with six 1000-step reward slots, a walk-gold button,
 * up to three floating gold bubbles and a sorted daily task list. StepCounter pushes counts into
 * onStepChanged, which redraws the panel and calls loadWalkIndex once per new thousand steps.
 * loadWalkIndex stores the server snapshot in walkIndex and then calls loadDailyTasks, whose
 * notifyDataSetChanged rebinds the FooterHolder; that rebind is what reruns the three panel
 * refresh methods. The panel views live in the list footer, so those fields stay null until
 * FooterHolder.initView runs. Every claim opens a RewardDialog, sends a server request, then
 * reloads the walk index or the task list.
 */
package com.meltezo.walk.controller.home;

import android.animation.Animator;
import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.check.CollectionUtils;
import app.check.StringUtils;
import app.ui.AdViewUtils;
import app.ui.SpanBuilder;
import app.ui.TimeUtil;
import app.ui.ToastUtil;
import app.home.ResidentListener;
import app.helper.AnimationUtils;
import app.helper.ColorPalette;
import app.helper.ImageLoader;
import app.helper.RewardDialog;
import app.helper.ShareImageHelper;
import app.helper.StepCounter;
import app.helper.TimerUtils;
import app.helper.UrlSigner;
import app.helper.WidgetHelper;
import app.net.api.AdApi;
import app.net.api.TaskApi;
import app.net.api.WalkService;
import app.net.callback2.BaseSubscriber;
import app.tab.NavTarget;
import app.bubble.BubbleRewardCallback;
import step.ShareListener;

import com.android.base.helper.ChMmkv;
import com.android.base.net.BaseResponse;
import com.android.base.view.Overlay;
import com.android.base.view.RecyclerView;
import com.meltezo.walk.R;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.MainActivity;
import com.meltezo.walk.controller.browser.Browser;
import com.meltezo.walk.provider.WalkWidgetProvider;
import com.meltezo.walk.remote.model.VmDailyTask;
import com.meltezo.walk.remote.model.VmGold;
import com.meltezo.walk.remote.model.VmWalkIndex;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered with StepCounter in onInit and removed in onDestroy. onOpen and onClose2 are also
 * called directly by the task rows as plain share triggers.
 */
public class HomeWalk extends HomeBase implements ShareListener, ResidentListener {

    /**
     * Keeps the owning Home so the footer and the task rows can switch tabs through
     * home.selectTab.
     */
    public static HomeWalk newInstance(Home home) {
        HomeWalk walk = new HomeWalk();
        walk.home = home;
        return walk;
    }

    @Override
    public int layoutId() {
        return R.layout.home_walk;
    }

    /**
     * These panel views are assigned by FooterHolder.initView, not by onInit. onStepChanged checks
     * for null because steps can arrive before the footer is first bound.
     */
    public TextView stepText;
    public ImageView bonusIcon1;
    public ImageView bonusIcon2;
    public ImageView bonusIcon3;
    public ImageView bonusIcon4;
    public ImageView bonusIcon5;
    public ImageView bonusIcon6;

    public ImageView stepIcon1;
    public ImageView stepIcon2;
    public ImageView stepIcon3;
    public ImageView stepIcon4;
    public ImageView stepIcon5;
    public ImageView stepIcon6;
    public View doneView;
    public TextView stepsHint;
    public TextView claimHint;
    /**
     * Latest step count. onStepChanged, FooterHolder.initView (from StepCounter) and loadWalkIndex
     * (from the cache or the server's lastStep) all write it. The hints, calcWalkGold and the
     * claim requests read it.
     */
    public int step;
    public ProgressBar progressBar;
    public TextView bubbleText1;
    public TextView bubbleText2;
    public TextView bubbleText3;
    public TextView goldButton;
    public TextView goldTip;
    /**
     * Last server snapshot. It stays null until the first loadWalkIndex result, and every refresh
     * method returns early while it is null.
     */
    public VmWalkIndex walkIndex;

    /**
     * One flag per thousand-step milestone, 1000 through 6000. It makes onStepChanged reload the
     * index only once per milestone for this instance. Example: step 2500 gives n = 2 and sets
     * rewardShown[1].
     */
    public boolean[] rewardShown = new boolean[]{
            false, false, false, false, false, false
    };

    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance. loadDailyTasks clears and refills it in place, so
     * reassigning the field would detach it from the adapter.
     */
    public List<VmDailyTask> taskList;

    /**
     * Registers for step updates and builds the adapter with DailyTaskHolder rows and a
     * FooterHolder that hosts the step panel. It then starts the share config, account and bubble
     * loads. The walk index itself is loaded from onResume2.
     */
    @Override
    public void onInit() {
        super.onInit();

        StepCounter.getInstance().addStepListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.initLayout();
        // The list is assigned inside the call, so the field and the adapter share one instance.
        recyclerView.setAdapter(new RecyclerView.HfAdapter(
                taskList = new ArrayList<>(),
                (parent, viewType) -> new DailyTaskHolder(parent, R.layout.list_item_daily_task),
                (parent, viewType) -> new FooterHolder(parent, R.layout.daily_footer),
                null)
        );

        loadShareConfig();
        refreshAccount();
        loadBubbles();
    }

    @Override
    public void onAccountLoaded() {
        TextView nickName = findViewById(R.id.nickname);
        TextView inviteCode = findViewById(R.id.invite_code);
        ImageView avatar = findViewById(R.id.avatar);
        nickName.setText("我是" + App.user().getNickName());
        inviteCode.setText("我的邀请码:" + App.userId());
        ImageLoader.loadInto(this, App.user().getPhotoUrl(), avatar, false);
    }

    /**
     * Reloads the walk index on every resume, so slots, bubbles and gold reflect server state
     * after returning to the page.
     */
    @Override
    public void onResume2() {
        super.onResume2();
        loadWalkIndex();
    }

    /**
     * One timer shared by all task rows. Only the id-2 row starts it; starting a new one cancels
     * the old one, and onDestroy cancels it too.
     */
    public CountDownTimer countDownTimer;

    /**
     * Unregistering stops StepCounter from calling into a destroyed page. Cancelling the timer
     * keeps its onFinish from reloading tasks afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        StepCounter.getInstance().removeStepListener(this);
        TimerUtils.cancelTimer(countDownTimer);
    }

    /**
     * Resets the panel, then draws it from walkIndex.walkProgressInfo. All twelve icons and the
     * three hints are hidden and their listeners cleared, so nothing from the previous snapshot
     * stays clickable. Next, each enabled slot's bonus icon is shown. Finally exactly one hint is
     * chosen: the done text, a steps-remaining hint or a claim hint.
     */
    public final void refreshRewardSlots() {
        if (walkIndex == null || walkIndex.walkProgressInfo == null) {
            return;
        }
        AdViewUtils.hideAll(
                bonusIcon1, bonusIcon2, bonusIcon3,
                bonusIcon4, bonusIcon5, bonusIcon6);
        AdViewUtils.hideAll(
                stepIcon1, stepIcon2, stepIcon3,
                stepIcon4, stepIcon5, stepIcon6);
        AdViewUtils.hideAll(doneView, claimHint, stepsHint);

        claimHint.setOnClickListener(null);

        bonusIcon1.setOnClickListener(null);
        bonusIcon2.setOnClickListener(null);
        bonusIcon3.setOnClickListener(null);
        bonusIcon4.setOnClickListener(null);
        bonusIcon5.setOnClickListener(null);
        bonusIcon6.setOnClickListener(null);
        // Maps the server's 1-based slot numbers to icons; for example slot 3 becomes
        // bonusIcons[2].
        ImageView[] bonusIcons = new ImageView[]{
                bonusIcon1,
                bonusIcon2,
                bonusIcon3,
                bonusIcon4,
                bonusIcon5,
                bonusIcon6,
        };

        if (CollectionUtils.isListNotEmpty(walkIndex.walkProgressInfo.enableReward)) {
            for (Integer index : walkIndex.walkProgressInfo.enableReward) {
                ImageView icon = bonusIcons[index - 1];
                AdViewUtils.visible(icon);
                icon.setOnClickListener(rewardClickListener);
            }
        }

        ImageView[] stepIcons = new ImageView[]{
                stepIcon1,
                stepIcon2,
                stepIcon3,
                stepIcon4,
                stepIcon5,
                stepIcon6,
        };
        VmWalkIndex.WalkProgressInfo progressInfo = walkIndex.walkProgressInfo;

        // 全部完成
        if (progressInfo.nextId > 6) {
            // A nextId past 6 means all six slots are used. The done text is always anchored at
            // stepIcon5, whatever the last slot.
            AdViewUtils.showAt(stepIcon5, doneView);
            return;
        }
        // 还没完成
        if (CollectionUtils.isListEmpty(progressInfo.enableReward)) {
            // No claimable slot, so the hint sits at the next slot and shows the steps left to the
            // next thousand. For example, step 2350 gives 1000 - 350 = 650; at exactly 3000 it
            // shows 1000.
            int index = walkIndex.walkProgressInfo.nextId - 1;
            AdViewUtils.showAt(stepIcons[index], stepsHint);
            stepsHint.setText(String.format(Locale.CHINA,
                    "再走%d步领取奖励", 1000 - step % 1000));

            // From slot 3 on, the left margin grows by 30 dp per slot past 2: nextId 5 gives 60
            // dp. Slots 1 and 2 keep the margin from the layout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stepsHint.getLayoutParams();
            int id = walkIndex.walkProgressInfo.nextId;
            if (id >= 3) {
                lp.setMargins(AdViewUtils.dp2px((id - 3) * 30), 0, 0, 0);
                stepsHint.setLayoutParams(lp);
            }
            return;
        }
        // 可以领取
        int index = walkIndex.walkProgressInfo.enableReward.get(0) - 1;
        AdViewUtils.showAt(stepIcons[index], claimHint);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) claimHint.getLayoutParams();
        lp.setMargins(AdViewUtils.dp2px(index * 30), 0, 0, 0);
        claimHint.setLayoutParams(lp);
        claimHint.setOnClickListener(rewardClickListener);
    }

    /**
     * Hides all three bubble views, then shows at most the first three entries of bubbleList, in
     * list order; any further entries are not shown.
     */
    public final void refreshBubbles() {
        if (walkIndex == null) {
            return;
        }
        AdViewUtils.goneAll(bubbleText1, bubbleText2, bubbleText3);
        if (CollectionUtils.isListNotEmpty(walkIndex.bubbleList)) {
            TextView[] texts = new TextView[]{
                    bubbleText1,
                    bubbleText2,
                    bubbleText3
            };
            for (int i = 0; i < 3; i++) {
                if (i >= walkIndex.bubbleList.size()) {
                    break;
                }
                TextView bubbleView = texts[i];
                final VmWalkIndex.Bubble bubble = walkIndex.bubbleList.get(i);
                AdViewUtils.visible(bubbleView);
                // Each shown bubble starts its own floating animation. The click handler captures
                // it so it can be cancelled when the bubble is tapped.
                Animator anim = AnimationUtils.startFloating(bubbleView);
                bubbleView.setText(String.valueOf(bubble.gold));
                bubbleView.setOnClickListener(v -> {
                    AnimationUtils.cancelAll(anim);
                    AdViewUtils.gone(bubbleView);
                    // The first callback takes the double path: it reports the ad target and lets
                    // BubbleRewardCallback finish the claim. The second claims the plain amount
                    // through claimBubbleGold(id, 1).
                    RewardDialog.showDoubleReward(HomeWalk.this, bubble.gold,
                            target -> {
                                AdApi.getInstance().reportAd(target, false)
                                        .subscribe(new BubbleRewardCallback(HomeWalk.this, disposables, bubble));
                            },
                            () -> {
                                claimBubbleGold(bubble.id, 1);
                            });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    /**
     * Picks one of three button states. An extraWalkGold of -1 shows the daily-cap state.
     * Otherwise calcWalkGold(step) decides: below 100 only shows a toast, and 100 or more opens
     * the claim dialog through GoldClickListener, with different tip text when the amount equals
     * the 1000 maximum.
     */
    public final void refreshGoldButton() {
        if (walkIndex == null) {
            return;
        }
        if (walkIndex.extraWalkGold == -1) {
            goldButton.setBackgroundResource(R.drawable.full);
            goldButton.setText("0金币");
            goldTip.setText("今日产出已达上限，24:00刷新");
            goldButton.setOnClickListener(v -> {
                ToastUtil.show("今日产出已达上限，明日领取更多");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            int gold = walkIndex.calcWalkGold(step);
            if (gold < 100) {
                goldButton.setBackgroundResource(R.drawable.full);
                goldButton.setText(gold + "金币");
                goldTip.setText("每满100金币可领取，1步=0.5金币");
                goldButton.setOnClickListener(v -> {
                    ToastUtil.show("满100金币可领取，快去走路攒金币吧");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                if (gold == 1000) {
                    goldButton.setBackgroundResource(R.drawable.draw_one);
                    goldButton.setText("1000金币");
                    goldTip.setText("金币已满快来领取吧");
                    goldButton.setOnClickListener(new GoldClickListener(gold));
                } else {
                    goldButton.setBackgroundResource(R.drawable.draw_one);
                    goldButton.setText(gold + "金币");
                    goldTip.setText("最多累积1000金币，及时收取哦");
                    goldButton.setOnClickListener(new GoldClickListener(gold));
                }
            }
        }
        // The rule overlay is attached in every state, including the early-return-free cap branch.
        goldTip.setOnClickListener(v -> {
            Overlay.newInstance(R.layout.step_calc_rule)
                    .show(HomeWalk.this.getHostActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Stores the step even when the views are not ready yet, because later gold and hint
     * calculations read the field.
     */
    @Override
    public void onStepChanged(int step) {
        HomeWalk.this.step = step;
        if (progressBar == null || stepText == null) {
            return;
        }
        // Clamped at 6000, the total of the six 1000-step slots.
        progressBar.setProgress(Math.min(step, 6000));
        String stepStr = step + "步";
        // Enlarges only the digits: for "2350步" the size span covers characters 0 to 4, and the
        // step unit keeps its normal size.
        stepText.setText(SpanBuilder.create(stepStr)
                .applyAbsoluteSize(32, 0, String.valueOf(step).length())
                .getSpannable()
        );

        refreshGoldButton();
        refreshRewardSlots();

        // Widgets are redrawn only when the app has recorded widget ids.
        if (App.appWidgetIds != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getHostActivity());
            WalkWidgetProvider.updateViews(appWidgetManager, App.appWidgetIds);
        }

        // Milestone check. Step 999 gives n = 0 and is skipped; 6500 gives n = 6 and sets
        // rewardShown[5]; 7200 gives n = 7, which is beyond the array, and is skipped. The reload
        // lets the server report the newly reached slot.
        int n = step / 1000;
        if (n >= 1 && n <= rewardShown.length && rewardShown[n - 1] == false) {
            rewardShown[n - 1] = true;
            loadWalkIndex();
        }

        // Persisted so that loadWalkIndex prefers this local count over the server's lastStep.
        ChMmkv.edit()
                .putInt("current_step", step)
                .apply();
    }

    /**
     * Always claims the first enabled slot, whichever icon was tapped. The slot's gold comes from
     * goldList at that 1-based slot minus one. The dialog's first callback claims with multiple 2,
     * the second with multiple 1.
     */
    public View.OnClickListener rewardClickListener = v -> {
        int nextId = walkIndex.walkProgressInfo.enableReward.get(0);
        int gold = walkIndex.walkProgressInfo.goldList.get(nextId - 1);
        RewardDialog.showDoubleReward(HomeWalk.this, gold,
                target -> claimGoldReward(2),
                () -> claimGoldReward(1));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * Sends the current step and replaces walkIndex with the reply. A non-zero cached step wins.
     * If the cache is 0, the server's non-zero lastStep is taken and also pushed into StepCounter;
     * otherwise step is left as it is. The panel is not redrawn here; that happens through
     * loadDailyTasks rebinding the footer.
     */
    public final void loadWalkIndex() {
        WalkService.getInstance().getWalkIndex(step)
                .subscribe(new BaseSubscriber<VmWalkIndex>(disposables) {
                    @Override
                    public void onResult(VmWalkIndex data) {
                        walkIndex = data;
                        int cache = ChMmkv.getInt("current_step", 0);
                        if (cache == 0) {
                            if (data.lastStep != 0) {
                                step = data.lastStep;
                                StepCounter.getInstance().setCurrentStep(step);
                            }
                        } else {
                            step = cache;
                        }

                        // activeDays is copied to the shared App state before the widgets are
                        // redrawn from it.
                        App.activeDays = data.activeDays;
                        if (App.appWidgetIds != null) {
                            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getHostActivity());
                            WalkWidgetProvider.updateViews(appWidgetManager, App.appWidgetIds);
                        }

                        loadDailyTasks();
                    }
                });
    }

    /**
     * Writes the bubble list into the current walkIndex. A reply that comes before the walk index
     * is dropped: the index brings its own bubble list.
     */
    public final void loadBubbles() {
        WalkService.getInstance().getBubbleList()
                .subscribe(new BaseSubscriber<List<VmWalkIndex.Bubble>>(disposables) {
                    @Override
                    public void onResult(List<VmWalkIndex.Bubble> data) {
                        if (walkIndex == null) {
                            return;
                        }
                        walkIndex.bubbleList = data;
                        refreshBubbles();
                    }
                });
    }

    /**
     * Rebuilds the task list grouped by state: 2 first, then 1, then everything else. Server order
     * is kept within each group. The full data-set change rebinds every row and the footer.
     */
    public final void loadDailyTasks() {
        TaskApi.getInstance().getDailyTasks()
                .subscribe(new BaseSubscriber<List<VmDailyTask>>(disposables) {
                    @Override
                    public void onResult(List<VmDailyTask> data) {
                        taskList.clear();
                        List<VmDailyTask> achievable = new ArrayList<>();
                        List<VmDailyTask> going = new ArrayList<>();
                        List<VmDailyTask> finished = new ArrayList<>();
                        for (VmDailyTask task : data) {
                            int state = task.state;
                            if (state == 2) {
                                achievable.add(task);
                            } else if (state == 1) {
                                going.add(task);
                            } else {
                                finished.add(task);
                            }
                        }
                        taskList.addAll(achievable);
                        taskList.addAll(going);
                        taskList.addAll(finished);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Claims the current progress slot at the given multiple, then reloads the index before
     * showing the coins gained.
     */
    public void claimGoldReward(int multiple) {
        WalkService.getInstance().getProgressReward(multiple)
                .subscribe(new BaseSubscriber<VmGold>(disposables) {
                    @Override
                    public void onResult(VmGold data) {
                        loadWalkIndex();
                        RewardDialog.showCoinReward(HomeWalk.this, data.gold);
                    }
                });
    }

    /**
     * Claims the accumulated walk gold for the current step at the given multiple. It is used by
     * GoldClickListener.
     */
    public final void claimStepReward(int multiple) {
        WalkService.getInstance().getWalkExtraReward(step, multiple)
                .subscribe(new BaseSubscriber<VmGold>(disposables) {
                    @Override
                    public void onResult(VmGold data) {
                        loadWalkIndex();
                        RewardDialog.showCoinReward(HomeWalk.this, data.gold);
                    }
                });
    }

    /**
     * Claims one bubble by id. It shows the coins first, then reloads the index, which redraws the
     * bubbles.
     */
    public void claimBubbleGold(int id, int multiple) {
        WalkService.getInstance().rewardBubble(id, multiple)
                .subscribe(new BaseSubscriber<VmGold>(disposables) {
                    @Override
                    public void onResult(VmGold data) {
                        RewardDialog.showCoinReward(HomeWalk.this, data.gold);
                        loadWalkIndex();
                    }
                });
    }

    /**
     * Captures the gold amount when refreshGoldButton runs. The dialog shows that amount, while
     * the claim request sends whatever step holds at claim time.
     */
    public class GoldClickListener implements View.OnClickListener {

        public int gold;

        public GoldClickListener(int gold) {
            this.gold = gold;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            RewardDialog.showDoubleReward(HomeWalk.this, gold,
                    target -> claimStepReward(2),
                    () -> claimStepReward(1));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The platform and success arguments are not used. Both share callbacks render snapshot_layout
     * with the configured share url, then hand the bitmap to a different ShareImageHelper share
     * method.
     */
    @Override
    public void onOpen(String platform, boolean success) {
        if (shareConfig == null || StringUtils.isEmpty(shareConfig.url)) {
            return;
        }
        View target = findViewById(R.id.snapshot_layout);
        ShareImageHelper.loadShareImage(target, shareConfig.url,
                bitmap -> ShareImageHelper.shareToWeChat(HomeWalk.this, bitmap));
    }

    @Override
    public void onClose2(String platform, boolean success) {
        if (shareConfig == null || StringUtils.isEmpty(shareConfig.url)) {
            return;
        }
        View target = findViewById(R.id.snapshot_layout);
        ShareImageHelper.loadShareImage(target, shareConfig.url,
                bitmap -> ShareImageHelper.shareToMoments(HomeWalk.this, bitmap));
    }

    /**
     * Hosts the step panel at the end of the task list. initView fills the outer class's view
     * fields, so the refresh methods only work after this holder has been created.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {

        public TextView adHint;
        public View signButton;
        public View welfareButton;

        public FooterHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void initView() {
            signButton = findView(R.id.sign_button);
            adHint = findView(R.id.ad_watch_hint);
            signButton.setOnClickListener(v -> {
                HomeWalk.this.attachView(Browser.newInstance(UrlSigner.buildApiUrl("web/signlist.html")));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // These assignments target HomeWalk's own fields, not fields of the holder.
            doneView = findView(R.id.today_done_textview);
            stepsHint = findView(R.id.step_prompt_textview);
            claimHint = findView(R.id.claim_prompt_textview);
            stepText = findView(R.id.walk_steps);
            progressBar = findView(R.id.step_progressbar);
            // Seeds step from StepCounter so the first render matches the counter before any step
            // event arrives.
            step = StepCounter.getInstance().getCurrentStep();
            progressBar.setProgress(Math.min(step, 6000));
            String stepStr = step + "步";
            stepText.setText(SpanBuilder.create(stepStr)
                    .applyAbsoluteSize(32, 0, String.valueOf(step).length())
                    .getSpannable()
            );

            // The holder itself is the listener; onViewClick below is the branch for this view's
            // id.
            welfareButton = findView(R.id.welfare_button);
            welfareButton.setOnClickListener(this);

            TimeUtil time = TimeUtil.create();
            // The button stays hidden for the rest of any day whose day-of-year matches the stored
            // click day.
            if (ChMmkv.getInt("click_to_welfare_day", 0) == time.getDayOfYear()) {
                AdViewUtils.gone(welfareButton);
            }

            bonusIcon1 = findView(R.id.red_bonus_1);
            bonusIcon2 = findView(R.id.red_bonus_2);
            bonusIcon3 = findView(R.id.red_bonus_3);
            bonusIcon4 = findView(R.id.red_bonus_4);
            bonusIcon5 = findView(R.id.red_bonus_5);
            bonusIcon6 = findView(R.id.red_bonus_6);

            stepIcon1 = findView(R.id.step_icon_1);
            stepIcon2 = findView(R.id.step_icon_2);
            stepIcon3 = findView(R.id.step_icon_3);
            stepIcon4 = findView(R.id.step_icon_4);
            stepIcon5 = findView(R.id.step_icon_5);
            stepIcon6 = findView(R.id.step_icon_6);

            bubbleText1 = findView(R.id.bubble_1);
            bubbleText2 = findView(R.id.bubble_2);
            bubbleText3 = findView(R.id.bubble_3);

            goldButton = findView(R.id.gold_button);
            goldTip = findView(R.id.gold_button_hint);
        }

        /**
         * Redraws all three panel sections, then the video hint. The hint is hidden when adTimes
         * reaches activeDefine. Example: activeDefine 5 and adTimes 2 give the count text "还差3个";
         * the red span runs from index 2 to its length 4, colouring "3个".
         */
        @Override
        public void bind(int p) {
            refreshRewardSlots();
            refreshBubbles();
            refreshGoldButton();

            if (walkIndex != null) {
                if (walkIndex.adTimes >= walkIndex.activeDefine) {
                    AdViewUtils.gone(adHint);
                } else {
                    AdViewUtils.visible(adHint);
                    String countStr = "还差" + (walkIndex.activeDefine - walkIndex.adTimes) + "个";
                    String adHintStr = countStr + "视频\n打卡成功";
                    adHint.setText(SpanBuilder.create(adHintStr)
                            .applyForegroundColor(ColorPalette.red, 2, countStr.length())
                            .getSpannable());
                }
            }
        }

        /**
         * Switches to the welfare tab, records today's day-of-year and hides the button, matching
         * the check in initView.
         */
        @Override
        public void onViewClick(int action, int viewType, View target) {
            if (target.getId() == R.id.welfare_button) {
                home.selectTab(NavTarget.Welfare);
                TimeUtil time = TimeUtil.create();
                ChMmkv.edit().putInt("click_to_welfare_day", time.getDayOfYear()).apply();
                AdViewUtils.gone(welfareButton);
            }
        }
    }

    /**
     * One row of the daily task list. Its listeners are fields, so each row reuses them across
     * rebinds.
     */
    public class DailyTaskHolder extends RecyclerView.ViewHolder {

        public ImageView taskIcon;
        public TextView taskName;
        public TextView taskDesc;
        public TextView taskReward;
        public TextView taskButton;

        /**
         * Shared by the share, invite and ad-report calls. Any successful result reloads the task
         * list so the row state updates.
         */
        public BaseSubscriber<BaseResponse> claimCallback = new BaseSubscriber<BaseResponse>(disposables) {
            @Override
            public void onResult(BaseResponse data) {
                loadDailyTasks();
            }
        };

        /**
         * Starts the moments-style share through onClose2. It reports the share task 3000 ms
         * later, whatever the share's outcome.
         */
        public View.OnClickListener shareClickListener = v -> {
            onClose2("", false);
            recyclerView.postDelayed(() -> {
                TaskApi.getInstance().shareToCircle().subscribe(claimCallback);
            }, 3000);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        /**
         * Same as the share listener, but uses the onOpen share and reports a friend share.
         */
        public View.OnClickListener inviteClickListener = v -> {
            onOpen("", false);
            recyclerView.postDelayed(() -> {
                TaskApi.getInstance().shareToFriend().subscribe(claimCallback);
            }, 3000);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        public DailyTaskHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void initView() {
            taskIcon = findView(R.id.image);
            taskName = findView(R.id.task_name);
            taskDesc = findView(R.id.task_description);
            taskReward = findView(R.id.task_reward);
            taskButton = findView(R.id.task_button);
        }

        /**
         * Fills a row from its task. Task id 2 shows its reward with a "+" suffix. The button look
         * and action depend on state: 1 is "go do it" with a per-id action, 2 is "claim now", and
         * any other value is "come back tomorrow" with no listener.
         */
        @Override
        public void bind(int p) {
            VmDailyTask dailyTask = getItem(p);

            taskName.setText(dailyTask.getDisplayName());
            taskDesc.setText(dailyTask.description);
            if (dailyTask.id == 2) {
                taskReward.setText(dailyTask.reward + "+");
            } else {
                taskReward.setText("" + dailyTask.reward);
            }
            // Rows are recycled, so the old listener is cleared first. The tag carries the task
            // for claimRewardListener.
            taskButton.setOnClickListener(null);
            taskButton.setTag(dailyTask);
            // The widget task's state is set locally from the stored has_widget flag unless it is
            // already 3. This changes the item in taskList itself.
            if (dailyTask.id == 8 && dailyTask.state != 3) {
                boolean added = ChMmkv.getBoolean("has_widget", false);
                if (added) {
                    dailyTask.state = 2;
                } else {
                    dailyTask.state = 1;
                }
            }
            // 去完成
            if (dailyTask.state == 1) {
                taskButton.setBackgroundResource(R.drawable.btn_go);
                taskButton.setTextColor(Color.WHITE);
                taskButton.setText("去完成");

                if (dailyTask.id == 2) {
                    // For task 2 with time left, the shared timer is replaced. It writes the
                    // remaining time into this row's button every second, and on finish it reloads
                    // the tasks. With no time left, the button opens the video reward.
                    long countDown = dailyTask.getCountDown();
                    if (countDown > 0) {
                        TimerUtils.cancelTimer(countDownTimer);
                        countDownTimer = new CountDownTimer(countDown, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                taskButton.setText(TimeUtil.formatDuration(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                loadDailyTasks();
                            }
                        };
                        countDownTimer.start();
                    } else {
                        taskButton.setOnClickListener(claimGoldListener);
                    }
                } else if (dailyTask.id == 3) {
                    taskButton.setOnClickListener(v -> {
                        ToastUtil.show("open pick reward");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else if (dailyTask.id == 4) {
                    taskButton.setOnClickListener(v -> {
                        ToastUtil.show("还差" + (dailyTask.target - dailyTask.progress) + "个" +
                                "视频完成打卡");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else if (dailyTask.id == 5) {
                    taskButton.setOnClickListener(v -> {
                        home.selectTab(NavTarget.Welfare);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else if (dailyTask.id == 6) {
                    taskButton.setOnClickListener(shareClickListener);
                } else if (dailyTask.id == 7) {
                    taskButton.setOnClickListener(inviteClickListener);
                } else if (dailyTask.id == 8) {
                    taskButton.setOnClickListener(permissionListener);
                }
            }
            // 立即领取
            else if (dailyTask.state == 2) {
                // Task 2 claims directly at multiple 1; every other task opens the double-reward
                // dialog.
                taskButton.setBackgroundResource(R.drawable.fill);
                taskButton.setTextColor(ColorPalette.brown);
                taskButton.setText("立即领取");
                if (dailyTask.id == 2) {
                    taskButton.setOnClickListener(timedClaimListener);
                } else {
                    taskButton.setOnClickListener(claimRewardListener);
                }
            }
            // 其它
            else {
                taskButton.setBackgroundResource(R.drawable.disable);
                taskButton.setTextColor(Color.WHITE);
                taskButton.setText("明天再来");
            }

            // Icons are chosen by id alone. Ids outside 1 to 8 keep whatever image the recycled
            // view already had.
            if (dailyTask.id == 1) {
                taskIcon.setImageResource(R.drawable.sign);
            } else if (dailyTask.id == 2) {
                taskIcon.setImageResource(R.drawable.ads_claim_icon);
            } else if (dailyTask.id == 3) {
                taskIcon.setImageResource(R.drawable.get_reward);
            } else if (dailyTask.id == 4) {
                taskIcon.setImageResource(R.drawable.take_card);
            } else if (dailyTask.id == 5) {
                taskIcon.setImageResource(R.drawable.get_bonus);
            } else if (dailyTask.id == 6) {
                taskIcon.setImageResource(R.drawable.share);
            } else if (dailyTask.id == 7) {
                taskIcon.setImageResource(R.drawable.invite_friend);
            } else if (dailyTask.id == 8) {
                taskIcon.setImageResource(R.drawable.create_widget);
            }
        }

        /**
         * Claims a task's reward at the given multiple, then reloads the tasks and shows the coins
         * gained.
         */
        public final void claimTaskGold(int id, int multiple) {
            TaskApi.getInstance().addReward(id, multiple)
                    .subscribe(new BaseSubscriber<VmGold>(disposables) {
                        @Override
                        public void onResult(VmGold data) {
                            loadDailyTasks();
                            RewardDialog.showCoinReward(HomeWalk.this, data.gold);
                        }
                    });
        }

        /**
         * Reports the ad id with the flag set to true; claimCallback then reloads the tasks. It is
         * used by the id-2 video flow.
         */
        public final void claimBubbleReward(int id) {
            AdApi.getInstance().reportAd(id, true).subscribe(claimCallback);
        }

        /**
         * A specific manufacturer string selects a direct pin request, which casts the host to
         * MainActivity. All other devices get the widget guide.
         */
        public View.OnClickListener permissionListener = v -> {
            if ("HUAWEI".equals(Build.MANUFACTURER)) {
                WidgetHelper.requestPinWidget((MainActivity) HomeWalk.this.getHostActivity());
            } else {
                WidgetHelper.showWidgetGuide(HomeWalk.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        public View.OnClickListener timedClaimListener = v -> {
            claimTaskGold(2, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        /**
         * Opens the video reward and passes the returned target id to claimBubbleReward.
         */
        public View.OnClickListener claimGoldListener = v -> {
            RewardDialog.showVideoReward(HomeWalk.this, target -> claimBubbleReward(target));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        /**
         * Reads the task from the button tag set in bind, so every row can share this one
         * listener. The first callback claims double, the second single.
         */
        public View.OnClickListener claimRewardListener = v -> {
            final VmDailyTask vmDailyTask = (VmDailyTask) v.getTag();
            RewardDialog.showDoubleReward(HomeWalk.this, vmDailyTask.reward,
                    target -> {
                        claimTaskGold(vmDailyTask.id, 2);
                    },
                    () -> {
                        claimTaskGold(vmDailyTask.id, 1);
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
    }
}
