/*
 * Part of the stand-in API server: friends and sharing. Answers friend/search, friend/delete,
 * friend/searchthird, friend/invite, pub/search, pub/view, pub/subscribe,
 * pub/setpreference, forward/send, forward/feedshare and forward/transferM, and gives HomeApi's
 * uc/contacts the friends (the accounts followed), groups and public accounts of an account. The
 * follows are UserCenterApi's (friend/follow and the lists), the groups GroupApi's; public
 * accounts, subscriptions, invites and shares are kept here. The public accounts and the Weibo
 * friends of the Weibo sign-in stand-in's identity are made in code.
 */
package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class FriendApi {

    /** Relationship codes as the app reads them: I follow, both follow. */
    static final int FOLLOWING = 2;
    static final int MUTUAL = 4;

    static final int PAGE = 20;

    private static final Map<ApiServer, FriendApi> INSTANCES = new WeakHashMap<ApiServer, FriendApi>();

    public static class Pub {
        public int id;
        public String nickname;
        public String desc;
        public String verification;
        public final Set<Integer> subscribers = new LinkedHashSet<Integer>();
        /** Subscribers who turned notifications off. */
        public final Set<Integer> muted = new LinkedHashSet<Integer>();

        Pub(int id, String nickname, String desc, String verification) {
            this.id = id;
            this.nickname = nickname;
            this.desc = desc;
            this.verification = verification;
        }
    }

    /** One forward/send, forward/feedshare or forward/transferM request. */
    public static class Share {
        public int accountId;
        public String path;
        public String platforms;
        public String thread;
        public String title;
        public String resid;
        public String message;
    }

    /** A friend of a third platform: a resid, a name and the account that registered with it, if any. */
    static class ThirdFriend {
        final String resid;
        final String nickname;
        final String accountName;

        ThirdFriend(String resid, String nickname, String accountName) {
            this.resid = resid;
            this.nickname = nickname;
            this.accountName = accountName;
        }
    }

    final State state;
    final ApiServer server;
    public final List<Pub> pubs = new ArrayList<Pub>();
    /** inviter id -> invited account ids. */
    public final Map<Integer, Set<Integer>> invites = new HashMap<Integer, Set<Integer>>();
    public final List<Share> shares = new ArrayList<Share>();
    final List<ThirdFriend> weiboFriends = new ArrayList<ThirdFriend>();
    private final Gson gson = new Gson();
    private long messageIds;

    FriendApi(ApiServer server) {
        this.server = server;
        this.state = server.state;
        pubs.add(new Pub(101, "星海远征官方", "星海远征的活动、礼包和更新公告", "星海远征官方帐号"));
        pubs.add(new Pub(102, "龙城守卫情报站", "龙城守卫攻略与资讯", ""));
        pubs.add(new Pub(103, "小伙伴周刊", "每周好玩的游戏推荐", ""));
        weiboFriends.add(new ThirdFriend("wb-1001", "星海船长", "player@example.com"));
        weiboFriends.add(new ThirdFriend("wb-1002", "微博路人甲", null));
    }

    /** The FriendApi of a server, for HomeApi's uc/contacts. */
    public static FriendApi of(ApiServer server) {
        synchronized (INSTANCES) {
            return INSTANCES.get(server);
        }
    }

    /** The accounts followed, as UserCenterApi keeps them. */
    Set<Integer> followed(int accountId) {
        return UserCenterApi.OF.get(state).followingOf(accountId);
    }

    int relationship(int me, int other) {
        return UserCenterApi.OF.get(state).relationship(me, other);
    }

    Map<String, Object> threadAvatar(State.Account me, State.Account other) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("thread", UserCenterApi.thread(me.id, other.id));
        item.put("type", 100);
        item.put("atype", 1);
        item.put("targetid", other.id);
        item.put("flag", 0);
        item.put("nickname", other.nickname);
        item.put("v", other.avatarV);
        return item;
    }

    Map<String, Object> pubAvatar(Pub pub, int accountId) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("thread", "pub:" + pub.id);
        item.put("type", 120);
        item.put("atype", 2);
        item.put("targetid", pub.id);
        item.put("flag", 0);
        item.put("nickname", pub.nickname);
        item.put("v", "0");
        item.put("allownotification", pub.muted.contains(accountId) ? 0 : 1);
        return item;
    }

    /** The friends (the accounts followed) and the public accounts subscribed, as uc/contacts gives them. */
    void contacts(State.Account account, Map<String, Object> data) {
        List<Object> friends = new ArrayList<Object>();
        for (int id : followed(account.id)) {
            State.Account other = state.accounts.get(id);
            if (other != null) {
                friends.add(threadAvatar(account, other));
            }
        }
        List<Object> subscribed = new ArrayList<Object>();
        for (Pub pub : pubs) {
            if (pub.subscribers.contains(account.id)) {
                subscribed.add(pubAvatar(pub, account.id));
            }
        }
        List<Object> groups = new ArrayList<Object>();
        GroupApi groupApi = GroupApi.of(state);
        for (GroupApi.Group group : groupApi == null ? new ArrayList<GroupApi.Group>() : groupApi.groups) {
            GroupApi.Member member = group.member(account.id);
            if (member != null) {
                groups.add(groupItem(group, member));
            }
        }
        data.put("friends", friends);
        data.put("groups", groups);
        data.put("pubs", subscribed);
    }

    /** A group of uc/contacts, from what GroupApi keeps. */
    Map<String, Object> groupItem(GroupApi.Group group, GroupApi.Member member) {
        Map<String, Object> thread = new LinkedHashMap<String, Object>();
        thread.put("thread", group.thread());
        thread.put("type", group.threadType());
        thread.put("atype", 3);
        thread.put("targetid", group.id);
        thread.put("flag", 0);
        thread.put("nickname", group.name);
        thread.put("v", group.avatarV);
        Map<String, Object> xp = new LinkedHashMap<String, Object>();
        xp.put("level", group.level());
        xp.put("exp", group.exp % 100);
        xp.put("maxexp", 100);
        // the creator: the monitor, or the first member
        int master = group.members.isEmpty() ? 0 : group.members.get(0).accountid;
        for (GroupApi.Member m : group.members) {
            if (m.role == GroupApi.MONITOR) {
                master = m.accountid;
            }
        }
        Map<String, Object> sender = new LinkedHashMap<String, Object>();
        sender.put("accountid", master);
        sender.put("atype", 1);
        sender.put("v", "0");
        Map<String, Object> feed = new LinkedHashMap<String, Object>();
        feed.put("sender", sender);
        feed.put("feed", group.introduction);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id_", group.id);
        item.put("thread", thread);
        item.put("master", master);
        item.put("boss", master);
        item.put("feed", feed);
        item.put("currentmembercount", group.members.size());
        item.put("maxmembercount", group.maxmembercount);
        item.put("gameid", group.games.isEmpty() ? 0 : group.games.get(0));
        item.put("ischecked", 0);
        item.put("allownotification", member.notify ? 1 : 0);
        item.put("xp", xp);
        return item;
    }

    Pub pub(int id) throws ApiServer.ApiError {
        for (Pub pub : pubs) {
            if (pub.id == id) {
                return pub;
            }
        }
        throw new ApiServer.ApiError(21, "公众号不存在");
    }

    State.Account account(int id) throws ApiServer.ApiError {
        State.Account account = state.accounts.get(id);
        if (account == null) {
            throw new ApiServer.ApiError(20, "用户不存在");
        }
        return account;
    }

    /** One page of rows, seq being the offset of the page: data with seq, lastpage and rows under key. */
    static Map<String, Object> page(List<?> rows, long seq, String key) {
        int from = (int) Math.min(Math.max(seq, 0), rows.size());
        int to = Math.min(from + PAGE, rows.size());
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("seq", to);
        data.put("lastpage", to >= rows.size() ? 1 : 0);
        data.put(key, new ArrayList<Object>(rows.subList(from, to)));
        return data;
    }

    /**
     * The app's own link to what a resid names, as its chat cards open it: a board post (game show,
     * help or forum), a class poll or complaint, a store item; none for anything else.
     */
    String link(String resid) throws ApiServer.ApiError {
        if (resid != null && resid.matches("shopitem\\d+")) {
            Map<String, Object> item = SettingApi.of(server).item(Integer.parseInt(resid.substring(8)));
            return "app://goto.shopitem?uid=" + item.get("id_") + "&title=" + encode((String) item.get("title"))
                    + " &data=" + gson.toJson(Map.of("category", item.get("category")));
        }
        if (resid != null && resid.matches("poll\\d+")) {
            return "app://goto.act_poll?uid=" + resid.substring(4);
        }
        if (resid != null && resid.matches("complain\\d+")) {
            return "app://goto.act_complain?uid=" + resid.substring(8);
        }
        for (BoardApi.Post post : BoardApi.of(state).posts) {
            if (post.resid.equals(resid)) {
                int board = post.board.boardid;
                return "app://goto." + (board == BoardApi.SHOW ? "board_show_view" : board == BoardApi.HELP ? "board_help_view"
                        : "board_spend_view") + "?uid=" + resid;
            }
        }
        return "";
    }

    /**
     * Where what a resid names comes from, as the "来自" line of its card opens it: a board post's
     * or a store item's game board, a poll's or complaint's group; none for anything else.
     */
    String from(String resid) throws ApiServer.ApiError {
        GroupApi groups = GroupApi.of(state);
        int groupid = 0;
        for (GroupApi.Poll poll : groups.polls) {
            groupid = ("poll" + poll.id).equals(resid) ? poll.groupid : groupid;
        }
        for (GroupApi.Complaint complaint : groups.complaints) {
            groupid = ("complain" + complaint.id).equals(resid) ? complaint.groupid : groupid;
        }
        for (GroupApi.Group group : groups.groups) {
            if (group.id == groupid) {
                return GroupApi.fromUrl(group);
            }
        }
        State.Game game = null;
        if (resid != null && resid.matches("shopitem\\d+")) {
            game = state.game((Integer) SettingApi.of(server).item(Integer.parseInt(resid.substring(8))).get("gameid"));
        }
        for (BoardApi.Post post : BoardApi.of(state).posts) {
            if (post.resid.equals(resid)) {
                game = state.game(post.board.gameid);
            }
        }
        return game == null ? "" : UserCenterApi.gameAppurl(game);
    }

    private static String encode(String text) {
        return java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8);
    }

    Share share(ApiServer.Call call) throws ApiServer.ApiError {
        Share share = new Share();
        share.accountId = call.login().id;
        share.path = call.path;
        share.platforms = call.param("platformlist");
        share.thread = call.param("thread");
        share.title = call.param("title");
        share.resid = call.param("resid");
        share.message = call.param("message");
        shares.add(share);
        return share;
    }

    static void register(ApiServer server) {
        FriendApi api = new FriendApi(server);
        synchronized (INSTANCES) {
            INSTANCES.put(server, api);
        }
        State state = server.state;

        // An empty keyword lists everyone else; otherwise nicknames holding it or the exact account name.
        server.on("friend/search", call -> {
            State.Account me = call.login();
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            List<Object> rows = new ArrayList<Object>();
            for (State.Account other : state.accounts.values()) {
                if (other.id == me.id || !(keyword.isEmpty() || other.nickname.contains(keyword) || keyword.equals(other.name))) {
                    continue;
                }
                Map<String, Object> item = api.threadAvatar(me, other);
                int relationship = api.relationship(me.id, other.id);
                item.put("relationship", relationship);
                item.put("isadded", relationship == FOLLOWING || relationship == MUTUAL ? 1 : 0);
                rows.add(item);
            }
            return page(rows, call.longParam("seq", 0), "results");
        });

        server.on("friend/delete", call -> {
            State.Account me = call.login();
            State.Account other = api.account(Integer.parseInt(call.need("accountid")));
            api.followed(me.id).remove(other.id);
            return null;
        });

        // The Weibo friends of the Weibo sign-in stand-in's identity; registered ones carry their account.
        server.on("friend/searchthird", call -> {
            State.Account me = call.login();
            String platform = call.need("platform").toUpperCase();
            List<Object> rows = new ArrayList<Object>();
            if (platform.equals("WEIBO")) {
                for (ThirdFriend friend : api.weiboFriends) {
                    State.Account account = friend.accountName == null ? null : state.accountByName(friend.accountName);
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("accountid", account == null ? 0 : account.id);
                    item.put("resid", friend.resid);
                    item.put("nickname", friend.nickname);
                    item.put("avatar", "");
                    item.put("registered", account == null ? 0 : 1);
                    Set<Integer> invited = api.invites.get(me.id);
                    item.put("isadded", account != null && invited != null && invited.contains(account.id) ? 1 : 0);
                    rows.add(item);
                }
            }
            return page(rows, call.longParam("seq", 0), "results");
        });

        server.on("friend/invite", call -> {
            State.Account me = call.login();
            State.Account other = api.account(Integer.parseInt(call.need("inviteeid")));
            api.invites.computeIfAbsent(me.id, id -> new LinkedHashSet<Integer>()).add(other.id);
            return null;
        });

        server.on("pub/search", call -> {
            State.Account me = call.login();
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            List<Object> rows = new ArrayList<Object>();
            for (Pub pub : api.pubs) {
                if (keyword.isEmpty() || pub.nickname.contains(keyword) || pub.desc.contains(keyword)) {
                    Map<String, Object> item = api.pubAvatar(pub, me.id);
                    item.put("desc", pub.desc);
                    item.put("subscribercount", pub.subscribers.size());
                    item.put("isadded", pub.subscribers.contains(me.id) ? 1 : 0);
                    rows.add(item);
                }
            }
            return page(rows, call.longParam("seq", 0), "pubs");
        });

        server.on("pub/view", call -> {
            State.Account me = call.login();
            Pub pub = api.pub(Integer.parseInt(call.need("pubid")));
            Map<String, Object> data = api.pubAvatar(pub, me.id);
            data.put("description", pub.desc);
            data.put("verification", pub.verification);
            data.put("isadded", pub.subscribers.contains(me.id) ? 1 : 0);
            return data;
        });

        // issubscribe 0 unsubscribes; without it, subscribes.
        server.on("pub/subscribe", call -> {
            State.Account me = call.login();
            Pub pub = api.pub(Integer.parseInt(call.need("pubid")));
            if (call.intParam("issubscribe", 1) == 1) {
                pub.subscribers.add(me.id);
            } else {
                pub.subscribers.remove(me.id);
                pub.muted.remove(me.id);
            }
            return null;
        });

        server.on("pub/setpreference", call -> {
            State.Account me = call.login();
            Pub pub = api.pub(Integer.parseInt(call.need("pubid")));
            if (!pub.subscribers.contains(me.id)) {
                throw new ApiServer.ApiError(25, "请先订阅");
            }
            if (call.intParam("allownotification", 1) == 1) {
                pub.muted.remove(me.id);
            } else {
                pub.muted.add(me.id);
            }
            return null;
        });

        // A share to the platforms named (WEIXIN, QQ, WEIBO, SEED, FRIEND).
        server.on("forward/send", call -> {
            call.need("platformlist");
            api.share(call);
            call.message = "分享成功";
            return null;
        });

        server.on("forward/feedshare", call -> {
            call.need("resid");
            api.share(call);
            return null;
        });

        // A share into a chat thread (a friend's or a group's): a link message (content type 2) whose
        // text is the link card of what was shared, sent to the thread's other members (held for
        // those offline) and answered.
        server.on("forward/transferM", call -> {
            State.Account me = call.login();
            Share share = api.share(call);
            String thread = call.need("thread");
            Map<String, Object> target = null;
            List<Integer> others = new ArrayList<Integer>();
            GroupApi groupApi = GroupApi.of(state);
            for (GroupApi.Group group : groupApi == null ? new ArrayList<GroupApi.Group>() : groupApi.groups) {
                if (group.thread().equals(thread) && group.member(me.id) != null) {
                    target = groupApi.threadAvatar(group);
                    for (GroupApi.Member member : group.members) {
                        others.add(member.accountid);
                    }
                }
            }
            for (int id : api.followed(me.id)) {
                State.Account other = state.accounts.get(id);
                if (other != null && UserCenterApi.thread(me.id, id).equals(thread)) {
                    // the sharer's copy: a private chat with the friend
                    target = api.threadAvatar(me, other);
                    target.put("type", 0);
                    others.add(id);
                }
            }
            if (target == null) {
                throw new ApiServer.ApiError(26, "只能分享给好友或所在的群");
            }
            others.remove(Integer.valueOf(me.id));
            Map<String, Object> link = new LinkedHashMap<String, Object>();
            link.put("linkurl", api.link(share.resid));
            link.put("avatar", call.param("avatar"));
            link.put("img", call.param("image"));
            link.put("title", share.title);
            link.put("summary", call.param("summary"));
            link.put("fromurl", api.from(share.resid));
            Map<String, Object> sender = new LinkedHashMap<String, Object>();
            sender.put("accountid", me.id);
            sender.put("atype", 1);
            sender.put("flag", 0);
            sender.put("nickname", me.nickname);
            sender.put("v", me.avatarV);
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> payload = new LinkedHashMap<String, Object>();
            payload.put("ta", target);
            payload.put("sd", sender);
            payload.put("at", Map.of("accountid", 0));
            payload.put("ctt", 2);
            payload.put("st", 1);
            payload.put("m", "app://link &data=" + api.gson.toJson(link));
            payload.put("txt", share.title);
            List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> payloads = new ArrayList<Map<String, Object>>();
            for (String text : share.message == null || share.message.isEmpty() ? new String[] {null} : new String[] {null, share.message}) {
                Map<String, Object> message = new LinkedHashMap<String, Object>();
                if (text != null) {
                    // the words left with the share follow as a text message
                    payload = new LinkedHashMap<String, Object>(payload);
                    payload.put("ctt", 1);
                    payload.put("m", text);
                    payload.put("txt", text);
                }
                message.put("u", "fw" + (++api.messageIds));
                message.put("s", me.id);
                message.put("r", target.get("targetid"));
                message.put("t", thread);
                message.put("p", api.gson.toJson(payload));
                payloads.add(payload);
                message.put("ct", String.valueOf(now));
                message.put("mt", 0);
                messages.add(message);
            }
            if (server.socket != null) {
                for (int id : others) {
                    // each one's copies are addressed to that one, as the app keeps only those
                    List<Object> copies = new ArrayList<Object>();
                    for (int i = 0; i < messages.size(); i++) {
                        Map<String, Object> copy = new LinkedHashMap<String, Object>(messages.get(i));
                        copy.put("r", id);
                        if (thread.startsWith("u:")) {
                            // a friend sees the thread under the sharer's name
                            Map<String, Object> seen = new LinkedHashMap<String, Object>(payloads.get(i));
                            Map<String, Object> ta = api.threadAvatar(state.accounts.get(id), me);
                            ta.put("type", 0);
                            seen.put("ta", ta);
                            copy.put("p", api.gson.toJson(seen));
                        }
                        copies.add(copy);
                    }
                    server.socket.deliver(id, copies);
                }
            }
            return Map.of("messages", messages);
        });
    }
}
