/*
 * Part of the stand-in API server: the paths of the home screen and the favourite-games step
 * (game list, favourites, the home page and its counters, contacts, event log).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    static void register(ApiServer server) {
        State state = server.state;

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

        // The recommended games, most played first, in one page.
        server.on("home/home108", call -> {
            call.login();
            List<State.Game> hot = new ArrayList<State.Game>(state.games);
            hot.sort((a, b) -> b.countplayer - a.countplayer);
            List<Map<String, Object>> hotgames = new ArrayList<Map<String, Object>>();
            for (State.Game game : hot) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id_", game.id_);
                item.put("name", game.name);
                item.put("icon", game.icon);
                item.put("favorrate", game.star / 5);
                item.put("recommendcount", game.countplayer);
                hotgames.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", 0);
            data.put("lastpage", 1);
            data.put("sliders", new ArrayList<Object>());
            data.put("games", state.games);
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

        // No friends, groups or public accounts until those areas store them; tm is the sync time.
        server.on("uc/contacts", call -> {
            call.login();
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("tm", System.currentTimeMillis() / 1000);
            data.put("friends", new ArrayList<Object>());
            data.put("groups", new ArrayList<Object>());
            data.put("pubs", new ArrayList<Object>());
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
