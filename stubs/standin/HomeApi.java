/*
 * Part of the stand-in API server: the paths of the home screen and the favourite-games step
 * (game list, favourites, the home page and its counters, contacts, event log), the games'
 * installation files (static/games/<id>.apk) with the download reports (game/download), and the
 * report of the games installed on the device (game/report).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class HomeApi {

    private static final Map<ApiServer, HomeApi> INSTANCES = new WeakHashMap<ApiServer, HomeApi>();

    /** One report of game/download: what the user did with a game's file, and how far it was. */
    public static class DownloadReport {
        public int gameid;
        public int action;
        public int percent;
        public int comefrom;
        public String guid;
    }

    private final State state;
    /** account id -> its download reports, oldest first. */
    private final Map<Integer, List<DownloadReport>> downloads = new HashMap<Integer, List<DownloadReport>>();
    /** account id -> the ids of the known games its device reported installed. */
    private final Map<Integer, Set<Integer>> installed = new HashMap<Integer, Set<Integer>>();

    private HomeApi(State state) {
        this.state = state;
    }

    /** The HomeApi of a server. */
    public static HomeApi of(ApiServer server) {
        synchronized (INSTANCES) {
            return INSTANCES.get(server);
        }
    }

    public List<DownloadReport> downloadReports(State.Account account) {
        synchronized (state) {
            return new ArrayList<DownloadReport>(downloads.getOrDefault(account.id, new ArrayList<DownloadReport>()));
        }
    }

    public Set<Integer> installedGames(State.Account account) {
        synchronized (state) {
            return new LinkedHashSet<Integer>(installed.getOrDefault(account.id, new LinkedHashSet<Integer>()));
        }
    }

    /** The installation file of a game: its package name over and over, 64 KB. */
    public static byte[] gameFile(State.Game game) {
        byte[] unit = (game.packagename + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[64 * 1024];
        for (int i = 0; i < file.length; i++) {
            file[i] = unit[i % unit.length];
        }
        return file;
    }

    static void register(ApiServer server) {
        HomeApi api = new HomeApi(server.state);
        synchronized (INSTANCES) {
            INSTANCES.put(server, api);
        }
        api.registerPaths(server);
    }

    private void registerPaths(ApiServer server) {
        State state = server.state;

        for (State.Game game : state.games) {
            server.on("static/games/" + game.id_ + ".apk", call -> gameFile(game));
        }

        // action 1 started, 2 paused, 3 resumed, 4 opened (installed); percent how far it was.
        server.on("game/download", call -> {
            State.Account account = call.login();
            DownloadReport report = new DownloadReport();
            report.gameid = call.intParam("gameid", 0);
            report.action = call.intParam("action", 0);
            report.percent = call.intParam("percent", 0);
            report.comefrom = call.intParam("comefrom", 0);
            report.guid = call.param("guid");
            downloads.computeIfAbsent(account.id, id -> new ArrayList<DownloadReport>()).add(report);
            return null;
        });

        // games: the device's apps as JSON [{n, id (package name), vc, vn, a}]; the known games
        // among them are kept as the user's installed games.
        server.on("game/report", call -> {
            State.Account account = call.login();
            JsonArray apps;
            try {
                apps = new Gson().fromJson(call.need("games"), JsonArray.class);
            } catch (RuntimeException e) {
                throw new ApiServer.ApiError(400, "games 格式错误");
            }
            Set<Integer> found = new LinkedHashSet<Integer>();
            for (JsonElement app : apps) {
                String packageName = app.getAsJsonObject().has("id") ? app.getAsJsonObject().get("id").getAsString() : "";
                for (State.Game game : state.games) {
                    if (game.packagename.equals(packageName)) {
                        found.add(game.id_);
                    }
                }
            }
            installed.put(account.id, found);
            return null;
        });

        // needfavorite=1 adds the user's favourites; favoritefirst=1 lists them first in games.
        server.on("game/list", call -> {
            State.Account account = call.login();
            List<State.Game> games = new ArrayList<State.Game>(state.games);
            List<State.Game> favorites = favorites(state, account);
            if (call.intParam("favoritefirst", 0) == 1) {
                games.removeAll(favorites);
                games.addAll(0, favorites);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("games", games);
            data.put("favorites", call.intParam("needfavorite", 0) == 1 ? favorites : new ArrayList<State.Game>());
            data.put("histories", new ArrayList<State.Game>());
            data.put("sortcount", favorites.size());
            Map<String, Object> stats = new LinkedHashMap<String, Object>();
            stats.put("gamecount", state.games.size());
            int players = 0;
            int posts = 0;
            for (State.Game game : state.games) {
                players += game.countplayer;
                posts += game.countposts;
            }
            stats.put("playercount", players);
            stats.put("contentcount", posts);
            stats.put("giftvalues", 0);
            data.put("stats", stats);
            return data;
        });

        // gameids: comma-separated; isadd 1 adds them to the favourites, 0 removes them.
        server.on("uc/addfavoritegames", call -> {
            State.Account account = call.login();
            boolean add = call.intParam("isadd", 1) == 1;
            for (String id : call.need("gameids").split(",")) {
                State.Game game = state.game(Integer.parseInt(id.trim()));
                if (game == null) {
                    throw new ApiServer.ApiError(8, "游戏不存在");
                }
                account.favorites.remove(Integer.valueOf(game.id_));
                if (add) {
                    account.favorites.add(game.id_);
                }
            }
            return null;
        });

        server.on("favorite/game", call -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("favorites", favorites(state, call.login()));
            return data;
        });

        // The recommended games, most played first, in one page, under the user's followed games.
        server.on("home/home108", call -> {
            State.Account account = call.login();
            List<State.Game> hot = new ArrayList<State.Game>(state.games);
            hot.sort((a, b) -> b.countplayer - a.countplayer);
            List<Map<String, Object>> hotgames = new ArrayList<Map<String, Object>>();
            for (State.Game game : hot) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id_", game.id_);
                item.put("name", game.name);
                item.put("icon", game.icon);
                item.put("favorrate", game.favorrate);
                item.put("recommendcount", game.countplayer);
                hotgames.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", 0);
            data.put("lastpage", 1);
            data.put("sliders", new ArrayList<Object>());
            data.put("games", favorites(state, account));
            data.put("hotgames", hotgames);
            return data;
        });

        server.on("home/counter", call -> {
            call.login();
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("freecount", 0);
            data.put("consumptioncount", 0);
            data.put("privilegecount", 0);
            return data;
        });

        // The friends, groups and public accounts FriendApi finds; tm is the sync time.
        server.on("uc/contacts", call -> {
            call.login();
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("tm", System.currentTimeMillis() / 1000);
            FriendApi.of(server).contacts(call.account, data);
            return data;
        });

        server.on("event/log", call -> null);
    }

    static List<State.Game> favorites(State state, State.Account account) {
        List<State.Game> games = new ArrayList<State.Game>();
        for (int id : account.favorites) {
            State.Game game = state.game(id);
            if (game != null) {
                games.add(game);
            }
        }
        return games;
    }
}
