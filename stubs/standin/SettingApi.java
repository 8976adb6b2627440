/*
 * Part of the stand-in API server: the paths of the settings and the store (version/check,
 * user/setpreference, user/getmessagestyles, bgimage/userbgs, user/setinviteseq, user/tunbind,
 * user/ssobind, shop/view, shop/category, shop/itemview, shop/buyitem, shop/useritems,
 * shop/useritemdelete) and the store's packs: the smiley and bubble zips the app downloads from
 * static/smiley/<no>.zip and static/messagestyles/<no>_android.zip (see strong.cdn), and a
 * published release's file, static/strong-<version>.apk.
 * The store spends each account's points (wealth), kept here with its purchases.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds a fixed store of six items, three bubble styles and three backgrounds, serves a zip for
 * each smiley and bubble item, and registers paths that read and change per-account wallets.
 * wallet() makes a wallet the first time an account id is seen, while preferences live in a static
 * weak map keyed by the account. buy() checks stock, level and points, charges the buyer and puts
 * one Owned per unit, newest first, into the owner's warehouse.
 */
public class SettingApi {

    /** The version devices run until a newer one is published. */
    private static final String SHIPPED_VERSION = "1.0.8";
    /** The points a new account starts with. */
    private static final int START_WEALTH = 1000;
    private static final int PAGE = 20;
    /** A 1x1 PNG, the picture inside the packs. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    private static final String[] NOTIFY_KEYS = {"pri_msg_ntf", "cls_msg_ntf", "grp_msg_ntf", "sys_msg_ntf",
            "like_msg_ntf", "cmt_msg_ntf", "all_msg_ntf"};

    /** Each account's preferences, which every login answer carries (see UserApi.loginData). */
    private static final Map<State.Account, Map<String, Object>> PREFERENCES =
            Collections.synchronizedMap(new WeakHashMap<State.Account, Map<String, Object>>());
    private static final Map<ApiServer, SettingApi> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<ApiServer, SettingApi>());

    /** One bubble style of user/getmessagestyles. */
    static class Style {
        final String name;
        final String file;
        final int level;

        Style(String name, String file, int level) {
            this.name = name;
            this.file = file;
            this.level = level;
        }
    }

    /** What an account owns in its warehouse. */
    static class Owned {
        int id_;
        int itemid;
        int category;
        String title;
        String icon;
        int wealth;
        String no;
        String spec;
        String code;
        String endtime = "-1";
    }

    static class Wallet {
        int wealth = START_WEALTH;
        int level = 1;
        final List<Owned> items = new ArrayList<Owned>();
        final Set<Integer> bought = new HashSet<Integer>();
        final Set<String> bindings = new HashSet<String>();
        int inviteseq;
    }

    private final State state;
    private final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private final List<Style> styles = new ArrayList<Style>();
    private final Map<Integer, Wallet> wallets = new HashMap<Integer, Wallet>();
    private final List<String[]> backgrounds = new ArrayList<String[]>();
    private Map<String, Object> release;
    private final ApiServer server;
    /** How many times the release file was fetched. */
    public volatile int releaseDownloads;
    private int nextOwnedId = 1;

    private SettingApi(ApiServer server) {
        this.state = server.state;
        this.server = server;
        item(101, 1, "星海远征新手礼包", 1, 100, 100, 50, 100, 0, "{\"usage\":\"登录游戏后在礼包界面输入兑换码\"}", "gift101", "金币x1000，体力x50");
        item(102, 1, "极速飞车至尊礼包", 3, 5000, 100, 8, 20, 0, "{\"usage\":\"在游戏设置中兑换\"}", "gift102", "限定赛车x1");
        item(103, 1, "龙城守卫礼包", 2, 50, 100, 60, 100, 0, "{\"usage\":\"在游戏设置中兑换\"}", "gift103", "城墙皮肤x1");
        item(201, 2, "极速飞车车队T恤", 3, 300, 80, 30, 40, 0, "{\"usage\":\"凭兑换码在官网领取\"}", "goods201", "纯棉T恤一件");
        item(301, 3, "萌宠表情", 0, 50, 100, 999, 999, 0, "{}", "pet", "十六个萌宠表情");
        item(401, 4, "海蓝气泡", 0, 80, 100, 999, 999, 0, "{\"spec\":\"sea\"}", "sea", "海蓝色聊天气泡");
        styles.add(new Style("经典", "classic", 0));
        styles.add(new Style("薄荷", "mint_1", 1));
        styles.add(new Style("黄金", "gold_1", 5));
        backgrounds.add(new String[] {"bg/1.jpg", "星空"});
        backgrounds.add(new String[] {"bg/2.jpg", "海岸"});
        backgrounds.add(new String[] {"bg/3.jpg", "森林"});
    }

    private void item(int id, int category, String title, int gameid, int wealth, int discount, int remains, int total,
                      int userLevel, String annotation, String no, String content) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id_", id);
        item.put("category", category);
        item.put("title", title);
        item.put("icon", "");
        item.put("content", content);
        item.put("resid", "shopitem" + id);
        item.put("annotation", annotation);
        item.put("no", no);
        item.put("gameid", gameid);
        item.put("remains", remains);
        item.put("totalcount", total);
        // Item 102 has 20 in total and 8 left, so it starts with 12 sold.
        item.put("soldcount", total - remains);
        item.put("isfree", wealth == 0 ? 1 : 0);
        item.put("wealth", wealth);
        item.put("discount", discount);
        // Integer division: item 201 at 300 points with discount 80 costs 240.
        item.put("discountwealth", wealth * discount / 100);
        item.put("user_level", userLevel);
        item.put("bought", 0);
        item.put("lifetime", 7 * 24 * 3600);
        item.put("endtime", "-1");
        items.add(item);
    }

    /** The instance of this server, for the tests' look at what the store kept. */
    public static SettingApi of(ApiServer server) {
        return INSTANCES.get(server);
    }

    /** The preferences of the account that a login answer carries. */
    static Map<String, Object> preferences(State.Account account) {
        synchronized (PREFERENCES) {
            Map<String, Object> prefs = PREFERENCES.get(account);
            if (prefs == null) {
                prefs = new LinkedHashMap<String, Object>();
                prefs.put("messagestyle", "");
                prefs.put("bgimg", "");
                for (String key : NOTIFY_KEYS) {
                    prefs.put(key, 1);
                }
                PREFERENCES.put(account, prefs);
            }
            return prefs;
        }
    }

    /**
     * Makes version a newer release than the one the devices run, its file (the app's signed
     * package that the build writes, strong.apk) served at static/strong-<version>.apk.
     */
    public void publish(String version, String description) throws IOException {
        // The path comes from the system property strong.apk, or target/strong.apk relative to the
        // working directory.
        publish(version, description, Files.readAllBytes(Paths.get(System.getProperty("strong.apk", "target/strong.apk"))));
    }

    /**
     * The same with the given file as the release's. The setting standin.forceupdate (true) makes
     * the release a forced update (needupdate 2), which the devices must take or leave the app.
     */
    public void publish(String version, String description, byte[] file) {
        synchronized (state) {
            release = new LinkedHashMap<String, Object>();
            release.put("needupdate", Boolean.getBoolean("standin.forceupdate") ? 2 : 1);
            release.put("version", version);
            release.put("updatedesc", description);
            String path = "static/strong-" + version + ".apk";
            release.put("updateurl", "http://" + server.address() + "/" + path);
            server.on(path, call -> {
                releaseDownloads++;
                return file;
            });
        }
    }

    public int wealth(State.Account account) {
        synchronized (state) {
            return wallet(account).wealth;
        }
    }

    public boolean isBound(State.Account account, String platform) {
        synchronized (state) {
            return wallet(account).bindings.contains(platform);
        }
    }

    public int inviter(State.Account account) {
        synchronized (state) {
            return wallet(account).inviteseq;
        }
    }

    public List<String> warehouse(State.Account account) {
        synchronized (state) {
            List<String> titles = new ArrayList<String>();
            for (Owned owned : wallet(account).items) {
                titles.add(owned.title);
            }
            return titles;
        }
    }

    private Wallet wallet(State.Account account) {
        Wallet wallet = wallets.get(account.id);
        if (wallet == null) {
            wallet = new Wallet();
            wallets.put(account.id, wallet);
        }
        return wallet;
    }

    Map<String, Object> item(int id) throws ApiServer.ApiError {
        for (Map<String, Object> item : items) {
            if ((Integer) item.get("id_") == id) {
                return item;
            }
        }
        throw new ApiServer.ApiError(20, "商品不存在");
    }

    private Map<String, Object> itemFor(Map<String, Object> item, State.Account account) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
        // The copy keeps this account's bought flag out of the shared item map.
        copy.put("bought", wallet(account).bought.contains((Integer) item.get("id_")) ? 1 : 0);
        return copy;
    }

    /** The styles the account may use: those of its level and the bubbles it bought. */
    private List<Map<String, Object>> stylesFor(State.Account account) {
        Wallet wallet = wallet(account);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Style style : styles) {
            // Wallets start at level 1, so classic (0) and mint (1) are enabled and gold (5) is
            // not.
            list.add(style(style.name, style.file, style.level, style.level <= wallet.level));
        }
        for (Owned owned : wallet.items) {
            if (owned.category == 4) {
                // spec is set by buy() only for items whose annotation names a spec, so item 401
                // gives the file "sea".
                list.add(style(owned.title, owned.spec, 0, true));
            }
        }
        return list;
    }

    private static Map<String, Object> style(String name, String file, int level, boolean enabled) {
        Map<String, Object> style = new LinkedHashMap<String, Object>();
        style.put("name", name);
        style.put("file", file);
        style.put("level", level);
        style.put("enabled", enabled ? 1 : 0);
        return style;
    }

    static void register(ApiServer server) {
        SettingApi api = new SettingApi(server);
        INSTANCES.put(server, api);
        api.registerPaths(server);
    }

    private void registerPaths(ApiServer server) {
        for (Map<String, Object> item : items) {
            int category = (Integer) item.get("category");
            String no = (String) item.get("no");
            if (category == 3) {
                byte[] zip = smileyZip(no);
                server.on("static/smiley/" + no + ".zip", call -> zip);
            } else if (category == 4) {
                byte[] zip = bubbleZip(no);
                server.on("static/messagestyles/" + no + "_android.zip", call -> zip);
            }
        }

        server.on("version/check", call -> {
            Map<String, Object> update = release;
            if (update == null) {
                update = new LinkedHashMap<String, Object>();
                update.put("needupdate", 0);
                update.put("version", SHIPPED_VERSION);
                update.put("updatedesc", "");
                update.put("updateurl", "");
            }
            return Map.of("update", update);
        });

        // Stores what is sent; a bubble must be one the account may use.
        server.on("user/setpreference", call -> {
            State.Account account = call.login();
            Map<String, Object> prefs = preferences(account);
            String style = call.param("messagestyle");
            if (style != null && !style.isEmpty()) {
                boolean usable = false;
                for (Map<String, Object> s : stylesFor(account)) {
                    usable |= style.equals(s.get("file")) && (Integer) s.get("enabled") == 1;
                }
                if (!usable) {
                    throw new ApiServer.ApiError(10, "该气泡尚未解锁");
                }
            }
            // An empty messagestyle skips the check above and clears the bubble.
            if (style != null) {
                prefs.put("messagestyle", style);
            }
            if (call.param("bgimg") != null) {
                prefs.put("bgimg", call.param("bgimg"));
            }
            for (String key : NOTIFY_KEYS) {
                if (call.param(key) != null) {
                    // Any value other than 0 is stored as 1.
                    prefs.put(key, call.intParam(key, 1) == 0 ? 0 : 1);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("bgimg", prefs.get("bgimg"));
            return data;
        });

        server.on("user/getmessagestyles", call -> Map.of("allstyles", stylesFor(call.login())));

        // type 1: the backgrounds to choose from, one page; userbg is the account's own.
        server.on("bgimage/userbgs", call -> {
            State.Account account = call.login();
            List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
            for (String[] bg : backgrounds) {
                Map<String, Object> image = new LinkedHashMap<String, Object>();
                image.put("imgurl", bg[0]);
                image.put("thumbnail", bg[0]);
                images.add(image);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("userbg", preferences(account).get("bgimg"));
            data.put("seq", 0);
            data.put("lastpage", 1);
            data.put("images", images);
            return data;
        });

        // The invite code of whoever invited the account; set once, never the account's own.
        server.on("user/setinviteseq", call -> {
            State.Account account = call.login();
            int seq = call.intParam("inviteseq", 0);
            Wallet wallet = wallet(account);
            if (wallet.inviteseq != 0) {
                throw new ApiServer.ApiError(11, "已填写过邀请码");
            }
            if (seq == account.id || state.accounts.get(seq) == null) {
                throw new ApiServer.ApiError(12, "邀请码无效");
            }
            wallet.inviteseq = seq;
            call.message = "邀请码填写成功";
            return null;
        });

        server.on("user/tunbind", call -> {
            State.Account account = call.login();
            // Upper-casing matches the platform key that ssobind stored.
            if (!wallet(account).bindings.remove(call.need("platform").toUpperCase())) {
                throw new ApiServer.ApiError(13, "未绑定该账号");
            }
            return null;
        });

        // Accepts the identity the platform's sign-in stand-in issued.
        server.on("user/ssobind", call -> {
            State.Account account = call.login();
            String platform = call.need("platform").toUpperCase();
            String token = call.need("accesstoken");
            if (!token.equals(platform.toLowerCase() + "-token-local")) {
                throw new ApiServer.ApiError(7, "授权已失效，请重新登录");
            }
            wallet(account).bindings.add(platform);
            return null;
        });

        server.on("shop/view", call -> {
            State.Account account = call.login();
            Wallet wallet = wallet(account);
            List<Map<String, Object>> recommended = new ArrayList<Map<String, Object>>();
            Map<Integer, Map<String, Object>> categories = new LinkedHashMap<Integer, Map<String, Object>>();
            String[] titles = {"", "礼包中心", "热卖商城", "表情", "聊天气泡"};
            for (Map<String, Object> item : items) {
                int category = (Integer) item.get("category");
                Map<String, Object> recommend = new LinkedHashMap<String, Object>();
                recommend.put("itemid", item.get("id_"));
                recommend.put("category", category);
                recommend.put("image", "");
                recommend.put("promotion", item.get("title"));
                recommended.add(recommend);
                Map<String, Object> entry = categories.get(category);
                if (entry == null) {
                    entry = new LinkedHashMap<String, Object>();
                    entry.put("category", category);
                    entry.put("title", titles[category]);
                    entry.put("topitems", new ArrayList<Map<String, Object>>());
                    categories.put(category, entry);
                }
                entry.put("newitemid", item.get("id_"));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> top = (List<Map<String, Object>>) entry.get("topitems");
                top.add(Map.of("title", item.get("title")));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("wealth", wallet.wealth);
            data.put("level", wallet.level);
            data.put("recommenditems", recommended);
            data.put("categorys", new ArrayList<Map<String, Object>>(categories.values()));
            return data;
        });

        server.on("shop/category", call -> {
            State.Account account = call.login();
            int category = call.intParam("category", 1);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> item : items) {
                if ((Integer) item.get("category") == category) {
                    list.add(itemFor(item, account));
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("wealth", wallet(account).wealth);
            data.put("items", list);
            return data;
        });

        server.on("shop/itemview", call -> {
            State.Account account = call.login();
            Map<String, Object> item = item(call.intParam("id_", 0));
            State.Game game = state.game((Integer) item.get("gameid"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("item", itemFor(item, account));
            data.put("wealth", wallet(account).wealth);
            data.put("favorited", game != null && account.favorites.contains(game.id_) ? 1 : 0);
            data.put("gamename", game == null ? "" : game.name);
            return data;
        });

        // accountid 0 buys for oneself, another id gives the items to that account; the buyer pays.
        server.on("shop/buyitem", call -> {
            State.Account buyer = call.login();
            int to = call.intParam("accountid", 0);
            State.Account owner = to == 0 ? buyer : state.accounts.get(to);
            if (owner == null) {
                throw new ApiServer.ApiError(21, "该用户不存在");
            }
            return buy(buyer, owner, call.intParam("id_", 0), Math.max(1, call.intParam("count", 1)));
        });

        // Newest first; seq is how many were given before.
        server.on("shop/useritems", call -> {
            List<Owned> owned = wallet(call.login()).items;
            // With 45 items, seq 0 gives items 0 to 19 and lastpage 0, and seq 40 gives items 40
            // to 44 and lastpage 1.
            int from = (int) Math.min(call.longParam("seq", 0), owned.size());
            int to = Math.min(from + PAGE, owned.size());
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("seq", to);
            data.put("lastpage", to >= owned.size() ? 1 : 0);
            data.put("items", new ArrayList<Owned>(owned.subList(from, to)));
            return data;
        });

        server.on("shop/useritemdelete", call -> {
            int id = call.intParam("id_", 0);
            if (!wallet(call.login()).items.removeIf(owned -> owned.id_ == id)) {
                throw new ApiServer.ApiError(25, "物品不存在");
            }
            return null;
        });
    }

    /** The buyer pays for count of the item, which go to the owner's warehouse. */
    private Map<String, Object> buy(State.Account buyer, State.Account owner, int itemId, int count) throws ApiServer.ApiError {
        Map<String, Object> item = item(itemId);
        Wallet wallet = wallet(buyer);
        int remains = (Integer) item.get("remains");
        // Stock, level and points are all checked before anything changes, so a failed purchase
        // costs nothing.
        if (remains < count) {
            throw new ApiServer.ApiError(22, "已售罄");
        }
        if (wallet.level < (Integer) item.get("user_level")) {
            throw new ApiServer.ApiError(23, item.get("user_level") + "级以上用户才能兑换");
        }
        int cost = (Integer) item.get("discountwealth") * count;
        if (cost > wallet.wealth) {
            throw new ApiServer.ApiError(24, "财富值不足");
        }
        wallet.wealth -= cost;
        item.put("remains", remains - count);
        item.put("soldcount", (Integer) item.get("soldcount") + count);
        Wallet ownerWallet = wallet(owner);
        String code = null;
        for (int i = 0; i < count; i++) {
            Owned owned = new Owned();
            owned.id_ = nextOwnedId++;
            owned.itemid = itemId;
            owned.category = (Integer) item.get("category");
            owned.title = (String) item.get("title");
            owned.icon = (String) item.get("icon");
            owned.wealth = (Integer) item.get("discountwealth");
            owned.no = (String) item.get("no");
            owned.spec = ((String) item.get("annotation")).contains("\"spec\"") ? owned.no : "";
            // Only gift and goods items (categories 1 and 2) get a code, and the answer carries
            // the last unit's code.
            owned.code = owned.category <= 2 ? state.token(6).toUpperCase() : "";
            code = owned.code;
            // Putting each unit at index 0 keeps the warehouse newest first, the order that
            // shop/useritems pages through.
            ownerWallet.items.add(0, owned);
            ownerWallet.bought.add(itemId);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("wealth", wallet.wealth);
        data.put("code", code);
        return data;
    }

    /** A purchase the account made earlier, for a test's warehouse. */
    public void give(State.Account account, int itemId) throws ApiServer.ApiError {
        synchronized (state) {
            // This goes through buy(), so the same stock, level and points checks apply, and the
            // account is charged.
            buy(account, account, itemId, 1);
        }
    }

    /** A smiley zip: no/smiley_<no>.json (code -> picture) and the pictures, as SmileyManager reads them. */
    private static byte[] smileyZip(String no) {
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        // A null value becomes a directory entry that holds no data.
        entries.put(no + "/", null);
        entries.put(no + "/smiley_" + no + ".json",
                ("{\"[" + no + "1]\":\"" + no + "/01.png\",\"[" + no + "2]\":\"" + no + "/02.png\"}").getBytes(StandardCharsets.UTF_8));
        entries.put(no + "/01.png", PNG);
        entries.put(no + "/02.png", PNG);
        return zip(entries);
    }

    /** The left and right bubble pictures and their small forms. */
    private static byte[] bubbleZip(String spec) {
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        for (String name : new String[] {"_l", "_r", "_l_s", "_r_s"}) {
            entries.put(spec + name + ".9.png", PNG);
        }
        return zip(entries);
    }

    private static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                if (entry.getValue() != null) {
                    zip.write(entry.getValue());
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
