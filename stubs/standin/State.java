/*
 * Part of the stand-in API server: what earlier requests stored (accounts, sessions, SMS codes,
 * uploads, favourite games), starting from the seed data in stubs/standin/seed.json (games with
 * their introductions, photos and card templates, users, the forum's tags and posts).
 */
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    public static class Account {
        public int id;
        public String name;
        public String password;
        public String nickname = "";
        public int gender;
        public String nativeplace = "";
        public String introduction = "";
        /** The avatar's version; "0" until one is uploaded or chosen. */
        public String avatarV = "0";
        public int isnew = 1;
        public String openid;
        public List<Integer> favorites = new ArrayList<Integer>();
    }

    public static class Game {
        public int id_;
        public String name;
        public String icon = "";
        public int countplayer;
        public double star;
        public int flag;
        public int countposts;
        public String packagename = "";
        /** The game's introduction, and its photo sets (file names under static/games/<id>/). */
        public String intro = "";
        public List<List<String>> photos = new ArrayList<List<String>>();
        /** The share of good ratings in percent, kept by SquareApi. */
        public double favorrate;
        /** The game's card template (TemplateLayout fields), or null. */
        public Template template;
    }

    /** A template of the game card: its id, versions and the fields the user fills in. */
    public static class Template {
        public int id_;
        public String version = "";
        public String engineversion = "";
        public List<Map<String, Object>> fields = new ArrayList<Map<String, Object>>();
    }

    /** A tag of the forum (board 7) posts; type 2 tags the posts that carry a poll. */
    public static class Tag {
        public int tagid;
        public int type;
        public String name;
    }

    /** A seeded forum post of a game, by the name of its sender; a poll when options are given. */
    public static class ForumPost {
        public int gameid;
        public String sender;
        public String title;
        public String html;
        public List<Integer> tags = new ArrayList<Integer>();
        public List<String> options = new ArrayList<String>();
    }

    static class Seed {
        List<Game> games = new ArrayList<Game>();
        List<Account> users = new ArrayList<Account>();
        List<Tag> tags = new ArrayList<Tag>();
        List<ForumPost> forum = new ArrayList<ForumPost>();
    }

    public final List<Game> games;
    public final List<Tag> tags;
    final List<ForumPost> forum;
    public final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    /** phone -> the last SMS code sent to it, as the stand-in's outbox. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final SecureRandom random = new SecureRandom();
    private int nextAccountId = 10001;

    public State(Path seedFile) throws IOException {
        Seed seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        games = seed.games;
        tags = seed.tags;
        forum = seed.forum;
        for (Account user : seed.users) {
            user.isnew = 0;
            addAccount(user);
        }
    }

    public Account addAccount(Account account) {
        account.id = nextAccountId++;
        accounts.put(account.id, account);
        return account;
    }

    public Account accountByName(String name) {
        for (Account account : accounts.values()) {
            if (name.equals(account.name)) {
                return account;
            }
        }
        return null;
    }

    public Account accountByOpenid(String openid) {
        for (Account account : accounts.values()) {
            if (openid.equals(account.openid)) {
                return account;
            }
        }
        return null;
    }

    public Game game(int id) {
        for (Game game : games) {
            if (game.id_ == id) {
                return game;
            }
        }
        return null;
    }

    /** A new session of the account: the value of its session cookie. */
    public String newSession(Account account) {
        String token = token(16);
        sessions.put(token, account.id);
        return token;
    }

    void endSessions(Account account) {
        sessions.values().removeIf(id -> id == account.id);
    }

    public Account accountOfSession(String session) {
        Integer id = session == null ? null : sessions.get(session);
        return id == null ? null : accounts.get(id);
    }

    /** Whether cookie is a session of the account: the socket server's auth check. */
    public boolean isSession(int accountId, String cookie) {
        Integer id = cookie == null ? null : sessions.get(cookie);
        return id != null && id == accountId;
    }

    public String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** A six-digit code. */
    public String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Stores an upload under type/id for file/get. */
    public void putFile(int type, int id, byte[] data) {
        files.put(type + "/" + id, data);
    }

    public byte[] file(String typeAndId) {
        return files.get(typeAndId);
    }
}
