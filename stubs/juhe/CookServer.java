// Stand-in for the juhe cook API server (http://apis.juhe.cn/cook/...), which is not reachable
// here; used by the tests and the start. It serves the recipes of /juhe/recipes.json.
package juhe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonArray store;
    private final int categories;
    private final byte[] image;

    private CookServer(HttpServer server, JsonArray store, byte[] image) {
        this.server = server;
        this.store = store;
        this.image = image;
        int max = -1;
        for (JsonElement e : store) {
            max = Math.max(max, e.getAsJsonObject().get("cid").getAsInt());
        }
        this.categories = max + 1;
    }

    public static CookServer start() throws IOException {
        JsonArray store;
        try (InputStream in = CookServer.class.getResourceAsStream("/juhe/recipes.json")) {
            if (in == null) throw new IOException("missing resource /juhe/recipes.json");
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        byte[] image;
        try (InputStream in = CookServer.class.getResourceAsStream("/juhe/placeholder.png")) {
            if (in == null) throw new IOException("missing resource /juhe/placeholder.png");
            image = in.readAllBytes();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CookServer cook = new CookServer(http, store, image);
        http.createContext("/", cook::handle);
        http.start();
        return cook;
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image);
            } else if (path.equals("/cook/index")) {
                index(ex, q);
            } else if (path.equals("/cook/query") || path.equals("/cook/query.php")) {
                query(ex, q);
            } else if (path.equals("/cook/queryid")) {
                queryId(ex, q);
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void index(HttpExchange ex, Map<String, String> q) throws IOException {
        Integer cid = number(q.get("cid"), null);
        Integer pn = number(q.get("pn"), 0);
        Integer rn = number(q.get("rn"), 30);
        if (cid == null || cid < 0 || pn == null || rn == null) {
            error(ex, "参数错误");
            return;
        }
        int category = cid % categories;
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < store.size(); i++) {
            if (store.get(i).getAsJsonObject().get("cid").getAsInt() == category) ids.add(i);
        }
        page(ex, ids, pn, rn);
    }

    private void query(HttpExchange ex, Map<String, String> q) throws IOException {
        String menu = q.get("menu");
        Integer pn = number(q.get("pn"), 0);
        Integer rn = number(q.get("rn"), 30);
        if (menu == null || menu.isEmpty() || pn == null || rn == null) {
            error(ex, "参数错误");
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < store.size(); i++) {
            if (store.get(i).getAsJsonObject().get("title").getAsString().contains(menu)) ids.add(i);
        }
        page(ex, ids, pn, rn);
    }

    private void queryId(HttpExchange ex, Map<String, String> q) throws IOException {
        Integer id = number(q.get("id"), null);
        if (id == null || id < 0) {
            error(ex, "参数错误");
            return;
        }
        List<Integer> ids = new ArrayList<>();
        ids.add(id % store.size());
        page(ex, ids, 0, 1);
    }

    /** Answers the rn recipes of ids starting at index pn, or an error when there are none. */
    private void page(HttpExchange ex, List<Integer> ids, int pn, int rn) throws IOException {
        if (pn < 0 || rn <= 0 || pn >= ids.size()) {
            error(ex, "查询不到结果");
            return;
        }
        JsonArray data = new JsonArray();
        for (int i = pn; i < Math.min(ids.size(), pn + rn); i++) {
            data.add(recipe(ids.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("totalNum", String.valueOf(ids.size()));
        result.addProperty("pn", String.valueOf(pn));
        result.addProperty("rn", String.valueOf(rn));
        JsonObject body = new JsonObject();
        body.addProperty("resultcode", "200");
        body.addProperty("reason", "Success");
        body.add("result", result);
        body.addProperty("error_code", 0);
        sendJson(ex, body);
    }

    private JsonObject recipe(int index) {
        JsonObject src = store.get(index).getAsJsonObject();
        String img = address() + "/img/" + index;
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(index));
        for (String key : new String[] {"title", "tags", "imtro", "ingredients", "burden"}) {
            r.addProperty(key, src.get(key).getAsString());
        }
        JsonArray albums = new JsonArray();
        albums.add(img + ".png");
        r.add("albums", albums);
        JsonArray steps = new JsonArray();
        JsonArray texts = src.getAsJsonArray("steps");
        for (int n = 0; n < texts.size(); n++) {
            JsonObject step = new JsonObject();
            step.addProperty("img", img + "_" + (n + 1) + ".png");
            step.addProperty("step", texts.get(n).getAsString());
            steps.add(step);
        }
        r.add("steps", steps);
        return r;
    }

    private void error(HttpExchange ex, String reason) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("resultcode", "202");
        body.addProperty("reason", reason);
        body.add("result", JsonNull.INSTANCE);
        body.addProperty("error_code", 204602);
        sendJson(ex, body);
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses value as an int; an absent or empty value gives fallback, a bad one gives null. */
    private static Integer number(String value, Integer fallback) {
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // A malformed escape leaves that parameter out.
            }
        }
        return map;
    }
}
