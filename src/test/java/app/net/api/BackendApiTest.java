package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.AppConfig;
import app.http.exception.ApiException;
import app.net.callback2.BaseSubscriber;
import backend.BackendServer;

import com.android.base.helper.download.UpgradeConf;
import com.android.base.net.BaseResponse;
import com.meltezo.walk.application.App;
import com.meltezo.walk.remote.model.VmAccessKey;
import com.meltezo.walk.remote.model.VmAccount;
import com.meltezo.walk.remote.model.VmConfig;
import com.meltezo.walk.remote.model.VmDailyTask;
import com.meltezo.walk.remote.model.VmGold;
import com.meltezo.walk.remote.model.VmResultBoolean;
import com.meltezo.walk.remote.model.VmShareConf;
import com.meltezo.walk.remote.model.VmTaskStates;
import com.meltezo.walk.remote.model.VmUserInfo;
import com.meltezo.walk.remote.model.VmWalkIndex;
import com.meltezo.walk.remote.model.VmWithdrawResult;
import com.meltezo.walk.remote.model.VmWithdraws;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's service classes against the backend stand-in, with walk.backend pointing at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BackendApiTest {

    static BackendServer server;
    final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer(0).start();
        System.setProperty(AppConfig.BACKEND, server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty(AppConfig.BACKEND);
    }

    @Before
    public void register() {
        login(call(UserApi.getInstance().registerUser()));
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    static void login(VmAccessKey key) {
        App.user().withAccessKey(key.accessKey).withUserId(key.accessKey.split("_")[1]);
    }

    /** Subscribes as the app does and runs the main looper until the result or the error arrives. */
    @SuppressWarnings("unchecked")
    static <T> T call(Observable<?> observable) {
        Object[] out = new Object[1];
        observable.subscribe(new BaseSubscriber<Object>(null) {
            @Override
            public void onResult(Object response) {
                out[0] = response;
            }

            @Override
            public void onApiError(ApiException ex) {
                super.onApiError(ex);
                out[0] = ex;
            }
        });
        for (int i = 0; i < 1000 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return (T) out[0];
    }

    @Test
    public void userRegistersLogsInByWechatAndAReplacedKeyGoesBackToLogin() {
        String deviceKey = App.user().getAccessKey();
        assertTrue(deviceKey.matches("ak_\\d+_\\w+"));
        assertEquals("用户" + App.userId(), ((VmUserInfo) call(UserApi.getInstance().getUserInfo())).nickName);

        VmAccessKey first = call(UserApi.getInstance().bindOrLoginByWechat("wx_code1"));
        VmAccessKey again = call(UserApi.getInstance().bindOrLoginByWechat("wx_code1"));
        assertEquals(deviceKey.split("_")[1], again.accessKey.split("_")[1]);
        assertNotEquals(first.accessKey, again.accessKey);
        assertEquals(1, ((ApiException) call(UserApi.getInstance().bindOrLoginByWechat("nonsense"))).getCode());
        login(again);
        assertFalse(((VmResultBoolean) call(UserApi.getInstance().uploadLbs(39.9, 116.4))).success);

        // the first key was replaced by the second login: the server refuses it, the key is cleared
        login(first);
        EventBus.getDefault().register(this);
        ApiException refused = call(UserApi.getInstance().getAccountInfo());
        EventBus.getDefault().unregister(this);
        assertEquals(401, refused.getCode());
        assertEquals("", App.user().getAccessKey());
        assertEquals("[OTHER_DEVICE_LOGIN]", events.toString());
    }

    @Test
    public void inviteCodeIsFilledOnce() {
        String master = App.userId();
        register();
        assertEquals(0, ((BaseResponse) call(UserApi.getInstance().finishInvite(master))).code);
        assertTrue(((VmAccount) call(UserApi.getInstance().getAccountInfo())).userInfo.hasFillInvitationCode);
        assertEquals(1, ((ApiException) call(UserApi.getInstance().finishInvite(master))).getCode());
    }

    @Test
    public void configAndUpgrade() {
        assertEquals(3, ((VmConfig) call(ConfigApi.getInstance().getConfig())).countDown);
        UpgradeConf upgrade = call(ConfigApi.getInstance().checkUpgrade());
        assertTrue(upgrade.update);
        assertTrue(upgrade.url.startsWith(server.url() + "download/"));
    }

    @Test
    public void walkIndexMilestonesStepGoldAndBubbles() {
        VmWalkIndex index = call(WalkService.getInstance().getWalkIndex(2500));
        assertEquals("[1, 2]", index.walkProgressInfo.enableReward.toString());
        assertEquals(1000, index.calcWalkGold(2500));
        assertEquals(2 * 10, ((VmGold) call(WalkService.getInstance().getProgressReward(2))).gold);
        assertEquals(1000, ((VmGold) call(WalkService.getInstance().getWalkExtraReward(2500, 1))).gold);
        assertEquals(2500, ((VmWalkIndex) call(WalkService.getInstance().getWalkIndex(2500))).lastStep);

        VmWalkIndex.Bubble bubble = ((List<VmWalkIndex.Bubble>) call(WalkService.getInstance().getBubbleList())).get(0);
        assertEquals(bubble.gold * 2, ((VmGold) call(WalkService.getInstance().rewardBubble(bubble.id, 2))).gold);
        assertEquals(1, ((ApiException) call(WalkService.getInstance().rewardBubble(bubble.id, 2))).getCode());
        assertEquals(1020 + bubble.gold * 2, ((VmAccount) call(UserApi.getInstance().getAccountInfo())).userInfo.gold);
    }

    @Test
    public void dailyTasksAdReportsSharesAndWelfareTasks() {
        assertEquals(100, ((VmGold) call(TaskApi.getInstance().addReward(1, 1))).gold);
        ApiException again = call(TaskApi.getInstance().addReward(1, 1));
        assertEquals("明天再来", again.getDisplayMessage());

        assertEquals(0, ((BaseResponse) call(AdApi.getInstance().reportAd(7, true))).code);
        call(TaskApi.getInstance().shareToCircle());
        List<VmDailyTask> daily = call(TaskApi.getInstance().getDailyTasks());
        assertEquals(3, daily.get(0).state);
        assertEquals(2, daily.get(1).state);   // the video was watched: its gold can be claimed
        assertEquals(2, daily.get(5).state);   // shared to Moments

        call(TaskApi.getInstance().reportReadTask("1"));
        assertEquals(2, ((VmTaskStates) call(TaskApi.getInstance().getTaskStates())).taskList.get(0).state);
        call(TaskApi.getInstance().claimTaskReward("1"));
        assertEquals(200, ((VmAccount) call(UserApi.getInstance().getAccountInfo())).userInfo.gold);
    }

    @Test
    public void withdrawalPastTheBalanceIsRefused() {
        List<VmWithdraws.Withdraw> items = call(WithdrawService.getInstance().getCashItemList());
        assertFalse(items.get(0).lock);
        VmWithdrawResult result = call(WithdrawService.getInstance().withdraw(items.get(0).subType));
        assertFalse(result.success);
        assertEquals("金币不足", result.message);
    }

    @Test
    public void shareConfigAndAnUnknownKey() {
        VmShareConf share = call(ShareApi.getInstance().getShareConf());
        assertTrue(share.url.startsWith(server.url() + "vitalityWalk/") && share.url.endsWith("code=" + App.userId()));

        App.user().withAccessKey("ak_1_unknown");
        assertEquals(401, ((ApiException) call(AdApi.getInstance().reportAd(7, false))).getCode());
    }
}
