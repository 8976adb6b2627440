/*
 * Part of the stand-in API server: the user/* paths of the way in (version check, password login,
 * SMS code, registration by phone or e-mail, password recovery and change, profile, third-party
 * sign-in, logout), of the daily check-in game (user/checkindata, user/checkin) and of sign-on
 * for other apps (user/queryticket, outerapp/info).
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserApi {

    /**
     * The app's flags that every user/version and login answer carries: bit 32 offers e-mail
     * sign-up (the app then registers by e-mail, otherwise by phone). The setting standin.appflag
     * gives them; 0 by default.
     */
    private final int appflag = Integer.getInteger("standin.appflag", 0);

    /** Plays of the check-in game a day. */
    static final int CHECKINS_A_DAY = 1;
    /** The check-in game's levels: the score (days in a row times 10) that reaches each, and its gift. */
    private static final int[] LEVEL_SCORES = { 10, 20, 30 };
    private static final String[] LEVEL_GIFTS = { "5经验", "10经验", "1元话费" };

    /** A user's check-ins: the last day, the plays on it, the days in a row and the best score. */
    static class Checkins {
        LocalDate day;
        int playedToday;
        int daysInRow;
        int best;
    }

    private final Map<Integer, Checkins> checkins = new HashMap<Integer, Checkins>();
    /** Level index -> the account that reached it first. */
    private final Map<Integer, State.Account> firstAtLevel = new HashMap<Integer, State.Account>();

    /** The identities the QQ and Weibo sign-in stand-ins hand out: uid -> access token. */
    private static final Map<String, String> SSO_TOKENS = Map.of(
            "qq:qq-openid-local", "qq-token-local",
            "weibo:weibo-uid-local", "weibo-token-local");

    static void register(ApiServer server) {
        new UserApi().registerPaths(server);
    }

    private void registerPaths(ApiServer server) {
        State state = server.state;

        // With no session it still tells the app's flags: bit 32 of appflag offers e-mail sign-up.
        server.on("user/version", call -> {
            if (call.account == null) {
                throw new ApiServer.ApiError(1, "请先登录", Map.of("appflag", appflag));
            }
            return loginData(call.account);
        });

        server.on("user/login", call -> {
            State.Account account = state.accountByName(call.need("name"));
            if (account == null || !account.password.equals(call.need("password"))) {
                throw new ApiServer.ApiError(2, "用户名或密码错误");
            }
            call.startSession(account, state);
            return loginData(account);
        });

        // type 1: registration, the phone must be new; type 2: a new password, it must be known
        server.on("user/queryverifycode", call -> {
            String phone = call.need("phone");
            boolean known = state.accountByName(phone) != null;
            if (call.intParam("type", 1) == 1 && known) {
                throw new ApiServer.ApiError(3, "该手机号已注册");
            }
            if (call.intParam("type", 1) == 2 && !known) {
                throw new ApiServer.ApiError(4, "该手机号未注册");
            }
            state.smsCodes.put(phone, state.code());
            return null;
        });

        // A phone registers with its SMS code and gets a generated password; an e-mail brings one.
        server.on("user/register", call -> {
            String name = call.need("name");
            if (state.accountByName(name) != null) {
                throw new ApiServer.ApiError(3, "该账号已注册");
            }
            State.Account account = new State.Account();
            account.name = name;
            if (name.contains("@")) {
                if ((appflag & 32) == 0) {
                    throw new ApiServer.ApiError(9, "暂不支持邮箱注册");
                }
                account.password = call.need("password");
            } else {
                String code = state.smsCodes.get(name);
                if (code == null || !code.equals(call.param("verifycode"))) {
                    throw new ApiServer.ApiError(5, "验证码错误");
                }
                state.smsCodes.remove(name);
                account.password = state.code();
            }
            state.addAccount(account);
            call.startSession(account, state);
            Map<String, Object> data = loginData(account);
            data.put("password", account.password);
            return data;
        });

        // The reset code goes to the account's mailbox (the outbox of this stand-in).
        server.on("user/findpassword", call -> {
            String email = call.need("email");
            if (state.accountByName(email) == null) {
                throw new ApiServer.ApiError(4, "该账号未注册");
            }
            state.smsCodes.put(email, state.code());
            return null;
        });

        server.on("user/updatenewpassword", call -> {
            String name = call.need("email");
            State.Account account = state.accountByName(name);
            String code = state.smsCodes.get(name);
            if (account == null || code == null || !code.equals(call.param("token"))) {
                throw new ApiServer.ApiError(5, "验证码错误");
            }
            state.smsCodes.remove(name);
            account.password = call.need("newpassword");
            return null;
        });

        server.on("user/changepassword", call -> {
            State.Account account = call.login();
            if (!account.password.equals(call.param("oldpassword"))) {
                throw new ApiServer.ApiError(6, "原密码错误");
            }
            account.password = call.need("newpassword");
            return null;
        });

        server.on("user/changeprofile", call -> {
            State.Account account = call.login();
            if (call.param("nickname") != null) {
                account.nickname = call.param("nickname");
            }
            account.gender = call.intParam("gender", account.gender);
            if (call.param("nativeplace") != null) {
                account.nativeplace = call.param("nativeplace");
            }
            if (call.param("introduction") != null) {
                account.introduction = call.param("introduction");
            }
            byte[] avatar = call.files.get("avatar");
            if (avatar != null) {
                state.putFile(1, account.id, avatar);
                account.avatarV = String.valueOf(System.currentTimeMillis() / 1000);
            } else if (call.param("defaultavatar") != null) {
                account.avatarV = "d" + call.intParam("defaultavatar", 0);
            }
            account.isnew = 0;
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("avatar_v", account.avatarV);
            return data;
        });

        // Accepts only the identity that the platform's sign-in stand-in issued.
        server.on("user/ssologin", call -> {
            String platform = call.need("platform").toLowerCase();
            String uid = call.need("uid");
            if (!call.need("accesstoken").equals(SSO_TOKENS.get(platform + ":" + uid))) {
                throw new ApiServer.ApiError(7, "授权已失效，请重新登录");
            }
            State.Account account = state.accountByOpenid(platform + ":" + uid);
            if (account == null) {
                account = new State.Account();
                account.name = platform + ":" + uid;
                account.openid = account.name;
                account.password = state.token(8);
                account.nickname = call.param("username") == null ? "" : call.param("username");
                state.addAccount(account);
            }
            call.startSession(account, state);
            return loginData(account);
        });

        server.on("user/logout", call -> {
            call.login();
            state.endSessions(call.account);
            return null;
        });

        // Sign-on for other apps: the signed-in user with a new ticket.
        server.on("user/queryticket", call -> {
            State.Account account = call.login();
            String ticket = state.token(8);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("accountid", account.id);
            data.put("nickname", account.nickname);
            data.put("avatar", "http://" + server.address() + "/file/get/type/1/id/" + account.id + "/v/" + account.avatarV + "/size/s");
            data.put("ticket", ticket);
            return data;
        });

        // The app that asks for sign-on, by its client_id: a seeded game's package name.
        server.on("outerapp/info", call -> {
            String clientId = call.need("client_id");
            for (State.Game game : state.games) {
                if (clientId.equals(game.packagename)) {
                    return Map.of("name", game.name, "logo", game.icon);
                }
            }
            throw new ApiServer.ApiError(40, "应用不存在");
        });

        // What the check-in page shows first: today's plays, the plays left, the best score.
        server.on("user/checkindata", call -> {
            Checkins mine = checkinsOf(call.login());
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("ads", new ArrayList<Object>());
            data.put("historycircle", String.valueOf(mine.best));
            List<Map<String, Object>> reasons = new ArrayList<Map<String, Object>>();
            Map<String, Object> daily = new LinkedHashMap<String, Object>();
            daily.put("title", "每日签到");
            daily.put("count", CHECKINS_A_DAY);
            reasons.add(daily);
            data.put("gamecounts", reasons);
            data.put("todayplayedcount", mine.playedToday);
            data.put("nextgamecount", CHECKINS_A_DAY - mine.playedToday);
            return data;
        });

        // A check-in scores 10 a day in a row; it wins the gift of every level the score reaches,
        // each with the user who reached that level first.
        server.on("user/checkin", call -> {
            State.Account account = call.login();
            Checkins mine = checkinsOf(account);
            if (mine.playedToday >= CHECKINS_A_DAY) {
                throw new ApiServer.ApiError(10, "今天已经签到过了");
            }
            LocalDate today = LocalDate.now();
            if (!today.equals(mine.day)) {
                mine.daysInRow = today.minusDays(1).equals(mine.day) ? mine.daysInRow + 1 : 1;
            }
            mine.day = today;
            mine.playedToday++;
            int score = mine.daysInRow * 10;
            mine.best = Math.max(mine.best, score);
            List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < LEVEL_SCORES.length && LEVEL_SCORES[i] <= score; i++) {
                firstAtLevel.putIfAbsent(i, account);
                Map<String, Object> gift = new LinkedHashMap<String, Object>();
                gift.put("type", 1);
                gift.put("amount", LEVEL_GIFTS[i]);
                gift.put("circle", String.valueOf(LEVEL_SCORES[i]));
                gifts.add(gift);
                State.Account first = firstAtLevel.get(i);
                Map<String, Object> user = new LinkedHashMap<String, Object>();
                user.put("accountid", first.id);
                user.put("v", first.avatarV);
                user.put("comment", first.nickname + " 第一个到达");
                users.add(user);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("gifts", gifts);
            data.put("users", users);
            return data;
        });
    }

    /** The account's check-ins, today's plays starting again each day. */
    private Checkins checkinsOf(State.Account account) {
        Checkins mine = checkins.computeIfAbsent(account.id, id -> new Checkins());
        if (mine.day != null && !mine.day.equals(LocalDate.now())) {
            mine.playedToday = 0;
        }
        return mine;
    }

    /** The answer of every way in: the account with its service threads (activity centre, help queue, customer service). */
    private Map<String, Object> loginData(State.Account account) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("accountid", account.id);
        data.put("nickname", account.nickname);
        data.put("avatar", account.avatarV);
        data.put("gender", account.gender);
        data.put("nativeplace", account.nativeplace);
        data.put("introduction", account.introduction);
        data.put("inviteseq", String.valueOf(account.id));
        data.put("act", serviceThread(120, 1, "活动"));
        data.put("qa", helpQueue());
        data.put("kf", serviceThread(110, 2, "客服"));
        data.put("appflag", appflag);
        data.put("screenimg", "");
        data.put("isnew", account.isnew);
        data.put("defaultavatarcount", 4);
        data.put("mannickname", "勇士" + account.id);
        data.put("womannickname", "女侠" + account.id);
        data.put("splashshow", 1);
        data.putAll(SettingApi.preferences(account));
        return data;
    }

    /** The help queue's thread (求助速递), where a player hears of the questions asked in the games played. */
    static Map<String, Object> helpQueue() {
        return serviceThread(120, 3, "求助速递");
    }

    private static Map<String, Object> serviceThread(int type, int id, String nickname) {
        Map<String, Object> thread = new LinkedHashMap<String, Object>();
        thread.put("thread", "pub:" + id);
        thread.put("type", type);
        thread.put("atype", 2);
        thread.put("targetid", id);
        thread.put("flag", 0);
        thread.put("nickname", nickname);
        thread.put("v", "0");
        return thread;
    }
}
