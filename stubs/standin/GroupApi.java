/*
 * Part of the stand-in API server: groups (classes, game groups, discussion groups) with their
 * members and roles, polls and complaints posted in them, and the user's activity centre.
 * Answers group/view, group/apply (the application goes to the class's monitor and committee as
 * system message 8005), group/agree, group/joingamegroup, group/search, group/update,
 * group/updatepreferences, group/subscribegames, group/getsubscribedgames, group/setadmin, group/transfermonitor,
 * group/banuser, group/inviteusers, group/checkinfightboss, feed/list (a class page's boss
 * header), poll/create, poll/view, poll/vote, complain/create, complain/view, complain/sign,
 * uc/acts and taxonomy/suggest (forum applications). A class and a game group are seeded
 * in code. A new poll or complaint is posted into its group's chat: the message is the answer
 * and goes to the other members over the socket.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupApi {

    /** Group types as group/view gives them; the thread types of their chats. */
    static final int DISCUSSION = 1, GAME_GROUP = 2, CLASS = 3;
    static final int MONITOR = 9, COMMITTEE = 5, MEMBER = 0;
    static final int PAGE = 20;

    public static class Member {
        public int accountid;
        public int role;
        public int exp;
        public boolean notify = true;
    }

    public static class Group {
        public int id;
        public int type;
        public String name;
        public String introduction = "";
        public String avatarV = "0";
        public int maxmembercount = 50;
        public int exp;
        /** Subscribed game ids, the latest first. */
        public final List<Integer> games = new ArrayList<Integer>();
        public final List<Member> members = new ArrayList<Member>();
        public final Set<Integer> applicants = new LinkedHashSet<Integer>();
        /** The account that last beat the boss at check-in; 0 until then, when the monitor is boss. */
        public int bossId;
        /** account id -> the day (yyyy-MM-dd) of its last boss check-in. */
        public final Map<Integer, String> checkins = new LinkedHashMap<Integer, String>();

        public Member member(int accountId) {
            for (Member member : members) {
                if (member.accountid == accountId) {
                    return member;
                }
            }
            return null;
        }

        public String thread() {
            return "group_" + id;
        }

        public int threadType() {
            return type == DISCUSSION ? 210 : type == GAME_GROUP ? 220 : 230;
        }

        public int level() {
            return 1 + exp / 100;
        }
    }

    public static class Option {
        public int id;
        public String text;
        public final Set<Integer> voters = new LinkedHashSet<Integer>();
    }

    public static class Poll {
        public int id;
        public int groupid;
        public int creator;
        public String title;
        public int multi;
        public String endtime;
        public List<String> imgs = new ArrayList<String>();
        public final List<Option> options = new ArrayList<Option>();
    }

    public static class Signer {
        public int accountid;
        public String comment;
        public String createdtime;
    }

    public static class Complaint {
        public int id;
        public int groupid;
        public int gameid;
        public int creator;
        public String title;
        public String subtitle = "";
        public List<String> imgs = new ArrayList<String>();
        public String createdtime;
        /** 0 open, 1 being solved, 2 solved. */
        public int status;
        public String conclude = "";
        public final List<Signer> signers = new ArrayList<Signer>();
    }

    /** An application for a new forum (taxonomy/suggest), for the admins to approve. */
    public static class ForumSuggestion {
        public int accountid;
        public String name;
        public String introduction;
    }

    final State state;
    final ApiServer server;
    public final List<ForumSuggestion> suggestions = new ArrayList<ForumSuggestion>();
    public final List<Group> groups = new ArrayList<Group>();
    public final List<Poll> polls = new ArrayList<Poll>();
    /** The polls of forum posts (BoardApi's), apart from the groups' polls. */
    final List<Poll> forumPolls = new ArrayList<Poll>();
    public final List<Complaint> complaints = new ArrayList<Complaint>();
    private int nextGroupId = 301;
    private int nextPollId = 1;
    private int nextOptionId = 1;
    private int nextComplaintId = 1;
    private long nextMessageId = 1;

    GroupApi(ApiServer server) {
        this.server = server;
        this.state = server.state;
        State.Account veteran = state.accountByName("13800000001");
        State.Account captain = state.accountByName("player@example.com");
        if (veteran == null || captain == null) {
            return;
        }
        Group starClass = group(CLASS, "星海一班", "每周六晚上一起开黑", 1);
        member(starClass, veteran.id, MONITOR);
        member(starClass, captain.id, MEMBER);
        starClass.exp = 130;
        Poll poll = poll(starClass, veteran.id, "周末活动去哪个副本", 0, later(7), "深渊神殿", "冰封王座");
        poll.options.get(0).voters.add(captain.id);
        complaint(starClass, captain.id, 1, "匹配总是卡住", "排位匹配要等十分钟");

        Group racers = group(GAME_GROUP, "飞车俱乐部", "极速飞车玩家群", 3);
        member(racers, captain.id, MONITOR);
    }

    /** The group data of each running server, by its State, for the start and the tests to read. */
    private static final Map<State, GroupApi> RUNNING = new java.util.WeakHashMap<State, GroupApi>();

    static void register(ApiServer server) {
        GroupApi api = new GroupApi(server);
        api.registerPaths(server);
        synchronized (RUNNING) {
            RUNNING.put(server.state, api);
        }
    }

    public static GroupApi of(State state) {
        synchronized (RUNNING) {
            return RUNNING.get(state);
        }
    }

    public Group group(int id) {
        for (Group group : groups) {
            if (group.id == id) {
                return group;
            }
        }
        return null;
    }

    private Group group(int type, String name, String introduction, int gameid) {
        Group group = new Group();
        group.id = nextGroupId++;
        group.type = type;
        group.name = name;
        group.introduction = introduction;
        group.games.add(gameid);
        groups.add(group);
        return group;
    }

    private static Member member(Group group, int accountId, int role) {
        Member member = new Member();
        member.accountid = accountId;
        member.role = role;
        group.members.add(member);
        return member;
    }

    /** A poll of the group, or with no group a forum post's poll (groupid 0), which anyone may answer. */
    Poll poll(Group group, int creator, String title, int multi, String endtime, String... options) {
        Poll poll = new Poll();
        poll.id = nextPollId++;
        poll.groupid = group == null ? 0 : group.id;
        poll.creator = creator;
        poll.title = title;
        poll.multi = multi;
        poll.endtime = endtime;
        for (String text : options) {
            Option option = new Option();
            option.id = nextOptionId++;
            option.text = text;
            poll.options.add(option);
        }
        (group == null ? forumPolls : polls).add(poll);
        return poll;
    }

    private Complaint complaint(Group group, int creator, int gameid, String title, String subtitle) {
        Complaint complaint = new Complaint();
        complaint.id = nextComplaintId++;
        complaint.groupid = group.id;
        complaint.gameid = gameid;
        complaint.creator = creator;
        complaint.title = title;
        complaint.subtitle = subtitle;
        complaint.createdtime = format(new Date());
        complaints.add(complaint);
        return complaint;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    static String later(int days) {
        return format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    Group groupOf(ApiServer.Call call) throws ApiServer.ApiError {
        int id = call.intParam("groupid", 0);
        for (Group group : groups) {
            if (group.id == id) {
                return group;
            }
        }
        throw new ApiServer.ApiError(20, "群组不存在");
    }

    static Member memberOf(Group group, State.Account account) throws ApiServer.ApiError {
        Member member = group.member(account.id);
        if (member == null) {
            throw new ApiServer.ApiError(21, "你不是该群成员");
        }
        return member;
    }

    /** The member the request names by accountid; it must be in the group. */
    static Member target(Group group, ApiServer.Call call) throws ApiServer.ApiError {
        Member member = group.member(call.intParam("accountid", 0));
        if (member == null) {
            throw new ApiServer.ApiError(22, "该用户不是群成员");
        }
        return member;
    }

    static void needRole(Member member, int role, String refusal) throws ApiServer.ApiError {
        if (member.role < role) {
            throw new ApiServer.ApiError(23, refusal);
        }
    }

    Map<String, Object> avatar(int accountId) {
        State.Account account = state.accounts.get(accountId);
        Map<String, Object> avatar = new LinkedHashMap<String, Object>();
        avatar.put("accountid", accountId);
        avatar.put("atype", 1);
        avatar.put("v", account == null ? "0" : account.avatarV);
        avatar.put("nickname", account == null ? "" : account.nickname);
        avatar.put("level", 1);
        return avatar;
    }

    Map<String, Object> threadAvatar(Group group) {
        Map<String, Object> thread = new LinkedHashMap<String, Object>();
        thread.put("thread", group.thread());
        thread.put("targetid", group.id);
        thread.put("atype", 3);
        thread.put("v", group.avatarV);
        thread.put("type", group.threadType());
        thread.put("flag", 0);
        thread.put("nickname", group.name);
        return thread;
    }

    List<Map<String, Object>> games(Group group) {
        List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
        for (int id : group.games) {
            State.Game game = state.game(id);
            if (game != null) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id_", game.id_);
                item.put("name", game.name);
                item.put("icon", game.icon);
                games.add(item);
            }
        }
        return games;
    }

    /** The group's boss (大魔王): whoever last won the check-in, else the monitor. */
    Map<String, Object> boss(Group group) {
        int id = group.bossId;
        for (Member member : group.members) {
            id = id == 0 && member.role == MONITOR ? member.accountid : id;
        }
        return avatar(id);
    }

    Map<String, Object> view(Group group, State.Account account) {
        Member me = group.member(account.id);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id_", group.id);
        data.put("type", group.type);
        data.put("role", me == null ? 0 : me.role);
        data.put("ismember", me == null ? 0 : 1);
        data.put("parentid", 0);
        data.put("introduction", group.introduction);
        data.put("currentmembercount", group.members.size());
        data.put("maxmembercount", group.maxmembercount);
        Map<String, Object> checkin = new LinkedHashMap<String, Object>();
        checkin.put("checked", today().equals(group.checkins.get(account.id)) ? 1 : 0);
        checkin.put("boss", boss(group));
        data.put("checkingame", checkin);
        data.put("games", games(group));
        data.put("preferences", Map.of("allownotification", me == null || me.notify ? 1 : 0));
        data.put("thread", threadAvatar(group));
        Map<String, Object> xp = new LinkedHashMap<String, Object>();
        xp.put("level", group.level());
        xp.put("exp", group.exp % 100);
        xp.put("maxexp", 100);
        data.put("xp", xp);
        List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
        for (Member member : group.members) {
            Map<String, Object> item = avatar(member.accountid);
            item.put("role", member.role);
            item.put("exp", member.exp);
            item.put("isfriend", 0);
            item.put("thread", "");
            item.put("relation", 0);
            members.add(item);
        }
        data.put("members", members);
        return data;
    }

    /** The "来自" link of the group's polls and complaints: the activity centre, which lists them, under its name. */
    static String fromUrl(Group group) {
        return "app://goto.act?title=" + java.net.URLEncoder.encode(group.name, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The chat message that posts a poll or complaint into the group: a link message (content
     * type 2) whose text is the link card. It goes to the other members (held for those offline).
     */
    Map<String, Object> postLink(Group group, State.Account sender, String category, int uid, String title, String summary) {
        Map<String, Object> link = new LinkedHashMap<String, Object>();
        link.put("linkurl", "app://" + category + "?uid=" + uid + "&title=" + title);
        link.put("avatar", "");
        link.put("img", "");
        link.put("title", title);
        link.put("summary", summary);
        // from the group, whose polls and complaints the activity centre lists
        link.put("fromurl", fromUrl(group));
        Map<String, Object> sd = new LinkedHashMap<String, Object>();
        sd.put("accountid", sender.id);
        sd.put("atype", 1);
        sd.put("flag", 0);
        sd.put("nickname", sender.nickname);
        sd.put("v", sender.avatarV);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> payload = new LinkedHashMap<String, Object>();
        payload.put("ta", threadAvatar(group));
        payload.put("sd", sd);
        payload.put("at", Map.of("accountid", 0));
        payload.put("ctt", 2);
        payload.put("st", 1);
        payload.put("m", "app://link &data=" + new Gson().toJson(link));
        payload.put("txt", title);
        payload.put("smst", format(new Date(now * 1000)));
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("u", "gm" + (nextMessageId++));
        message.put("s", sender.id);
        message.put("r", group.id);
        message.put("t", group.thread());
        message.put("p", new Gson().toJson(payload));
        message.put("ct", String.valueOf(now));
        message.put("mt", 0);
        if (server.socket != null) {
            for (Member member : group.members) {
                if (member.accountid != sender.id) {
                    // each member's copy is addressed to that member, as the app keeps only those
                    Map<String, Object> copy = new LinkedHashMap<String, Object>(message);
                    copy.put("r", member.accountid);
                    server.socket.deliver(member.accountid, List.of(copy));
                }
            }
        }
        return message;
    }

    Map<String, Object> pollView(Poll poll, State.Account account) {
        int ballots = 0;
        Set<Integer> voters = new LinkedHashSet<Integer>();
        for (Option option : poll.options) {
            ballots += option.voters.size();
            voters.addAll(option.voters);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("resid", "poll" + poll.id);
        data.put("title", poll.title);
        data.put("user", avatar(poll.creator));
        data.put("imgs", poll.imgs);
        data.put("options", options(poll, account, ballots));
        data.put("votecount", voters.size());
        data.put("multi", poll.multi);
        data.put("endtime", poll.endtime);
        return data;
    }

    static List<Map<String, Object>> options(Poll poll, State.Account account, int ballots) {
        List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
        for (Option option : poll.options) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id_", option.id);
            item.put("text", option.text);
            item.put("vote", option.voters.contains(account.id) ? 1 : 0);
            item.put("percent", ballots == 0 ? 0f : option.voters.size() * 100f / ballots);
            item.put("total", option.voters.size());
            options.add(item);
        }
        return options;
    }

    Poll pollOf(ApiServer.Call call) throws ApiServer.ApiError {
        int id = call.intParam("id_", 0);
        List<Poll> all = new ArrayList<Poll>(polls);
        all.addAll(forumPolls);
        for (Poll poll : all) {
            if (poll.id == id) {
                return poll;
            }
        }
        throw new ApiServer.ApiError(30, "投票不存在");
    }

    Complaint complaintOf(ApiServer.Call call) throws ApiServer.ApiError {
        int id = call.intParam("id_", 0);
        for (Complaint complaint : complaints) {
            if (complaint.id == id) {
                return complaint;
            }
        }
        throw new ApiServer.ApiError(40, "吐槽不存在");
    }

    static boolean signed(Complaint complaint, int accountId) {
        for (Signer signer : complaint.signers) {
            if (signer.accountid == accountId) {
                return true;
            }
        }
        return false;
    }

    static List<String> split(String joined) {
        List<String> parts = new ArrayList<String>();
        if (joined != null) {
            for (String part : joined.split(",")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    private void registerPaths(ApiServer server) {
        server.on("group/view", call -> view(groupOf(call), call.login()));

        // A class is joined by applying to its monitor; a full class or a member is refused.
        server.on("group/apply", call -> {
            State.Account account = call.login();
            Group group = groupOf(call);
            if (group.type != CLASS) {
                throw new ApiServer.ApiError(24, "该群无需申请");
            }
            if (group.member(account.id) != null) {
                throw new ApiServer.ApiError(25, "你已经是班级成员");
            }
            if (group.members.size() >= group.maxmembercount) {
                throw new ApiServer.ApiError(26, "班级人数已满");
            }
            if (!group.applicants.add(account.id)) {
                throw new ApiServer.ApiError(27, "你已申请过，请等待班长审核");
            }
            // the monitor and the committee get the application in the class chat (system message 8005)
            Map<String, Object> apply = new LinkedHashMap<String, Object>();
            apply.put("applier", avatar(account.id));
            apply.put("group", Map.of("id_", group.id, "thread", threadAvatar(group)));
            apply.put("resid", "apply_" + group.id + "_" + account.id);
            apply.put("status", 0);
            Map<String, Object> sd = new LinkedHashMap<String, Object>(avatar(account.id));
            sd.put("nickname", "系统消息");
            Map<String, Object> payload = new LinkedHashMap<String, Object>();
            payload.put("ta", threadAvatar(group));
            payload.put("sd", sd);
            payload.put("at", Map.of("accountid", 0));
            payload.put("ctt", 6);
            payload.put("st", 8005);
            payload.put("m", new Gson().toJson(apply));
            payload.put("txt", account.nickname + "申请加入班级");
            payload.put("smst", "");
            for (Member member : group.members) {
                if (member.role >= COMMITTEE && server.socket != null) {
                    Map<String, Object> message = new LinkedHashMap<String, Object>();
                    message.put("u", "gm" + (nextMessageId++));
                    message.put("s", account.id);
                    message.put("r", member.accountid);
                    message.put("t", group.thread());
                    message.put("p", new Gson().toJson(payload));
                    message.put("ct", String.valueOf(System.currentTimeMillis() / 1000));
                    message.put("mt", 0);
                    server.socket.deliver(member.accountid, List.of(message));
                }
            }
            return null;
        });

        // An application (resid apply_<group>_<account>) answered by the monitor or a committee
        // member: agreed 1 makes the applicant a member, 0 turns it down.
        server.on("group/agree", call -> {
            State.Account account = call.login();
            String resid = call.need("resid");
            Group group = null;
            int applicant = 0;
            for (Group g : groups) {
                for (int id : g.applicants) {
                    if (resid.equals("apply_" + g.id + "_" + id)) {
                        group = g;
                        applicant = id;
                    }
                }
            }
            if (group == null) {
                throw new ApiServer.ApiError(28, "该申请已处理或不存在");
            }
            if (memberOf(group, account).role < COMMITTEE) {
                throw new ApiServer.ApiError(23, "只有班长和班委可以审核");
            }
            if (call.intParam("agreed", 0) == 1) {
                if (group.members.size() >= group.maxmembercount) {
                    throw new ApiServer.ApiError(26, "班级人数已满");
                }
                member(group, applicant, MEMBER);
            }
            group.applicants.remove(applicant);
            call.message = "操作成功";
            return null;
        });

        server.on("group/joingamegroup", call -> {
            State.Account account = call.login();
            Group group = groupOf(call);
            if (group.type != GAME_GROUP) {
                throw new ApiServer.ApiError(24, "该群不能直接加入");
            }
            if (group.member(account.id) != null) {
                throw new ApiServer.ApiError(25, "你已经是群成员");
            }
            if (group.members.size() >= group.maxmembercount) {
                throw new ApiServer.ApiError(26, "群人数已满");
            }
            member(group, account.id, MEMBER);
            call.message = "加入成功";
            return null;
        });

        // Classes and game groups whose name holds the keyword; seq is the number already given.
        server.on("group/search", call -> {
            State.Account account = call.login();
            String keyword = call.need("keyword").trim();
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Group group : groups) {
                if (group.type != DISCUSSION && group.name.contains(keyword)) {
                    Map<String, Object> item = threadAvatar(group);
                    item.put("currentmembercount", group.members.size());
                    item.put("maxmembercount", group.maxmembercount);
                    item.put("isadded", group.member(account.id) == null ? 0 : 1);
                    found.add(item);
                }
            }
            int start = (int) Math.max(0, call.longParam("seq", 0));
            List<Map<String, Object>> page = found.subList(Math.min(start, found.size()), Math.min(start + PAGE, found.size()));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", start + page.size());
            data.put("lastpage", start + page.size() >= found.size() ? 1 : 0);
            data.put("results", new ArrayList<Map<String, Object>>(page));
            return data;
        });

        // name or introduction, or an avatar file: the monitor and committee members of a class or
        // game group, any member of a discussion group.
        server.on("group/update", call -> {
            State.Account account = call.login();
            Group group = groupOf(call);
            Member me = memberOf(group, account);
            if (group.type != DISCUSSION) {
                needRole(me, COMMITTEE, "只有班长和班委可以修改");
            }
            String name = call.param("name");
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw new ApiServer.ApiError(28, "名称不能为空");
                }
                group.name = name;
            }
            if (call.param("introduction") != null) {
                group.introduction = call.param("introduction");
            }
            byte[] avatar = call.files.get("avatar");
            if (avatar != null) {
                state.putFile(3, group.id, avatar);
                group.avatarV = String.valueOf(Integer.parseInt(group.avatarV.replaceAll("\\D", "0")) + 1);
            }
            return Map.of("avatar_v", group.avatarV);
        });

        server.on("group/updatepreferences", call -> {
            Member me = memberOf(groupOf(call), call.login());
            me.notify = call.intParam("allownotification", 1) == 1;
            return null;
        });

        server.on("group/subscribegames", call -> {
            Group group = groupOf(call);
            needRole(memberOf(group, call.login()), COMMITTEE, "只有班长和班委可以添加游戏");
            State.Game game = state.game(call.intParam("gameid", 0));
            if (game == null) {
                throw new ApiServer.ApiError(8, "游戏不存在");
            }
            if (group.games.contains(game.id_)) {
                throw new ApiServer.ApiError(29, "已经添加过这个游戏");
            }
            group.games.add(0, game.id_);
            return null;
        });

        server.on("group/getsubscribedgames", call -> {
            Group group = groupOf(call);
            memberOf(group, call.login());
            return Map.of("games", games(group));
        });

        // role 5 makes a committee member, 0 takes it back; only the monitor may.
        server.on("group/setadmin", call -> {
            Group group = groupOf(call);
            needRole(memberOf(group, call.login()), MONITOR, "只有班长可以设置班委");
            Member target = target(group, call);
            if (target.role == MONITOR) {
                throw new ApiServer.ApiError(23, "不能修改班长的身份");
            }
            target.role = call.intParam("role", MEMBER) == COMMITTEE ? COMMITTEE : MEMBER;
            return null;
        });

        server.on("group/transfermonitor", call -> {
            Group group = groupOf(call);
            Member me = memberOf(group, call.login());
            needRole(me, MONITOR, "只有班长可以转让班长");
            Member target = target(group, call);
            if (target == me) {
                throw new ApiServer.ApiError(23, "你已经是班长");
            }
            target.role = MONITOR;
            me.role = MEMBER;
            return null;
        });

        // A member is removed by someone of a higher role.
        server.on("group/banuser", call -> {
            Group group = groupOf(call);
            Member me = memberOf(group, call.login());
            Member target = target(group, call);
            if (me.role < COMMITTEE || target.role >= me.role) {
                throw new ApiServer.ApiError(23, "你没有权限移除该成员");
            }
            group.members.remove(target);
            return null;
        });

        server.on("group/inviteusers", call -> {
            Group group = groupOf(call);
            memberOf(group, call.login());
            List<String> ids = split(call.need("accountids"));
            if (group.members.size() + ids.size() > group.maxmembercount) {
                throw new ApiServer.ApiError(26, "班级人数已满");
            }
            for (String id : ids) {
                int accountId = Integer.parseInt(id);
                if (state.accounts.containsKey(accountId) && group.member(accountId) == null) {
                    member(group, accountId, MEMBER);
                }
            }
            return null;
        });

        // The class page's header: its boss and whether the user has checked in today.
        server.on("feed/list", call -> {
            State.Account account = call.login();
            Group group = groupOf(call);
            Map<String, Object> header = new LinkedHashMap<String, Object>();
            header.put("boss", boss(group));
            header.put("checkedin", today().equals(group.checkins.get(account.id)) ? 1 : 0);
            return Map.of("header", header);
        });

        // Once a day, a round of morra against the boss: cards 0, 1 and 2, each beating the next
        // one round. result 1 win (the member becomes the boss), 0 draw, -1 loss.
        server.on("group/checkinfightboss", call -> {
            State.Account account = call.login();
            Group group = groupOf(call);
            Member me = memberOf(group, account);
            if (today().equals(group.checkins.get(account.id))) {
                throw new ApiServer.ApiError(31, "今天已经签到过了");
            }
            int mycard = call.intParam("mycard", -1);
            if (mycard < 0 || mycard > 2) {
                throw new ApiServer.ApiError(400, "出牌无效");
            }
            int bosscard = Math.floorMod(group.id * 31 + account.id * 7 + today().hashCode(), 3);
            int result = mycard == bosscard ? 0 : (mycard + 1) % 3 == bosscard ? 1 : -1;
            int score = result == 1 ? 3 : result == 0 ? 1 : 0;
            if (result == 1) {
                group.bossId = account.id;
            }
            group.checkins.put(account.id, today());
            me.exp += score;
            group.exp += score;
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("mycard", mycard);
            data.put("bosscard", bosscard);
            data.put("result", result);
            data.put("score", score);
            return data;
        });

        // options: a JSON array of texts; endtime yyyy-MM-dd HH:mm:ss, in the future.
        server.on("poll/create", call -> {
            State.Account account = call.login();
            Group group = groupOf(call);
            memberOf(group, account);
            String title = call.need("title").trim();
            if (title.isEmpty()) {
                throw new ApiServer.ApiError(32, "请输入投票标题");
            }
            List<String> texts = new Gson().fromJson(call.need("options"), new TypeToken<List<String>>() { }.getType());
            texts.removeIf(text -> text.trim().isEmpty());
            if (texts.size() < 2) {
                throw new ApiServer.ApiError(33, "请至少填写两个选项");
            }
            String endtime = call.need("endtime");
            try {
                if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endtime).getTime() <= System.currentTimeMillis()) {
                    throw new ApiServer.ApiError(34, "结束时间已过");
                }
            } catch (ParseException e) {
                throw new ApiServer.ApiError(400, "结束时间格式错误");
            }
            Poll poll = poll(group, account.id, title, call.intParam("multi", 0) == 1 ? 1 : 0, endtime,
                    texts.toArray(new String[0]));
            poll.imgs = split(call.param("imgs"));
            return Map.of("message", postLink(group, account, "goto.act_poll", poll.id, title, "投票"));
        });

        server.on("poll/view", call -> pollView(pollOf(call), call.login()));

        // votes: option ids joined with commas; one only unless the poll is multiple choice. A
        // group's poll takes its members' votes, a forum post's poll anyone's.
        server.on("poll/vote", call -> {
            State.Account account = call.login();
            Poll poll = pollOf(call);
            Group group = null;
            for (Group g : groups) {
                group = g.id == poll.groupid ? g : group;
            }
            if (poll.groupid != 0 && (group == null || group.member(account.id) == null)) {
                throw new ApiServer.ApiError(21, "你不是该群成员");
            }
            try {
                if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(poll.endtime).getTime() <= System.currentTimeMillis()) {
                    throw new ApiServer.ApiError(35, "投票已结束");
                }
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            for (Option option : poll.options) {
                if (option.voters.contains(account.id)) {
                    throw new ApiServer.ApiError(36, "你已经投过票了");
                }
            }
            List<Option> chosen = new ArrayList<Option>();
            for (String id : split(call.need("votes"))) {
                Option found = null;
                for (Option option : poll.options) {
                    found = String.valueOf(option.id).equals(id) ? option : found;
                }
                if (found == null) {
                    throw new ApiServer.ApiError(37, "选项不存在");
                }
                chosen.add(found);
            }
            if (chosen.size() > 1 && poll.multi == 0) {
                throw new ApiServer.ApiError(38, "只能选择一项");
            }
            for (Option option : chosen) {
                option.voters.add(account.id);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> options = (List<Map<String, Object>>) pollView(poll, account).get("options");
            return Map.of("options", options);
        });

        // A title, one to nine pictures and a game the group follows or any known game.
        server.on("complain/create", call -> {
            State.Account account = call.login();
            Group group = groupOf(call);
            memberOf(group, account);
            String title = call.need("title").trim();
            List<String> imgs = split(call.param("imgs"));
            if (imgs.isEmpty() || imgs.size() > 9) {
                throw new ApiServer.ApiError(41, "请上传1到9张图片");
            }
            if (state.game(call.intParam("gameid", 0)) == null) {
                throw new ApiServer.ApiError(8, "游戏不存在");
            }
            Complaint complaint = complaint(group, account.id, call.intParam("gameid", 0), title,
                    call.params.getOrDefault("subtitle", ""));
            complaint.imgs = imgs;
            return Map.of("message", postLink(group, account, "goto.act_complain", complaint.id, title, "吐槽"));
        });

        server.on("complain/view", call -> {
            State.Account account = call.login();
            Complaint complaint = complaintOf(call);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("resid", "complain" + complaint.id);
            data.put("title", complaint.title);
            data.put("subtitle", complaint.subtitle);
            data.put("imgs", complaint.imgs);
            data.put("user", avatar(complaint.creator));
            data.put("createdtime", complaint.createdtime);
            data.put("status", complaint.status);
            data.put("joins", complaint.signers.size());
            data.put("me_signed", signed(complaint, account.id) ? 1 : 0);
            data.put("conclude", complaint.conclude);
            List<Map<String, Object>> signers = new ArrayList<Map<String, Object>>();
            for (Signer signer : complaint.signers) {
                Map<String, Object> item = avatar(signer.accountid);
                item.put("comment", signer.comment);
                item.put("createdtime", signer.createdtime);
                signers.add(item);
            }
            data.put("signers", signers);
            return data;
        });

        // Once per account, with a comment of at most 50 characters.
        server.on("complain/sign", call -> {
            State.Account account = call.login();
            Complaint complaint = complaintOf(call);
            String comment = call.params.getOrDefault("comment", "");
            if (comment.length() > 50) {
                throw new ApiServer.ApiError(42, "声援内容不能超过50字");
            }
            if (signed(complaint, account.id)) {
                throw new ApiServer.ApiError(43, "你已经声援过了");
            }
            Signer signer = new Signer();
            signer.accountid = account.id;
            signer.comment = comment;
            signer.createdtime = format(new Date());
            complaint.signers.add(signer);
            return null;
        });

        // A forum name not asked for before; the admins decide later.
        server.on("taxonomy/suggest", call -> {
            State.Account account = call.login();
            String name = call.need("name").trim();
            for (ForumSuggestion earlier : suggestions) {
                if (earlier.name.equalsIgnoreCase(name)) {
                    throw new ApiServer.ApiError(50, "该版块已有人申请");
                }
            }
            ForumSuggestion suggestion = new ForumSuggestion();
            suggestion.accountid = account.id;
            suggestion.name = name;
            suggestion.introduction = call.params.getOrDefault("introduction", "");
            suggestions.add(suggestion);
            return null;
        });

        // The polls (type 1) and complaints (type 2) of the user's groups, the latest first; seq is
        // the number already given.
        server.on("uc/acts", call -> {
            State.Account account = call.login();
            List<Map<String, Object>> acts = new ArrayList<Map<String, Object>>();
            for (Group group : groups) {
                if (group.member(account.id) == null) {
                    continue;
                }
                for (Poll poll : polls) {
                    if (poll.groupid == group.id) {
                        Set<Integer> voters = new LinkedHashSet<Integer>();
                        for (Option option : poll.options) {
                            voters.addAll(option.voters);
                        }
                        acts.add(act(poll.id, 1, poll.title, voters.size(), voters.contains(account.id), poll.creator));
                    }
                }
                for (Complaint complaint : complaints) {
                    if (complaint.groupid == group.id) {
                        acts.add(act(complaint.id, 2, complaint.title, complaint.signers.size(),
                                signed(complaint, account.id), complaint.creator));
                    }
                }
            }
            java.util.Collections.reverse(acts);
            int start = (int) Math.max(0, call.longParam("seq", 0));
            List<Map<String, Object>> page = acts.subList(Math.min(start, acts.size()), Math.min(start + PAGE, acts.size()));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", start + page.size());
            data.put("lastpage", start + page.size() >= acts.size() ? 1 : 0);
            data.put("acts", new ArrayList<Map<String, Object>>(page));
            return data;
        });
    }

    Map<String, Object> act(int id, int type, String title, int joins, boolean joined, int creator) {
        Map<String, Object> act = new LinkedHashMap<String, Object>();
        act.put("id_", id);
        act.put("type", type);
        act.put("title", title);
        act.put("joins", joins);
        act.put("me_join", joined ? 1 : 0);
        act.put("user", avatar(creator));
        return act;
    }
}
