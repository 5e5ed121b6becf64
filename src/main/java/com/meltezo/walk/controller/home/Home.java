/*
 * Hosts the bottom tab bar and swaps one child page per tab into the R.id.home_fl container.
 * refreshTabs builds a TabLayout tab for each NavTarget from TabList and tags the tab with its
 * target. Selecting a tab reads that tag back, and getOrCreateFragment builds HomeWalk,
 * HomeWelfare or HomeMe once, then reuses it from fragmentCache. Other code switches tabs through
 * selectTab: directly, from the child pages, or through a "me" string posted on the event bus.
 * onInit also submits a stored invite code and, three seconds later, broadcasts an app-widget
 * update.
 */
package com.meltezo.walk.controller.home;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.check.StringUtils;
import app.http.exception.ApiException;
import app.ui.AdViewUtils;
import core.base.common.ui.InviteCodeStore;
import app.helper.EventBusUtil;
import app.tracking.ClickTracker;
import app.net.api.UserApi;
import app.net.callback2.BaseSubscriber;
import app.tab.NavTarget;
import app.tab.TabList;

import com.android.base.controller.BaseFragment;
import com.android.base.net.BaseResponse;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.AppBaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class Home extends AppBaseFragment implements View.OnClickListener {

    private TabLayout tabLayout;

    private String currentTitle;

    /**
     * currentFragment is the page most recently returned by getOrCreateFragment.
     * createdFragmentCount counts cache misses, so it only grows and never drops when pages are
     * reused.
     */
    private BaseFragment currentFragment;
    private int createdFragmentCount;

    /**
     * Tab to select after the first build; newInstance leaves it null.
     */
    private NavTarget initialTab;

    private Map<NavTarget, BaseFragment> fragmentCache;

    private TabList tabManager;

    public static Home newInstance() {
        return newInstanceWithTab(null);
    }

    /**
     * prepare runs before initialTab is set, and onInit reads initialTab later to pick the
     * starting tab.
     */
    public static Home newInstanceWithTab(NavTarget target) {
        Home fragment = new Home();
        fragment.prepare();
        fragment.initialTab = target;
        return fragment;
    }

    public void selectTab(NavTarget target) {
        selectTabDelayed(target, false);
    }

    /**
     * Does nothing before the content view exists. Otherwise the lookup is posted on the content
     * view to run 100 ms later. The first tab whose NavTarget tag matches is selected, which fires
     * onTabSelected and attaches its page. An unknown target or a null tabLayout leaves the
     * selection unchanged, and re-selecting the current tab goes to onTabReselected, which does
     * nothing.
     */
    public void selectTabDelayed(final NavTarget target, boolean delay) {
        if (getContentView() == null) {
            return;
        }
        getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) {
                    int max = tabLayout.getTabCount();
                    for (int i = 0; i < max; i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab != null && tab.getTag() == target) {
                            tab.select();
                            break;
                        }
                    }
                }
            }
        }, 100);
    }

    @Override
    public void setWindowBackground(View content) {
        // Sets a transparent background only when the content has none, so a background from the
        // layout is kept.
        if (content != null) {
            if (content.getBackground() == null) {
                content.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public void attachTabFragment(NavTarget target) {
        // The flag is true from the first page creation until a second page is created, including
        // when that first page is reattached from the cache.
        attachViewAt(getOrCreateFragment(target), R.id.home_fl, createdFragmentCount == 1);
    }

    /**
     * Synchronized so two callers cannot clear and rebuild the tab strip at once. Before onInit
     * assigns tabLayout it returns at once. The first call creates TabList and always builds the
     * tabs; later calls rebuild only when resetTabs(true) reports a change.
     */
    public synchronized void refreshTabs() {
        if (tabLayout == null) {
            return;
        }
        boolean shouldRefreshTab = false;
        if (tabManager == null) {
            tabManager = new TabList();
            shouldRefreshTab = true;
        } else {
            shouldRefreshTab = tabManager.resetTabs(true);
        }
        if (shouldRefreshTab) {
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
            }
            tabManager.count();
            // Each tab keeps its NavTarget as its tag, which onTabSelected and selectTabDelayed
            // read back. TabLayout selects a tab added to an empty strip, so the first target's
            // page is attached during this loop.
            for (NavTarget target : tabManager.getTabs()) {
                tabLayout.addTab(tabLayout.newTab().setTag(target).setCustomView(createTabView(target)));
            }
        }
    }

    /**
     * A cache hit only makes the cached page current. A miss counts one more creation, builds the
     * page with this Home as its parent and caches it, so later switches reuse the same instance.
     */
    private BaseFragment getOrCreateFragment(NavTarget target) {
        BaseFragment fragment = fragmentCache.get(target);
        if (fragment != null) {
            currentFragment = fragment;
            return fragment;
        }
        createdFragmentCount++;
        switch (target) {
            case Walk:
                currentFragment = HomeWalk.newInstance(this);
                break;
            case Welfare:
                currentFragment = HomeWelfare.newInstance(this);
                break;
            case Me:
                currentFragment = HomeMe.newInstance(this);
                break;
            default:
                break;
        }
        fragmentCache.put(target, currentFragment);
        return currentFragment;
    }

    @Override
    public int layoutId() {
        return R.layout.home;
    }

    private View createTabView(NavTarget target) {
        String title = target.getName();
        int icon = target.getIcon();
        // Inflated with tabLayout as parent but not attached, so the layout params suit the tab.
        View view = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.view_tab_icon, tabLayout, false);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        textView.setText(title);
        // The icon sits above the title as the top compound drawable; the zeros mean no drawable
        // on the other sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        return view;
    }

    /**
     * Sends only a stored value that as a whole matches "inviteCode:" followed by digits; for
     * example "inviteCode:123" sends "123", and anything else is ignored. Success and API errors
     * are only recorded as click events, and the stored value is not changed here.
     */
    private void submitInviteCode() {
        String inviteCode = InviteCodeStore.getInviteCode();
        if (StringUtils.isNotEmpty(inviteCode)) {
            if (inviteCode.matches("inviteCode:\\d+")) {
                String code = inviteCode.split(":")[1];
                UserApi.getInstance().finishInvite(code).subscribe(new BaseSubscriber<BaseResponse>(disposables) {
                    @Override
                    public void onResult(BaseResponse o) {
                        ClickTracker.trackClickWithUri("填写邀请码", "自动提交", "成功");
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        ClickTracker.trackClickWithUri("填写邀请码", "自动提交",  "失败");
                    }
                });
            }
        }
    }

    @Override
    public void onInit() {
        getSwipeLayout().setEnableGesture(false);
        tabLayout = (TabLayout) findViewById(R.id.tab_ll);
        // Unregistered in onDestroy; string events arrive in onEventArrive.
        EventBusUtil.registerSubscriber(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                NavTarget target = (NavTarget) tab.getTag();
                // A tab without a target tag is only tracked; no page is attached.
                if (target == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                attachTabFragment(target);
                currentTitle = target.getName();
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The cache must exist before refreshTabs, because adding the first tab selects it and
        // onTabSelected calls getOrCreateFragment at once.
        fragmentCache = new HashMap<>();
        refreshTabs();
        // Only an initialTab present in the built list is selected; otherwise the first tab, which
        // was selected when it was added, stays.
        if (tabManager.getTabs().contains(initialTab)) {
            selectTab(initialTab);
        }
        submitInviteCode();
        // Three seconds after init, sends an ACTION_APPWIDGET_UPDATE broadcast with no widget ids
        // through the host activity.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent nit = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                getHostActivity().sendBroadcast(nit);
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus that EventBusUtil.registerSubscriber joined in onInit, so events
        // stop reaching a destroyed fragment.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. The string "me" switches to the Me tab, and any other string
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(String s) {
        switch (s) {
            case "me":
                selectTab(NavTarget.Me);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to the analytics helper; no view id is handled here.
        int i = v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
