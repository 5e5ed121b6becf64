/*
 * Shows the user's own page: profile and invite code, gold balance with its money value, a grid of
 * withdrawal options and the condition panel for the selected option. Each onResume2 reloads the
 * account, which fills the header through onAccountLoaded. It also reloads the withdrawal list,
 * whose response picks a default option and requests the user's progress. refreshWithdrawViews
 * draws the panel once both the option and the progress are known. The selection lives in
 * selectedWithdraw and in a status of 1 on one list item, which grid clicks move. The withdraw
 * button and invite overlay send requests through WithdrawService, and the share callbacks go
 * through ShareImageHelper.
 */
package com.meltezo.walk.controller.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.check.StringUtils;
import app.ui.AdViewUtils;
import app.base.core.ui.MoneyFormat;
import app.ui.SpanBuilder;
import app.ui.ToastUtil;
import app.home.ResidentListener;
import app.helper.ColorPalette;
import app.helper.DialogHelper;
import app.helper.ImageLoader;
import app.helper.InviteDialog;
import app.helper.ShareImageHelper;
import app.helper.UrlSigner;
import app.tracking.ClickTracker;
import app.net.api.WithdrawService;
import app.net.callback2.BaseSubscriber;
import app.tab.NavTarget;

import com.android.base.view.Overlay;
import com.android.base.view.RecyclerView;
import com.meltezo.view.WithdrawConditionCheckIn;
import com.meltezo.view.WithdrawConditionCollect;
import com.meltezo.view.WithdrawConditionNewUser;
import com.meltezo.walk.R;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.browser.Browser;
import com.meltezo.walk.controller.settings.Settings;
import com.meltezo.walk.remote.model.VmUserCondition;
import com.meltezo.walk.remote.model.VmWithdrawResult;
import com.meltezo.walk.remote.model.VmWithdraws;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomeMe extends HomeBase implements View.OnClickListener, ResidentListener {

     ImageView avatarImage;
     ImageView avatarBorder;
     TextView nicknameText;
     TextView welcomeText;
     TextView inviteCodeText;
     TextView goldListButton;
     TextView goldRequiredText;
     ImageView inviteButton;


     RecyclerView withdrawList;
     /**
      * Backing list shared with the grid adapter; loadWithdraws refills it in place, so the
      * adapter keeps the same list.
      */
     List<VmWithdraws.Withdraw> withdrawItems;

    /**
     * Progress numbers for the withdrawal conditions; null until the first getUserCondition
     * response.
     */
    private VmUserCondition userCondition;

    WithdrawConditionCollect collectCondition;
    WithdrawConditionCheckIn checkInCondition;
    WithdrawConditionNewUser newUserCondition;

    View emptyView;

    /**
     * Option whose conditions are shown and whose subType the withdraw button submits. It is kept
     * in step with the list item whose status is 1.
     */
    private VmWithdraws.Withdraw selectedWithdraw;

    /**
     * Stores the parent so the condition links can switch tabs.
     */
    public static HomeMe newInstance(Home home) {
        HomeMe fragment = new HomeMe();
        fragment.home = home;
        return fragment;
    }

    @Override
    public void onAccountLoaded() {
        // Runs after refreshAccount has written App.user. The same photo URL fills both the avatar
        // and its border image, and the invite-code label shows App.userId().
        nicknameText.setText(App.user().getNickName());
        welcomeText.setText("我是" + App.user().getNickName());
        inviteCodeText.setText("我的邀请码:" + App.userId());
        ImageLoader.loadInto(this, App.user().getPhotoUrl(), avatarImage, false);
        ImageLoader.loadInto(this, App.user().getPhotoUrl(), avatarBorder, false);
        refreshBalanceText();
    }

    private void loadUserCondition() {
        WithdrawService.getInstance().getUserCondition().subscribe(new BaseSubscriber<VmUserCondition>(disposables) {
            @Override
            public void onResult(VmUserCondition o) {
                userCondition = o;
                refreshWithdrawViews();
            }
        });
    }

    private void loadWithdraws() {
        WithdrawService.getInstance().getCashItemList().subscribe(new BaseSubscriber<List<VmWithdraws.Withdraw>>(disposables) {
            @Override
            public void onResult(List<VmWithdraws.Withdraw> o) {
                // Replaces the list contents and redraws the grid, then asks for the user's
                // progress, whose response calls refreshWithdrawViews.
                withdrawItems.clear();
                withdrawItems.addAll(o);
                withdrawList.getAdapter().notifyDataSetChanged();
                loadUserCondition();
                // Picks the first option not yet withdrawn and marks it with status 1; for items
                // [withdrawn, not, not] the second one is chosen. When every item is withdrawn,
                // selectedWithdraw keeps its earlier value.
                for (VmWithdraws.Withdraw item : withdrawItems) {
                    if (!item.hasWithdraw) {
                        selectedWithdraw = item;
                        selectedWithdraw.status = 1;
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onOpen(String action, boolean wake) {
        // Returns at once when the share config or its URL is missing. Otherwise it renders the
        // share image for that URL using the tmp_tv view and passes the bitmap to one share
        // method; onClose2 and shareToFriend follow the same flow with other share methods.
        if (shareConfig == null || StringUtils.isEmpty(shareConfig.url)) {
            return;
        }
        ShareImageHelper.loadShareImage(findViewById(R.id.tmp_tv), shareConfig.url, bitmap -> {
            ShareImageHelper.shareToWeChat(HomeMe.this, bitmap);
        });
    }

    @Override
    public void onClose2(String action, boolean wake) {
        if (shareConfig == null || StringUtils.isEmpty(shareConfig.url)) {
            return;
        }
        ShareImageHelper.loadShareImage(findViewById(R.id.tmp_tv), shareConfig.url, bitmap -> {
            ShareImageHelper.shareToMoments(HomeMe.this, bitmap);
        });
    }

    @Override
    public void onResume2() {
        // super runs any pending callback first. Account and withdrawal data are then reloaded on
        // every resume, so the balance and progress stay current.
        super.onResume2();
        refreshAccount();
        loadWithdraws();
    }

    /**
     * 刷新金币额度的文本
     */
    private void refreshBalanceText() {
        // The first span starts at index 6, just after the six characters "当前金币:" plus the
        // newline. With 12345 gold, "12345" gets size 30, and "≈" with the formatted gold / 1000
        // gets size 14 in light yellow.
        String summary = "当前金币:\n" + App.user().getGold();
        String summaryPrice = summary + "≈" + MoneyFormat.format(App.user().getGold() / 1000);
        goldListButton.setText(SpanBuilder
                .create(summaryPrice)
                .applyAbsoluteSize(30, 6, summary.length())
                .applyAbsoluteSize(14, summary.length(), summaryPrice.length())
                .applyForegroundColor(ColorPalette.lightYellow, summary.length(), summaryPrice.length())
                .getSpannable());
    }

    /**
     * 刷新提现视图
     */
    private void refreshWithdrawViews() {
        // Returns early when nothing is selected or userCondition is not loaded yet. The condition
        // response calls this method again once it arrives.
        if (selectedWithdraw == null || userCondition == null) {
            return;
        }
        // Shows 1000 times the option's cash value as the gold required.
        goldRequiredText.setText("所需金币:" + 1000 * selectedWithdraw.cash);
        AdViewUtils.showOnlyCondition(collectCondition, checkInCondition, newUserCondition, emptyView);
        // Both optional rows of the check-in panel are hidden first, so they appear only where the
        // switch below turns them on for a high enough balance.
        checkInCondition.setInviteRowVisible(false);
        checkInCondition.setCheckInRowVisible(false);
        // Links on unmet conditions: check-in and ad watching lead to the Walk tab, and collecting
        // and continuous check-in lead to the Welfare tab. Inviting clicks the invite button,
        // which opens the invite dialog when a share URL exists.
        checkInCondition.setOnCheckInNotCompleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.selectTab(NavTarget.Walk);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        collectCondition.setOnNotCompleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.selectTab(NavTarget.Welfare);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        newUserCondition.setOnContinuousCheckInNotCompleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.selectTab(NavTarget.Welfare);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        newUserCondition.setOnWatchVideoNotCompleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.selectTab(NavTarget.Walk);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkInCondition.setOnInviteFriendNotCompleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteButton.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // subType picks the panel: 1 shows collect progress, 2 shows check-in progress with its
        // hint, 3 to 5 show check-in plus invite progress, 6 shows the new-user panel, and any
        // other value shows the empty view.
        switch (selectedWithdraw.subType) {
            case 1:
                AdViewUtils.show(collectCondition);
                collectCondition.updateProgress(userCondition.progress, userCondition.target);
                break;
            case 2:
                AdViewUtils.show(checkInCondition);
                checkInCondition.setCheckInHint(selectedWithdraw.targetActiveDays, userCondition.activeDefine);
                checkInCondition.updateCheckInProgress(userCondition.activeDays, selectedWithdraw.targetActiveDays);
                break;
            case 3:
            case 4:
            case 5:
                AdViewUtils.show(checkInCondition);
                checkInCondition.updateCheckInProgress(userCondition.activeDays, selectedWithdraw.targetActiveDays);
                checkInCondition.updateInviteProgress(userCondition.inviteCount, selectedWithdraw.targetFriendCount);
                checkInCondition.setCheckInHint(selectedWithdraw.targetActiveDays, userCondition.activeDefine);
                // For 3 to 5 the check-in row returns only at a gold threshold: 1,000,000 for 3,
                // 2,500,000 for 4 and 5,000,000 for 5. For example, subType 4 with 3,000,000 gold
                // shows the row, and with 2,000,000 it stays hidden.
                switch (selectedWithdraw.subType) {
                    case 3:
                        if (App.user().getGold() >= 1000000) {
                            // Type 3 also reveals the invite row, and its withdraw-without-invite
                            // link opens the confirmation overlay from showInviteDialog.
                            checkInCondition.setCheckInRowVisible(true);
                            checkInCondition.setInviteRowVisible(true);
                            checkInCondition.setOnWithdrawWithoutInvite(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showInviteDialog();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                        break;
                    case 4:
                        if (App.user().getGold() >= 2500000) {
                            checkInCondition.setCheckInRowVisible(true);
                        }
                        break;
                    case 5:
                        if (App.user().getGold() >= 5000000) {
                            checkInCondition.setCheckInRowVisible(true);
                        }
                        break;
                }
                break;
            case 6:
                // Below 30,000,000 gold the switch shows no panel for type 6.
                if (App.user().getGold() >= 30000000) {
                    AdViewUtils.show(newUserCondition);
                    newUserCondition.setWatchVideoRowVisible(true);
                    newUserCondition.updateWatchVideo(userCondition.historyAdTimes, selectedWithdraw.adTimes);
                    // The continuous check-in row appears once the ad count reaches the target.
                    if (userCondition.historyAdTimes >= selectedWithdraw.adTimes) {
                        newUserCondition.setContinuousRowVisible(true);
                        newUserCondition.updateContinuousCheckIn(userCondition.activeDays, selectedWithdraw.targetActiveDays);
                    }
                }

                break;
            default:
                AdViewUtils.show(emptyView);
                break;
        }
    }

    public void shareToFriend(String action) {
        if (shareConfig == null || StringUtils.isEmpty(shareConfig.url)) {
            return;
        }
        ShareImageHelper.loadShareImage(findViewById(R.id.tmp_tv), shareConfig.url, bitmap -> {
            ShareImageHelper.shareToQq(HomeMe.this, bitmap);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.gold_cl:
                ClickTracker.trackClick("我的", "邀请好友");
                // The invite dialog opens only once a share URL has loaded; otherwise the click is
                // only tracked.
                if (shareConfig != null && StringUtils.isNotEmpty(shareConfig.url)) {
                    InviteDialog.showInviteDialog(this);
                }
                break;
            case R.id.user_gold_list_btn:
                // Opens the in-app browser on a URL that UrlSigner.buildApiUrl builds from the
                // relative page path.
                attachView(Browser.newInstance(UrlSigner.buildApiUrl("web/goldlist.html")));
                break;
            case R.id.invite_code_input_tv:
                DialogHelper.showInviteCodeDialog(this);
                break;
            case R.id.nickname_tv:
                attachView(Settings.newInstance());
                break;
            case R.id.withdraw_detail_tv:
                attachView(Browser.newInstance(UrlSigner.buildApiUrl("web/withdrawlist.html")));
                break;
            case R.id.withdraw_now_tv:
                // Needs a selected option. Type 1 is submitted only when the loaded progress
                // reports hasChance; before the progress arrives it shows the no-chance toast. All
                // other types are submitted directly, and the click is tracked with the formatted
                // cash either way.
                if (selectedWithdraw != null) {
                    int type = selectedWithdraw.subType;
                    if (type == 1) {
                        if (userCondition != null && userCondition.hasChance) {
                            submitWithdraw(type);
                        } else {
                            ToastUtil.show("您还没有0.3元专享提现机会");
                        }
                    } else {
                        submitWithdraw(type);
                    }
                    ClickTracker.trackClickWithUri("我的", "立即提现", MoneyFormat.format(selectedWithdraw.cash));
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int layoutId() {
        return R.layout.home_me;
    }

    @Override
    public void onInit() {
        // super turns off the swipe gesture.
        super.onInit();
        findViewById(R.id.withdraw_detail_tv).setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.nickname_tv);
        welcomeText = (TextView) findViewById(R.id.welcome_tv);
        inviteCodeText = (TextView) findViewById(R.id.invite_tv);
        avatarImage = (ImageView) findViewById(R.id.avatar_iv);
        avatarBorder = (ImageView) findViewById(R.id.hero_border_iv);
        nicknameText.setOnClickListener(this);
        goldListButton = (TextView) findViewById(R.id.user_gold_list_btn);
        goldListButton.setOnClickListener(this);
        goldRequiredText = (TextView) findViewById(R.id.gold_required_tv);
        findViewById(R.id.withdraw_now_tv).setOnClickListener(this);
        findViewById(R.id.invite_code_input_tv).setOnClickListener(this);
        inviteButton = (ImageView) findViewById(R.id.gold_cl);
        inviteButton.setOnClickListener(this);

        collectCondition = (WithdrawConditionCollect) findViewById(R.id.withdraw_condition_collect);
        checkInCondition = (WithdrawConditionCheckIn) findViewById(R.id.withdraw_condition_check_in);
        newUserCondition = (WithdrawConditionNewUser) findViewById(R.id.withdraw_condition_new_user);

        emptyView = findViewById(R.id.withdraw_empty);
        // The share config is requested early so invite and share actions can find its URL later.
        loadShareConfig();
        withdrawList = (RecyclerView) findViewById(R.id.cash_items_rv);
        withdrawList.setSpanCount(3);
        // The local and the field name the same list, which the adapter keeps; later loads change
        // it in place.
        List<VmWithdraws.Withdraw> withdrawItems = this.withdrawItems = new ArrayList<>();
        withdrawList.setAdapter(new RecyclerView.Adapter(withdrawItems, new RecyclerView.HolderFactory() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
                return new WithdrawHolder(parent, R.layout.home_me_withdraw_item);
            }
        }));
        ClickTracker.trackPageView("我的");
    }

    /**
     * Inner class, so it reads and updates the fragment's list and selection directly.
     */
    class WithdrawHolder extends RecyclerView.ViewHolder {

        private ImageView statusIcon;
        private ImageView badgeIcon;
        private TextView titleText;
        private TextView subtitleText;

        WithdrawHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bind(int position) {
            VmWithdraws.Withdraw withdraw = (VmWithdraws.Withdraw) getItem(position);
            titleText.setText(withdraw.getCashText());
            subtitleText.setText(withdraw.getPriceText());
            // Processing options get the icon_path drawable and the others the point drawable;
            // applyIcon sets the badge.
            if (withdraw.isProcessing()) {
                statusIcon.setImageResource(R.drawable.icon_path);
            } else {
                statusIcon.setImageResource(R.drawable.point);
            }
            withdraw.applyIcon(badgeIcon);
        }

        /**
         * Looks for the item with status 1. When the click hits another item, the old one gets 0
         * and the clicked one 1, both rows are redrawn, and the panel follows the new selection.
         * For example, with item 0 selected, a click on item 2 moves the status and
         * selectedWithdraw to item 2. If no item has status 1, the click changes nothing.
         */
        @Override
        public void onItemClick(int position, int action) {
            for (int i = 0; i < withdrawItems.size(); i++) {
                VmWithdraws.Withdraw item = withdrawItems.get(i);
                if (item.status == 1) {
                    if (i != position) {
                        item.status = 0;
                        withdrawItems.get(position).status = 1;
                    }
                    withdrawList.getAdapter().notifyItemChanged(i);
                    withdrawList.getAdapter().notifyItemChanged(position);
                    selectedWithdraw = withdrawItems.get(position);
                    refreshWithdrawViews();
                }
            }
        }

        @Override
        public void initView() {
            statusIcon = (ImageView) findView(R.id.withdraw_status_iv);
            badgeIcon = (ImageView) findView(R.id.withdraw_iv);
            titleText = (TextView) findView(R.id.user_gold_list_btn);
            subtitleText = (TextView) findView(R.id.despoit_condition);
        }
    }

    /**
     * On success it shows a toast and reloads the account, so the gold balance reflects the
     * withdrawal; otherwise the server's message is shown.
     */
    private void submitWithdraw(int type){
        WithdrawService.getInstance().withdraw(type).subscribe(new BaseSubscriber<VmWithdrawResult>(disposables) {
            @Override
            public void onResult(VmWithdrawResult o) {
                if (o.success) {
                    ToastUtil.show("提现成功");
                    refreshAccount();
                } else {
                    ToastUtil.show(o.message);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable overlay. Confirming submits the subType of the option selected at
     * click time and closes the overlay; cancel only closes it.
     */
    private void showInviteDialog() {
        Overlay overlay = Overlay.newInstance(R.layout.home_invite_dialog);
        overlay.setViewCreatedListener((fragment, contentView) -> {
            contentView.findViewById(R.id.invite_user_cb).setOnClickListener(v -> {
                submitWithdraw(selectedWithdraw.subType);
                Overlay.dismissIfAdded(fragment);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            contentView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
                Overlay.dismissIfAdded(fragment);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        });
        overlay.setCancelable(false).show(getHostActivity());
    }
}
