/*
 * Part of the stand-in API server: the paths of the square tab and of a game's page. A game's page:
 * game/view, game/stars, game/createstarinfo, game/createstar, game/deletestar, game/likestar,
 * game/photo (the seed's photo sets, served at static/games/<id>/<name>), game/deletephoto,
 * game/reportphoto, uc/addfavoritegame. The photo wall:
 * photo/list, photo/view, photo/add, photo/like, photo/comment, photo/commentlist, photo/remove,
 * photo/removecomment, photo/report, photo/setvoice, photo/feedlist. Privilege gifts:
 * privilege/index, privilege/view, privilege/getgamecode, privilege/gotitems. recommendapp/index.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SquareApi {

    /** One rating of a game; an account has at most one per game. */
    public static class Star {
        public String resid;
        public int gameid;
        public int accountid;
        public int star;
        public String comment = "";
        public List<String> photos = new ArrayList<String>();
        public Set<Integer> likes = new HashSet<Integer>();
        public Set<Integer> reportedBy = new HashSet<Integer>();
        public long time;
    }

    public static class Photo {
        public int id_;
        public int accountid;
        public String photo;
        public String voice = "";
        public long time;
        public Set<Integer> likes = new HashSet<Integer>();
        public List<Comment> comments = new ArrayList<Comment>();
        /** Comments by others that the owner has not looked at. */
        public int unread;
    }

    public static class Comment {
        public int id_;
        public int photoid;
        public int accountid;
        public String comment = "";
        public String voice = "";
        public long time;
    }

    public static class Gift {
        public int id_;
        public int gameid;
        public String title;
        public int remains;
        public int wealth;
        /** The gift's value in yuan. */
        public String price;
        public String content;
        /** accountid -> the code given out. */
        public Map<Integer, String> codes = new LinkedHashMap<Integer, String>();
    }

    private static final int PAGE = 20;

    final State state;
    public final List<Star> stars = new ArrayList<Star>();
    public final List<Photo> photos = new ArrayList<Photo>();
    public final List<Gift> gifts = new ArrayList<Gift>();
    /** The photos reported. */
    public final Set<Integer> reported = new HashSet<Integer>();
    private int nextId = 1;
    private long clock = System.currentTimeMillis() - 3600000L;

    SquareApi(State state) {
        this.state = state;
        // Two ratings of the first game by the seed's users, and two gifts.
        List<State.Account> users = new ArrayList<State.Account>(state.accounts.values());
        if (users.size() >= 2 && !state.games.isEmpty()) {
            addStar(state.games.get(0).id_, users.get(1).id, 5, "画面精美，值得一玩");
            addStar(state.games.get(0).id_, users.get(0).id, 2, "太耗电了");
        }
        for (State.Game game : state.games) {
            rate(game.id_);
        }
        if (!state.games.isEmpty()) {
            addGift(state.games.get(0).id_, "新手礼包", 3, 0, "30", "金币x1000");
            addGift(state.games.get(state.games.size() - 1).id_, "至尊礼包", 0, 50, "200", "钻石x100");
        }
    }

    private Star addStar(int gameid, int accountid, int star, String comment) {
        Star s = new Star();
        s.resid = "star" + nextId++;
        s.gameid = gameid;
        s.accountid = accountid;
        s.star = star;
        s.comment = comment;
        s.time = clock += 1000;
        stars.add(s);
        return s;
    }

    private void addGift(int gameid, String title, int remains, int wealth, String price, String content) {
        Gift gift = new Gift();
        gift.id_ = nextId++;
        gift.gameid = gameid;
        gift.title = title;
        gift.remains = remains;
        gift.wealth = wealth;
        gift.content = content;
        gift.price = price;
        gifts.add(gift);
    }

    private static final Map<State, SquareApi> RUNNING = new java.util.WeakHashMap<State, SquareApi>();

    static void register(ApiServer server) {
        SquareApi api = new SquareApi(server.state);
        RUNNING.put(server.state, api);
        api.registerGame(server);
        api.registerPhotos(server);
        api.registerPrivileges(server);
    }

    /** The square's data of the server that keeps state. */
    public static SquareApi of(State state) {
        return RUNNING.get(state);
    }

    // ---- a game's page -------------------------------------------------------------------

    private State.Game game(ApiServer.Call call) throws ApiServer.ApiError {
        State.Game game = state.game(call.intParam("gameid", 0));
        if (game == null) {
            throw new ApiServer.ApiError(8, "游戏不存在");
        }
        return game;
    }

    private List<Star> starsOf(int gameid) {
        List<Star> list = new ArrayList<Star>();
        for (Star s : stars) {
            if (s.gameid == gameid) {
                list.add(0, s);
            }
        }
        return list;
    }

    Star star(String resid) throws ApiServer.ApiError {
        for (Star s : stars) {
            if (s.resid.equals(resid)) {
                return s;
            }
        }
        throw new ApiServer.ApiError(9, "点评不存在");
    }

    private void registerGame(ApiServer server) {
        server.on("game/view", call -> {
            State.Account account = call.login();
            State.Game game = game(call);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("id_", game.id_);
            data.put("name", game.name);
            data.put("icon", game.icon);
            data.put("identity", game.packagename);
            data.put("downloadurl", "");
            data.put("downloadlink", "");
            data.put("category", Map.of("name", "休闲"));
            data.put("developer", Map.of("name", game.name + "工作室"));
            data.put("currentversion", "1.0");
            data.put("platformversion", "2.3");
            data.put("onlinetime", "2015-01-01");
            data.put("detaileddesc", game.intro);
            data.put("filesize", 1024 * 1024);
            data.put("star", game.star);
            data.put("favorrate", game.favorrate);
            int likes = 0;
            for (State.Account a : state.accounts.values()) {
                likes += a.favorites.contains(game.id_) ? 1 : 0;
            }
            data.put("countlikes", likes);
            data.put("screenshots", new ArrayList<String>());
            data.put("favorited", account.favorites.contains(game.id_) ? 1 : 0);
            data.put("bgimage", "");
            data.put("countcontent", game.countposts);
            List<Map<String, Object>> masters = new ArrayList<Map<String, Object>>();
            for (int id : masters(game.id_)) {
                masters.add(avatar(id));
            }
            data.put("masters", masters);
            // The page's options: 1 intro, 2 photos, 4 certified users, 8 the game's classes.
            int classes = 0;
            for (GroupApi.Group group : GroupApi.of(state).groups) {
                classes += group.type == GroupApi.CLASS && group.games.contains(game.id_) ? 1 : 0;
            }
            data.put("boards", List.of(Map.of("id_", 1, "name", "游戏介绍", "counter", 0),
                    Map.of("id_", 2, "name", "游戏图片", "counter", game.photos.size()),
                    Map.of("id_", 4, "name", "认证用户", "counter", 0),
                    Map.of("id_", 8, "name", "组队", "counter", classes)));
            List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
            for (State.Tag tag : state.tags) {
                tags.add(tag(tag.tagid, tag.type, tag.name, BoardApi.of(state).tagged(game.id_, tag.tagid).size()));
            }
            data.put("tags", tags);
            data.put("ad", Map.of("imgurl", "", "appurl", ""));
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Gift gift : gifts) {
                if (gift.gameid == game.id_) {
                    items.add(Map.of("id_", gift.id_, "category", 1, "title", gift.title, "icon", "", "wealth", gift.wealth));
                }
            }
            data.put("item", items);
            data.put("activity", new ArrayList<Object>());
            data.put("textlinks", new ArrayList<Object>());
            return data;
        });

        // isadd 1 follows the game, 0 unfollows it.
        server.on("uc/addfavoritegame", call -> {
            State.Account account = call.login();
            State.Game game = game(call);
            account.favorites.remove(Integer.valueOf(game.id_));
            if (call.intParam("isadd", 1) == 1) {
                account.favorites.add(game.id_);
            }
            return null;
        });

        // type 5 keeps the good ratings (4 and 5 stars), 6 the bad ones (1 and 2); others all.
        server.on("game/stars", call -> {
            State.Account account = call.login();
            State.Game game = game(call);
            int type = call.intParam("type", 0);
            List<Star> all = starsOf(game.id_);
            List<Star> chosen = new ArrayList<Star>();
            int[] counts = new int[6];
            for (Star s : all) {
                counts[s.star]++;
                if (type == 5 && s.star < 4 || type == 6 && s.star > 2) {
                    continue;
                }
                chosen.add(s);
            }
            int from = (int) Math.min(call.longParam("seq", 0), chosen.size());
            int to = Math.min(from + PAGE, chosen.size());
            List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
            for (Star s : chosen.subList(from, to)) {
                comments.add(starJson(s, account));
            }
            List<Map<String, Object>> free = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> premium = new ArrayList<Map<String, Object>>();
            for (int i = 1; i <= 5; i++) {
                free.add(Map.of("star", i, "count", counts[i]));
                premium.add(Map.of("star", i, "count", 0));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", to);
            data.put("lastpage", to >= chosen.size() ? 1 : 0);
            data.put("countstarpremium", 0);
            data.put("comments", comments);
            data.put("freestars", free);
            data.put("premiumstars", premium);
            return data;
        });

        // The user's own rating of the game, to edit; stars 0 when there is none.
        server.on("game/createstarinfo", call -> {
            State.Account account = call.login();
            State.Game game = game(call);
            Star own = null;
            for (Star s : starsOf(game.id_)) {
                if (s.accountid == account.id) {
                    own = s;
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("photos", own == null ? new ArrayList<String>() : own.photos);
            data.put("gamecurrency", 0);
            data.put("star", own == null ? 0 : own.star);
            data.put("comment", own == null ? "" : own.comment);
            return data;
        });

        // photos: the pictures as [img]path[/img] tags. A new rating replaces the user's earlier one.
        server.on("game/createstar", call -> {
            State.Account account = call.login();
            State.Game game = game(call);
            int level = call.intParam("star", 0);
            if (level < 1 || level > 5) {
                throw new ApiServer.ApiError(10, "请先评分");
            }
            Star s = null;
            for (Star old : starsOf(game.id_)) {
                if (old.accountid == account.id) {
                    s = old;
                }
            }
            if (s == null) {
                s = addStar(game.id_, account.id, level, "");
            }
            s.star = level;
            s.comment = call.param("comment") == null ? "" : call.param("comment");
            s.photos.clear();
            Matcher m = Pattern.compile("\\[img\\](.*?)\\[/img\\]").matcher(call.param("photos") == null ? "" : call.param("photos"));
            while (m.find()) {
                s.photos.add(m.group(1));
            }
            s.time = clock += 1000;
            rate(game.id_);
            return null;
        });

        // The author or a master of the game deletes a rating.
        server.on("game/deletestar", call -> {
            State.Account account = call.login();
            Star s = star(call.need("resid"));
            if (s.accountid != account.id && !masters(s.gameid).contains(account.id)) {
                throw new ApiServer.ApiError(11, "没有权限删除");
            }
            stars.remove(s);
            rate(s.gameid);
            return null;
        });

        server.on("game/likestar", call -> {
            State.Account account = call.login();
            Star s = star(call.need("resid"));
            if (call.intParam("isadd", 1) == 1) {
                s.likes.add(account.id);
            } else {
                s.likes.remove(account.id);
            }
            return null;
        });

        // A game's photo sets, from the seed, in one page; each set's id_ is the game's id * 100 + its number.
        for (State.Game game : state.games) {
            for (List<String> set : game.photos) {
                for (String name : set) {
                    server.on("static/games/" + game.id_ + "/" + name, call -> SettingApi.PNG);
                }
            }
        }
        server.on("game/photo", call -> {
            call.login();
            State.Game game = game(call);
            List<Map<String, Object>> sets = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < game.photos.size(); i++) {
                List<String> urls = new ArrayList<String>();
                for (String name : game.photos.get(i)) {
                    urls.add("http://" + server.address() + "/static/games/" + game.id_ + "/" + name);
                }
                sets.add(Map.of("id_", game.id_ * 100 + i + 1, "photos", urls));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", sets.size());
            data.put("lastpage", 1);
            data.put("photos", sets);
            return data;
        });

        server.on("game/reportphoto", call -> {
            call.login();
            call.need("filename");
            return null;
        });

        server.on("game/deletephoto", call -> {
            call.login();
            throw new ApiServer.ApiError(11, "没有权限删除");
        });
    }

    /** The game's masters, as the boards' stand-in keeps them. */
    private List<Integer> masters(int gameid) {
        BoardApi boards = BoardApi.of(state);
        return boards == null ? new ArrayList<Integer>() : boards.masters.getOrDefault(gameid, new ArrayList<Integer>());
    }

    private static Map<String, Object> tag(int id, int type, String name, int postnum) {
        Map<String, Object> tag = new LinkedHashMap<String, Object>();
        tag.put("tagid", id);
        tag.put("type", type);
        tag.put("name", name);
        tag.put("description", name + "专区");
        tag.put("postnum", postnum);
        return tag;
    }

    /**
     * Keeps the game's favorrate: the share of 4- and 5-star ratings, in percent; with no ratings
     * here yet, the seed's score (of 5) in percent.
     */
    private void rate(int gameid) {
        State.Game game = state.game(gameid);
        List<Star> all = starsOf(gameid);
        int good = 0;
        for (Star s : all) {
            good += s.star >= 4 ? 1 : 0;
        }
        game.favorrate = all.isEmpty() ? Math.round(game.star * 20) : good * 100.0 / all.size();
    }

    private Map<String, Object> starJson(Star s, State.Account viewer) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("resid", s.resid);
        json.put("sender", avatar(s.accountid));
        json.put("star", s.star);
        json.put("comment", s.comment);
        json.put("amount", 0);
        json.put("countlikes", s.likes.size());
        json.put("isliked", s.likes.contains(viewer.id) ? 1 : 0);
        json.put("photos", s.photos);
        json.put("updatedtime", time(s.time));
        return json;
    }

    Map<String, Object> avatar(int accountid) {
        State.Account account = state.accounts.get(accountid);
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("accountid", accountid);
        json.put("atype", 1);
        json.put("v", account == null ? "0" : account.avatarV);
        json.put("nickname", account == null ? "" : account.nickname);
        json.put("level", 1);
        json.put("levelconsumption", 0);
        json.put("ismaster", 0);
        json.put("isgoodhelper", 0);
        json.put("authentication", "");
        return json;
    }

    static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    // ---- the photo wall ------------------------------------------------------------------

    private Photo photo(ApiServer.Call call) throws ApiServer.ApiError {
        int id = call.intParam("id_", 0);
        for (Photo p : photos) {
            if (p.id_ == id) {
                return p;
            }
        }
        throw new ApiServer.ApiError(12, "照片不存在");
    }

    private Map<String, Object> photoJson(Photo p, State.Account viewer) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id_", p.id_);
        json.put("photo", p.photo);
        json.put("voice", p.voice);
        json.put("createdtime", time(p.time));
        json.put("countcomments", p.comments.size());
        json.put("countlikes", p.likes.size());
        json.put("isliked", p.likes.contains(viewer.id) ? 1 : 0);
        json.put("unread", viewer.id == p.accountid ? p.unread : 0);
        return json;
    }

    private Map<String, Object> commentJson(Comment c) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id_", c.id_);
        json.put("comment", c.comment);
        json.put("sender", avatar(c.accountid));
        json.put("voice", c.voice);
        json.put("createdtime", time(c.time));
        return json;
    }

    /** One page of a list, newest first, by seq = how many items came before. */
    private static <T> List<T> page(List<T> newestLast, long seq) {
        List<T> list = new ArrayList<T>();
        for (int i = newestLast.size() - 1; i >= 0; i--) {
            list.add(newestLast.get(i));
        }
        int from = (int) Math.min(seq, list.size());
        return list.subList(from, Math.min(from + PAGE, list.size()));
    }

    /** A photo of the account's wall. */
    public Photo addPhoto(int accountid, String path) {
        Photo p = new Photo();
        p.id_ = nextId++;
        p.accountid = accountid;
        p.photo = path;
        p.time = clock += 1000;
        photos.add(p);
        return p;
    }

    /** A comment on a photo; one by another account is unread for the owner. */
    public Comment addComment(Photo p, int accountid, String text, String voice) {
        Comment c = new Comment();
        c.id_ = nextId++;
        c.photoid = p.id_;
        c.accountid = accountid;
        c.comment = text;
        c.voice = voice;
        c.time = clock += 1000;
        p.comments.add(c);
        if (accountid != p.accountid) {
            p.unread++;
        }
        return c;
    }

    private void registerPhotos(ApiServer server) {
        server.on("photo/list", call -> {
            State.Account viewer = call.login();
            int owner = call.intParam("accountid", viewer.id);
            List<Photo> own = new ArrayList<Photo>();
            int unread = 0;
            for (Photo p : photos) {
                if (p.accountid == owner) {
                    own.add(p);
                    unread += p.unread;
                }
            }
            long seq = call.longParam("seq", 0);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Photo p : page(own, seq)) {
                list.add(photoJson(p, viewer));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", seq + list.size());
            data.put("lastpage", seq + list.size() >= own.size() ? 1 : 0);
            data.put("unread", owner == viewer.id ? unread : 0);
            data.put("photos", list);
            return data;
        });

        server.on("photo/view", call -> {
            State.Account viewer = call.login();
            return photoJson(photo(call), viewer);
        });

        // photos: the uploaded paths, separated by commas.
        server.on("photo/add", call -> {
            State.Account account = call.login();
            List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
            for (String path : call.need("photos").split(",")) {
                if (path.trim().isEmpty()) {
                    continue;
                }
                added.add(photoJson(addPhoto(account.id, path.trim()), account));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("photos", added);
            return data;
        });

        server.on("photo/like", call -> {
            State.Account account = call.login();
            Photo p = photo(call);
            if (call.intParam("like", 1) == 1) {
                p.likes.add(account.id);
            } else {
                p.likes.remove(account.id);
            }
            return null;
        });

        // A text comment or a voice comment (an uploaded path).
        server.on("photo/comment", call -> {
            State.Account account = call.login();
            Photo p = photo(call);
            String text = call.param("comment") == null ? "" : call.param("comment").trim();
            String voice = call.param("voice") == null ? "" : call.param("voice");
            if (text.isEmpty() && voice.isEmpty()) {
                throw new ApiServer.ApiError(13, "评论内容不能为空");
            }
            Comment c = addComment(p, account.id, text, voice);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("comment", commentJson(c));
            return data;
        });

        // The owner reading the comments has read them.
        server.on("photo/commentlist", call -> {
            State.Account viewer = call.login();
            Photo p = photo(call);
            if (viewer.id == p.accountid) {
                p.unread = 0;
            }
            long seq = call.longParam("seq", 0);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Comment c : page(p.comments, seq)) {
                list.add(commentJson(c));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", seq + list.size());
            data.put("page", seq / PAGE + 1);
            data.put("lastpage", seq + list.size() >= p.comments.size() ? 1 : 0);
            data.put("comments", list);
            return data;
        });

        server.on("photo/remove", call -> {
            State.Account account = call.login();
            Photo p = photo(call);
            if (p.accountid != account.id) {
                throw new ApiServer.ApiError(11, "没有权限删除");
            }
            photos.remove(p);
            return null;
        });

        // The photo's owner or the comment's author may remove a comment.
        server.on("photo/removecomment", call -> {
            State.Account account = call.login();
            int id = call.intParam("id_", 0);
            for (Photo p : photos) {
                for (Comment c : p.comments) {
                    if (c.id_ == id) {
                        if (c.accountid != account.id && p.accountid != account.id) {
                            throw new ApiServer.ApiError(11, "没有权限删除");
                        }
                        p.comments.remove(c);
                        return null;
                    }
                }
            }
            throw new ApiServer.ApiError(12, "评论不存在");
        });

        server.on("photo/report", call -> {
            call.login();
            reported.add(photo(call).id_);
            return null;
        });

        // voice: an uploaded path, or empty to take the voice off.
        server.on("photo/setvoice", call -> {
            State.Account account = call.login();
            Photo p = photo(call);
            if (p.accountid != account.id) {
                throw new ApiServer.ApiError(11, "没有权限");
            }
            p.voice = call.param("voice") == null ? "" : call.param("voice");
            return null;
        });

        // Notes: the comments others left on the user's photos, newest first.
        server.on("photo/feedlist", call -> {
            State.Account account = call.login();
            List<Comment> notes = new ArrayList<Comment>();
            Map<Integer, Photo> byId = new HashMap<Integer, Photo>();
            for (Photo p : photos) {
                if (p.accountid == account.id) {
                    byId.put(p.id_, p);
                    for (Comment c : p.comments) {
                        if (c.accountid != account.id) {
                            notes.add(c);
                        }
                    }
                }
            }
            notes.sort((a, b) -> Long.compare(a.time, b.time));
            long seq = call.longParam("seq", 0);
            List<Map<String, Object>> feeds = new ArrayList<Map<String, Object>>();
            for (Comment c : page(notes, seq)) {
                Map<String, Object> feed = new LinkedHashMap<String, Object>();
                feed.put("photoid", c.photoid);
                feed.put("photo", byId.get(c.photoid).photo);
                feed.put("sender", avatar(c.accountid));
                feed.put("comment", c.comment);
                feed.put("voice", c.voice);
                feed.put("createdtime", time(c.time));
                feeds.add(feed);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", seq + feeds.size());
            data.put("lastpage", seq + feeds.size() >= notes.size() ? 1 : 0);
            data.put("feeds", feeds);
            return data;
        });
    }

    // ---- privilege gifts and recommended apps --------------------------------------------

    private Gift gift(int id) throws ApiServer.ApiError {
        for (Gift gift : gifts) {
            if (gift.id_ == id) {
                return gift;
            }
        }
        throw new ApiServer.ApiError(14, "礼包不存在");
    }

    private void registerPrivileges(ApiServer server) {
        server.on("privilege/index", call -> {
            call.login();
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Gift gift : gifts) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id_", gift.id_);
                item.put("title", gift.title);
                item.put("image", "");
                item.put("price", gift.price);
                item.put("remains", gift.remains);
                item.put("wealth", gift.wealth);
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("items", items);
            return data;
        });

        server.on("privilege/view", call -> {
            call.login();
            Gift gift = gift(call.intParam("id_", 0));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("gameid", gift.gameid);
            data.put("title", gift.title);
            data.put("image", "");
            data.put("price", gift.price);
            data.put("remains", gift.remains);
            data.put("starttime", time(clock - 86400000L));
            data.put("endtime", time(clock + 30 * 86400000L));
            data.put("content", gift.content);
            data.put("usage", "在游戏内兑换");
            return data;
        });

        // One code per account; the same code again on a second claim.
        server.on("privilege/getgamecode", call -> {
            State.Account account = call.login();
            Gift gift = gift(call.intParam("itemid", 0));
            String code = gift.codes.get(account.id);
            if (code == null) {
                if (gift.remains <= 0) {
                    throw new ApiServer.ApiError(15, "礼包已领完");
                }
                code = state.token(5).toUpperCase();
                gift.codes.put(account.id, code);
                gift.remains--;
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("code", code);
            return data;
        });

        server.on("privilege/gotitems", call -> {
            State.Account account = call.login();
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Gift gift : gifts) {
                if (gift.codes.containsKey(account.id)) {
                    items.add(Map.of("title", gift.title, "code", gift.codes.get(account.id), "image", ""));
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("items", items);
            return data;
        });

        // The games the user does not follow yet, as apps to download.
        server.on("recommendapp/index", call -> {
            State.Account account = call.login();
            List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
            for (State.Game game : state.games) {
                if (!account.favorites.contains(game.id_)) {
                    Map<String, Object> app = new LinkedHashMap<String, Object>();
                    app.put("name", game.name);
                    app.put("icon", game.icon);
                    app.put("description", game.name + "：一款人气游戏。");
                    app.put("flag", game.flag);
                    app.put("filesize", String.format(java.util.Locale.ROOT, "%.2f", HomeApi.gameFile(game).length / 1048576.0));
                    app.put("downloadlink", "http://" + server.address() + "/static/games/" + game.id_ + ".apk");
                    apps.add(app);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("apps", apps);
            return data;
        });
    }
}
