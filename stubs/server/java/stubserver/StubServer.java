package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the POST paths of net/ApiService with the ResponseEntity JSON (code, message, data) the
 * app reads, computed from an in-memory store seeded from stubs/server/seed.json.
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
 * (port from the system property chemabang.port, default 8086).
 */
public class StubServer {

    /** A route answers with the data of a code-1 response, or throws ApiError for any other code. */
    public interface Route {
        Object handle(Req req) throws ApiError;
    }

    /** An answer with a code other than 1, with data where the app reads it (login codes). */
    public static class ApiError extends Exception {
        public final int code;
        public final Object data;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        public ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its form fields (or multipart parts) and the store. */
    public static class Req {
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;
        public final Store store;

        Req(Map<String, String> fields, Map<String, byte[]> files, Store store) {
            this.fields = fields;
            this.files = files;
            this.store = store;
        }

        /** A required field: a missing or empty one answers code 0. */
        public String str(String name) throws ApiError {
            String v = fields.get(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(0, "缺少参数 " + name);
            return v.trim();
        }

        public String opt(String name, String def) {
            String v = fields.get(name);
            return v == null || v.trim().isEmpty() ? def : v.trim();
        }

        public int num(String name) throws ApiError {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                throw new ApiError(0, "参数 " + name + " 不是数字");
            }
        }

        public int optNum(String name, int def) {
            try {
                return Integer.parseInt(opt(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The page the app asks for (page counts from 0, count rows a page, 10 unless given). */
        public <T> List<T> page(List<T> rows) {
            int count = optNum("count", 10);
            if (count <= 0 || count > 100) count = 10;
            int from = Math.max(0, optNum("page", 0)) * count;
            if (from >= rows.size()) return new ArrayList<>();
            return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + count)));
        }

        /** The logged-in user of the token field; an unknown token answers code -1. */
        public JsonObject user() throws ApiError {
            JsonObject u = store.userByToken(fields.get("token"));
            if (u == null) throw new ApiError(-1, "登录已失效，请重新登录");
            return u;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private volatile Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        CompanyRoutes.register(this);
        TeamRoutes.register(this);
        MyRoutes.register(this);
        OrderRoutes.register(this);
    }

    public Store store() {
        return store;
    }

    /** Puts a fresh store in place (tests start each case from the seed). */
    public void reset(Store fresh) {
        store = fresh;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        try {
            if (path.startsWith("file/")) {
                byte[] body = store.file(path.substring(5));
                String name = path.toLowerCase(java.util.Locale.ROOT);
                String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                        : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, type);
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(raw, type, fields, files);
            } else {
                parseForm(new String(raw, StandardCharsets.UTF_8), fields);
                parseForm(ex.getRequestURI().getRawQuery(), fields);
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, ("no route " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Object answer;
            Store current = store;
            synchronized (current) {
                answer = answer(route, new Req(fields, files, current));
            }
            if (answer instanceof Raw) {
                Raw page = (Raw) answer;
                send(ex, 200, page.body.getBytes(StandardCharsets.UTF_8), page.type);
            } else {
                send(ex, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static Object answer(Route route, Req req) {
        JsonObject out = new JsonObject();
        try {
            Object data = route.handle(req);
            if (data instanceof Raw) return data;
            out.addProperty("code", 1);
            out.addProperty("message", "成功");
            out.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            out.addProperty("code", e.code);
            out.addProperty("message", e.getMessage());
            out.add("data", GSON.toJsonTree(e.data));
        }
        return out;
    }

    /** An answer sent as it is, not wrapped in code/message/data (an HTML page, Qiniu's reply). */
    public static class Raw {
        final String type;
        final String body;

        public Raw(String type, String body) {
            this.type = type;
            this.body = body;
        }
    }

    static void parseForm(String body, Map<String, String> into) {
        if (body == null || body.isEmpty()) return;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("chemabang.port", "8086"));
        StubServer server = new StubServer(Store.seeded()).start(port);
        System.out.println("stub server on " + server.baseUrl());
    }
}
