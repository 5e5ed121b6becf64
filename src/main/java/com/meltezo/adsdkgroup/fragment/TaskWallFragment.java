/*
 * Drives a task-wall screen with three parts: a progress bar of active points toward three
 * red-envelope tiers, a list of tasks, and a message ticker that scrolls on its own. When the
 * activity is created, the fragment reads posId from its arguments and binds the views. If a user
 * property exists, it then requests the red-envelope state and the message list. Each state
 * response replaces the shared config, redraws the tier views, can reload the task list, and runs
 * third-party SDK setup once. A task click either opens the task through a tip dialog or claims
 * its reward; a successful claim raises activeNum, shows a dialog and reloads the state. The
 * static accessors at the bottom give the inner classes and callbacks access to fragment fields.
 */
package com.meltezo.adsdkgroup.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.sdk.main.AdSdkManager;
import app.ad.util.DeepLinkHandler;
import app.ad.util.DialogUtils;
import app.ad.util.MemoryCache;
import app.ad.util.PrefsUtils;
import app.ad.util.ReadTaskRewarder;
import app.ad.listener.IndexListener;
import app.util.Callback;
import app.check.CollectionUtils;
import app.util.ToastUtils;
import app.apktask.TaskWallDialog;

import com.bianxianmao.sdk.BDAdvanceButtonAd;
import com.bianxianmao.sdk.BDAdvanceButtonListener;
import com.bianxianmao.sdk.manager.BDAdvanceConfig;
import com.bianxianmao.sdk.manager.BDManager;
import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.activity.ReadTaskActivity;
import com.meltezo.adsdkgroup.activity.ZkVideoActivity;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.task.ReadTask;
import com.meltezo.adsdkgroup.model.task.TaskWall;
import com.meltezo.adsdkgroup.model.task.TaskWallConfig;
import com.meltezo.adsdkgroup.model.task.TaskWallMsg;
import com.meltezo.adsdkgroup.utils.Ui;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiangzi.articlesdk.XzArticleSdk;
import com.xiangzi.articlesdk.callback.IXzArticleSdkInitCallback;
import com.xiangzi.articlesdk.core.XzArticleCoreImpl;
import com.xiangzi.articlesdk.exception.XzSdkException;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TaskWallFragment extends Fragment {

    public View rootView;
    /**
     * Holds the last TaskWallConfig returned by getTaskWallRedState. It is null until the first
     * success and is replaced on every reload, so click handlers read it at click time rather than
     * capturing it.
     */
    public TaskWallConfig config;
    public ProgressBar progressBar;
    public TextView activeNumText;

    public TextView needNum1Text;
    public TextView needNum2Text;
    public TextView needNum3Text;

    public ImageView redReceive1Image;
    public ImageView redReceive2Image;
    public ImageView redReceive3Image;

    public ImageView articleShareImage;
    public ImageView miniProImage;

    public RecyclerView taskRecycler;
    /**
     * The same list instance is handed to TaskAdapter, and loadTaskList clears and refills it in
     * place. That is why a single notifyDataSetChanged is enough and no new adapter is needed.
     */
    public List<ReadTask> taskList;
    public LinearLayoutManager layoutManager;
    public TaskAdapter taskAdapter;

    public TextView rewardNameText;
    public RecyclerView msgRecycler;
    public MsgAdapter msgAdapter;
    /**
     * Set just before the article list is opened; onResume consumes it to reload the red-envelope
     * state once, on return.
     */
    public boolean waitingArticleReturn;
    /**
     * Makes initAdSdks a one-time step per fragment, even though loadRedState calls it after every
     * successful response.
     */
    public boolean sdkInitDone;
    public int posId;
    /**
     * Kept only in memory. It becomes true once the first task is marked lucky and false after a
     * lucky reward succeeds, so the lucky mark comes back on later reloads until it is claimed.
     */
    public boolean hasLuckyPending;
    public RelativeLayout bdAdContainer;

    @Override
    public void onResume() {
        super.onResume();
        // Only a return from the article list triggers the reload, and the task list is not
        // refreshed.
        if (waitingArticleReturn) {
            waitingArticleReturn = false;
            loadRedState(false);
        }
    }

    //拆红包弹窗
    public void showRedPacketDialog(int rewardNum, int index) {
        // rewardNum is in hundredths. For example, 150 becomes 1.5 and the text "1.5元现金"; the
        // spans cover rewardValue.length()+1 characters, which is "1.5元" (four characters).
        float reward = rewardNum / 100F;
        String rewardValue = String.valueOf(reward);
        SpannableString valueString = new SpannableString(reward + "元现金");
        valueString.setSpan(new ForegroundColorSpan(Color.parseColor("#D0021B")), 0, rewardValue.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        valueString.setSpan(new AbsoluteSizeSpan(21, true), 0, rewardValue.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TaskWallDialog dialog = new TaskWallDialog(getActivity());
        dialog.setType(TaskWallDialog.TYPE_ONE);
        dialog.setTitleText(new SpannableString("恭喜你获得"));
        dialog.setSubTitleText(valueString);
        dialog.setOneButtonText("立即提现");
        dialog.setOneButtonListener(new Callback() {
            @Override
            public void execute() {
                SdkHit.appClick("拆开红包弹窗", "立即提现_" + index);
                // Submits the tier's rewardNum for this posId. A non-zero response code shows the
                // daily-limit toast, and in both cases the state is reloaded without refreshing
                // the list so the tier icons update.
                SdkLoaderAd.getInstance().addTaskWallRedEnvelope(posId, rewardNum).subscribe(new ResponseObserver<BaseResponse>(null) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.code != 0) {
                            ToastUtils.showShortToast("今日提现次数已达到上限");
                        }
                        loadRedState(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
            }
        });
        dialog.setCloseListener(new Callback() {
            @Override
            public void execute() {
                SdkHit.appClick("拆开红包弹窗", "关闭");
            }
        });
        dialog.show();
    }

    public final void handleSdkInfo(TaskWallConfig.SdkInfo sdkInfo) {
        // Only type 1036 is acted on; any other sdkInfo does nothing. The flag is raised before
        // the article list opens so that onResume knows to reload.
        if (sdkInfo.type == 1036) {
            waitingArticleReturn = true;
            SdkHit.appClick("打工页", "文章分享");
            XzArticleCoreImpl.get().openArticleListActivity(getActivity());
        }
    }

    public final void loadRedState(final boolean isRefreshList) {
        // Central refresh used after withdrawals, task completion and returns from other screens.
        // isRefreshList decides whether the task list is fetched again after the config is stored.
        SdkLoaderAd.getInstance().getTaskWallRedState(posId).subscribe(new ResponseObserver<TaskWallConfig>(null) {
            @Override
            public void onSuccess(TaskWallConfig config) {
                // The config must be stored first, because updateRedEnvelopeViews and initAdSdks
                // both read the field rather than this parameter.
                TaskWallFragment.setConfig(TaskWallFragment.this, config);
                TaskWallFragment.updateRedEnvelopeViews(TaskWallFragment.this);
                if (isRefreshList) {
                    loadTaskList();
                }
                // ========== 初始化三方sdk ==========
                TaskWallFragment.initAdSdks(TaskWallFragment.this);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    public final void loadMsgList() {
        SdkLoaderAd.getInstance().getConfigByName().subscribe(new ResponseObserver<TaskWallMsg>(null) {
            @Override
            public void onSuccess(TaskWallMsg taskWallMsg) {
                // The ticker is built only when names arrive. A new layout manager and a new
                // MsgAdapter are created per response, and the adapter starts its own scroll
                // timer.
                if (CollectionUtils.isListNotEmpty(taskWallMsg.nameList)) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    getMsgRecycler(TaskWallFragment.this).setLayoutManager(layoutManager);
                    msgAdapter = new MsgAdapter(taskWallMsg.nameList, taskWallMsg.valueList);
                    getMsgRecycler(TaskWallFragment.this).setAdapter(getMsgAdapter(TaskWallFragment.this));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    public void loadTaskList() {
        SdkLoaderAd.getInstance().getTaskWallData(posId).subscribe(new ResponseObserver<TaskWall>(null) {
            @Override
            public void onSuccess(TaskWall taskWall) {
                // The list is rebuilt in place: valid adCaches first, then any invalidAds
                // appended. This puts index 0 on the first valid entry whenever one exists, and
                // the lucky logic below targets that index.
                if (getTaskList(TaskWallFragment.this) != null) {
                    getTaskList(TaskWallFragment.this).clear();
                    getTaskList(TaskWallFragment.this).addAll(taskWall.read60Cache.adCaches);
                    if (CollectionUtils.isListNotEmpty(taskWall.read60Cache.invalidAds)) {
                        getTaskList(TaskWallFragment.this).addAll(taskWall.read60Cache.invalidAds);
                    }
                    // With no tasks at all, the lucky-task handling below is skipped.
                    if (getTaskList(TaskWallFragment.this).size() == 0) {
                        return;
                    }
                    // The default of 0 means a device that has never claimed a lucky task always
                    // passes the two-minute check.
                    long luckyTime = PrefsUtils.getLong("TASK_WALL_LUCKY_TIME", 0);
                    //上次领取幸运任务已超过两分钟或幸运任务尚未领取时，第一个任务作为幸运任务提示
                    if (System.currentTimeMillis() - luckyTime > 2 * 60 * 1000 || TaskWallFragment.isLuckyPending(TaskWallFragment.this)) {
                        // A first task whose state is not 2 gets a random rewardGold of
                        // nextInt(luckyMax - luckyMin) + luckyMin. For example, min 10 and max 30
                        // give a value from 10 to 29. It is then flagged lucky and the pending
                        // flag is raised.
                        if (((ReadTask) getTaskList(TaskWallFragment.this).get(0)).state != 2) {
                            ((ReadTask) getTaskList(TaskWallFragment.this).get(0)).rewardGold = new Random().nextInt(getConfig(TaskWallFragment.this).adRewardDTO.customRewardDomain.luckyMax - getConfig(TaskWallFragment.this).adRewardDTO.customRewardDomain.luckyMin) + getConfig(TaskWallFragment.this).adRewardDTO.customRewardDomain.luckyMin;
                            ((ReadTask) getTaskList(TaskWallFragment.this).get(0)).isLucky = true;
                            TaskWallFragment.setLuckyPending(TaskWallFragment.this, true);
                        }
                        // The loop starts even when the first task was not marked; the runnable
                        // checks isLucky on every tick and stops reposting when it is false.
                        getTaskAdapter(TaskWallFragment.this).startLuckyLoop();
                    } else {
                        // Outside the two-minute window with nothing pending, any running shake
                        // chain is cancelled.
                        getTaskAdapter(TaskWallFragment.this).stopLuckyLoop();
                    }
                    getTaskAdapter(TaskWallFragment.this).notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Finds the first tier, in list order, that is not in state 3 and whose activeLimit is still
     * above activeNum, and reports the gap to it. For example, with limits 20/50/100 and activeNum
     * 35, tier one fails the check, tier two gives needNum 15 and lv "二". If no tier matches,
     * needNum stays 0 and lv is "一". At least three entries are required.
     */
    public final SpannableString buildRedTipText() {
        String lv;
        int needNum = 0;
        if (config.redEnvelopeDTOList.get(0).state != 3 && config.activeNum < config.redEnvelopeDTOList.get(0).activeLimit) {
            needNum = config.redEnvelopeDTOList.get(0).activeLimit - config.activeNum;
            lv = "一";
        } else if (config.redEnvelopeDTOList.get(1).state != 3 && config.activeNum < config.redEnvelopeDTOList.get(1).activeLimit) {
            needNum = config.redEnvelopeDTOList.get(1).activeLimit - config.activeNum;
            lv = "二";
        } else if (config.redEnvelopeDTOList.get(2).state != 3 && config.activeNum < config.redEnvelopeDTOList.get(2).activeLimit) {
            needNum = config.redEnvelopeDTOList.get(2).activeLimit - config.activeNum;
            lv = "三";
        } else {
            lv = "一";
        }
        String tipText = "再获得" + needNum + "活跃值你就可以获得第" + lv + "阶段的红包了！";
        SpannableString tipStr = new SpannableString(tipText);
        // Index 3 is just past "再获得", so this span colors only the digits of needNum. For 15 that
        // is characters 3 to 4.
        tipStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7441")), 3, 3 + String.valueOf(needNum).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colors the two characters of "红包" wherever they fall in the assembled text.
        tipStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7441")), tipText.indexOf("红包"), tipText.indexOf("红包") + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return tipStr;
    }

    /**
     * Runs at most once per fragment. Each SDK block runs only when its section of sdkConfigMap is
     * present.
     */
    public final void initAdSdks() {
        if (sdkInitDone) {
            return;
        }
        if (config.sdkConfigMap.jkd != null) {
            //微信sdk初始化
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(AdSdkManager.getInstance().getContext(), config.sdkConfigMap.jkd.weChatId, true);
            // The article SDK is initialised with the application, the WeChat API handle, the app
            // type as a string, and the configured appKey.
            XzArticleSdk.get().init(getActivity().getApplication(), iwxapi, String.valueOf(AdSdkManager.getInstance().getAppType()), config.sdkConfigMap.jkd.appKey);
            try {
                // Registers the current user id, the configured reward and creditName. An
                // XzSdkException is only printed, and the bxm block below still runs.
                XzArticleCoreImpl.get().initUser(String.valueOf(AdSdkManager.getInstance().getUserProperty().getUserid()), config.sdkConfigMap.jkd.reward, config.creditName, new IXzArticleSdkInitCallback() {
                });
            } catch (XzSdkException exception) {
                exception.printStackTrace();
            }
        }

        if (config.sdkConfigMap.bxm != null) {
            //bxm sdk初始化
            BDAdvanceConfig.getInstance()
                    .setAppName(AdSdkManager.getInstance().getAppName())
                    .setDebug(true)
                    .enableAudit(false);
            BDManager.getStance().init(AdSdkManager.getInstance().getContext(), config.sdkConfigMap.bxm.sdkAppId);
            // The ad slot is a view in the layout tagged "pos_" plus the bxm posId. Its children
            // are replaced with one RelativeLayout that fills it, and that layout becomes
            // bdAdContainer.
            final ViewGroup container = rootView.findViewWithTag("pos_" + config.sdkConfigMap.bxm.posId);
            if (container != null) {
                container.removeAllViews();
                bdAdContainer = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                bdAdContainer.setLayoutParams(layoutParams);
                container.addView(bdAdContainer);
            }
            // Waits 200 ms, then loads the button ad only if BDManager reports it is initialised
            // and a tagged slot was found. The ad is placed into bdAdContainer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BDManager.getStance().issInit() && container != null) {
                        BDAdvanceButtonAd bdAdvanceButtonAd = new BDAdvanceButtonAd(getActivity(), getBdContainer(TaskWallFragment.this), String.valueOf(getConfig(TaskWallFragment.this).sdkConfigMap.bxm.sdkPosId));
                        bdAdvanceButtonAd.setBdAdvanceButtonListener(new BDAdvanceButtonListener() {

                            @Override
                            public void onAdError(String s) {
                            }

                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onAdViewRemove() {

                            }
                        });
                        bdAdvanceButtonAd.loadAd();
                    }
                }
            }, 200);
        }

        // Set even when both SDK sections were absent, so a later config that includes them will
        // not trigger setup.
        sdkInitDone = true;
    }

    /**
     * Looks up every view from rootView, so it must run after onCreateView. It also creates the
     * task list and its adapter, which loadTaskList and the lucky loop depend on.
     */
    public final void initViews() {
        SdkHit.appPageView("打工页");
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_task_wall);
        activeNumText = (TextView) rootView.findViewById(R.id.tv_task_wall_pb_num);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_task_wall);
        needNum1Text = (TextView) rootView.findViewById(R.id.tv_task_wall_need_num_1);
        needNum2Text = (TextView) rootView.findViewById(R.id.tv_task_wall_need_num_2);
        needNum3Text = (TextView) rootView.findViewById(R.id.tv_task_wall_need_num_3);
        redReceive1Image = (ImageView) rootView.findViewById(R.id.iv_task_wall_red_receive_1);
        redReceive2Image = (ImageView) rootView.findViewById(R.id.iv_task_wall_red_receive_2);
        redReceive3Image = (ImageView) rootView.findViewById(R.id.iv_task_wall_red_receive_3);
        articleShareImage = (ImageView) rootView.findViewById(R.id.iv_task_wall_article_share);
        miniProImage = (ImageView) rootView.findViewById(R.id.iv_task_wall_mini_pro);
        taskRecycler = (RecyclerView) rootView.findViewById(R.id.rv_task_wall);
        rewardNameText = (TextView) rootView.findViewById(R.id.tv_task_wall_reward_name);
        msgRecycler = (RecyclerView) rootView.findViewById(R.id.rv_task_wall_msg);

        View backImageView = rootView.findViewById(R.id.iv_task_wall_back);
        // The back arrow stays visible only when the "isShowBack" argument is true. getArguments()
        // must be non-null here.
        if (!getArguments().getBoolean("isShowBack", false)) {
            backImageView.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.iv_task_wall_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retention dialog appears only once a config has loaded and the third tier's
                // state is 1; in every other case, back simply finishes the activity.
                if (getConfig(TaskWallFragment.this) != null && getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(2).state == 1) {
                    TaskWallDialog dialog = new TaskWallDialog(getActivity());
                    dialog.setType(TaskWallDialog.TYPE_TWO);
                    dialog.setTitleText(new SpannableString("客官请留步"));
                    dialog.setDescText(buildRedTipText());
                    dialog.show();
                    // The listeners are attached after show(), so the dialog must read them at
                    // click time.
                    dialog.setLeftListener(new Callback() {
                        @Override
                        public void execute() {
                            SdkHit.appClick("挽留弹窗", "去意已决");
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                    dialog.setRightListener(new Callback() {
                        @Override
                        public void execute() {
                            SdkHit.appClick("挽留弹窗", "我要红包");
                            // getChildAt(0) is the first attached row of the recycler. Tapping
                            // "我要红包" simulates a tap on that row's action button, which runs the
                            // same TaskClickListener as a real tap.
                            if (CollectionUtils.isListNotEmpty(getTaskList(TaskWallFragment.this)) && getTaskRecycler(TaskWallFragment.this).getChildAt(0) != null) {
                                getTaskRecycler(TaskWallFragment.this).getChildAt(0).findViewById(R.id.tv_item_task_wall_enter).performClick();
                            }
                        }
                    });
                    dialog.setCloseListener(new Callback() {
                        @Override
                        public void execute() {
                            SdkHit.appClick("挽留弹窗", "关闭");
                        }
                    });
                } else {
                    getActivity().finish();
                }
            }
        });
        taskList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        taskRecycler.setLayoutManager(layoutManager);
        taskAdapter = new TaskAdapter(taskList);
        taskRecycler.setAdapter(taskAdapter);

        // Consuming every touch stops manual scrolling, so the ticker moves only through
        // MsgAdapter's scrollRunnable.
        msgRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        articleShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getConfig(TaskWallFragment.this) != null) {
                    // The left image opens the sdkRewardMap.left entry; it is ignored until a
                    // config has loaded.
                    openSdkEntry(TaskWallFragment.this, getConfig(TaskWallFragment.this).adRewardDTO.sdkRewardMap.left);
                }
            }
        });
        miniProImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getConfig(TaskWallFragment.this) != null) {
                    // The right image opens the sdkRewardMap.right entry under the same null
                    // check.
                    openSdkEntry(TaskWallFragment.this, getConfig(TaskWallFragment.this).adRewardDTO.sdkRewardMap.right);
                }
            }
        });
    }

    /**
     * Assumes at least three tier entries and returns early only on an empty list. It is rerun
     * after every state load, so all views and listeners are refreshed from the current config.
     */
    public final void updateRedEnvelopeViews() {
        if (CollectionUtils.isListEmpty(config.redEnvelopeDTOList)) {
            return;
        }
        // Caps activeNum at the third tier's limit and writes the cap back into config. Later
        // readers, such as buildRedTipText, therefore see the capped value.
        if (config.activeNum > config.redEnvelopeDTOList.get(2).activeLimit) {
            config.activeNum = config.redEnvelopeDTOList.get(2).activeLimit;
        }
        // The bar's maximum is the last entry's activeLimit.
        progressBar.setMax(config.redEnvelopeDTOList.get(config.redEnvelopeDTOList.size() - 1).activeLimit);
        progressBar.setProgress(config.activeNum);

        needNum1Text.setText(String.valueOf(config.redEnvelopeDTOList.get(0).activeLimit));
        needNum2Text.setText(String.valueOf(config.redEnvelopeDTOList.get(1).activeLimit));
        needNum3Text.setText(String.valueOf(config.redEnvelopeDTOList.get(2).activeLimit));

        // Each tier shows its red icon only in state 2; every other state shows the gray icon.
        if (config.redEnvelopeDTOList.get(0).state == 2) {
            redReceive1Image.setImageResource(R.mipmap.sdk_icon_task_wall_pack_red1);
        } else {
            redReceive1Image.setImageResource(R.mipmap.sdk_icon_task_wall_pack_gray1);
        }

        if (config.redEnvelopeDTOList.get(1).state == 2) {
            redReceive2Image.setImageResource(R.mipmap.sdk_icon_task_wall_pack_red2);
        } else {
            redReceive2Image.setImageResource(R.mipmap.sdk_icon_task_wall_pack_gray2);
        }

        if (config.redEnvelopeDTOList.get(2).state == 2) {
            redReceive3Image.setImageResource(R.mipmap.sdk_icon_task_wall_pack_red3);
        } else {
            redReceive3Image.setImageResource(R.mipmap.sdk_icon_task_wall_pack_gray3);
        }

        // The number label appears only above 5 and is shifted to follow the bar. Take a declared
        // width of 300 px, with dpToPx(10) returning 30 and dpToPx(15) returning 45: tipMargin is
        // 270, and at progress 50 of 100 the left margin is 135 - 45 = 90 px. This math uses the
        // declared layout width, not the measured width.
        if (config.activeNum > 5) {
            int tipMargin = progressBar.getLayoutParams().width - Ui.dpToPx(10);
            int pbNumMargin = tipMargin * progressBar.getProgress() / progressBar.getMax() - Ui.dpToPx(15);
            activeNumText.setVisibility(View.VISIBLE);
            activeNumText.setText(String.valueOf(config.activeNum));
            ((RelativeLayout.LayoutParams) activeNumText.getLayoutParams()).leftMargin = pbNumMargin;
            activeNumText.requestLayout();
        } else {
            activeNumText.setVisibility(View.GONE);
        }

        rewardNameText.setText(config.creditName);

        // In state 2 a tier opens the withdrawal dialog with its rewardNum; in state 1 it shows
        // how many points are still missing. Other states ignore the click.
        redReceive1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(0).state == 2) {
                    showRedPacketDialog(getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(0).rewardNum, 0);
                } else if (getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(0).state == 1) {
                    showNeedDialog(getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(0).activeLimit - getConfig(TaskWallFragment.this).activeNum);
                }
            }
        });
        redReceive2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(1).state == 2) {
                    // Tier two cannot be opened while tier one is still in state 2, which enforces
                    // claiming in order.
                    if (getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(0).state == 2) {
                        ToastUtils.showShortToast("请按顺序领取");
                        return;
                    }
                    showRedPacketDialog(getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(1).rewardNum, 1);
                } else if (getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(1).state == 1) {
                    showNeedDialog(getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(1).activeLimit - getConfig(TaskWallFragment.this).activeNum);
                }
            }
        });
        redReceive3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(2).state == 2) {
                    // Tier three is blocked while either earlier tier is still in state 2.
                    if (getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(0).state == 2 ||
                            getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(1).state == 2) {
                        ToastUtils.showShortToast("请按顺序领取");
                        return;
                    }
                    showRedPacketDialog(getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(2).rewardNum, 2);
                } else if (getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(2).state == 1) {
                    showNeedDialog(getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(2).activeLimit - getConfig(TaskWallFragment.this).activeNum);
                }
            }
        });

    }

    /**
     * Builds "再获得" + needNum + creditName. The span starts at index 3, just past "再获得", and covers
     * the digits; needNum 12, for example, colors and enlarges characters 3 to 4.
     */
    public final void showNeedDialog(int needNum) {
        String tipText = "再获得" + needNum + config.creditName;
        SpannableString tipStr = new SpannableString(tipText);
        tipStr.setSpan(new ForegroundColorSpan(Color.parseColor("#D0021B")), 3, 3 + String.valueOf(needNum).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipStr.setSpan(new AbsoluteSizeSpan(21, true), 3, 3 + String.valueOf(needNum).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TaskWallDialog dialog = new TaskWallDialog(getActivity());
        dialog.setType(TaskWallDialog.TYPE_ONE);
        dialog.setTitleText(tipStr);
        dialog.setSubTitleText(new SpannableString("你就可以拆开这个红包了"));
        dialog.setOneButtonText("去做任务攒活跃值");
        dialog.show();

        dialog.setOneButtonListener(new Callback() {
            @Override
            public void execute() {
                SdkHit.appClick("红包弹窗", "去做任务攒活跃值");
                // Taps the first attached task row's button, starting that task as if the user had
                // tapped it.
                if (CollectionUtils.isListNotEmpty(getTaskList(TaskWallFragment.this)) && getTaskRecycler(TaskWallFragment.this).getChildAt(0) != null) {
                    getTaskRecycler(TaskWallFragment.this).getChildAt(0).findViewById(R.id.tv_item_task_wall_enter).performClick();
                }
            }
        });

        dialog.setCloseListener(new Callback() {
            @Override
            public void execute() {
                SdkHit.appClick("红包弹窗", "关闭");
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept because initViews, initAdSdks and the lookups of the tagged ad slot all
        // search from it.
        rootView = inflater.inflate(R.layout.sdk_fragment_task_wall, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to 0 when no "posId" argument is present. Every server call in this fragment
        // sends this value.
        posId = getArguments().getInt("posId");
        initViews();
        // Without a user property, the views are bound but nothing is loaded, so the task list
        // stays empty and config stays null.
        if (AdSdkManager.getInstance().getUserProperty() == null) {
            return;
        }
        loadRedState(true);
        loadMsgList();
    }

    @Override
    public void onDestroy() {
        // Cancels both handler chains so the lucky shake and the ticker scroll stop posting work
        // after the fragment is destroyed.
        super.onDestroy();
        if (taskAdapter != null) {
            taskAdapter.stopLuckyLoop();
        }
        if (msgAdapter != null) {
            msgAdapter.removeScrollCallbacks();
        }
    }

    /**
     * Feeds the ticker with 99 fixed rows, each built from a random name and a random value taken
     * from the server lists.
     */
    public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgViewHolder> {

        public List<String> nameList;
        public List<String> valueList;
        public int nameCount;
        public int valueCount;

        public MsgAdapter(List<String> nameList, List<String> valueList) {
            this.nameList = nameList;
            this.valueList = valueList;
            this.nameCount = nameList.size();
            this.valueCount = valueList.size();
            // Field initialisers run before this constructor body, so handler and scrollRunnable
            // already exist. Each scroll step moves by the recycler's declared height, and the
            // first step is posted 3 s after construction.
            scrollHeight = getMsgRecycler(TaskWallFragment.this).getLayoutParams().height;
            handler.postDelayed(scrollRunnable, 3000);
        }

        public Handler handler = new Handler();
        public int scrollPos;
        public int scrollHeight;

        //每3秒滚动一条消息，滚到末尾后回到顶部
        public Runnable scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (getMsgRecycler(TaskWallFragment.this) != null) {
                    // After 98 steps the position resets and the view jumps back to row 0, so the
                    // scroll keeps within the 99 rows. The next step is posted before scrollPos is
                    // incremented, and the chain stops once the recycler reference is null.
                    if (scrollPos >= 98) {
                        scrollPos = 0;
                        getMsgRecycler(TaskWallFragment.this).scrollToPosition(scrollPos);
                    }
                    getMsgRecycler(TaskWallFragment.this).smoothScrollBy(0, scrollHeight);
                    handler.postDelayed(scrollRunnable, 3000);
                    scrollPos++;
                }
            }
        };

        @Override
        public int getItemCount() {
            // The row count is fixed at 99 whatever the sizes of the lists.
            return 99;
        }

        @NonNull
        @Override
        public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_task_wal_msg, parent, false);
            return new MsgViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
            // Each bind draws a fresh random name and value, so a recycled row shows different
            // text every time it is bound. Html.fromHtml turns the font tags into colored spans.
            holder.textView.setText(Html.fromHtml("恭喜用户<font color='#F44E4F'>" + nameList.get(new Random().nextInt(nameCount)) + "</font>从活跃值红包获得了<font color='#F44E4F'>" + valueList.get(new Random().nextInt(valueCount)) + "元</font>奖励并已提现"));
        }

        public class MsgViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public MsgViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_item_task_wall_msg);
            }
        }

        /**
         * Removing with a null token clears every pending post on this handler, including the
         * scroll chain.
         */
        public final void removeScrollCallbacks() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

        /**
         * This is the same list object the fragment refills in loadTaskList.
         */
        public List<ReadTask> taskList;
        public Handler handler;
        public Runnable luckyRunnable;

        public TaskAdapter(List<ReadTask> taskList) {
            this.taskList = taskList;
            this.handler = new Handler();
        }

        @Override
        public int getItemCount() {
            return taskList.size();
        }

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_task_wall, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            ReadTask data = taskList.get(position);
            holder.titleView.setText(data.title);
            holder.contentView.setText(data.detail);

            // States 0, 1 and 2 each set their own label, background and text color. Any other
            // state leaves whatever the recycled holder showed before.
            if (data.state == 0) {
                holder.enterView.setText("去完成");
                holder.enterView.setBackgroundResource(R.mipmap.sdk_bg_task_wall_bt_bl);
                holder.enterView.setTextColor(TaskWallFragment.this.getResources().getColor(R.color.white));
                holder.numView.setVisibility(View.VISIBLE);
            } else if (data.state == 1) {
                holder.enterView.setText("立即领取");
                holder.enterView.setBackgroundResource(R.mipmap.sdk_bg_task_wall_bt_or);
                holder.enterView.setTextColor(TaskWallFragment.this.getResources().getColor(R.color.white));
                holder.numView.setVisibility(View.VISIBLE);
            } else if (data.state == 2) {
                holder.enterView.setText("已完成");
                holder.enterView.setBackgroundResource(R.mipmap.sdk_bg_task_wall_bt_gray);
                holder.enterView.setTextColor(Color.parseColor("#888888"));
                holder.numView.setVisibility(View.INVISIBLE);
            }

            // A lucky task always gets the bright button style and hides its real reward as "+??",
            // whatever its state label says.
            if (data.isLucky) {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.numView.setText("+??" + getConfig(TaskWallFragment.this).creditName);
                holder.enterView.setBackgroundResource(R.mipmap.sdk_bg_task_wall_bt_or);
                holder.enterView.setTextColor(TaskWallFragment.this.getResources().getColor(R.color.white));
            } else {
                holder.labelView.setVisibility(View.GONE);
                holder.numView.setText("+" + data.rewardGold + getConfig(TaskWallFragment.this).creditName);
            }
            // A new listener is created on every bind and captures this row's ReadTask, so a click
            // always acts on the currently bound item.
            holder.enterView.setOnClickListener(new TaskClickListener(this, data));
        }

        public class TaskViewHolder extends RecyclerView.ViewHolder {

            public TextView labelView;
            public TextView titleView;
            public TextView contentView;
            public TextView numView;
            public TextView enterView;

            public TaskViewHolder(View itemView) {
                super(itemView);
                labelView = (TextView) itemView.findViewById(R.id.tv_item_task_wall_label);
                titleView = (TextView) itemView.findViewById(R.id.tv_item_task_wall_title);
                contentView = (TextView) itemView.findViewById(R.id.tv_item_task_wall_content);
                numView = (TextView) itemView.findViewById(R.id.tv_item_task_wall_num);
                enterView = (TextView) itemView.findViewById(R.id.tv_item_task_wall_enter);
            }
        }

        /**
         * The runnable is created once and reused. Each call clears pending posts before posting,
         * which keeps only one five-second chain alive.
         */
        public void startLuckyLoop() {
            if (luckyRunnable == null) {
                luckyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The chain continues only while the list's first task is still lucky. It
                        // shakes that row's button whenever adapter position 0 is laid out, then
                        // reposts itself.
                        if (CollectionUtils.isListNotEmpty(taskList) && taskList.get(0).isLucky && getHandler(TaskAdapter.this) != null && getLuckyRunnable(TaskAdapter.this) != null && getTaskRecycler(TaskWallFragment.this) != null) {
                            if (getLayoutManager(TaskWallFragment.this).findViewByPosition(0) != null) {
                                Ui.shake((TextView) getLayoutManager(TaskWallFragment.this).findViewByPosition(0).findViewById(R.id.tv_item_task_wall_enter));
                            }
                            getHandler(TaskAdapter.this).postDelayed(getLuckyRunnable(TaskAdapter.this), 5000);
                        }
                    }
                };
            }
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(luckyRunnable, 5000);
        }

        public void stopLuckyLoop() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public class TaskClickListener implements View.OnClickListener {

        public final ReadTask task;
        public final TaskAdapter adapter;
        public TaskClickListener(TaskAdapter adapter, ReadTask task) {
            this.adapter = adapter;
            this.task = task;
        }

        @Override
        public void onClick(View view) {
            // creditName and posId are written into the task first, so both the activity it opens
            // and the reward request carry them.
            task.creditName = getConfig(TaskWallFragment.this).creditName;
            task.posId = getPosId(TaskWallFragment.this);
            if (task.state == 0) {
                SdkHit.appClick("打工页", task.title + "_去完成");
                // State 0 first shows a tip dialog; the task itself is opened only through
                // TaskOpenListener.
                DialogUtils.showTipDialog(TaskWallFragment.this.getActivity(), task.adId, task.detail, new TaskOpenListener(this));
            } else if (task.state == 1) {
                SdkHit.appClick("打工页", task.title + "_去领取");
                // State 1 claims the reward with the task's rewardGold and lucky flag; the reply
                // is handled by TaskRewardObserver. Other states do nothing.
                SdkLoaderAd.getInstance().addTaskWallReward(task.adId, task.rewardGold, task.posId, task.isLucky).subscribe(new TaskRewardObserver(this, null));
            }
        }
    }

    public class TaskOpenListener implements Callback {

        public final TaskClickListener  clickListener;
        public TaskOpenListener(TaskClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void execute() {
            TaskAuthCallback callback = new TaskAuthCallback(TaskOpenListener.this);
            // The callback is stored under "readTaskCall" before the task is launched, so the code
            // that finishes the task can find it and trigger a reload.
            MemoryCache.getInstance().put("readTaskCall", callback);
            // openType 1 opens clkUrl in the browser and starts a ReadTaskRewarder timer, 3 opens
            // ZkVideoActivity, and every other value opens ReadTaskActivity. The task goes in the
            // "data" extra together with "isTask".
            if (clickListener.task.openType == 1) {
                DeepLinkHandler.openInBrowser(Uri.parse(clickListener.task.clkUrl));
                ReadTaskRewarder readTaskRewarder = new ReadTaskRewarder(TaskWallFragment.this.getActivity(), clickListener.task);
                readTaskRewarder.startTimer();
            } else {
                Intent intent = new Intent();
                if (clickListener.task.openType == 3) {
                    intent.setClass(TaskWallFragment.this.getActivity(), ZkVideoActivity.class);
                    intent.putExtra("data", clickListener.task);
                    intent.putExtra("isTask", true);
                    TaskWallFragment.this.getActivity().startActivity(intent);
                } else {
                    intent.setClass(TaskWallFragment.this.getActivity(), ReadTaskActivity.class);
                    intent.putExtra("data", clickListener.task);
                    intent.putExtra("isTask", true);
                    TaskWallFragment.this.getActivity().startActivity(intent);
                }
            }
        }
    }

    public class TaskAuthCallback implements IndexListener {

        public final TaskOpenListener  openListener;
        public TaskAuthCallback(TaskOpenListener openListener) {
            this.openListener = openListener;
        }
        @Override
        public void onSelect(int index) {
            // The index is ignored; any completion reloads the state and refreshes the task list.
            loadRedStateFor(TaskWallFragment.this, true);
        }
    }

    public class TaskRewardObserver extends ResponseObserver<BaseResponse> {

        public final TaskClickListener clickListener;

        public TaskRewardObserver(TaskClickListener clickListener, CompositeDisposable requestContext) {
            super(requestContext);
            this.clickListener = clickListener;
        }

        @Override
        public void onSuccess(BaseResponse response) {
            // Responses that are not successful end here silently, with no dialog and no reload.
            if (!response.isSuccess()) {
                return;
            }
            SdkHit.appClick("打工页", "任务完成");
            // Claiming a lucky task records the time and clears the pending flag. For the next two
            // minutes, reloads therefore leave the first task unmarked.
            if (clickListener.task.isLucky) {
                PrefsUtils.edit().putLong("TASK_WALL_LUCKY_TIME", System.currentTimeMillis()).apply();
                TaskWallFragment.setLuckyPending(TaskWallFragment.this, false);
            }
            // activeNum is raised locally first so that the tip text below reflects the new total;
            // the reload at the end then replaces config with server data.
            getConfig(TaskWallFragment.this).activeNum = getConfig(TaskWallFragment.this).activeNum + clickListener.task.rewardGold;
            String tipText = "恭喜你获得" + clickListener.task.rewardGold + getConfig(TaskWallFragment.this).creditName;
            SpannableString tipStr = new SpannableString(tipText);
            // Index 5 is just past "恭喜你获得", so the span covers only the digits of rewardGold.
            tipStr.setSpan(new ForegroundColorSpan(Color.parseColor("#D0021B")), 5, 5 + String.valueOf(clickListener.task.rewardGold).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipStr.setSpan(new AbsoluteSizeSpan(21, true), 5, 5 + String.valueOf(clickListener.task.rewardGold).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TaskWallDialog dialog = new TaskWallDialog(TaskWallFragment.this.getActivity());
            dialog.setType(TaskWallDialog.TYPE_ONE);
            dialog.setTitleText(tipStr);


            // Once activeNum exceeds the third tier's limit, no tier tip is shown.
            dialog.setDescText(getConfig(TaskWallFragment.this).activeNum > getConfig(TaskWallFragment.this).redEnvelopeDTOList.get(2).activeLimit ? null : buildRedTipText());

            dialog.setOneButtonText("继续做任务攒活跃值");
            dialog.show();
            dialog.setOneButtonListener(new TaskCompleteListener(TaskRewardObserver.this));
            dialog.setCloseListener(new Callback() {
                @Override
                public void execute() {
                    SdkHit.appClick("完成弹窗", "关闭");
                }
            });
            loadRedStateFor(TaskWallFragment.this, true);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
        }
    }

    public class TaskCompleteListener implements Callback {

        public final TaskRewardObserver rewardObserver;
        public TaskCompleteListener(TaskRewardObserver rewardObserver) {
            this.rewardObserver = rewardObserver;
        }

        @Override
        public void execute() {
            SdkHit.appClick("完成弹窗", "继续做任务攒活跃值");
            // Starts the first attached task row, the same way the other dialogs do.
            if (CollectionUtils.isListNotEmpty(getTaskList(TaskWallFragment.this)) && getTaskRecycler(TaskWallFragment.this).getChildAt(0) != null) {
                getTaskRecycler(TaskWallFragment.this).getChildAt(0).findViewById(R.id.tv_item_task_wall_enter).performClick();
            }
        }
    }

    /**
     * These static accessors give inner classes and callbacks direct reads and writes of fragment
     * fields. They contain no logic; the forwarding ones simply call the matching instance method.
     */
    public static TaskWallConfig getConfig(TaskWallFragment fragment) {
        return fragment.config;
    }

    public static TaskWallConfig setConfig(TaskWallFragment fragment, TaskWallConfig config) {
        fragment.config = config;
        return config;
    }

    public static RecyclerView getTaskRecycler(TaskWallFragment fragment) {
        return fragment.taskRecycler;
    }

    public static List getTaskList(TaskWallFragment fragment) {
        return fragment.taskList;
    }

    /**
     * Forwards to handleSdkInfo, which acts only on type 1036.
     */
    public static void openSdkEntry(TaskWallFragment fragment, TaskWallConfig.SdkInfo sdkInfo) {
        fragment.handleSdkInfo(sdkInfo);
    }

    public static TaskAdapter getTaskAdapter(TaskWallFragment fragment) {
        return fragment.taskAdapter;
    }

    public static LinearLayoutManager getLayoutManager(TaskWallFragment fragment) {
        return fragment.layoutManager;
    }

    public static Handler getHandler(TaskAdapter adapter) {
        return adapter.handler;
    }

    public static Runnable getLuckyRunnable(TaskAdapter adapter) {
        return adapter.luckyRunnable;
    }

    public static void updateRedEnvelopeViews(TaskWallFragment fragment) {
        fragment.updateRedEnvelopeViews();
    }

    /**
     * Used by callbacks that outlive a click to trigger the central state reload.
     */
    public static void loadRedStateFor(TaskWallFragment fragment, boolean isRefreshList) {
        fragment.loadRedState(isRefreshList);
    }

    public static void initAdSdks(TaskWallFragment fragment) {
        fragment.initAdSdks();
    }

    public static RecyclerView getMsgRecycler(TaskWallFragment fragment) {
        return fragment.msgRecycler;
    }

    public static MsgAdapter getMsgAdapter(TaskWallFragment fragment) {
        return fragment.msgAdapter;
    }

    public static boolean isLuckyPending(TaskWallFragment fragment) {
        return fragment.hasLuckyPending;
    }

    /**
     * Returns the value it stores, so a call can be used as an expression.
     */
    public static boolean setLuckyPending(TaskWallFragment fragment, boolean hasLuckyPending) {
        fragment.hasLuckyPending = hasLuckyPending;
        return hasLuckyPending;
    }

    public static int getPosId(TaskWallFragment fragment) {
        return fragment.posId;
    }

    public static RelativeLayout getBdContainer(TaskWallFragment fragment) {
        return fragment.bdAdContainer;
    }
}
