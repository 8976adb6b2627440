/*
 * Part of the stand-in API server: the chat paths (message/send, message/getlist) and the inbox of
 * comments, likes and follows (uc/messageinbox, uc/deletemessageinbox, uc/cleanmessageinbox); a
 * comment or like on another's post (BoardApi) adds to the owner's inbox and sends the count of
 * new entries as a badge over the socket. A sent message is stored
 * in its thread (private "u:A_B", public account "pub:N", or GroupApi's group threads) and relayed
 * over the stand-in socket to the other user of a private thread, or to the other members of a
 * group (held by the socket for one offline). The other areas tell a user of something (an
 * invitation, a question for help) the same way. Seed data: the public accounts with their history
 * and a few inbox entries, each on a post of its receiver (BoardApi's, so ChatApi registers after
 * the boards), from stubs/standin/seed-chat.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatApi {

    static final int PAGE = 10;

    static class Pub {
        int id;
        int type;
        String nickname;
        List<String> history = new ArrayList<String>();
    }

    static class SeedInbox {
        String to;
        String from;
        int category;
        int type;
        String content;
        String postsummary;
    }

    static class Seed {
        List<Pub> pubs = new ArrayList<Pub>();
        List<SeedInbox> inbox = new ArrayList<SeedInbox>();
    }

    /** An inbox entry of one account: its category (1 likes, 2 comments, 3 follows) and the row. */
    static class InboxItem {
        int category;
        long seq;
        Map<String, Object> row;
    }

    private final State state;
    private final Map<Integer, Pub> pubs = new LinkedHashMap<Integer, Pub>();
    /** thread -> its messages, oldest first, each in the shape of the app's Common.Message. */
    private final Map<String, List<Map<String, Object>>> threads = new HashMap<String, List<Map<String, Object>>>();
    private final Map<Integer, List<InboxItem>> inboxes = new HashMap<Integer, List<InboxItem>>();
    /** account -> the inbox entries come since it last listed its inbox: its badge of new feed messages. */
    private final Map<Integer, Integer> unseen = new HashMap<Integer, Integer>();
    private int nextMessageId = 1;
    private int nextInboxId = 1;
    private final ApiServer server;

    /** The instance of each server's State, for BoardApi's comments and likes. */
    static final Map<State, ChatApi> OF = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<State, ChatApi>());

    private ChatApi(ApiServer server) {
        this.server = server;
        this.state = server.state;
        OF.put(state, this);
    }

    static void register(ApiServer server) {
        ChatApi api = new ChatApi(server);
        api.seed();

        // The sender's row turns SUCCESS with the stored message; the other user of a private
        // thread gets it over the socket when online.
        server.on("message/send", call -> {
            State.Account me = call.login();
            String thread = call.need("thread");
            String message = call.need("message");
            int ctt = call.intParam("contenttype", 1);
            Map<String, Object> stored;
            State.Account to = null;
            Pub pub = api.pubOf(thread);
            GroupApi.Group group = api.groupOf(thread, me);
            if (pub != null) {
                stored = api.message(me, 0, thread, api.pubTarget(pub), ctt, message);
            } else if (group != null) {
                stored = api.message(me, 0, thread, api.groupTarget(group), ctt, message);
                for (GroupApi.Member member : group.members) {
                    if (member.accountid != me.id && server.socket != null) {
                        Map<String, Object> copy = new LinkedHashMap<String, Object>(stored);
                        copy.put("r", member.accountid);
                        server.socket.deliver(member.accountid, List.of(copy));
                    }
                }
            } else {
                to = api.otherOf(thread, me);
                if (to == null) {
                    throw new ApiServer.ApiError(30, "会话不存在");
                }
                stored = api.message(me, to.id, thread, api.userTarget(thread, me), ctt, message);
            }
            api.threads.computeIfAbsent(thread, t -> new ArrayList<Map<String, Object>>()).add(stored);
            if (to != null && server.socket != null) {
                server.socket.deliver(to.id, List.of(stored));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("message", stored);
            return data;
        });

        // Newest page first; before (a ct in seconds) asks for the page older than it.
        server.on("message/getlist", call -> {
            State.Account me = call.login();
            String thread = call.need("thread");
            if (api.pubOf(thread) == null && api.otherOf(thread, me) == null && api.groupOf(thread, me) == null) {
                throw new ApiServer.ApiError(30, "会话不存在");
            }
            List<Map<String, Object>> all = api.threads.getOrDefault(thread, new ArrayList<Map<String, Object>>());
            long before = call.longParam("before", 0);
            int end = all.size();
            while (before > 0 && end > 0 && Long.parseLong((String) all.get(end - 1).get("ct")) >= before) {
                end--;
            }
            int start = Math.max(0, end - PAGE);
            List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
            for (int i = end - 1; i >= start; i--) {
                page.add(all.get(i));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("lastpage", start == 0 ? 1 : 0);
            data.put("before", page.isEmpty() ? 0 : Long.parseLong((String) page.get(page.size() - 1).get("ct")));
            data.put("after", page.isEmpty() ? 0 : Long.parseLong((String) page.get(0).get("ct")));
            data.put("messages", page);
            return data;
        });

        // seq 0 is the newest page, which counts as seen; a page's seq asks for the entries older
        // than it. Without a category (the feed's inbox), entries of every category.
        server.on("uc/messageinbox", call -> {
            State.Account me = call.login();
            int category = call.intParam("category", 0);
            long seq = call.longParam("seq", 0);
            if (seq == 0) {
                api.unseen.remove(me.id);
            }
            List<InboxItem> mine = api.inboxes.getOrDefault(me.id, new ArrayList<InboxItem>());
            List<Map<String, Object>> msg = new ArrayList<Map<String, Object>>();
            boolean more = false;
            long last = 0;
            for (int i = mine.size() - 1; i >= 0; i--) {
                InboxItem item = mine.get(i);
                if ((category != 0 && item.category != category) || (seq > 0 && item.seq >= seq)) {
                    continue;
                }
                if (msg.size() == PAGE) {
                    more = true;
                    break;
                }
                msg.add(item.row);
                last = item.seq;
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", last);
            data.put("lastpage", more ? 0 : 1);
            data.put("msg", msg);
            return data;
        });

        server.on("uc/cleanmessageinbox", call -> {
            State.Account me = call.login();
            api.inboxes.remove(me.id);
            api.unseen.remove(me.id);
            return null;
        });

        server.on("uc/deletemessageinbox", call -> {
            State.Account me = call.login();
            int id = call.intParam("id_", 0);
            if (!api.inboxes.getOrDefault(me.id, new ArrayList<InboxItem>()).removeIf(item -> id == (Integer) item.row.get("id_"))) {
                throw new ApiServer.ApiError(31, "消息不存在");
            }
            return null;
        });
    }

    private void seed() {
        Seed seed;
        try (Reader reader = Files.newBufferedReader(
                Paths.get(System.getProperty("standin.seed.dir", "stubs/standin"), "seed-chat.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long now = System.currentTimeMillis();
        for (Pub pub : seed.pubs) {
            pubs.put(pub.id, pub);
            List<Map<String, Object>> history = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < pub.history.size(); i++) {
                Map<String, Object> m = message(null, 0, "pub:" + pub.id, pubTarget(pub), 1, pub.history.get(i));
                m.put("ct", String.valueOf((now - (pub.history.size() - i) * 3600000L) / 1000));
                history.add(m);
            }
            threads.put("pub:" + pub.id, history);
        }
        for (SeedInbox entry : seed.inbox) {
            State.Account to = state.accountByName(entry.to);
            State.Account from = state.accountByName(entry.from);
            if (to != null && from != null) {
                String link = "";
                String picture = "";
                for (BoardApi.Post post : BoardApi.of(state).posts) {
                    if (post.senderId == to.id && post.title.equals(entry.postsummary)) {
                        try {
                            link = FriendApi.of(server).link(post.resid);
                        } catch (ApiServer.ApiError e) {
                            throw new IllegalStateException(e);
                        }
                        picture = post.images.isEmpty() ? "" : post.images.get(0);
                    }
                }
                addInbox(to.id, entry.category, entry.type, from, entry.content, entry.postsummary, link, picture, now);
            }
        }
    }

    /**
     * A comment (category 2) or like (category 1) on the post of another: an inbox entry, and the
     * owner's count of new ones as a badge of type 4 over the socket, with its text to notify.
     */
    void notifyPost(int ownerId, int category, int type, State.Account sender, String content, BoardApi.Post post) throws ApiServer.ApiError {
        long now = System.currentTimeMillis();
        addInbox(ownerId, category, type, sender, content, post.title, FriendApi.of(server).link(post.resid),
                post.images.isEmpty() ? "" : post.images.get(0), now);
        int count = unseen.merge(ownerId, 1, Integer::sum);
        if (server.socket != null) {
            Map<String, Object> badges = new LinkedHashMap<String, Object>();
            badges.put("infos", List.of(Map.of("type", 4, "count", count)));
            badges.put("msg", sender.nickname + ": " + content);
            badges.put("tm", String.valueOf(now / 1000));
            // pushed as a notification unless the owner turned that kind off (user/setpreference)
            Object on = SettingApi.preferences(state.accounts.get(ownerId)).get(category == 2 ? "cmt_msg_ntf" : "like_msg_ntf");
            badges.put("nopush", Integer.valueOf(1).equals(on) ? 0 : 1);
            server.socket.system(ownerId, 3, 0, new Gson().toJson(badges));
        }
    }

    /** An inbox entry on a post: its summary, the app's link to it and its first picture. */
    private void addInbox(int accountId, int category, int type, State.Account sender, String content, String summary,
                          String appurl, String image, long time) {
        InboxItem item = new InboxItem();
        item.category = category;
        item.seq = time / 1000 * 1000 + nextInboxId;
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id_", nextInboxId++);
        row.put("sender", UserCenterApi.avatar(sender));
        row.put("createdtime", UserCenterApi.time(time));
        row.put("type", type);
        row.put("content", content);
        row.put("postimage", image);
        row.put("postsummary", summary);
        row.put("postappurl", appurl);
        row.put("flag", 0);
        row.put("refresid", "");
        item.row = row;
        inboxes.computeIfAbsent(accountId, id -> new ArrayList<InboxItem>()).add(item);
    }

    private Pub pubOf(String thread) {
        if (!thread.startsWith("pub:")) {
            return null;
        }
        try {
            return pubs.get(Integer.parseInt(thread.substring(4)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The group of a group thread "group_N" that me is a member of, or null. */
    private GroupApi.Group groupOf(String thread, State.Account me) {
        GroupApi groups = GroupApi.of(state);
        if (groups == null || !thread.startsWith("group_")) {
            return null;
        }
        for (GroupApi.Group group : groups.groups) {
            if (group.thread().equals(thread) && group.member(me.id) != null) {
                return group;
            }
        }
        return null;
    }

    private Map<String, Object> groupTarget(GroupApi.Group group) {
        Map<String, Object> ta = new LinkedHashMap<String, Object>();
        ta.put("thread", group.thread());
        ta.put("type", group.threadType());
        ta.put("atype", 3);
        ta.put("targetid", group.id);
        ta.put("flag", 0);
        ta.put("nickname", group.name);
        ta.put("v", group.avatarV);
        return ta;
    }

    /** The other user of a private thread "u:A_B" that me is part of, or null. */
    private State.Account otherOf(String thread, State.Account me) {
        if (!thread.startsWith("u:")) {
            return null;
        }
        String[] ids = thread.substring(2).split("_");
        try {
            int a = Integer.parseInt(ids[0]);
            int b = Integer.parseInt(ids[1]);
            if (!thread.equals(UserCenterApi.thread(a, b)) || (a != me.id && b != me.id) || a == b) {
                return null;
            }
            return state.accounts.get(a == me.id ? b : a);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Map<String, Object> pubTarget(Pub pub) {
        Map<String, Object> ta = new LinkedHashMap<String, Object>();
        ta.put("thread", "pub:" + pub.id);
        ta.put("type", pub.type);
        ta.put("atype", 2);
        ta.put("targetid", pub.id);
        ta.put("flag", 0);
        ta.put("nickname", pub.nickname);
        ta.put("v", "0");
        return ta;
    }

    /** The thread as the other user of a private thread sees it: the sender is its target. */
    private Map<String, Object> userTarget(String thread, State.Account sender) {
        Map<String, Object> ta = new LinkedHashMap<String, Object>();
        ta.put("thread", thread);
        ta.put("type", 0);
        ta.put("atype", 1);
        ta.put("targetid", sender.id);
        ta.put("flag", 0);
        ta.put("nickname", sender.nickname);
        ta.put("v", sender.avatarV);
        return ta;
    }

    /**
     * A message of sender to one account in the thread of ta, txt its line in the conversation
     * list: kept in the thread when it is the two users' own, and sent over the socket (held for
     * an account offline).
     */
    void tell(State.Account sender, int to, Map<String, Object> ta, int ctt, String text, String txt) {
        String thread = (String) ta.get("thread");
        Map<String, Object> m = message(sender, to, thread, ta, ctt, text, txt);
        if (thread.startsWith("u:")) {
            threads.computeIfAbsent(thread, t -> new ArrayList<Map<String, Object>>()).add(m);
        }
        if (server.socket != null) {
            server.socket.deliver(to, List.of(m));
        }
    }

    /** A link card (content type 2) of sender to another user, in their private thread; fromurl the link of its source. */
    void tellLink(State.Account sender, State.Account to, String linkurl, String title, String summary, String fromurl) {
        Map<String, Object> link = new LinkedHashMap<String, Object>();
        link.put("linkurl", linkurl);
        link.put("avatar", "");
        link.put("img", "");
        link.put("title", title);
        link.put("summary", summary);
        link.put("fromurl", fromurl);
        Map<String, Object> ta = userTarget(UserCenterApi.thread(sender.id, to.id), sender);
        tell(sender, to.id, ta, 2, "app://link &data=" + new Gson().toJson(link), title);
    }

    private Map<String, Object> message(State.Account sender, int to, String thread, Map<String, Object> ta, int ctt, String text) {
        return message(sender, to, thread, ta, ctt, text, ctt == 1 ? text : ctt == 2 ? linkTitle(text) : ctt == 3 ? "[图片]" : ctt == 4 ? "[语音]" : "[表情]");
    }

    /** The title of a link card, "app://link &data=" and the card as JSON. */
    private static String linkTitle(String text) {
        return JsonParser.parseString(text.substring(text.indexOf("&data=") + 6)).getAsJsonObject().get("title").getAsString();
    }

    /** A message in the app's shape; p is its payload as a JSON string, ct seconds. */
    private Map<String, Object> message(State.Account sender, int to, String thread, Map<String, Object> ta, int ctt, String text, String txt) {
        Map<String, Object> sd = new LinkedHashMap<String, Object>();
        if (sender == null) {
            sd.put("accountid", ta.get("targetid"));
            sd.put("atype", ta.get("atype"));
            sd.put("flag", 0);
            sd.put("nickname", ta.get("nickname"));
            sd.put("v", "0");
        } else {
            sd.put("accountid", sender.id);
            sd.put("atype", 1);
            sd.put("flag", 0);
            sd.put("nickname", sender.nickname);
            sd.put("v", sender.avatarV);
        }
        Map<String, Object> payload = new LinkedHashMap<String, Object>();
        payload.put("ta", ta);
        payload.put("sd", sd);
        payload.put("at", Map.of("accountid", 0));
        payload.put("ctt", ctt);
        payload.put("st", 0);
        payload.put("m", text);
        payload.put("txt", txt);
        payload.put("smst", "");
        payload.put("al", 0);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("u", "m" + nextMessageId++);
        m.put("s", sd.get("accountid"));
        m.put("r", to);
        m.put("t", thread);
        m.put("p", new Gson().toJson(payload));
        m.put("ct", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("mt", 0);
        return m;
    }
}
