/*
 * Part of the stand-in API server: the game boards and their posts. Each seeded game has a
 * game-show board (boardid 5) and a help board (boardid 6), seeded in code with a few posts of the
 * two seeded users, and a forum (boardid 7) whose tagged posts, one with a poll, come from
 * seed.json; player@example.com is every board's master.
 * Answers game/select, game/boardinfo, game/userhistorylist, game/search, post/list, post/view,
 * post/create, post/delete, post/search, post/questionqueue, comment/list, comment/create,
 * comment/like, subcomment/list, subcomment/create, board/like, board/likelist, board/report,
 * board/top, board/gem, board/transparent, board/forbid, board/search, uc/addfavorite,
 * ranking/goodhelpers, home/searchsuggest, file/upload, and board/classlist and group/create over
 * GroupApi's groups.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoardApi {

    /** Bits of a post's flag, as the app reads them. */
    static final int GEM = 2, TOP = 8, FAVOURITE = 16, TRANSPARENT = 32, FORBID = 64;
    static final int SHOW = 5, HELP = 6, FORUM = 7;
    /** Bits of a post's plugins: 1 floors, 2 a poll, 8 comments can be liked (有用). */
    static final int FLOORS = 1, POLL = 2, COMMENT_LIKES = 8;
    static final int PAGE = 20;

    public static class Board {
        public String resid;
        public int gameid;
        public int boardid;
        public String name;
    }

    public static class Post {
        public String resid;
        public Board board;
        public int senderId;
        public String title;
        public String html;
        public List<String> images = new ArrayList<String>();
        public String voice = "";
        public String createdtime;
        public long seq;
        public int flag;
        public final List<Comment> comments = new ArrayList<Comment>();
        /** account id -> mood, in the order of liking. */
        public final Map<Integer, Integer> likes = new LinkedHashMap<Integer, Integer>();
        public final Set<Integer> favouredBy = new LinkedHashSet<Integer>();
        public final Set<Integer> reportedBy = new LinkedHashSet<Integer>();
        /** A forum post's tag ids and poll. */
        public final List<Integer> tags = new ArrayList<Integer>();
        public GroupApi.Poll poll;
    }

    public static class Comment {
        public long id;
        public String resid;
        public int senderId;
        public String html;
        public List<String> images = new ArrayList<String>();
        public String voice = "";
        public int atid;
        public int floor;
        public String createdtime;
        public final List<Comment> subcomments = new ArrayList<Comment>();
        public final Set<Integer> likes = new LinkedHashSet<Integer>();
    }

    final State state;
    public final List<Board> boards = new ArrayList<Board>();
    public final List<Post> posts = new ArrayList<Post>();
    /** game id -> the account ids of its masters. */
    public final Map<Integer, List<Integer>> masters = new HashMap<Integer, List<Integer>>();
    /** game id -> the accounts that opened its board, latest first. */
    final Map<Integer, List<Integer>> visitors = new HashMap<Integer, List<Integer>>();
    private long nextSeq = 1;
    private long nextCommentId = 1;
    private int nextFileId = 9001;

    BoardApi(State state) {
        this.state = state;
        State.Account veteran = state.accountByName("13800000001");
        State.Account captain = state.accountByName("player@example.com");
        for (State.Game game : state.games) {
            Board show = board(game.id_, SHOW, "游戏秀");
            Board help = board(game.id_, HELP, "求帮忙");
            board(game.id_, FORUM, "论坛");
            List<Integer> gameMasters = new ArrayList<Integer>();
            if (captain != null) {
                gameMasters.add(captain.id);
            }
            masters.put(game.id_, gameMasters);
            if (veteran == null || captain == null) {
                continue;
            }
            Post shown = post(show, captain.id, game.name + "的新皮肤", "刚拿到的限定皮肤");
            comment(shown, veteran.id, "好看！", 0);
            shown.likes.put(veteran.id, 3);
            post(show, veteran.id, game.name + "通关截图", "终于通关了");
            Post asked = post(help, veteran.id, game.name + "第三关怎么过", "卡在第三关的boss了");
            comment(asked, captain.id, "先打左边的机关", 0);
            post(help, veteran.id, game.name + "哪个职业强", "新手求推荐");
        }
        for (State.ForumPost seeded : state.forum) {
            try {
                int sender = state.accountByName(seeded.sender).id;
                Post post = post(boardOf(seeded.gameid, FORUM), sender, seeded.title, seeded.html);
                post.tags.addAll(seeded.tags);
                if (!seeded.options.isEmpty()) {
                    post.poll = GroupApi.of(state).poll(null, sender, seeded.title, 0, GroupApi.later(30),
                            seeded.options.toArray(new String[0]));
                }
            } catch (ApiServer.ApiError e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The forum posts of a game under a tag (0: all), newest first. */
    List<Post> tagged(int gameid, int tagid) {
        List<Post> list = new ArrayList<Post>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post post = posts.get(i);
            if (post.board.boardid == FORUM && post.board.gameid == gameid && (tagid == 0 || post.tags.contains(tagid))) {
                list.add(post);
            }
        }
        return list;
    }

    private static final Map<State, BoardApi> RUNNING = new java.util.WeakHashMap<State, BoardApi>();

    static void register(ApiServer server) {
        BoardApi api = new BoardApi(server.state);
        synchronized (RUNNING) {
            RUNNING.put(server.state, api);
        }
        api.registerPaths(server);
    }

    /** The boards of the server that keeps state. */
    public static BoardApi of(State state) {
        synchronized (RUNNING) {
            return RUNNING.get(state);
        }
    }

    private Board board(int gameid, int boardid, String name) {
        Board board = new Board();
        board.resid = "b" + gameid + "_" + boardid;
        board.gameid = gameid;
        board.boardid = boardid;
        board.name = name;
        boards.add(board);
        return board;
    }

    private Post post(Board board, int senderId, String title, String html) {
        Post post = new Post();
        post.seq = nextSeq++;
        post.resid = "p" + post.seq;
        post.board = board;
        post.senderId = senderId;
        post.title = title;
        post.html = html;
        post.createdtime = now();
        posts.add(post);
        return post;
    }

    private Comment comment(Post post, int senderId, String html, int atid) {
        Comment comment = new Comment();
        comment.id = nextCommentId++;
        comment.resid = "c" + comment.id;
        comment.senderId = senderId;
        comment.html = html;
        comment.atid = atid;
        comment.floor = post.comments.isEmpty() ? 1 : post.comments.get(post.comments.size() - 1).floor + 1;
        comment.createdtime = now();
        post.comments.add(comment);
        return comment;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    Board boardOf(String resid) throws ApiServer.ApiError {
        for (Board board : boards) {
            if (board.resid.equals(resid)) {
                return board;
            }
        }
        throw new ApiServer.ApiError(404, "版块不存在");
    }

    Board boardOf(int gameid, int boardid) throws ApiServer.ApiError {
        for (Board board : boards) {
            if (board.gameid == gameid && board.boardid == boardid) {
                return board;
            }
        }
        throw new ApiServer.ApiError(404, "版块不存在");
    }

    public Post postOf(String resid) throws ApiServer.ApiError {
        for (Post post : posts) {
            if (post.resid.equals(resid)) {
                return post;
            }
        }
        throw new ApiServer.ApiError(404, "帖子不存在或已删除");
    }

    Comment commentOf(String resid) throws ApiServer.ApiError {
        for (Post post : posts) {
            for (Comment comment : post.comments) {
                if (comment.resid.equals(resid)) {
                    return comment;
                }
            }
        }
        throw new ApiServer.ApiError(404, "评论不存在");
    }

    boolean isMaster(State.Account account, int gameid) {
        return account != null && masters.getOrDefault(gameid, new ArrayList<Integer>()).contains(account.id);
    }

    Map<String, Object> avatar(int accountId, int gameid) {
        State.Account account = state.accounts.get(accountId);
        Map<String, Object> avatar = new LinkedHashMap<String, Object>();
        avatar.put("accountid", accountId);
        avatar.put("atype", 1);
        avatar.put("v", account == null ? "0" : account.avatarV);
        avatar.put("nickname", account == null ? "" : account.nickname);
        avatar.put("level", 1);
        avatar.put("ismaster", isMaster(account, gameid) ? 1 : 0);
        avatar.put("isgoodhelper", helperPoints(accountId, gameid) > 0 ? 1 : 0);
        return avatar;
    }

    Map<String, Object> body(String html, List<String> images, String voice) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("html", html);
        body.put("voice", voice);
        body.put("images", images);
        return body;
    }

    /** A post as Common.Content, its flag seen by account. */
    Map<String, Object> content(Post post, State.Account account) {
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("id_", post.seq);
        content.put("resid", post.resid);
        content.put("title", post.title);
        content.put("sender", avatar(post.senderId, post.board.gameid));
        content.put("body", body(post.html, post.images, post.voice));
        content.put("createdtime", post.createdtime);
        content.put("updatedtime", post.createdtime);
        int flag = post.flag;
        if (account != null && post.favouredBy.contains(account.id)) {
            flag |= FAVOURITE;
        }
        content.put("flag", flag);
        content.put("countlikes", post.likes.size());
        content.put("countcomments", post.comments.size());
        content.put("countviews", 0);
        content.put("isliked", account != null && post.likes.containsKey(account.id) ? 1 : 0);
        boolean commented = false;
        for (Comment comment : post.comments) {
            commented |= account != null && comment.senderId == account.id;
        }
        content.put("iscommented", commented ? 1 : 0);
        List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
        for (State.Tag tag : state.tags) {
            if (post.tags.contains(tag.tagid)) {
                tags.add(Map.of("tagid", tag.tagid, "name", tag.name));
            }
        }
        content.put("tags", tags);
        return content;
    }

    /** A forum post's poll as its readers see it: their votes marked. */
    Map<String, Object> poll(GroupApi.Poll poll, State.Account account) {
        int ballots = 0;
        boolean joined = false;
        for (GroupApi.Option option : poll.options) {
            ballots += option.voters.size();
            joined |= option.voters.contains(account.id);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id_", poll.id);
        data.put("multi", poll.multi);
        data.put("hasjoin", joined ? 1 : 0);
        data.put("countvotes", ballots);
        data.put("options", GroupApi.options(poll, account, ballots));
        return data;
    }

    Map<String, Object> comment(Comment comment, int gameid, int floor) {
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("id_", comment.id);
        content.put("resid", comment.resid);
        content.put("title", "");
        content.put("sender", avatar(comment.senderId, gameid));
        content.put("body", body(comment.html, comment.images, comment.voice));
        content.put("createdtime", comment.createdtime);
        content.put("updatedtime", comment.createdtime);
        content.put("flag", 0);
        content.put("countcomments", comment.subcomments.size());
        content.put("countlikes", comment.likes.size());
        content.put("atid", comment.atid);
        State.Account at = state.accounts.get(comment.atid);
        content.put("at_name", at == null ? "" : at.nickname);
        if (floor > 0) {
            content.put("floor", floor);
        }
        return content;
    }

    static Map<String, Object> page(long seq, boolean last) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("seq", seq);
        data.put("lastpage", last ? 1 : 0);
        return data;
    }

    /** The part of items after the one whose cursor is seq (0: from the start), a page long. */
    static <T> List<T> after(List<T> items, int start) {
        return new ArrayList<T>(items.subList(Math.min(start, items.size()), Math.min(start + PAGE, items.size())));
    }

    int helperPoints(int accountId, int gameid) {
        int points = 0;
        for (Post post : posts) {
            if (post.board.boardid == HELP && (gameid == 0 || post.board.gameid == gameid)) {
                for (Comment comment : post.comments) {
                    if (comment.senderId == accountId && post.senderId != accountId) {
                        points += 10;
                    }
                }
            }
        }
        return points;
    }

    void registerPaths(ApiServer server) {
        server.on("game/select", call -> {
            State.Account account = call.login();
            State.Game game = game(call.intParam("gameid", 0));
            List<Integer> seen = visitors.computeIfAbsent(game.id_, k -> new ArrayList<Integer>());
            seen.remove(Integer.valueOf(account.id));
            seen.add(0, account.id);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            // the board screen's tabs: the show and help boards; the forum is reached by its tags
            for (Board board : boards) {
                if (board.gameid == game.id_ && board.boardid != FORUM) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("resid", board.resid);
                    item.put("boardname", board.name);
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("gamename", game.name);
            data.put("boards", list);
            return data;
        });

        server.on("game/boardinfo", call -> {
            State.Account account = call.login();
            State.Game game = game(call.intParam("gameid", 0));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            List<Map<String, Object>> masterList = new ArrayList<Map<String, Object>>();
            for (int id : masters.getOrDefault(game.id_, new ArrayList<Integer>())) {
                masterList.add(avatar(id, game.id_));
            }
            data.put("canapplymaster", isMaster(account, game.id_) ? 0 : 1);
            data.put("masters", masterList);
            data.put("notice", "欢迎来到" + game.name);
            data.put("docimg", "");
            data.put("docurl", "");
            int classes = 0;
            for (GroupApi.Group group : GroupApi.of(state).groups) {
                classes += group.type == GroupApi.CLASS && group.games.contains(game.id_) ? 1 : 0;
            }
            data.put("countclass", classes);
            Map<String, Object> g = new LinkedHashMap<String, Object>();
            g.put("id_", game.id_);
            g.put("name", game.name);
            g.put("icon", game.icon);
            data.put("game", g);
            data.put("favorited", account.favorites.contains(game.id_) ? 1 : 0);
            List<Integer> seen = visitors.getOrDefault(game.id_, new ArrayList<Integer>());
            data.put("countplayer", game.countplayer);
            List<Map<String, Object>> latest = new ArrayList<Map<String, Object>>();
            for (int id : seen.subList(0, Math.min(10, seen.size()))) {
                latest.add(avatar(id, game.id_));
            }
            data.put("latestplayers", latest);
            return data;
        });

        server.on("game/userhistorylist", call -> {
            call.login();
            State.Game game = game(call.intParam("gameid", 0));
            List<Integer> seen = visitors.getOrDefault(game.id_, new ArrayList<Integer>());
            int start = (int) call.longParam("seq", 0);
            List<Map<String, Object>> players = new ArrayList<Map<String, Object>>();
            for (int id : after(seen, start)) {
                players.add(avatar(id, game.id_));
            }
            Map<String, Object> data = page(start + players.size(), start + players.size() >= seen.size());
            data.put("players", players);
            return data;
        });

        // game/search: games whose name holds the keyword.
        server.on("game/search", call -> {
            call.login();
            String keyword = call.params.getOrDefault("keyword", "");
            List<State.Game> found = new ArrayList<State.Game>();
            for (State.Game game : state.games) {
                if (game.name.contains(keyword)) {
                    found.add(game);
                }
            }
            int start = (int) call.longParam("seq", 0);
            List<State.Game> games = after(found, start);
            Map<String, Object> data = page(start + games.size(), start + games.size() >= found.size());
            data.put("games", games);
            return data;
        });

        // type 0 newest, 1 without comments yet (the show board's 抢沙发, the help board's 抢答).
        // Top posts come first; transparent posts are seen by their author and masters only.
        // The board by resid, or by gameid + boardid: the forum (7) lists a tag's posts (tagid, 0
        // all) as posts110, with their poll and latest comments, and the tags.
        server.on("post/list", call -> {
            State.Account account = call.login();
            String resid = call.param("resid");
            Board board = resid == null || resid.isEmpty()
                    ? boardOf(call.intParam("gameid", 0), call.intParam("boardid", 0)) : boardOf(resid);
            int type = call.intParam("type", 0);
            int tagid = call.intParam("tagid", 0);
            boolean master = isMaster(account, board.gameid);
            List<Post> list = new ArrayList<Post>();
            for (int i = posts.size() - 1; i >= 0; i--) {
                Post post = posts.get(i);
                if (post.board != board || ((post.flag & TRANSPARENT) != 0 && !master && post.senderId != account.id)
                        || (tagid != 0 && !post.tags.contains(tagid))) {
                    continue;
                }
                boolean unanswered = post.comments.isEmpty();
                if ((board.boardid == SHOW || board.boardid == HELP) && type == 1 && !unanswered) {
                    continue;
                }
                list.add(post);
            }
            list.sort((a, b) -> (b.flag & TOP) - (a.flag & TOP));
            int start = (int) call.longParam("seq", 0);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Post post : after(list, start)) {
                Map<String, Object> item = content(post, account);
                // without comments both are empty objects (id_ 0)
                item.put("lastcommenter", new LinkedHashMap<String, Object>());
                item.put("topcomment", new LinkedHashMap<String, Object>());
                if (!post.comments.isEmpty()) {
                    Comment last = post.comments.get(post.comments.size() - 1);
                    item.put("lastcommenter", avatar(last.senderId, board.gameid));
                    item.put("topcomment", comment(post.comments.get(0), board.gameid, 1));
                }
                if (board.boardid == FORUM) {
                    List<Map<String, Object>> latest = new ArrayList<Map<String, Object>>();
                    for (Comment comment : post.comments.subList(Math.max(0, post.comments.size() - 3), post.comments.size())) {
                        latest.add(0, comment(comment, board.gameid, comment.floor));
                    }
                    item.put("comments", latest);
                    if (post.poll != null) {
                        item.put("poll", poll(post.poll, account));
                    }
                }
                items.add(item);
            }
            Map<String, Object> data = page(start + items.size(), start + items.size() >= list.size());
            data.put("page", start / PAGE + 1);
            data.put(board.boardid == FORUM ? "posts110" : "posts", items);
            if (board.boardid == FORUM) {
                List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
                for (State.Tag tag : state.tags) {
                    tags.add(Map.of("tagid", tag.tagid, "name", tag.name));
                }
                data.put("tags", tags);
            }
            String header = "";
            if (call.intParam("withheader", 0) == 1 && board.boardid == HELP) {
                Map<String, Object> node = new LinkedHashMap<String, Object>();
                int open = 0;
                for (Post post : posts) {
                    open += post.board == board && post.comments.isEmpty() ? 1 : 0;
                }
                node.put("unanswered", open);
                node.put("resid", board.resid);
                node.put("title", board.name);
                node.put("canapplyhelper", helperPoints(account.id, board.gameid) > 0 ? 0 : 1);
                List<Map<String, Object>> helpers = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> helper : helpers(board.gameid)) {
                    helpers.add(avatar((Integer) helper.get("accountid"), board.gameid));
                }
                node.put("helpers", helpers);
                header = new com.google.gson.Gson().toJson(node);
            }
            data.put("header", header);
            return data;
        });

        server.on("post/view", call -> {
            State.Account account = call.login();
            Post post = postOf(call.need("resid"));
            Map<String, Object> data = content(post, account);
            data.put("summary", post.html);
            data.put("ismaster", isMaster(account, post.board.gameid) ? 1 : 0);
            data.put("gameid", post.board.gameid);
            data.put("gamename", game(post.board.gameid).name);
            List<Map<String, Object>> likes = new ArrayList<Map<String, Object>>();
            for (Map.Entry<Integer, Integer> like : post.likes.entrySet()) {
                Map<String, Object> item = avatar(like.getKey(), post.board.gameid);
                item.put("mood", like.getValue());
                likes.add(item);
            }
            data.put("likes", likes);
            Map<String, Object> plugins = new LinkedHashMap<String, Object>();
            plugins.put("flag", post.board.boardid != FORUM ? 0 : FLOORS | COMMENT_LIKES | (post.poll != null ? POLL : 0));
            if (post.poll != null) {
                plugins.put("poll", poll(post.poll, account));
            }
            data.put("plugins", plugins);
            return data;
        });

        // resid with the board, or gameid + boardid (5 show, 6 help); attachment: the uploaded
        // files' tags ([img]path[/img], [voice]path[/voice]). A question for help goes to the help
        // queue of the game's other players.
        server.on("post/create", call -> {
            State.Account account = call.login();
            String resid = call.param("resid");
            Board board = resid == null || resid.isEmpty()
                    ? boardOf(call.intParam("gameid", 0), call.intParam("boardid", 0)) : boardOf(resid);
            String title = call.need("title");
            Post post = post(board, account.id, title, call.params.getOrDefault("content", ""));
            post.images = paths(call.param("attachment"));
            post.voice = voice(call.param("attachment"));
            if (board.boardid == HELP) {
                // the game's other players (who keep it among their games or opened its board) hear
                // of the question in their help queue
                Set<Integer> players = new LinkedHashSet<Integer>(visitors.getOrDefault(board.gameid, new ArrayList<Integer>()));
                for (State.Account other : state.accounts.values()) {
                    if (other.favorites.contains(board.gameid)) {
                        players.add(other.id);
                    }
                }
                players.remove(account.id);
                for (int id : players) {
                    ChatApi.OF.get(state).tell(account, id, UserApi.helpQueue(), 1, title, title);
                }
            }
            return content(post, account);
        });

        server.on("post/delete", call -> {
            State.Account account = call.login();
            String resid = call.need("resid");
            for (Post post : posts) {
                if (post.resid.equals(resid)) {
                    if (post.senderId != account.id && !isMaster(account, post.board.gameid)) {
                        throw new ApiServer.ApiError(403, "没有权限删除");
                    }
                    posts.remove(post);
                    return null;
                }
                for (Comment comment : post.comments) {
                    if (comment.resid.equals(resid)) {
                        if (comment.senderId != account.id && !isMaster(account, post.board.gameid)) {
                            throw new ApiServer.ApiError(403, "没有权限删除");
                        }
                        post.comments.remove(comment);
                        return null;
                    }
                }
            }
            throw new ApiServer.ApiError(404, "帖子不存在或已删除");
        });

        // Help posts of the board whose title shares a word with key.
        server.on("post/search", call -> {
            call.login();
            String key = call.params.getOrDefault("key", "");
            String boardresid = call.param("boardresid");
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Post post : posts) {
                if ((boardresid == null || boardresid.isEmpty() || post.board.resid.equals(boardresid))
                        && !key.isEmpty() && post.title.contains(key)) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("resid", post.resid);
                    item.put("title", post.title);
                    item.put("countcomments", post.comments.size());
                    found.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("showcountcomments", 1);
            data.put("posts", found);
            return data;
        });

        // The help posts of every game, newest first; type 0 all, 1 answered, 2 unanswered.
        server.on("post/questionqueue", call -> {
            call.login();
            int type = call.intParam("type", 0);
            List<Post> list = new ArrayList<Post>();
            for (int i = posts.size() - 1; i >= 0; i--) {
                Post post = posts.get(i);
                boolean answered = !post.comments.isEmpty();
                if (post.board.boardid == HELP && (type == 0 || (type == 1) == answered)) {
                    list.add(post);
                }
            }
            int start = (int) call.longParam("seq", 0);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Post post : after(list, start)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("sender", avatar(post.senderId, post.board.gameid));
                item.put("createdtime", post.createdtime);
                item.put("title", post.title);
                item.put("answered", post.comments.isEmpty() ? 0 : 1);
                item.put("resid", post.resid);
                item.put("gamename", game(post.board.gameid).name);
                item.put("gameid", post.board.gameid);
                items.add(item);
            }
            Map<String, Object> data = page(start + items.size(), start + items.size() >= list.size());
            data.put("posts", items);
            return data;
        });

        server.on("comment/list", call -> {
            State.Account account = call.login();
            Post post = postOf(call.need("resid"));
            int start = (int) call.longParam("seq", 0);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Comment comment : after(post.comments, start)) {
                Map<String, Object> item = comment(comment, post.board.gameid, comment.floor);
                item.put("isliked", comment.likes.contains(account.id) ? 1 : 0);
                items.add(item);
            }
            Map<String, Object> data = page(start + items.size(), start + items.size() >= post.comments.size());
            data.put("comments", items);
            return data;
        });

        // A locked post takes no more comments.
        server.on("comment/create", call -> {
            State.Account account = call.login();
            Post post = postOf(call.need("resid"));
            if ((post.flag & FORBID) != 0) {
                throw new ApiServer.ApiError(403, "该帖已被锁定，不能回复");
            }
            String content = call.params.getOrDefault("content", "");
            List<String> images = paths(call.param("attachment"));
            String voice = voice(call.param("attachment"));
            if (content.trim().isEmpty() && images.isEmpty() && voice.isEmpty()) {
                throw new ApiServer.ApiError(400, "内容不能为空");
            }
            Comment comment = comment(post, account.id, content, call.intParam("atid", 0));
            comment.images = images;
            comment.voice = voice;
            if (post.senderId != account.id && ChatApi.OF.get(state) != null) {
                ChatApi.OF.get(state).notifyPost(post.senderId, 2, 1, account, content, post);
            }
            return comment(comment, post.board.gameid, comment.floor);
        });

        server.on("subcomment/list", call -> {
            call.login();
            Comment parent = commentOf(call.need("resid"));
            int start = (int) call.longParam("seq", 0);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Comment comment : after(parent.subcomments, start)) {
                items.add(comment(comment, 0, 0));
            }
            Map<String, Object> data = page(start + items.size(), start + items.size() >= parent.subcomments.size());
            data.put("subcomments", items);
            return data;
        });

        server.on("subcomment/create", call -> {
            State.Account account = call.login();
            Comment parent = commentOf(call.need("resid"));
            Comment comment = new Comment();
            comment.id = nextCommentId++;
            comment.resid = "c" + comment.id;
            comment.senderId = account.id;
            comment.html = call.params.getOrDefault("content", "");
            comment.images = paths(call.param("attachment"));
            comment.voice = voice(call.param("attachment"));
            comment.createdtime = now();
            parent.subcomments.add(comment);
            return comment(comment, 0, 0);
        });

        // mood 1..6; liking again changes the mood. The forum sends like 1 (a like, no mood) or 0
        // (taken back) instead.
        server.on("board/like", call -> {
            State.Account account = call.login();
            Post post = postOf(call.need("resid"));
            if (call.param("like") != null && call.param("mood") == null) {
                if (call.intParam("like", 0) == 1) {
                    post.likes.putIfAbsent(account.id, 0);
                } else {
                    post.likes.remove(account.id);
                }
                return null;
            }
            int mood = call.intParam("mood", 0);
            if (mood < 1 || mood > 6) {
                throw new ApiServer.ApiError(400, "心情不对");
            }
            post.likes.remove(account.id);
            post.likes.put(account.id, mood);
            if (post.senderId != account.id && ChatApi.OF.get(state) != null) {
                ChatApi.OF.get(state).notifyPost(post.senderId, 1, 2, account, "赞了你的帖子", post);
            }
            return null;
        });

        // isadd 1 marks a comment useful (有用), 0 takes that back.
        server.on("comment/like", call -> {
            State.Account account = call.login();
            Comment comment = commentOf(call.need("resid"));
            if (call.intParam("isadd", 1) == 1) {
                comment.likes.add(account.id);
            } else {
                comment.likes.remove(account.id);
            }
            return null;
        });

        server.on("board/likelist", call -> {
            call.login();
            Post post = postOf(call.need("resid"));
            List<Map.Entry<Integer, Integer>> likes = new ArrayList<Map.Entry<Integer, Integer>>(post.likes.entrySet());
            java.util.Collections.reverse(likes);
            int start = (int) call.longParam("seq", 0);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map.Entry<Integer, Integer> like : after(likes, start)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("liker", avatar(like.getKey(), post.board.gameid));
                item.put("mood", like.getValue());
                items.add(item);
            }
            Map<String, Object> data = page(start + items.size(), start + items.size() >= likes.size());
            data.put("likedby", items);
            return data;
        });

        // A post, a comment, or a rating of a game's page (SquareApi's).
        server.on("board/report", call -> {
            State.Account account = call.login();
            String resid = call.need("resid");
            Post post;
            try {
                post = postOf(resid);
            } catch (ApiServer.ApiError e) {
                if (resid.startsWith("star")) {
                    if (!SquareApi.of(state).star(resid).reportedBy.add(account.id)) {
                        throw new ApiServer.ApiError(409, "你已经举报过了");
                    }
                    return null;
                }
                commentOf(resid);
                return null;
            }
            if (!post.reportedBy.add(account.id)) {
                throw new ApiServer.ApiError(409, "你已经举报过了");
            }
            return null;
        });

        server.on("uc/addfavorite", call -> {
            State.Account account = call.login();
            Post post = postOf(call.need("resid"));
            if (call.intParam("isadd", 1) == 1) {
                post.favouredBy.add(account.id);
            } else {
                post.favouredBy.remove(account.id);
            }
            return null;
        });

        server.on("board/top", call -> masterFlag(call, TOP, "isadd"));
        server.on("board/gem", call -> masterFlag(call, GEM, "isadd"));
        server.on("board/transparent", call -> masterFlag(call, TRANSPARENT, "transparent"));
        server.on("board/forbid", call -> masterFlag(call, FORBID, "forbid"));

        // boardid 7 is the forum; with boardid, that board's posts only; with gameid, that game's.
        server.on("board/search", call -> {
            call.login();
            String key = call.params.getOrDefault("key", "");
            int gameid = call.intParam("gameid", 0);
            int boardid = call.intParam("boardid", 0);
            List<Post> found = new ArrayList<Post>();
            for (Post post : posts) {
                if ((gameid == 0 || post.board.gameid == gameid) && (boardid == 0 || post.board.boardid == boardid) && !key.isEmpty()
                        && (post.title.contains(key) || post.html.contains(key))) {
                    found.add(post);
                }
            }
            int start = (int) call.longParam("seq", 0);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Post post : after(found, start)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("title", post.title);
                item.put("from", game(post.board.gameid).name + post.board.name);
                item.put("createdtime", post.createdtime);
                item.put("boardid", post.board.boardid);
                item.put("resid", post.resid);
                items.add(item);
            }
            Map<String, Object> data = page(start + items.size(), start + items.size() >= found.size());
            data.put("posts", items);
            return data;
        });

        // Words of the games' names and the posts' titles that start with keyword.
        server.on("home/searchsuggest", call -> {
            call.login();
            String keyword = call.params.getOrDefault("keyword", "");
            Set<String> words = new LinkedHashSet<String>();
            for (State.Game game : state.games) {
                if (!keyword.isEmpty() && game.name.startsWith(keyword)) {
                    words.add(game.name);
                }
            }
            for (Post post : posts) {
                if (!keyword.isEmpty() && post.title.startsWith(keyword)) {
                    words.add(post.title);
                }
            }
            List<Map<String, Object>> keys = new ArrayList<Map<String, Object>>();
            for (String word : words) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("word", word);
                keys.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("keys", keys);
            return data;
        });

        // gameid 0: across all games. Points come from answers to others' help posts.
        server.on("ranking/goodhelpers", call -> {
            call.login();
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("helpers", helpers(call.intParam("gameid", 0)));
            return data;
        });

        // The classes of a game are GroupApi's classes that subscribe it.
        server.on("board/classlist", call -> {
            State.Account account = call.login();
            int gameid = call.intParam("gameid", 0);
            List<GroupApi.Group> found = new ArrayList<GroupApi.Group>();
            for (GroupApi.Group group : GroupApi.of(state).groups) {
                if (group.type == GroupApi.CLASS && group.games.contains(gameid)) {
                    found.add(group);
                }
            }
            int start = (int) call.longParam("seq", 0);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (GroupApi.Group group : after(found, start)) {
                Map<String, Object> item = group(group);
                item.put("isadded", group.member(account.id) != null ? 1 : 0);
                items.add(item);
            }
            Map<String, Object> data = page(start + items.size(), start + items.size() >= found.size());
            data.put("groups", items);
            return data;
        });

        // A new class among GroupApi's groups: the creator its monitor, accountids (the friends
        // asked in) its members.
        server.on("group/create", call -> {
            State.Account account = call.login();
            String name = call.need("name");
            GroupApi groups = GroupApi.of(state);
            GroupApi.Group group = new GroupApi.Group();
            for (GroupApi.Group other : groups.groups) {
                group.id = Math.max(group.id, other.id);
            }
            group.id++;
            group.type = GroupApi.CLASS;
            group.name = name;
            group.introduction = call.params.getOrDefault("introduction", "");
            group.games.add(call.intParam("gameid", 0));
            group.members.add(member(account.id, GroupApi.MONITOR));
            for (String id : call.params.getOrDefault("accountids", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    group.members.add(member(Integer.parseInt(id.trim()), GroupApi.MEMBER));
                }
            }
            groups.groups.add(group);
            return group(group);
        });

        // Stores each file part, its path ending in a file name (N.jpg, a voice N.3gp) that the app
        // can size (N_s.jpg); type is a JSON map of the part name to 1 photo / 2 voice, extra a
        // JSON map of the part name to {voicetime}, kept on the path as ?voicetime=N. withtag 1
        // gives each path in the tag that attachments carry: [img]path[/img] or [voice]path[/voice].
        server.on("file/upload", call -> {
            call.login();
            com.google.gson.JsonObject types = json(call.param("type"));
            com.google.gson.JsonObject extra = json(call.param("extra"));
            List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
            List<String> names = new ArrayList<String>(call.files.keySet());
            names.sort(null);
            for (String name : names) {
                int id = nextFileId++;
                state.putFile(5, id, call.files.get(name));
                boolean voice = types.has(name) && types.get(name).getAsInt() == 2;
                String path = "http://" + server.address() + "/file/get/type/5/id/" + id + "/v/1/" + id + (voice ? ".3gp" : ".jpg");
                if (extra.has(name) && extra.getAsJsonObject(name).has("voicetime")) {
                    path += "?voicetime=" + extra.getAsJsonObject(name).get("voicetime").getAsInt();
                }
                if (call.intParam("withtag", 0) == 1) {
                    String tag = voice ? "voice" : "img";
                    path = "[" + tag + "]" + path + "[/" + tag + "]";
                }
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("name", name);
                item.put("path", path);
                files.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("files", files);
            return data;
        });
    }

    private Object masterFlag(ApiServer.Call call, int bit, String field) throws ApiServer.ApiError {
        State.Account account = call.login();
        Post post = postOf(call.need("resid"));
        if (!isMaster(account, post.board.gameid)) {
            throw new ApiServer.ApiError(403, "只有版主可以这样做");
        }
        if (call.intParam(field, 1) == 1) {
            post.flag |= bit;
        } else {
            post.flag &= ~bit;
        }
        return null;
    }

    List<Map<String, Object>> helpers(int gameid) {
        List<Map<String, Object>> helpers = new ArrayList<Map<String, Object>>();
        for (State.Account account : state.accounts.values()) {
            int points = helperPoints(account.id, gameid);
            if (points > 0) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("accountid", account.id);
                item.put("atype", 1);
                item.put("v", account.avatarV);
                item.put("nickname", account.nickname);
                item.put("points", points);
                helpers.add(item);
            }
        }
        helpers.sort((a, b) -> (Integer) b.get("points") - (Integer) a.get("points"));
        return helpers;
    }

    static GroupApi.Member member(int accountId, int role) {
        GroupApi.Member member = new GroupApi.Member();
        member.accountid = accountId;
        member.role = role;
        return member;
    }

    /** A class as Common.Group. */
    Map<String, Object> group(GroupApi.Group group) {
        Map<String, Object> thread = new LinkedHashMap<String, Object>();
        thread.put("thread", group.thread());
        thread.put("targetid", group.id);
        thread.put("atype", 3);
        thread.put("v", group.avatarV);
        thread.put("type", group.threadType());
        thread.put("flag", 0);
        thread.put("nickname", group.name);
        Map<String, Object> xp = new LinkedHashMap<String, Object>();
        xp.put("level", group.level());
        xp.put("exp", group.exp % 100);
        xp.put("maxexp", 100);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("thread", thread);
        item.put("currentmembercount", group.members.size());
        item.put("maxmembercount", group.maxmembercount);
        item.put("xp", xp);
        item.put("gameid", group.games.isEmpty() ? 0 : group.games.get(0));
        return item;
    }

    State.Game game(int id) throws ApiServer.ApiError {
        State.Game game = state.game(id);
        if (game == null) {
            throw new ApiServer.ApiError(8, "游戏不存在");
        }
        return game;
    }

    /** The pictures of an attachment: the paths of its [img] tags. */
    static List<String> paths(String attachment) {
        List<String> paths = new ArrayList<String>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[img\\](.*?)\\[/img\\]").matcher(attachment == null ? "" : attachment);
        while (m.find()) {
            paths.add(m.group(1));
        }
        return paths;
    }

    /** The voice of an attachment: the path of its [voice] tag, or "". */
    static String voice(String attachment) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[voice\\](.*?)\\[/voice\\]").matcher(attachment == null ? "" : attachment);
        return m.find() ? m.group(1) : "";
    }

    static com.google.gson.JsonObject json(String text) {
        return text == null || text.isEmpty() ? new com.google.gson.JsonObject() : new com.google.gson.Gson().fromJson(text, com.google.gson.JsonObject.class);
    }
}
