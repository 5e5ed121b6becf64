/*
 * Stand-in for the walk app's backend (the API host App.getHostUrl and the front-end host
 * App.getApiFE), which can't be had here. A small HTTP server on loopback with its state in memory:
 * users and access keys ak_<userId>_<random>, gold, steps, milestones, bubbles, daily and welfare
 * tasks, invites, withdrawals, and the record pages. Every answer is computed from that state and
 * the request. Envelope: {"code":0,"message":"ok","data":...}; an unknown or replaced access key
 * gets HTTP 401. WeChat auth codes of the form wx_<anything> are accepted; one code is one user.
 * The ad group's endpoints (ap-gateway, ap-business, ap-third, ap-data, ip) answer in the envelope
 * {"code":0,"message":"ok","result":...}: ad positions and their waterfall of ad networks, the ad
 * config, the task wall's read tasks and red envelopes, download-task config and rewards.
 * Start: new BackendServer(port).start(), or main(port); point the app at it with
 * -Dwalk.backend=http://127.0.0.1:<port>/ (app.config.AppConfig.BACKEND).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BackendServer {

    static final String LATEST_VERSION = "1.0.1";
    static final int ACTIVE_DEFINE = 5;           // ad views a day that count as an active day
    static final int STEP_GOLD_CAP = 3000;        // step gold a day
    static final int BUBBLES_PER_DAY = 10;
    static final int VIDEO_COOLDOWN_MS = 60_000;
    static final int[] MILESTONE_GOLD = {10, 20, 30, 40, 50, 60};   // one slot per 1000 steps
    // daily tasks: id -> {name, reward, target}
    static final String[] DAILY_NAMES = {"", "每日签到", "看视频领金币", "领取气泡奖励", "视频打卡",
            "完成福利任务", "分享到朋友圈", "邀请好友", "添加桌面小组件"};
    static final int[] DAILY_REWARD = {0, 100, 50, 200, 300, 200, 100, 100, 200};
    static final int[] DAILY_TARGET = {0, 1, 10, 3, ACTIVE_DEFINE, 1, 1, 1, 1};
    // welfare tasks: {id, name, page, seconds, gold, reward level, openType}
    static final String[][] WELFARE = {
            {"1", "阅读资讯", "web/read.html", "30", "100", "1", "0"},
            {"2", "浏览器阅读", "web/read.html", "20", "150", "2", "1"},
            {"3", "幸运任务", "web/lucky.html", "60", "500", "5", "0"}};
    static final int WELFARE_TARGET = 3;          // welfare points that open the 0.3 yuan withdrawal
    // withdraw items: {subType, type, cash in tenths of a yuan, newUser, adTimes, friends, activeDays}; price = cash * 1000 gold
    static final int[][] CASH_ITEMS = {{1, 1, 3, 1, 0, 0, 0}, {2, 1, 50, 0, 0, 0, 2},
            {3, 2, 1000, 0, 0, 1, 5}, {4, 2, 2500, 0, 0, 3, 10}};

    // ad positions: posId -> ad types in waterfall order (splash, feed of the reward dialogs, reward video)
    static final Map<Integer, int[]> AD_POSITIONS = Map.of(1000309, new int[]{1001, 1006}, 1000329, new int[]{1001, 1006},
            1000310, new int[]{1014, 1011}, 1000331, new int[]{1014, 1011}, 1000312, new int[]{1003, 1008}, 1000332, new int[]{1003, 1008});
    static final int[] VIDEO_POSITION = {1003, 1008};
    /** The waterfall each position gets now; a test sets the ad types of a position here. */
    public final Map<Integer, int[]> adPositions = new java.util.concurrent.ConcurrentHashMap<>(AD_POSITIONS);
    // task-wall read tasks: {adId, title, page, seconds, gold, openType}
    static final String[][] READ_TASKS = {{"7001", "阅读热门资讯", "web/read.html", "30", "100", "0"},
            {"7002", "观看精彩视频", "web/video.mp4", "15", "150", "3"},
            {"7003", "浏览器阅读", "web/read.html", "20", "80", "1"}};
    // task-wall red envelopes: {active tasks needed, amount in fen}; state 1 not reached, 2 to open, 3 opened
    static final int[][] RED_ENVELOPES = {{1, 30}, {2, 50}, {3, 100}};
    // the download tasks' apk (package com.example.trial, a manifest only), served under download/*.apk
    static final byte[] TASK_APK = java.util.Base64.getDecoder().decode(
            "UEsDBBQAAgAIAAAAIQB6Qo6o3QEAAKgEAAATAAAAQW5kcm9pZE1hbmlmZXN0LnhtbJWSvW4TQRSFz+zGsZU4iQOJRMB0qZCwA6IIlKFDKEWIUqTC5IesiJ3VeoMo8wgUPAQV4jEoETVFnoEXgG+uZ/GwIRLM+njunLlz7tk7m6qljzOSU1dfE2lV05FH8W3wCOyD9+AT+AYuwQ/wzEnb4CX4AL6A7yBBsw26YB1sgh0wr7c6UqGxMp1ppKf8H8Jc3dnWQEPbWdYBzBBfmU5hXnDijfb+yJbW/iGrqjb6rb3AnLH+u2ZHJZmFXsOX1+Q0qDbQK9hTVk3iEXkFuxmzdE8nnC3x9UR9njE+T8gekjlWr5bfC2/Rh8+p1mfniLz+FV1ZtRz+gLyBeZRuwXg/pY7JLFDa0rl15PCaXvzPmemdtMz/CP7Y/JXRPfVg3llmbjfRY7cgc2AdSvUAZoNolmjD4sk60UM9Nu1zFL3qfeB77r8O3w+vl1HFe532fzdSv3AtrTPfSZzrgqLh3Bi0iXPg5H8d3tnXk34ymlaTNfzniPdjgXiFpxk63gqz3yPuuMD5eWkSp0uVXpR3N3CpfVWTvE7Yn2NeDNxi4Oatn8bZWc+1a2e93+dBs/J7I/hNIr8zkY/VwDVq3tLQk7qWr7EZafhxM9RwUY1Z4ybeViK9+rmKb9R67Gp8dSe/AFBLAQIXAxQAAgAIAAAAIQB6Qo6o3QEAAKgEAAATAAAAAAAAAAAAIAC2gQAAAABBbmRyb2lkTWFuaWZlc3QueG1sUEsFBgAAAAABAAEAQQAAAA4CAAAAAA==");

    // the download-task screen's hidden X5 page (tbsUrl): its JS bridge lists the TBS apps and answers
    // tbsInstall/tbsOpen through ne://message (see com.meltezo.adsdkgroup.view.jsbridge.BridgeWebView)
    static final String TBS_PAGE = "<html><body><script>var tasks=[{key:'tbs-1',appName:'TBS试玩',packageName:'com.example.trial',"
            + "packPath:location.origin+'/download/tbs.apk',picSource:location.origin+'/vitalityWalk/web/tbs.png'}];"
            + "function send(m){location.href='ne://message?data='+encodeURIComponent(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={_handleMessageFromNative:function(s){var m=JSON.parse(s),p=m.params||{};"
            + "if(m.func=='getTbsData')send({func:m.func,params:{data:JSON.stringify(tasks)}});"
            + "if(m.func=='tbsInstall')send({func:m.func,params:{result:tasks.some(function(t){return t.key==p.key;})?'0':'1'}});"
            + "if(m.func=='tbsOpen')send({func:m.func,params:{packageName:p.packageName}});}};"
            + "location.href='adsdk://tbsInit?state=1';</script></body></html>";
    // the TBS template ad (tbsDomain): an image link that reports its exposure
    static final String TBS_AD_PAGE = "<html><body><a href='/vitalityWalk/web/ad.html?adId=tbs'><img src='/vitalityWalk/web/tbs-ad.png'></a>"
            + "<script>location.href='adsdk://ad-action?action=exposure';</script></body></html>";

    static class Day {
        final LocalDate date = LocalDate.now();
        int step, lastStep, stepGold, slotsClaimed, adTimes, videosWatched, videosClaimed;
        int bubbleSeq, bubblesClaimed, welfareClaimed, welfarePoints, sharesCircle, sharesFriend;
        long lastVideoClaim;
        final Set<Integer> dailyClaimed = new HashSet<>();
        final List<Map<String, Object>> bubbles = new ArrayList<>();
        final Map<String, Integer> welfare = new HashMap<>();
        final Set<Integer> readDone = new HashSet<>(), readClaimed = new HashSet<>(), redOpened = new HashSet<>();
        final Set<String> wakeUpsClaimed = new HashSet<>();
    }

    static class User {
        int id, gold, credit, activeDays, historyAdTimes, inviteCount, masterId;
        String key, wxCode, nickName, avatar = "";
        boolean restricted;
        final long createTime = System.currentTimeMillis();
        final Set<Integer> withdrawn = new HashSet<>();
        final Set<String> installedApps = new java.util.LinkedHashSet<>();   // rewarded download tasks: the wake-up rows
        final List<String> goldRecords = new ArrayList<>();
        final List<String> withdrawRecords = new ArrayList<>();
        Day day = new Day();

        Day today() {
            if (!day.date.equals(LocalDate.now())) {
                day = new Day();
            }
            return day;
        }
    }

    /** A refusal: HTTP status and envelope code. */
    static class Refused extends RuntimeException {
        final int status, code;

        Refused(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    final Gson gson = new Gson();
    final Random random = new Random();
    final Map<Integer, User> users = new HashMap<>();
    final Map<String, User> byKey = new HashMap<>();
    final Map<String, User> byDevice = new HashMap<>();
    final Map<String, User> byWxCode = new HashMap<>();
    /** The ad group's analytics hits (ap-data), as the app sent them. */
    public final List<String> hits = new ArrayList<>();
    /** The OneWay SDK's crash reports (diagnosis), as the app sent them. */
    public final List<String> diagnoses = new ArrayList<>();
    final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address for -Dwalk.backend. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("backend " + backend.url());
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.equals("diagnosis")) {
            diagnoses.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            json(ex, 200, map("code", 0));
            return;
        }
        try {
            Map<String, String> p = params(ex);
            if (path.startsWith("vitalityWalk/")) {
                reply(ex, 200, "text/html; charset=utf-8", page(path, p).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("download/") && path.endsWith(".apk")) {
                reply(ex, 200, "application/vnd.android.package-archive", TASK_APK);
            } else if (path.equals("ip")) {
                json(ex, 200, map("code", 0, "ip", ex.getRemoteAddress().getAddress().getHostAddress()));
            } else if (path.matches("/*ap-.*")) {
                json(ex, 200, map("code", 0, "message", "ok", "result", adGroup(ex, path.replaceFirst("^/+", ""), p)));
            } else if (path.equals("bp/user/uploadLbs/client")) {
                json(ex, 200, map("success", uploadLbs(user(ex), p)));
            } else {
                json(ex, 200, map("code", 0, "message", "ok", "data", api(ex, path.replaceFirst("^game-walk/", ""), p)));
            }
        } catch (Refused r) {
            json(ex, r.status, map("code", r.code, "message", r.getMessage()));
        } catch (RuntimeException e) {
            json(ex, 400, map("code", 400, "message", String.valueOf(e)));
        }
    }

    Object api(HttpExchange ex, String path, Map<String, String> p) {
        switch (path) {
            case "config/getConfig":
                return map("toutiao", map("android", "5000000"), "drawFullScreenClickRatio", 30, "countDown", 3,
                        "skipTimes", 3, "shareImage", 1, "consumerServiceConfig", map("type", 1, "contact", "service@stepapp.example"));
            case "config/change":
                return map("update", false, "title", "", "version", LATEST_VERSION, "url", "", "remote", false, "security", false);
            case "config/update":
                String version = ex.getRequestHeaders().getFirst("appVersion");
                return map("update", compareVersions(version == null ? "0" : version, LATEST_VERSION) < 0,
                        "version", LATEST_VERSION, "title", "修复已知问题", "url", host(ex) + "download/walk-" + LATEST_VERSION + ".apk");
            case "bp/user/register":
                return map("accessKey", register(ex.getRequestHeaders().getFirst("deviceId")));
            case "bp/user/bindOrLoginByWechat":
                return map("accessKey", wechatLogin(ex, p.get("authCode")));
        }
        User u = user(ex);
        Day d = u.today();
        switch (path) {
            case "bp/user/info":
                return map("nickName", u.nickName, "mobile", "", "photoUrl", u.avatar, "createTime", u.createTime);
            case "account/accountInfo":
                return map("userInfo", map("nickName", u.nickName, "avatar", u.avatar, "credit", u.credit, "gold", u.gold,
                        "hasFillInvitationCode", u.masterId != 0), "level", 1);
            case "invite/finishInvite":
                return finishInvite(u, p.get("masterId"));
            case "invite/share":
                return map("title", "一起走路赚金币", "url", host(ex) + "vitalityWalk/web/invite.html?code=" + u.id,
                        "desc", "填写我的邀请码 " + u.id + "，走路就能领金币");
            case "ad/reportAd":
                d.adTimes++;
                u.historyAdTimes++;
                if (Boolean.parseBoolean(p.get("dailyTask"))) {
                    d.videosWatched++;
                }
                return map();
            case "walk/index":
                d.step = intParam(p, "step");
                return walkIndex(u, d);
            case "bubble/list":
                return bubbles(d);
            case "bubble/addReward":
                return map("gold", claimBubble(u, d, intParam(p, "id"), intParam(p, "multiple")));
            case "walk/progressReward":
                return map("gold", claimMilestone(u, d, intParam(p, "multiple")));
            case "walk/walkExtraReward":
                return map("gold", claimSteps(u, d, intParam(p, "step"), intParam(p, "multiple")));
            case "dailyTask/getTask":
                List<Object> tasks = new ArrayList<>();
                for (int id = 1; id < DAILY_NAMES.length; id++) {
                    int state = dailyState(d, id);
                    long countDown = id == 2 && state == 1 && d.videosClaimed > 0
                            ? Math.max(0, d.lastVideoClaim + VIDEO_COOLDOWN_MS - System.currentTimeMillis()) : 0;
                    tasks.add(map("id", id, "state", state, "name", DAILY_NAMES[id], "description", DAILY_NAMES[id],
                            "reward", DAILY_REWARD[id], "progress", dailyProgress(d, id), "target", DAILY_TARGET[id], "countDown", countDown));
                }
                return tasks;
            case "dailyTask/addReward":
                return map("gold", claimDaily(u, d, intParam(p, "id"), intParam(p, "multiple")));
            case "dailyTask/shareToCircle":
                d.sharesCircle++;
                return map();
            case "dailyTask/shareToFriend":
                d.sharesFriend++;
                return map();
            case "task/taskInfo":
                List<Object> list = new ArrayList<>();
                for (String[] t : WELFARE) {
                    list.add(map("id", t[0], "name", t[1], "description", "浏览满" + t[3] + "秒", "url", host(ex) + "vitalityWalk/" + t[2],
                            "state", welfareState(d, t[0]), "jumpTimes", 1, "target", t[3], "gold", t[4],
                            "reward", Integer.parseInt(t[5]), "openType", Integer.parseInt(t[6])));
                }
                return list;
            case "task/getTask":
                List<Object> states = new ArrayList<>();
                for (int i = 0; i < WELFARE.length; i++) {
                    int state = welfareState(d, WELFARE[i][0]);
                    states.add(map("id", WELFARE[i][0], "state", state, "progress", state >= 2 ? 1 : 0, "sort", i));
                }
                return map("taskList", states, "current", Math.min(d.welfarePoints, WELFARE_TARGET), "target", WELFARE_TARGET,
                        "level", 1, "type", 1);
            case "task/reportReadTask":
                welfareTask(p.get("taskId"));
                if (welfareState(d, p.get("taskId")) != 1) {
                    throw new Refused(200, 1, "任务已完成");
                }
                d.welfare.put(p.get("taskId"), 2);
                return map();
            case "task/taskReward":
                String[] task = welfareTask(p.get("taskId"));
                if (welfareState(d, task[0]) != 2) {
                    throw new Refused(200, 1, "未达到任务要求哦~");
                }
                d.welfare.put(task[0], 3);
                d.welfareClaimed++;
                d.welfarePoints += Integer.parseInt(task[5]);
                earn(u, Integer.parseInt(task[4]), task[1]);
                return map();
            case "mall/getCashItemList":
                List<Object> items = new ArrayList<>();
                for (int[] c : CASH_ITEMS) {
                    items.add(map("type", c[1], "cash", c[2], "lock", !meets(u, c), "newUser", c[3] == 1, "adTimes", c[4],
                            "hasWithdraw", u.withdrawn.contains(c[0]), "targetFriendCount", c[5], "targetActiveDays", c[6], "subType", c[0]));
                }
                return items;
            case "mall/userConditionInfo":
                return map("inviteCount", u.inviteCount, "historyAdTimes", u.historyAdTimes, "progress", Math.min(d.welfarePoints, WELFARE_TARGET),
                        "target", WELFARE_TARGET, "activeDays", u.activeDays, "activeDefine", ACTIVE_DEFINE, "hasChance", chance(u, d));
            case "mall/withdraw":
                return withdraw(u, d, intParam(p, "subType"));
        }
        throw new Refused(404, 404, "no endpoint " + path);
    }

    String register(String deviceId) {
        User u = "default".equals(deviceId) || deviceId == null ? null : byDevice.get(deviceId);
        if (u == null) {
            u = newUser("用户");
            if (deviceId != null && !"default".equals(deviceId)) {
                byDevice.put(deviceId, u);
            }
        }
        return issueKey(u);
    }

    /** The same code is the same user; a device's unbound user takes the code; a key issued before stops working. */
    String wechatLogin(HttpExchange ex, String code) {
        if (code == null || !code.startsWith("wx_")) {
            throw new Refused(200, 1, "微信授权失败");
        }
        User u = byWxCode.get(code);
        if (u == null) {
            User current = byKey.get(ex.getRequestHeaders().getFirst("accessKey"));
            u = current != null && current.wxCode == null ? current : newUser("微信用户");
            u.wxCode = code;
            byWxCode.put(code, u);
        }
        return issueKey(u);
    }

    User newUser(String name) {
        User u = new User();
        u.id = 10001 + users.size();
        u.nickName = name + u.id;
        users.put(u.id, u);
        return u;
    }

    String issueKey(User u) {
        byKey.remove(u.key);
        u.key = "ak_" + u.id + "_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        byKey.put(u.key, u);
        return u.key;
    }

    User user(HttpExchange ex) {
        User u = byKey.get(ex.getRequestHeaders().getFirst("accessKey"));
        if (u == null) {
            throw new Refused(401, 401, "登录已失效，请重新登录");
        }
        return u;
    }

    boolean uploadLbs(User u, Map<String, String> p) {
        double lat = Double.parseDouble(p.getOrDefault("lat", "0"));
        double lon = Double.parseDouble(p.getOrDefault("lon", "0"));
        // restricted when the position is unknown or not a position at all
        u.restricted = Math.abs(lat) > 90 || Math.abs(lon) > 180 || (Math.abs(lat) < 0.001 && Math.abs(lon) < 0.001);
        return u.restricted;
    }

    Object finishInvite(User u, String masterId) {
        User master = masterId == null || !masterId.matches("\\d+") ? null : users.get(Integer.parseInt(masterId));
        if (master == null || master == u) {
            throw new Refused(200, 1, "邀请码无效");
        }
        if (u.masterId != 0) {
            throw new Refused(200, 1, "已填写过邀请码");
        }
        u.masterId = master.id;
        master.inviteCount++;
        return map();
    }

    Object walkIndex(User u, Day d) {
        List<Integer> goldList = new ArrayList<>();
        List<Integer> enabled = new ArrayList<>();
        for (int slot = 1; slot <= MILESTONE_GOLD.length; slot++) {
            goldList.add(MILESTONE_GOLD[slot - 1]);
            if (slot > d.slotsClaimed && slot <= d.step / 1000) {
                enabled.add(slot);
            }
        }
        int claimable = Math.min(Math.max(0, (d.step - d.lastStep) / 2), 1000);
        return map("bubbleList", bubbles(d), "walkProgressInfo", map("goldList", goldList, "nextId", d.slotsClaimed + 1,
                "enableReward", enabled), "adTimes", d.adTimes, "activeDays", u.activeDays, "activeDefine", ACTIVE_DEFINE,
                "lastStep", d.lastStep, "extraWalkGold", d.stepGold >= STEP_GOLD_CAP ? -1 : claimable);
    }

    List<Map<String, Object>> bubbles(Day d) {
        while (d.bubbles.size() < 3 && d.bubbleSeq < BUBBLES_PER_DAY) {
            d.bubbles.add(map("id", ++d.bubbleSeq, "gold", 10 + random.nextInt(41)));
        }
        return d.bubbles;
    }

    int claimBubble(User u, Day d, int id, int multiple) {
        for (Map<String, Object> b : d.bubbles) {
            if ((Integer) b.get("id") == id) {
                d.bubbles.remove(b);
                d.bubblesClaimed++;
                return earn(u, (Integer) b.get("gold") * multiple, "气泡奖励");
            }
        }
        throw new Refused(200, 1, "气泡已领取");
    }

    int claimMilestone(User u, Day d, int multiple) {
        int slot = d.slotsClaimed + 1;
        if (slot > MILESTONE_GOLD.length || slot > d.step / 1000) {
            throw new Refused(200, 1, "步数不足，继续加油");
        }
        d.slotsClaimed = slot;
        return earn(u, MILESTONE_GOLD[slot - 1] * multiple, "步数里程碑 " + slot * 1000 + " 步");
    }

    int claimSteps(User u, Day d, int step, int multiple) {
        int gold = Math.min(Math.min(Math.max(0, (step - d.lastStep) / 2), 1000), STEP_GOLD_CAP - d.stepGold);
        if (gold <= 0) {
            throw new Refused(200, 1, "暂无可领取的金币");
        }
        d.lastStep = step;
        d.stepGold += gold;
        return earn(u, gold * multiple, "步数兑换");
    }

    int dailyProgress(Day d, int id) {
        int[] progress = {0, 1, d.videosClaimed, d.bubblesClaimed, d.adTimes, d.welfareClaimed, d.sharesCircle, d.sharesFriend, 0};
        return Math.min(progress[id], DAILY_TARGET[id]);
    }

    /** 1 go, 2 claimable, 3 done today. */
    int dailyState(Day d, int id) {
        if (id == 2) {
            return d.videosClaimed >= DAILY_TARGET[2] ? 3 : d.videosWatched > d.videosClaimed ? 2 : 1;
        }
        return d.dailyClaimed.contains(id) ? 3 : dailyProgress(d, id) >= DAILY_TARGET[id] ? 2 : 1;
    }

    int claimDaily(User u, Day d, int id, int multiple) {
        if (id < 1 || id >= DAILY_NAMES.length) {
            throw new Refused(200, 1, "任务不存在");
        }
        int state = dailyState(d, id);
        // the widget task is done on the device; the app claims it once it has a widget
        if (state != 2 && !(id == 8 && state == 1)) {
            throw new Refused(200, 1, state == 3 ? "明天再来" : "任务未完成");
        }
        if (id == 2) {
            d.videosClaimed++;
            d.lastVideoClaim = System.currentTimeMillis();
        } else {
            d.dailyClaimed.add(id);
        }
        if (id == 1) {
            u.activeDays++;
        }
        return earn(u, DAILY_REWARD[id] * multiple, DAILY_NAMES[id]);
    }

    String[] welfareTask(String id) {
        for (String[] t : WELFARE) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        throw new Refused(200, 1, "任务不存在");
    }

    int welfareState(Day d, String id) {
        return d.welfare.getOrDefault(id, 1);
    }

    /** The new user's 0.3 yuan withdrawal: once, after today's welfare points reach the target. */
    boolean chance(User u, Day d) {
        return d.welfarePoints >= WELFARE_TARGET && !u.withdrawn.contains(CASH_ITEMS[0][0]);
    }

    boolean meets(User u, int[] item) {
        return u.historyAdTimes >= item[4] && u.inviteCount >= item[5] && u.activeDays >= item[6];
    }

    Object withdraw(User u, Day d, int subType) {
        for (int[] c : CASH_ITEMS) {
            if (c[0] != subType) {
                continue;
            }
            String refusal = c[3] == 1 && u.withdrawn.contains(subType) ? "新人提现仅限一次"
                    : u.gold < c[2] * 1000 ? "金币不足" : !meets(u, c) || c[3] == 1 && !chance(u, d) ? "未达到提现条件" : null;
            if (refusal != null) {
                return map("success", false, "message", refusal, "amount", 0);
            }
            u.gold -= c[2] * 1000;
            u.withdrawn.add(subType);
            u.withdrawRecords.add(LocalDateTime.now().withNano(0) + " 提现 " + c[2] / 10.0 + " 元 -" + c[2] * 1000 + " 金币");
            return map("success", true, "message", "提现成功", "amount", c[2]);
        }
        return map("success", false, "message", "提现档位不存在", "amount", 0);
    }

    int earn(User u, int gold, String title) {
        u.gold += gold;
        u.goldRecords.add(LocalDateTime.now().withNano(0) + " " + title + " +" + gold);
        return gold;
    }

    /** The front-end host: the record pages from the user's state, other pages by their name. */
    String page(String path, Map<String, String> p) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        if (name.startsWith("tbs")) {
            return name.equals("tbs") ? TBS_PAGE : TBS_AD_PAGE;
        }
        User u = byKey.get(p.get("accessKey"));
        List<String> rows = new ArrayList<>();
        if (u != null && name.equals("goldlist")) {
            rows = u.goldRecords;
        } else if (u != null && name.equals("withdrawlist")) {
            rows = u.withdrawRecords;
        } else if (u != null && name.equals("signlist")) {
            rows.add("已连续签到 " + u.activeDays + " 天");
        }
        StringBuilder html = new StringBuilder("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1>");
        if (u != null) {
            html.append("<p>金币 ").append(u.gold).append("</p>");
        }
        for (String row : rows) {
            html.append("<p>").append(row).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    Object adGroup(HttpExchange ex, String path, Map<String, String> p) {
        switch (path) {
            case "ap-data/ap/data/process":
                // the ad group's own hits send data=<json>; SensorsData sends data_list=<base64>, gzipped when gzip=1
                hits.add(p.containsKey("data_list") ? sensorsData(p) : p.get("data"));
                return map();
            case "ap-gateway/ap/getConfig":
                return map("mistakeClick", "0", "cacheDelayTime", 0, "thirdAdCacheConfig", map(),
                        "sdkConfig", map("chuanshanjia", map("turnOn", "1", "appId", "5000000"),
                                "guangdiantong", map("turnOn", "1", "appId", "1110000000"), "kuaishou", map("turnOn", "1", "appId", "500000001")),
                        "shuaVideo", map("shuaSwitch", "0"), "tbsUrl", host(ex) + "vitalityWalk/web/tbs.html",
                        "tbsDomain", host(ex) + "vitalityWalk/web/tbs-ad.html");
            case "ap-gateway/ap/getConfigByName":
                List<String> names = new ArrayList<>(), values = new ArrayList<>();
                for (User w : users.values()) {
                    names.add(w.nickName == null ? "用户" + w.id : w.nickName);
                    values.add(w.gold + "金币");
                }
                return map("nameList", names, "valueList", values);
            case "ap-gateway/ap/getAd":
                int posId = intParam(p, "posId");
                int[] types = adPositions.getOrDefault(posId, VIDEO_POSITION);
                List<Integer> ids = new ArrayList<>();
                Map<String, Object> infos = new LinkedHashMap<>(), fallbacks = new LinkedHashMap<>();
                for (int i = 0; i < types.length; i++) {
                    int adId = posId % 10000 * 10 + i + 1;
                    ids.add(adId);
                    Map<String, Object> ext = map("appId", "app" + types[i], "posId", String.valueOf(9000000 + adId));
                    if (types[i] < 1000) {
                        // the group's own ads (7 image, 8 video, 100 reward page) carry their material
                        ext.putAll(map("title", "精选推荐 " + adId, "content", "点击了解详情",
                                "imgUrl", List.of(host(ex) + "vitalityWalk/web/ad-" + adId + ".png"),
                                "coverImageUrl", host(ex) + "vitalityWalk/web/ad-" + adId + ".png",
                                "videoUrl", host(ex) + "vitalityWalk/web/ad-" + adId + ".mp4",
                                "clkUrl", host(ex) + "vitalityWalk/web/ad.html?adId=" + adId));
                    }
                    infos.put(String.valueOf(adId), map("id", adId, "type", types[i], "ext", ext));
                }
                for (int i = 0; i < ids.size(); i++) {
                    fallbacks.put(String.valueOf(ids.get(i)), new ArrayList<>(ids.subList(i + 1, ids.size())));
                }
                return map("posId", posId, "appId", p.get("appId"), "adIdList", ids, "adInfo", infos,
                        "defaultAd", fallbacks, "defaultAdGold", fallbacks);
            case "ap-third/3rd/getThirdAd":
                String adId = p.getOrDefault("adId", "0");
                return map("title", "精选推荐 " + adId, "content", "点击了解详情", "style", 101,
                        "imgs", List.of(host(ex) + "vitalityWalk/web/ad-" + adId + ".png"),
                        "lpUrl", host(ex) + "vitalityWalk/web/ad.html?adId=" + adId, "videoUrl", host(ex) + "vitalityWalk/web/ad-" + adId + ".mp4");
        }
        User u = user(ex);
        Day d = u.today();
        switch (path) {
            case "ap-business/gateway":
                switch (intParam(p, "businessType") * 10 + (int) Double.parseDouble(p.getOrDefault("businessSubtype", "0"))) {
                    case 10:
                        List<Object> tasks = new ArrayList<>(), done = new ArrayList<>();
                        for (String[] t : READ_TASKS) {
                            (d.readClaimed.contains(readTask(t[0])) ? done : tasks).add(readTask(ex, t, p.get("posId"), d));
                        }
                        return map("read60Cache", map("rewardName", "金币", "readTaskType", 1, "creditName", "金币",
                                "adCaches", tasks, "invalidAds", done, "ownGold", u.gold));
                    case 21:
                        Map<String, Object> cfg = map("timeout", 3600, "addTimes", 0, "windowShowProbability", 100,
                                "downloadRemain", 3, "defaultGold", 50, "wakeupGold", 30, "gold", 200);
                        return map("permitAdType", List.of(1002, 1011), "checkpoint", 10, "rewardName", "金币", "playTime", 30,
                                "adTypeConfig", map("2", cfg, "1", cfg, "1002", cfg, "1011", cfg, "1027", cfg));
                    case 22:
                        List<Object> wakeUps = new ArrayList<>();
                        for (String pkg : u.installedApps) {
                            wakeUps.add(map("pkgName", pkg, "title", pkg.substring(pkg.lastIndexOf('.') + 1), "time", 10,
                                    "gold", 30, "adType", 2, "state", d.wakeUpsClaimed.contains(pkg) ? 0 : 1));
                        }
                        return wakeUps;
                    case 23:
                        u.installedApps.remove(gson.fromJson(p.get("extra"), JsonObject.class).get("futureActionPkgName").getAsString());
                        return map();
                    case 30:
                        return map("rewardName", "金币", "rewardNum", 100, "remainTime", 10, "popPercent", 30);
                    case 40:
                        List<Object> reds = new ArrayList<>();
                        for (int i = 0; i < RED_ENVELOPES.length; i++) {
                            reds.add(map("activeLimit", RED_ENVELOPES[i][0], "rewardNum", RED_ENVELOPES[i][1],
                                    "state", d.redOpened.contains(i) ? 3 : d.readDone.size() >= RED_ENVELOPES[i][0] ? 2 : 1));
                        }
                        return map("activeNum", d.readDone.size(), "creditName", "金币", "redEnvelopeDTOList", reds,
                                "adRewardDTO", map("customRewardDomain", map("luckyMin", 50, "luckyMax", 200),
                                        "sdkRewardMap", map("0", map("type", 1036, "rewardNum", 100), "1", map("type", 1037, "rewardNum", 50))),
                                "sdkConfigMap", map("1036", map("weChatId", "wx_task_wall", "appKey", "jkd-key", "reward", "100"),
                                        "1037", map("posId", "1037", "sdkAppId", "bxm-app", "sdkPosId", "900037")));
                }
                throw new Refused(200, 1, "未知业务 " + p.get("businessType"));
            case "ap-business/changeState":
                d.readDone.add(readTask(p.get("adId")));
                return map();
            case "ap-business/reward":
                int gold;
                switch (intParam(p, "rewardType")) {
                    case 1:
                        gold = Boolean.parseBoolean(p.get("defaultGold")) ? 50 : 200;
                        u.installedApps.add(p.getOrDefault("downloadPkgName", ""));
                        break;
                    case 2:
                        if (!d.wakeUpsClaimed.add(p.getOrDefault("downloadPkgName", ""))) {
                            throw new Refused(200, 1, "今日已签到");
                        }
                        gold = 30;
                        break;
                    case 3:
                    case 5:
                        int task = readTask(p.get("adId"));
                        if (!d.readClaimed.add(task)) {
                            throw new Refused(200, 1, "任务已领取");
                        }
                        d.readDone.add(task);
                        gold = "1".equals(p.get("luckyTask")) ? 50 + random.nextInt(151) : Integer.parseInt(READ_TASKS[task][4]);
                        break;
                    default:
                        gold = 100;
                }
                earn(u, gold, p.getOrDefault("title", "任务奖励"));
                // a rewarded download leaves the app's wake-up task for the next days
                return map("gold", gold, "buildRemain", intParam(p, "rewardType") == 1 ? 1 : 0);
            case "ap-business/withdraw/active":
                int amount = intParam(p, "amount"), grp = 0;
                while (grp < RED_ENVELOPES.length && RED_ENVELOPES[grp][1] != amount) {
                    grp++;
                }
                if (grp >= RED_ENVELOPES.length || d.readDone.size() < RED_ENVELOPES[grp][0]) {
                    throw new Refused(200, 1, "未达到领取条件");
                }
                if (!d.redOpened.add(grp)) {
                    throw new Refused(200, 1, "今日提现次数已达到上限");
                }
                earn(u, RED_ENVELOPES[grp][1], "任务墙红包");
                return map("gold", RED_ENVELOPES[grp][1]);
        }
        throw new Refused(404, 404, "no such endpoint " + path);
    }

    static String sensorsData(Map<String, String> p) {
        byte[] data = java.util.Base64.getDecoder().decode(p.get("data_list").replace(' ', '+'));
        try (InputStream in = "1".equals(p.get("gzip")) ? new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data))
                : new java.io.ByteArrayInputStream(data)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Index of the read task with this ad id. */
    static int readTask(String adId) {
        for (int i = 0; i < READ_TASKS.length; i++) {
            if (READ_TASKS[i][0].equals(adId)) {
                return i;
            }
        }
        throw new Refused(200, 1, "任务不存在");
    }

    static Map<String, Object> readTask(HttpExchange ex, String[] t, String posId, Day d) {
        int adId = Integer.parseInt(t[0]);
        return map("adId", adId, "adType", 40, "posId", posId == null ? 0 : (int) Double.parseDouble(posId),
                "title", t[1], "clkUrl", host(ex) + "vitalityWalk/" + t[2], "readTime", Integer.parseInt(t[3]),
                "rewardGold", Integer.parseInt(t[4]), "openType", Integer.parseInt(t[5]), "creditName", "金币",
                "state", d.readClaimed.contains(readTask(t[0])) ? 2 : d.readDone.contains(readTask(t[0])) ? 1 : 0);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    static String host(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    static int intParam(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null) {
            throw new Refused(200, 1, "缺少参数 " + key);
        }
        return (int) Double.parseDouble(value);
    }

    /** Query, form and JSON body parameters in one map. */
    Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            JsonObject json = gson.fromJson(text, JsonObject.class);
            json.entrySet().forEach(e -> p.put(e.getKey(), e.getValue().getAsString()));
        } else {
            decode(text, p);
        }
        return p;
    }

    static void decode(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    void json(HttpExchange ex, int status, Object body) throws IOException {
        reply(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
