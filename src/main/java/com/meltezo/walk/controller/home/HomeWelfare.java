/*
 * Shows the welfare tab: a list of tasks, a progress bar toward a reward, and overlays for a
 * first-visit guide and for the reward. onInit builds the list adapter over the shared tasks list
 * and calls fetchTaskList, which replaces the tasks and then calls fetchTaskStates. That call
 * reorders the same list using the returned states, stores them in taskStates, redraws the list
 * and runs updateProgress, which opens the reward overlay once progress reaches its target.
 * Opening or claiming a task from a row ends in another fetchTaskStates call, so the list and the
 * progress refresh after each action.
 */
package com.meltezo.walk.controller.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.screen.Screen;
import app.ui.AdViewUtils;
import app.check.StringUtils;
import app.welfare.read.ReadTaskStarter;
import app.net.api.TaskApi;
import app.net.callback2.BaseSubscriber;
import app.tab.NavTarget;
import app.tracking.ClickTracker;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.ChMmkv;
import com.android.base.net.BaseResponse;
import com.android.base.view.Overlay;
import com.android.base.view.RecyclerView;
import com.meltezo.walk.ad.read.BrowserInnerReadTask;
import com.meltezo.walk.remote.model.VmTaskStates;
import com.meltezo.walk.remote.model.VmTasks.Task;
import com.meltezo.walk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利
 */
public class HomeWelfare extends HomeBase implements View.OnClickListener {

    public boolean taskLoaded;
    /**
     * Backing list of the adapter built in onInit. The fetch methods clear and refill this same
     * instance rather than replacing it, so notifyDataSetChanged sees the new rows.
     */
    public List<Task> tasks;
    /**
     * Latest states from the server. It is null until the first fetchTaskStates result arrives,
     * and it is read by updateProgress and showRewardOverlay.
     */
    public VmTaskStates taskStates;
    public RecyclerView taskList;

    public ImageView rewardIcon;
    public TextView progressText;
    public ProgressBar progressBar;
    public ImageView guideIcon;

    /**
     * Stores the given Home on the inherited home field before the fragment is shown.
     */
    public static HomeWelfare newInstance(Home home) {
        HomeWelfare fragment = new HomeWelfare();
        fragment.home = home;
        return fragment;
    }

    /**
     * Row view for one task. Taps on the row or on its action view only act on unfinished tasks.
     */
    public class WelfareTaskHolder extends RecyclerView.ViewHolder {

        public TextView titleView, descView, rewardView, actionView;

        public WelfareTaskHolder(ViewGroup itemView, int layoutId) {
            super(itemView, layoutId);
        }

        @Override
        public void initView() {
            titleView = findView(R.id.title);
            descView = findView(2131230997);
            rewardView = findView(2131231612);
            actionView = findView(2131231547);
            actionView.setOnClickListener(this);
        }

        @Override
        public void bind(int p) {
            Task task = (Task) getItem(p);
            titleView.setText(task.name);
            descView.setText(task.description);
            if (task.isHighReward()) {
                if (task.isUnfinished()) {
                    rewardView.setText("?");
                } else {
                    rewardView.setText(String.valueOf(task.reward));
                }
            } else {
                rewardView.setText(String.valueOf(task.reward));
            }
            task.applyStateStyle(actionView);
        }

        @Override
        public void onItemClick(int p, int viewType) {
            Task task = (Task) getItem(p);
            if (task.isUnfinished()) {
                openTask(task);
            }
        }

        @Override
        public void onViewClick(int p, int viewType, View v) {
            Task task = (Task) getItem(p);
            if (!task.isUnfinished()) {
                return;
            }
            switch (v.getId()) {
                case 2131231547:
                    if (task.isClaimable()) {
                        completeTask(task);
                    } else {
                        openTask(task);
                    }
                    break;
            }
        }

        /**
         * Tasks that open externally run in an in-app browser whose timer is target seconds, or 60
         * when target is empty, so a non-empty target must parse as an int or parseInt throws.
         * When that browser closes with an active event, the read is reported and, on success, the
         * states are fetched again. Other tasks go to ReadTaskStarter, which receives target
         * unparsed.
         */
        public final void openTask(final Task task) {
            ClickTracker.trackClick("福利", "直客查看:" + task.name);
            if (task.opensExternally()) {
                BaseFragment fragment = BrowserInnerReadTask.newInstance(task.url,
                        StringUtils.isEmpty(task.target) ? 60 : Integer.parseInt(task.target),
                        task.id, task.name,
                        task.reward,
                        task.jumpTimes);
                fragment.setCloseListener(new Screen.EventListener() {
                    @Override
                    public void onEvent(Screen.Event e) {
                        if (e.isActive()) {
                            TaskApi.getInstance().reportReadTask(task.id).subscribe(new BaseSubscriber<BaseResponse>(disposables) {
                                @Override
                                public void onResult(BaseResponse data) {
                                    fetchTaskStates();
                                }
                            });
                        }
                    }
                });
                attachView(fragment);
            } else {
                ReadTaskStarter.CREATOR.get().startReadTask(HomeWelfare.this, task.url, task.target, task.id);
            }
        }

        /**
         * Claims the reward, then refreshes the states and animates the guide icon. The refresh
         * also re-sorts the list and may open the reward overlay.
         */
        public final void completeTask(final Task task) {
            ClickTracker.trackClick("福利", "直客完成:" + task.name);
            TaskApi.getInstance().claimTaskReward(task.id).subscribe(new BaseSubscriber<BaseResponse>(disposables) {
                @Override
                public void onResult(BaseResponse data) {
                    // 刷新状态，刷新列表
                    fetchTaskStates();
                    AdViewUtils.animateView(guideIcon, 2);
                }
            });
        }
    }

    /**
     * The percentage uses integer math, current*100/target, so target must not be 0. For example,
     * current 3 and target 10 make the bar show 30. Type 1 picks one reward icon and any other
     * type picks the other.
     */
    public final void updateProgress() {
        progressText.setText(taskStates.current + "/" + taskStates.target);
        progressBar.setProgress(taskStates.current * 100 / taskStates.target);
        if (taskStates.type == 1) {
            rewardIcon.setImageResource(2131493023);
        } else {
            rewardIcon.setImageResource(2131492924);
        }
        // The check runs on every progress update, so each later refresh opens the overlay again
        // while current stays at or above target.
        if (taskStates.current >= taskStates.target) {
            // 满额，显示领取弹窗
            showRewardOverlay();
        }
    }

    public void fetchTaskStates() {
        TaskApi.getInstance().getTaskStates().subscribe(new BaseSubscriber<VmTaskStates>(disposables) {
            @Override
            public void onResult(VmTaskStates data) {
                // Copy first: sortTasks reads from t, and clearing tasks before copying would hand
                // it an empty list.
                final List<Task> t = new ArrayList<>(tasks);
                tasks.clear();
                tasks.addAll(VmTaskStates.sortTasks(t, data.taskList));
                taskStates = data;
                // Redraw after the list is refilled and before updateProgress, which needs the
                // taskStates value set just above.
                taskList.getAdapter().notifyDataSetChanged();
                updateProgress();
            }
        });
    }

    public final void fetchTaskList() {
        // Replaces the task list and only then fetches the states, because the states call sorts
        // whatever tasks holds at that moment.
        TaskApi.getInstance().getTaskInfo().subscribe(new BaseSubscriber<List<Task>>(disposables) {
            @Override
            public void onResult(List<Task> data) {
                tasks.clear();
                tasks.addAll(data);
                fetchTaskStates();
            }
        });
    }

    /**
     * The reward overlay cannot be cancelled; its button is the only way out, and it dismisses the
     * overlay and switches to the Me tab. Type 1 shows one set of images and text, and any other
     * type shows another.
     */
    public final void showRewardOverlay() {
        Overlay overlay = Overlay.newInstance(2131427532);
        overlay.setViewCreatedListener(new Overlay.ViewCreatedListener() {
            @Override
            public void onContentInflated(final Overlay host, View contentView) {
                ImageView t = contentView.findViewById(R.id.icon);
                final ImageView btn = contentView.findViewById(2131230781);
                final TextView txt = contentView.findViewById(2131231561);

                if (taskStates.type == 1) {
                    t.setImageResource(2131493020);
                    btn.setImageResource(2131493024);
                    txt.setText("0.3元无门槛提现");
                } else {
                    t.setImageResource(2131492879);
                    btn.setImageResource(2131492904);
                    txt.setText("0.3元红包");
                }

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Overlay.dismissIfAdded(host);
                        selectTab(NavTarget.Me);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        overlay.setCancelable(false).show(getHostActivity());
    }

    /**
     * The guide overlay can be cancelled, and it logs a page view each time its content is
     * inflated.
     */
    public final void showGuideOverlay() {
        Overlay overlay = Overlay.newInstance(2131427535);
        overlay.setViewCreatedListener(new Overlay.ViewCreatedListener() {
            @Override
            public void onContentInflated(Overlay host, View contentView) {
                ClickTracker.trackPageView("福利引导");
            }
        });
        overlay.show(getHostActivity());
    }

    @Override
    public int layoutId() {
        return 2131427422;
    }

    @Override
    public void onInit() {
        super.onInit();
        findViewById(2131230966).setOnClickListener(this);

        guideIcon = findViewById(2131231611);
        taskList = findViewById(2131231566);
        taskList.initLayout();
        // tasks is assigned here, inside the adapter call, so it exists before fetchTaskList below
        // fills it.
        RecyclerView.Adapter adapter = new RecyclerView.Adapter
                (tasks = new ArrayList<>(), new RecyclerView.HolderFactory() {
                    @Override
                    public RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
                        return new WelfareTaskHolder(parent, 2131427579);
                    }
                }) {
            @Override
            public int getItemViewType(int position) {
                return tasks.get(position).getType();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case 1:
                        return createHolder(new RecyclerView.HolderFactory() {
                            @Override
                            public RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
                                return new WelfareTaskHolder(parent, 2131427580);
                            }
                        }, parent, viewType);
                }
                return super.onCreateViewHolder(parent, viewType);
            }
        };
        taskList.setAdapter(adapter);

        // The progress views are found before fetchTaskList starts, because its callbacks end in
        // updateProgress.
        progressBar = findViewById(2131230967);
        rewardIcon = findViewById(2131231443);
        progressText = findViewById(2131231563);

        fetchTaskList();

        // The guide shows only on the first visit; the flag is stored right after, so later inits
        // skip it, while the help button can still open it.
        if (!ChMmkv.getBoolean("welfare_guide", false)) {
            showGuideOverlay();
            ChMmkv.edit().putBoolean("welfare_guide", true).apply();
        }

        ClickTracker.trackPageView("福利");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the help button has an action here, but every click is still passed to the
        // analytics tracker.
        switch (v.getId()) {
            case 2131230966:
                showGuideOverlay();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
