/*
 * Stand-in for the app's HTTP API server (the real service cannot be had here). A small server on
 * 127.0.0.1, on the JDK's com.sun.net.httpserver, that answers the paths the app's
 * SignedRequest.callApi("...") names, in the JSON envelope its models parse
 * ({"code":0,"message":"","data":...}), computed from the request and from what earlier requests
 * stored in State. Each area of the app registers its paths in a class of its own (UserApi, ...).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** The session cookie's name, as StrongConfig.getSessionCookieName gives it. */
    public static final String SESSION_COOKIE = "hdc";

    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** An answer with a non-zero code and the server's message, and data where the path gives some. */
    public static class ApiError extends Exception {
        final int code;
        final Object data;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        public ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its form fields, uploaded files and the account of its session cookie. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public State.Account account;
        /** The message of a successful answer, where the path tells one. */
        public String message = "";
        String newSession;

        Call(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A required field; a missing one is refused as a bad request. */
        public String need(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "缺少参数 " + name);
            }
            return value;
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public long longParam(String name, long fallback) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public State.Account login() throws ApiError {
            if (account == null) {
                throw new ApiError(1, "请先登录");
            }
            return account;
        }

        /** Makes account the session's user: the answer sets a new session cookie. */
        public void startSession(State.Account account, State state) {
            this.account = account;
            this.newSession = state.newSession(account);
        }
    }

    public final State state;
    /** The socket server that chat messages are relayed through, set by StandIns. */
    public SocketServer socket;
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public ApiServer(State state, int port) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        UserApi.register(this);
        HomeApi.register(this);
        FriendApi.register(this);
        SettingApi.register(this);
        GroupApi.register(this);
        UserCenterApi.register(this);
        BoardApi.register(this);
        // after the boards: its seeded inbox entries link to their posts
        ChatApi.register(this);
        SquareApi.register(this);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port, the value of the app's strong.host setting. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("file/get/")) {
                serveFile(exchange, path);
                return;
            }
            Call call = new Call(path);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, call.params);
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, call.params, call.files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), call.params);
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            call.account = state.accountOfSession(sessionOf(cookie));

            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            Handler handler = handlers.get(path);
            try {
                if (handler == null) {
                    throw new ApiError(404, "没有这个接口: " + path);
                }
                Object data;
                synchronized (state) {
                    data = handler.handle(call);
                }
                // a file (a store pack): its bytes as they are
                if (data instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) data);
                    return;
                }
                answer.put("code", 0);
                answer.put("message", call.message);
                answer.put("data", data);
            } catch (ApiError e) {
                answer.put("code", e.code);
                answer.put("message", e.getMessage());
                if (e.data != null) {
                    answer.put("data", e.data);
                }
            }
            if (call.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + call.newSession + "; Path=/");
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", new byte[0]);
        }
    }

    /** file/get/type/T/id/N/v/V/size/S or .../v/V/N_s.jpg (N.jpg, N_m, N_l): a stored upload, whatever size is asked. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        byte[] data = null;
        if (parts.length >= 6) {
            synchronized (state) {
                data = state.file(parts[3] + "/" + parts[5]);
            }
        }
        if (data == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/octet-stream", data);
        }
    }

    private static String sessionOf(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String part : cookieHeader.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                return pair[1];
            }
        }
        return null;
    }

    static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
