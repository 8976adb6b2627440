/*
 * Part of the stand-in API server: the paths of the user centre (uc/home, uc/timeline,
 * uc/visitors, uc/namecard, uc/posts, uc/favoritegamelist, friend/follow (a new follow sends
 * the one followed a friend request, system message 8201), friend/agree and the friend,
 * following and follower lists, usergamedata/listbygame, the game cards' templates
 * (template/getitem, usergamedata/create, uc/invitecard), interview/index, interview/answer and
 * interview/invite), the feed (feed/timeline2, feed/mytimeline, friend/cancelrecommendeduser) and
 * purchase certification (consumption/list, consumption/userlist, consumption/create; the reviewers'
 * approval is approvePending, for the tests). What they
 * store (follows, visits, cards, answers and invitations, certifications, closed recommendations) is kept
 * in the fields of one instance; posts are BoardApi's, photos SquareApi's; an invitation reaches
 * the one invited as a chat link (ChatApi). Seed, made in code: the captain follows the
 * old player, has visited his space and has one approved certification.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserCenterApi {

    /** One page of any list. */
    static final int PAGE = 20;

    static class Visit {
        int visitor;
        long time;
    }

    /** What an account did in a game, for uc/timeline: 1 follow, 2 review, 3 activity, 4 gift, 5 certification. */
    static class Event {
        int id;
        int type;
        String title;
        String content;
        long time;
        int gameId;
        String appurl = "";
    }

    private final State state;
    /** account -> the accounts it follows, in the order followed. */
    final Map<Integer, LinkedHashSet<Integer>> following = new HashMap<Integer, LinkedHashSet<Integer>>();
    /** account -> the followers it has not yet seen in its list. */
    final Map<Integer, Set<Integer>> newFollowers = new HashMap<Integer, Set<Integer>>();
    /** account whose space was visited -> its visits, newest last (one per visitor). */
    final Map<Integer, List<Visit>> visits = new HashMap<Integer, List<Visit>>();
    final Map<Integer, Integer> visitCounts = new HashMap<Integer, Integer>();
    /** account -> the day it closed the recommended users. */
    final Map<Integer, String> recommendationsClosed = new HashMap<Integer, String>();
    final List<Event> events = new ArrayList<Event>();
    final Map<Integer, List<Event>> eventsOf = new HashMap<Integer, List<Event>>();
    /** The questions of every game's interview. */
    static final String[] QUESTIONS = {"你玩这个游戏多久了？", "最喜欢游戏里的哪个角色？", "给新手一句建议吧"};
    /** "account/game/question" -> the answer (text, or the voice path when voice). */
    final Map<String, String[]> answers = new HashMap<String, String[]>();
    /** "inviter/account/game/question" of the invitations to answer. */
    final Set<String> invitations = new HashSet<String>();

    /** "account/game" -> the account's card of the game (its template data, a JSON object). */
    final Map<String, String> cards = new HashMap<String, String>();
    /** "inviter/account/game" of the invitations to complete a card. */
    final Set<String> cardInvitations = new HashSet<String>();

    /** Certified purchases, pending until reviewed. */
    final List<Certification> certifications = new ArrayList<Certification>();
    private int nextId = 1;

    static class Certification {
        int id;
        int accountId;
        int gameId;
        int currency;
        int star;
        String content;
        long time;
        boolean approved;
    }

    /** Spending levels: the least approved spending of each. */
    static final int[] LEVELS = {0, 100, 500, 2000, 5000, 10000};

    /** The instance of each server's State, for FriendApi's search and contacts, which read the follows. */
    static final Map<State, UserCenterApi> OF = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<State, UserCenterApi>());

    private UserCenterApi(State state) {
        this.state = state;
        OF.put(state, this);
    }

    static void register(ApiServer server) {
        UserCenterApi api = new UserCenterApi(server.state);
        State state = server.state;
        // Seed: the captain follows the old player and has visited his space.
        State.Account captain = state.accountByName("player@example.com");
        State.Account old = state.accountByName("13800000001");
        if (captain != null && old != null) {
            api.followingOf(captain.id).add(old.id);
            api.newFollowers(old.id).add(captain.id);
            api.visit(old.id, captain.id);
            api.certify(captain.id, 2, 188, 4, "月卡加礼包", true);
        }

        // A visit by another user is counted and shown in the owner's visitors.
        server.on("uc/home", call -> {
            State.Account me = call.login();
            State.Account owner = api.account(call.intParam("accountid", me.id));
            if (owner.id != me.id) {
                api.visit(owner.id, me.id);
            }
            Map<String, Object> profile = new LinkedHashMap<String, Object>();
            profile.put("accountid", owner.id);
            profile.put("atype", 1);
            profile.put("v", owner.avatarV);
            profile.put("nickname", owner.nickname);
            profile.put("gender", owner.gender);
            profile.put("introduction", owner.introduction);
            profile.put("thread", thread(me.id, owner.id));
            profile.put("relationship", api.relationship(me.id, owner.id));
            profile.put("levelconsumption", level(api.approvedCurrency(owner.id)));
            profile.put("gold", 0);
            profile.put("bgimg", "");
            Map<String, Object> xp = new LinkedHashMap<String, Object>();
            xp.put("level", 1);
            xp.put("exp", 0);
            xp.put("maxexp", 100);
            profile.put("xp", xp);
            Map<String, Object> stat = new LinkedHashMap<String, Object>();
            stat.put("followercount", api.followers(owner.id).size());
            stat.put("newfollowercount", owner.id == me.id ? api.newFollowers(owner.id).size() : 0);
            stat.put("followingcount", api.followingOf(owner.id).size());
            // the photos of the user's gallery (SquareApi's photo wall), newest first
            List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
            for (SquareApi.Photo photo : SquareApi.of(state).photos) {
                if (photo.accountid == owner.id) {
                    photos.add(0, Map.of("photo", photo.photo));
                }
            }
            stat.put("photocount", photos.size());
            stat.put("consumptionamount", api.approvedCurrency(owner.id));
            stat.put("homecount", api.visitCounts.getOrDefault(owner.id, 0));
            stat.put("homecounttoday", api.visitsToday(owner.id));
            List<Map<String, Object>> visitors = new ArrayList<Map<String, Object>>();
            List<Visit> all = api.visits.getOrDefault(owner.id, new ArrayList<Visit>());
            for (int i = all.size() - 1; i >= 0 && visitors.size() < 8; i--) {
                visitors.add(api.visitor(all.get(i)));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("profile", profile);
            data.put("stat", stat);
            data.put("visitors", visitors);
            data.put("photos", photos);
            data.put("games", new ArrayList<Object>());
            List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
            for (State.Game game : HomeApi.favorites(state, owner)) {
                games.add(api.uchomeGame(game, owner.id));
            }
            data.put("gamesnonstar", games);
            return data;
        });

        // Newest first; seq is the index where the next page starts.
        server.on("uc/timeline", call -> {
            State.Account me = call.login();
            State.Account owner = api.account(call.intParam("accountid", me.id));
            List<Event> mine = new ArrayList<Event>(api.eventsOf.getOrDefault(owner.id, new ArrayList<Event>()));
            java.util.Collections.reverse(mine);
            int from = (int) call.longParam("seq", 0);
            List<Map<String, Object>> timeline = new ArrayList<Map<String, Object>>();
            for (int i = from; i < mine.size() && timeline.size() < PAGE; i++) {
                timeline.add(api.timelineItem(mine.get(i)));
            }
            Map<String, Object> data = page(from + timeline.size(), from + timeline.size() >= mine.size());
            data.put("timeline", timeline);
            return data;
        });

        server.on("uc/visitors", call -> {
            State.Account me = call.login();
            State.Account owner = api.account(call.intParam("accountid", me.id));
            List<Visit> all = new ArrayList<Visit>(api.visits.getOrDefault(owner.id, new ArrayList<Visit>()));
            java.util.Collections.reverse(all);
            int from = (int) call.longParam("seq", 0);
            List<Map<String, Object>> visitors = new ArrayList<Map<String, Object>>();
            for (int i = from; i < all.size() && visitors.size() < PAGE; i++) {
                visitors.add(api.visitor(all.get(i)));
            }
            Map<String, Object> data = page(from + visitors.size(), from + visitors.size() >= all.size());
            data.put("visitors", visitors);
            return data;
        });

        // isfriend: the relationship of the caller to the user.
        server.on("uc/namecard", call -> {
            State.Account me = call.login();
            State.Account user = api.account(call.intParam("accountid", 0));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("user", avatar(user));
            data.put("gender", user.gender);
            data.put("isfriend", api.relationship(me.id, user.id));
            data.put("thread", thread(me.id, user.id));
            State.Game game = state.game(call.intParam("gameid", -1));
            Map<String, Object> card = new LinkedHashMap<String, Object>();
            card.put("id_", game == null ? -1 : game.id_);
            card.put("name", game == null ? "" : game.name);
            card.put("icon", game == null ? "" : game.icon);
            card.put("templates", game == null ? new ArrayList<Object>() : api.templates(game, user.id));
            data.put("game", card);
            return data;
        });

        // isfollow 1 follows, 0 stops following; the answer is the new relationship.
        server.on("friend/follow", call -> {
            State.Account me = call.login();
            State.Account target = api.account(call.intParam("followid", 0));
            if (target.id == me.id) {
                throw new ApiServer.ApiError(20, "不能关注自己");
            }
            if (call.intParam("isfollow", 1) == 1) {
                if (api.followingOf(me.id).add(target.id)) {
                    api.newFollowers(target.id).add(me.id);
                    if (server.socket != null && !api.followingOf(target.id).contains(me.id)) {
                        server.socket.deliver(target.id, List.of(api.friendRequest(me, target)));
                    }
                }
            } else {
                api.followingOf(me.id).remove(target.id);
                api.newFollowers(target.id).remove(me.id);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("relationship", api.relationship(me.id, target.id));
            return data;
        });

        // A friend request (resid follow_<follower>) agreed to: the follow is returned, so both are
        // friends; the answer is the new friend's thread.
        server.on("friend/agree", call -> {
            State.Account me = call.login();
            String resid = call.need("resid");
            State.Account inviter = null;
            for (int id : api.followers(me.id)) {
                if (resid.equals("follow_" + id)) {
                    inviter = api.account(id);
                }
            }
            if (inviter == null) {
                throw new ApiServer.ApiError(28, "该请求已失效");
            }
            if (call.intParam("agreed", 0) == 1) {
                api.followingOf(me.id).add(inviter.id);
            }
            api.newFollowers(me.id).remove(inviter.id);
            call.message = "已添加为小伙伴";
            return Map.of("threadavatar", FriendApi.of(server).threadAvatar(me, inviter));
        });

        server.on("friend/followinglist", call -> api.friendList(call, api.followingOf(api.owner(call).id)));
        server.on("friend/followerlist", call -> {
            State.Account owner = api.owner(call);
            if (owner.id == call.login().id) {
                api.newFollowers(owner.id).clear();
            }
            return api.friendList(call, api.followers(owner.id));
        });
        server.on("friend/friendlist", call -> {
            State.Account owner = api.owner(call);
            List<Integer> friends = new ArrayList<Integer>();
            for (int id : api.followingOf(owner.id)) {
                if (api.followingOf(id).contains(owner.id)) {
                    friends.add(id);
                }
            }
            return api.friendList(call, friends);
        });
        // The feeds of the accounts followed (their posts and what they did), newest first; the
        // head recommends up to four accounts not followed, unless closed today.
        server.on("feed/timeline2", call -> {
            State.Account me = call.login();
            List<Map<String, Object>> feeds = new ArrayList<Map<String, Object>>();
            for (int id : api.followingOf(me.id)) {
                for (Event event : api.eventsOf.getOrDefault(id, new ArrayList<Event>())) {
                    Map<String, Object> item = api.timelineItem(event);
                    item.put("sender", avatar(state.accounts.get(id)));
                    feeds.add(item);
                }
                BoardApi boards = BoardApi.of(state);
                for (BoardApi.Post post : boards == null ? new ArrayList<BoardApi.Post>() : boards.posts) {
                    if (post.senderId == id) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("createdtime", post.createdtime);
                        item.put("type", 2);
                        item.put("sender", avatar(state.accounts.get(id)));
                        item.put("title", post.title);
                        item.put("content", post.html.replaceAll("<[^>]*>", ""));
                        item.put("appurl", "");
                        feeds.add(item);
                    }
                }
            }
            feeds.sort((a, b) -> ((String) b.get("createdtime")).compareTo((String) a.get("createdtime")));
            int from = (int) call.longParam("seq", 0);
            List<Map<String, Object>> page = new ArrayList<Map<String, Object>>(
                    feeds.subList(Math.min(from, feeds.size()), Math.min(from + PAGE, feeds.size())));
            Map<String, Object> data = page(from + page.size(), from + page.size() >= feeds.size());
            List<Map<String, Object>> recommended = new ArrayList<Map<String, Object>>();
            if (!day(System.currentTimeMillis()).equals(api.recommendationsClosed.get(me.id))) {
                for (State.Account other : state.accounts.values()) {
                    if (other.id != me.id && !api.followingOf(me.id).contains(other.id) && recommended.size() < 4) {
                        Map<String, Object> user = new LinkedHashMap<String, Object>();
                        user.put("targetid", other.id);
                        user.put("atype", 1);
                        user.put("v", other.avatarV);
                        user.put("nickname", other.nickname);
                        recommended.add(user);
                    }
                }
            }
            data.put("recommendedtype", 0);
            data.put("recommendedtitle", "推荐的小伙伴");
            data.put("recommendeduser", recommended);
            data.put("feeds", page);
            return data;
        });

        // No recommendations for the rest of the day.
        server.on("friend/cancelrecommendeduser", call -> {
            api.recommendationsClosed.put(call.login().id, day(System.currentTimeMillis()));
            return null;
        });

        // The caller's own posts on the boards, newest first.
        server.on("feed/mytimeline", call -> {
            State.Account me = call.login();
            BoardApi boards = BoardApi.of(state);
            List<BoardApi.Post> mine = new ArrayList<BoardApi.Post>();
            for (BoardApi.Post post : boards == null ? new ArrayList<BoardApi.Post>() : boards.posts) {
                if (post.senderId == me.id) {
                    mine.add(0, post);
                }
            }
            int from = (int) call.longParam("seq", 0);
            List<Map<String, Object>> feeds = new ArrayList<Map<String, Object>>();
            for (int i = from; i < mine.size() && feeds.size() < PAGE; i++) {
                Map<String, Object> post = boards.content(mine.get(i), me);
                post.put("comments", new ArrayList<Object>());
                feeds.add(Map.of("post", post));
            }
            Map<String, Object> data = page(from + feeds.size(), from + feeds.size() >= mine.size());
            data.put("feeds", feeds);
            return data;
        });

        // A purchase waits for review; only its owner sees it until then.
        server.on("consumption/create", call -> {
            State.Account me = call.login();
            State.Game game = state.game(call.intParam("gameid", 0));
            if (game == null) {
                throw new ApiServer.ApiError(8, "游戏不存在");
            }
            int currency = call.intParam("currency", 0);
            if (currency <= 0) {
                throw new ApiServer.ApiError(40, "请输入消费金额");
            }
            api.certify(me.id, game.id_, currency, call.intParam("star", 0),
                    call.param("content") == null ? "" : call.param("content"), false);
            return null;
        });

        // gameid -1: every game of the user.
        server.on("consumption/userlist", call -> {
            State.Account me = call.login();
            State.Account owner = api.owner(call);
            int gameId = call.intParam("gameid", -1);
            List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> notposts = new ArrayList<Map<String, Object>>();
            int gameCurrency = 0;
            for (int i = api.certifications.size() - 1; i >= 0; i--) {
                Certification c = api.certifications.get(i);
                if (c.accountId != owner.id || (gameId != -1 && c.gameId != gameId)) {
                    continue;
                }
                if (c.approved) {
                    posts.add(api.certificationContent(c));
                    gameCurrency += c.currency;
                } else if (owner.id == me.id) {
                    notposts.add(api.certificationContent(c));
                }
            }
            int total = api.approvedCurrency(owner.id);
            int level = level(total);
            Map<String, Object> xp = new LinkedHashMap<String, Object>();
            xp.put("currency", gameId == -1 ? total : gameCurrency);
            xp.put("currentcurrency", total);
            xp.put("nextxp", level + 1 < LEVELS.length ? LEVELS[level + 1] : LEVELS[level]);
            xp.put("diff", level + 1 < LEVELS.length ? LEVELS[level + 1] - total : 0);
            xp.put("currentname", "V" + level);
            xp.put("nextname", "V" + Math.min(level + 1, LEVELS.length - 1));
            Map<String, Object> avatar = avatar(owner);
            avatar.put("levelconsumption", level);
            Map<String, Object> data = page(0, true);
            data.put("notposts", notposts);
            data.put("posts", posts);
            data.put("consumption", xp);
            data.put("avatar", avatar);
            return data;
        });

        // The approved purchases of a game, newest first; gameid -1: of every game.
        server.on("consumption/list", call -> {
            call.login();
            int gameId = call.intParam("gameid", 0);
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (int i = api.certifications.size() - 1; i >= 0; i--) {
                Certification c = api.certifications.get(i);
                if (c.approved && (gameId == -1 || c.gameId == gameId)) {
                    State.Account sender = state.accounts.get(c.accountId);
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    Map<String, Object> who = avatar(sender);
                    who.put("levelconsumption", level(api.approvedCurrency(sender.id)));
                    item.put("sender", who);
                    item.put("mystar", c.star);
                    item.put("gameappurl", gameAppurl(state.game(c.gameId)));
                    item.put("currency", c.currency);
                    all.add(item);
                }
            }
            int from = (int) call.longParam("seq", 0);
            List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>(
                    all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
            Map<String, Object> data = page(from + posts.size(), from + posts.size() >= all.size());
            data.put("posts", posts);
            return data;
        });

        server.on("uc/favoritegamelist", call -> {
            List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
            for (State.Game game : HomeApi.favorites(state, call.login())) {
                games.add(api.uchomeGame(game, call.login().id));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("games", games);
            return data;
        });

        // A user's posts on the boards of one game, newest first.
        server.on("uc/posts", call -> {
            State.Account me = call.login();
            State.Account owner = api.owner(call);
            int gameId = call.intParam("gameid", 0);
            BoardApi boards = BoardApi.of(state);
            List<BoardApi.Post> theirs = new ArrayList<BoardApi.Post>();
            for (BoardApi.Post post : boards == null ? new ArrayList<BoardApi.Post>() : boards.posts) {
                if (post.senderId == owner.id && post.board.gameid == gameId) {
                    theirs.add(0, post);
                }
            }
            int from = (int) call.longParam("seq", 0);
            List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
            for (int i = from; i < theirs.size() && posts.size() < PAGE; i++) {
                posts.add(boards.content(theirs.get(i), me));
            }
            Map<String, Object> data = page(from + posts.size(), from + posts.size() >= theirs.size());
            data.put("posts", posts);
            return data;
        });

        // The user's card of one game: a list with the one game in it.
        server.on("usergamedata/listbygame", call -> {
            call.login();
            State.Account owner = api.owner(call);
            State.Game game = state.game(call.intParam("gameid", 0));
            if (game == null) {
                throw new ApiServer.ApiError(8, "游戏不存在");
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            list.add(Map.of("game", api.uchomeGame(game, owner.id)));
            return list;
        });

        // templateids: comma separated; the templates of the games that have them.
        server.on("template/getitem", call -> {
            call.login();
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (String id : GroupApi.split(call.need("templateids"))) {
                for (State.Game game : state.games) {
                    if (game.template != null && String.valueOf(game.template.id_).equals(id)) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("id_", game.template.id_);
                        item.put("gameid", game.id_);
                        item.put("layouts", new com.google.gson.Gson().toJson(Map.of("fields", game.template.fields)));
                        item.put("version", game.template.version);
                        item.put("engineversion", game.template.engineversion);
                        item.put("templatetype", "card");
                        items.add(item);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("items", items);
            return data;
        });

        // The caller's card of a game: the data of the game's template, a JSON object.
        server.on("usergamedata/create", call -> {
            State.Account me = call.login();
            State.Game game = state.game(call.intParam("gameid", 0));
            if (game == null || game.template == null || game.template.id_ != call.intParam("templateid", 0)) {
                throw new ApiServer.ApiError(45, "模板不存在");
            }
            String data = call.need("templatedata");
            try {
                new com.google.gson.Gson().fromJson(data, com.google.gson.JsonObject.class).size();
            } catch (RuntimeException e) {
                throw new ApiServer.ApiError(400, "templatedata 格式错误");
            }
            api.cards.put(me.id + "/" + game.id_, data);
            return null;
        });

        // Asks a user to complete their card of a game: the user gets the link to it in a message.
        server.on("uc/invitecard", call -> {
            State.Account me = call.login();
            State.Account owner = api.account(call.intParam("accountid", 0));
            State.Game game = state.game(call.intParam("gameid", 0));
            if (game == null) {
                throw new ApiServer.ApiError(8, "游戏不存在");
            }
            if (owner.id == me.id) {
                throw new ApiServer.ApiError(43, "不能邀请自己");
            }
            if (api.cardInvitations.add(me.id + "/" + owner.id + "/" + game.id_)) {
                // the link to one's own card of the game, where it is completed
                ChatApi.OF.get(state).tellLink(me, owner, "app://goto.gamecard?title="
                        + java.net.URLEncoder.encode(game.name, java.nio.charset.StandardCharsets.UTF_8) + " &data="
                        + new com.google.gson.Gson().toJson(Map.of("accountid", owner.id, "gameid", game.id_)),
                        "邀请你完善" + game.name + "的游戏名片", "", gameAppurl(game));
            }
            return null;
        });

        // A user's answers to a game's questions; invite_by_me tells whether the caller asked.
        server.on("interview/index", call -> {
            State.Account me = call.login();
            State.Account owner = api.owner(call);
            State.Game game = state.game(call.intParam("gameid", 0));
            if (game == null) {
                throw new ApiServer.ApiError(8, "游戏不存在");
            }
            List<Map<String, Object>> questions = new ArrayList<Map<String, Object>>();
            for (int q = 1; q <= QUESTIONS.length; q++) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id_", q);
                item.put("question", QUESTIONS[q - 1]);
                item.put("invite_by_me", api.invitations.contains(me.id + "/" + owner.id + "/" + game.id_ + "/" + q) ? 1 : 0);
                List<Map<String, Object>> answered = new ArrayList<Map<String, Object>>();
                String[] answer = api.answers.get(owner.id + "/" + game.id_ + "/" + q);
                if (answer != null) {
                    answered.add(Map.of("answer", answer[0], "voice", answer[1]));
                }
                item.put("answers", answered);
                questions.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("questions", questions);
            data.put("icon", game.icon);
            data.put("name", game.name);
            data.put("players_count", game.countplayer);
            data.put("posts_count", game.countposts);
            return data;
        });

        // A text answer or a voice one (the path of an upload); a new one replaces the old.
        server.on("interview/answer", call -> {
            State.Account me = call.login();
            State.Game game = state.game(call.intParam("gameid", 0));
            int question = call.intParam("questionid", 0);
            if (game == null || question < 1 || question > QUESTIONS.length) {
                throw new ApiServer.ApiError(41, "问题不存在");
            }
            String answer = call.param("answer") == null ? "" : call.param("answer").trim();
            String voice = call.param("voice") == null ? "" : call.param("voice");
            if (answer.isEmpty() && voice.isEmpty()) {
                throw new ApiServer.ApiError(42, "请输入回答");
            }
            api.answers.put(me.id + "/" + game.id_ + "/" + question, new String[] {answer, voice});
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("answerid", game.id_ * 100 + question);
            return data;
        });

        // Asks a user to answer a question they have not answered: the user gets the link to the
        // interview in a message.
        server.on("interview/invite", call -> {
            State.Account me = call.login();
            State.Account owner = api.account(call.intParam("accountid", 0));
            int gameId = call.intParam("gameid", 0);
            State.Game game = state.game(gameId);
            int question = call.intParam("questionid", 0);
            if (owner.id == me.id) {
                throw new ApiServer.ApiError(43, "不能邀请自己");
            }
            if (question < 1 || question > QUESTIONS.length) {
                throw new ApiServer.ApiError(41, "问题不存在");
            }
            if (api.answers.containsKey(owner.id + "/" + gameId + "/" + question)) {
                throw new ApiServer.ApiError(44, "TA已经回答了");
            }
            if (api.invitations.add(me.id + "/" + owner.id + "/" + gameId + "/" + question)) {
                // the link to one's own interview of the game
                ChatApi.OF.get(state).tellLink(me, owner, "app://goto.interview &data="
                        + new com.google.gson.Gson().toJson(Map.of("accountid", owner.id, "gameid", gameId)),
                        "邀请你回答：" + QUESTIONS[question - 1], "", game == null ? "" : gameAppurl(game));
            }
            return null;
        });
    }

    void certify(int account, int gameId, int currency, int star, String content, boolean approved) {
        Certification c = new Certification();
        c.id = nextId++;
        c.accountId = account;
        c.gameId = gameId;
        c.currency = currency;
        c.star = star;
        c.content = content;
        c.time = System.currentTimeMillis();
        c.approved = approved;
        certifications.add(c);
        if (approved) {
            approve(c);
        }
    }

    private void approve(Certification c) {
        c.approved = true;
        event(c.accountId, 5, "认证了" + state.game(c.gameId).name + "的消费", c.currency + "元", c.gameId);
    }

    /** The instance of the server's State, for the tests. */
    public static UserCenterApi of(State state) {
        return OF.get(state);
    }

    /** As the reviewers would: approves the account's pending certifications in the order made, each an event of its timeline. */
    public void approvePending(State.Account account) {
        synchronized (state) {
            for (Certification c : certifications) {
                if (!c.approved && c.accountId == account.id) {
                    approve(c);
                }
            }
        }
    }

    int approvedCurrency(int account) {
        int total = 0;
        for (Certification c : certifications) {
            if (c.approved && c.accountId == account) {
                total += c.currency;
            }
        }
        return total;
    }

    static int level(int currency) {
        int level = 0;
        while (level + 1 < LEVELS.length && currency >= LEVELS[level + 1]) {
            level++;
        }
        return level;
    }

    /** A certification as Common.PostConsumptionContent. */
    Map<String, Object> certificationContent(Certification c) {
        State.Game game = state.game(c.gameId);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id_", c.id);
        item.put("title", game.name);
        item.put("sender", avatar(state.accounts.get(c.accountId)));
        item.put("body", Map.of("html", c.content));
        item.put("createdtime", time(c.time));
        item.put("updatedtime", time(c.time));
        item.put("gameappurl", gameAppurl(game));
        item.put("game", Map.of("id_", game.id_, "name", game.name, "icon", game.icon));
        item.put("mystar", c.star);
        item.put("currency", c.currency);
        return item;
    }

    static String gameAppurl(State.Game game) {
        return "app://goto.board?uid=" + game.id_ + "&title="
                + java.net.URLEncoder.encode(game.name, java.nio.charset.StandardCharsets.UTF_8);
    }

    State.Account account(int id) throws ApiServer.ApiError {
        State.Account account = state.accounts.get(id);
        if (account == null) {
            throw new ApiServer.ApiError(21, "用户不存在");
        }
        return account;
    }

    State.Account owner(ApiServer.Call call) throws ApiServer.ApiError {
        return account(call.intParam("accountid", call.login().id));
    }

    LinkedHashSet<Integer> followingOf(int id) {
        return following.computeIfAbsent(id, k -> new LinkedHashSet<Integer>());
    }

    Set<Integer> newFollowers(int id) {
        return newFollowers.computeIfAbsent(id, k -> new HashSet<Integer>());
    }

    List<Integer> followers(int id) {
        List<Integer> followers = new ArrayList<Integer>();
        for (Map.Entry<Integer, LinkedHashSet<Integer>> entry : following.entrySet()) {
            if (entry.getValue().contains(id)) {
                followers.add(entry.getKey());
            }
        }
        return followers;
    }

    /** Of me to other: 0 none, 2 following, 3 followed by, 4 both. */
    int relationship(int me, int other) {
        boolean follows = followingOf(me).contains(other);
        boolean followed = followingOf(other).contains(me);
        return follows && followed ? 4 : follows ? 2 : followed ? 3 : 0;
    }

    /** The list of friend/friendlist, followinglist and followerlist: seq is where the next page starts. */
    Map<String, Object> friendList(ApiServer.Call call, java.util.Collection<Integer> ids) throws ApiServer.ApiError {
        State.Account me = call.login();
        List<Integer> all = new ArrayList<Integer>(ids);
        int from = (int) call.longParam("seq", 0);
        List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
        for (int i = from; i < all.size() && friends.size() < PAGE; i++) {
            State.Account user = account(all.get(i));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("targetid", user.id);
            item.put("atype", 1);
            item.put("v", user.avatarV);
            item.put("nickname", user.nickname);
            item.put("isfriend", relationship(me.id, user.id));
            item.put("thread", thread(me.id, user.id));
            friends.add(item);
        }
        Map<String, Object> data = page(from + friends.size(), from + friends.size() >= all.size());
        data.put("friends", friends);
        return data;
    }

    void visit(int owner, int visitor) {
        List<Visit> list = visits.computeIfAbsent(owner, k -> new ArrayList<Visit>());
        list.removeIf(v -> v.visitor == visitor);
        Visit visit = new Visit();
        visit.visitor = visitor;
        visit.time = System.currentTimeMillis();
        list.add(visit);
        visitCounts.merge(owner, 1, Integer::sum);
    }

    int visitsToday(int owner) {
        String today = day(System.currentTimeMillis());
        int count = 0;
        for (Visit visit : visits.getOrDefault(owner, new ArrayList<Visit>())) {
            if (day(visit.time).equals(today)) {
                count++;
            }
        }
        return count;
    }

    Map<String, Object> visitor(Visit visit) {
        Map<String, Object> item = avatar(state.accounts.get(visit.visitor));
        item.put("updatedtime", time(visit.time));
        return item;
    }

    Event event(int account, int type, String title, String content, int gameId) {
        Event event = new Event();
        event.id = nextId++;
        event.type = type;
        event.title = title;
        event.content = content;
        event.gameId = gameId;
        event.time = System.currentTimeMillis();
        events.add(event);
        eventsOf.computeIfAbsent(account, k -> new ArrayList<Event>()).add(event);
        return event;
    }

    Map<String, Object> timelineItem(Event event) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id_", event.id);
        item.put("type", event.type);
        item.put("title", event.title);
        item.put("content", event.content);
        item.put("createdtime", time(event.time));
        item.put("appurl", event.appurl);
        item.put("star", 0);
        State.Game game = state.game(event.gameId);
        if (game != null) {
            Map<String, Object> g = new LinkedHashMap<String, Object>();
            g.put("id_", game.id_);
            g.put("name", game.name);
            g.put("icon", game.icon);
            g.put("category", Map.of("name", ""));
            item.put("game", g);
        }
        return item;
    }

    /** A game as Common.GameUchome, with what account did in it. */
    Map<String, Object> uchomeGame(State.Game game, int account) {
        int currency = 0;
        for (Certification c : certifications) {
            if (c.approved && c.accountId == account && c.gameId == game.id_) {
                currency += c.currency;
            }
        }
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id_", game.id_);
        item.put("name", game.name);
        item.put("icon", game.icon);
        item.put("stars", Map.of("star", 0, "comment", ""));
        item.put("countconsumption", currency);
        item.put("countcomments", 0);
        item.put("countposts", game.countposts);
        item.put("templates", templates(game, account));
        return item;
    }

    /** The game's template as Common.TemplateUserdata, with what the account filled in. */
    List<Map<String, Object>> templates(State.Game game, int account) {
        List<Map<String, Object>> templates = new ArrayList<Map<String, Object>>();
        if (game.template != null) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id_", game.template.id_);
            item.put("version", game.template.version);
            item.put("engineversion", game.template.engineversion);
            item.put("templatedata", cards.getOrDefault(account + "/" + game.id_, ""));
            templates.add(item);
        }
        return templates;
    }

    static Map<String, Object> avatar(State.Account account) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("accountid", account.id);
        item.put("atype", 1);
        item.put("v", account.avatarV);
        item.put("nickname", account.nickname);
        item.put("level", 1);
        item.put("levelconsumption", 0);
        item.put("authentication", "");
        return item;
    }

    /** The request a new follow sends to the one followed: system message 8201 in the thread of friend messages. */
    Map<String, Object> friendRequest(State.Account from, State.Account to) {
        Map<String, Object> inviter = new LinkedHashMap<String, Object>();
        inviter.put("accountid", from.id);
        inviter.put("atype", 1);
        inviter.put("v", from.avatarV);
        inviter.put("nickname", from.nickname);
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("inviter", inviter);
        request.put("resid", "follow_" + from.id);
        request.put("status", 0);
        Map<String, Object> ta = new LinkedHashMap<String, Object>();
        ta.put("thread", "pub:7");
        ta.put("type", 110);
        ta.put("atype", 2);
        ta.put("targetid", 7);
        ta.put("flag", 0);
        ta.put("nickname", "小伙伴消息");
        ta.put("v", "0");
        Map<String, Object> payload = new LinkedHashMap<String, Object>();
        payload.put("ta", ta);
        payload.put("sd", inviter);
        payload.put("at", Map.of("accountid", 0));
        payload.put("ctt", 6);
        payload.put("st", 8201);
        payload.put("m", new com.google.gson.Gson().toJson(request));
        payload.put("txt", from.nickname + "请求加您为小伙伴");
        payload.put("smst", "");
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("u", "fr" + from.id + "_" + System.nanoTime());
        message.put("s", from.id);
        message.put("r", to.id);
        message.put("t", "pub:7");
        message.put("p", new com.google.gson.Gson().toJson(payload));
        message.put("ct", String.valueOf(System.currentTimeMillis() / 1000));
        message.put("mt", 0);
        return message;
    }

    /** The chat thread of two users. */
    static String thread(int a, int b) {
        return "u:" + Math.min(a, b) + "_" + Math.max(a, b);
    }

    static Map<String, Object> page(long seq, boolean last) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("seq", seq);
        data.put("lastpage", last ? 1 : 0);
        return data;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
