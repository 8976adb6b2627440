/*
 * Part of the stand-in API server: the user/* paths of the way in (version check, password login,
 * SMS code, registration by phone or e-mail, password recovery and change, profile, third-party
 * sign-in, logout).
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

class UserApi {

    /** The identities the QQ and Weibo sign-in stand-ins hand out: uid -> access token. */
    private static final Map<String, String> SSO_TOKENS = Map.of(
            "qq:qq-openid-local", "qq-token-local",
            "weibo:weibo-uid-local", "weibo-token-local");

    static void register(ApiServer server) {
        State state = server.state;

        // With no session it still tells the app's flags: bit 32 of appflag offers e-mail sign-up.
        server.on("user/version", call -> {
            if (call.account == null) {
                throw new ApiServer.ApiError(1, "请先登录", Map.of("appflag", 0));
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
            String platform = call.need("platform");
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
    }

    /** The answer of every way in: the account with its two service threads. */
    static Map<String, Object> loginData(State.Account account) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("accountid", account.id);
        data.put("nickname", account.nickname);
        data.put("avatar", account.avatarV);
        data.put("act", serviceThread(120, 1, "活动"));
        data.put("kf", serviceThread(110, 2, "客服"));
        data.put("appflag", 0);
        data.put("screenimg", "");
        data.put("isnew", account.isnew);
        data.put("defaultavatarcount", 4);
        data.put("mannickname", "勇士" + account.id);
        data.put("womannickname", "女侠" + account.id);
        data.put("splashshow", 1);
        return data;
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
