/*
 * Stand-in for the school's mobile-services server, which can't be had here. It answers each action
 * that the app's Webservices sends to /mobileservices/mobileservices.php from the data in
 * stubs/school.json, with real look-ups and updates, and serves the pictures in stubs/images. The
 * tests use it through the JVM's http.proxyHost and http.proxyPort; it is not part of the app.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SchoolServer {

    private static final Path STUBS = Paths.get("stubs");

    private final HttpServer server;
    private JsonObject data;
    private volatile boolean reachable = true;
    private volatile CountDownLatch gate = new CountDownLatch(0);

    public SchoolServer() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobileservices/mobileservices.php", this::answer);
        server.createContext("/images/", this::picture);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Loads the data file again, undoing every update. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(STUBS.resolve("school.json"))) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        reachable = true;
        release();
    }

    /** While false, every connection is dropped without an answer. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /** Holds every answer back until release(), as a slow network would. */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    public synchronized JsonObject find(String table, String... namesAndValues) {
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (matches(element.getAsJsonObject(), namesAndValues)) return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean matches(JsonObject row, String... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            JsonElement value = row.get(namesAndValues[i]);
            if (value == null || value.isJsonNull() || !value.getAsString().equals(namesAndValues[i + 1])) return false;
        }
        return true;
    }

    private synchronized JsonArray select(String table, String... namesAndValues) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (matches(element.getAsJsonObject(), namesAndValues)) rows.add(element.deepCopy());
        }
        return rows;
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            gate.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!reachable) {
            exchange.close();
            return;
        }
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JsonObject reply;
        synchronized (this) {
            reply = act(q);
        }
        send(exchange, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject act(Map<String, String> q) {
        String action = String.valueOf(q.get("action"));
        String userId = String.valueOf(q.get("user_id"));
        String school = String.valueOf(q.get("school_id"));
        String branch = String.valueOf(q.get("branch_id"));
        JsonObject reply = new JsonObject();
        switch (action) {
            case "login": {
                JsonObject user = find("users", "mobile_no", q.get("mobile_no"), "app_id", q.get("app_id"));
                if (user == null) return failure("This mobile number is not registered");
                user.addProperty("android_push_id", q.get("android_push_id"));
                reply = ok("Login successful");
                for (String name : new String[]{"user_id", "school_id", "branch_id", "send_message"}) {
                    reply.add(name, user.get(name));
                }
                return reply;
            }
            case "fcm_refresh": {
                JsonObject user = find("users", "user_id", userId);
                if (user == null) return failure("No such user");
                user.addProperty("android_push_id", q.get("android_push_id"));
                return ok("Token updated");
            }
            case "get_noticeboard":
                if (find("users", "user_id", userId, "school_id", school, "branch_id", branch) == null) {
                    return failure("No such user");
                }
                reply = ok("Notice board");
                reply.add("noticeboard", select("notices", "school_id", school, "branch_id", branch));
                return reply;
            case "get_notifications":
            case "get_notification_count": {
                if (find("users", "user_id", userId, "school_id", school, "branch_id", branch) == null) {
                    return failure("No such user");
                }
                if (action.equals("get_notifications")) {
                    reply = ok("Notifications");
                    reply.add("notifications", select("notifications", "user_id", userId));
                } else {
                    reply = ok("Unread notifications");
                    reply.addProperty("totalcount", select("notifications", "user_id", userId, "status", "unread").size());
                }
                return reply;
            }
            case "mark_notification_read": {
                JsonObject notification = find("notifications", "user_id", userId, "record_id", q.get("notification_id"));
                if (notification == null) return failure("No such notification");
                notification.addProperty("status", "read");
                return ok("Notification read");
            }
            case "about":
            case "get_gallery_url": {
                JsonObject row = find(action.equals("about") ? "about" : "galleries", "school_id", school, "branch_id", branch);
                if (row == null) return failure("No such school or branch");
                reply = ok(action);
                for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
                    if (!entry.getKey().endsWith("_id")) reply.add(entry.getKey(), entry.getValue());
                }
                return reply;
            }
            default:
                return failure("Unknown action");
        }
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject failure(String message) {
        JsonObject reply = ok(message);
        reply.addProperty("status", false);
        return reply;
    }

    private void picture(HttpExchange exchange) throws IOException {
        Path file = STUBS.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (!reachable || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }
}
