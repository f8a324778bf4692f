// Stands in for the app's config and report server (lockscreen.api.LockScreenApi), on this machine.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import app.config2.ApiClient;

/**
 * A small HTTP server for the app's config, reports, news, feed tabs, hot topics and app
 * blacklist. It serves the JSON files of stubs/resources/localserver (class path first, then that
 * folder, or the folder of the system property "config.server.data"), writing "{base}" in them as
 * its own address, and keeps each report it receives, its parameters decrypted as the app's
 * CipherUtil encrypted them.
 * /static/NAME.png answers a plain picture, /static/NAME.html a plain page.
 */
public class ConfigServer {

    public static final String KEY = "YOUR_KEY";
    public static final int PAGE_SIZE = 10;

    private static HttpServer server;
    private static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private interface Route {
        String answer(Map<String, String> query, Map<String, String> args) throws Exception;
    }

    /**
     * Starts on the port of the app's base URL (ApiClient.getBaseUrl). Returns the port.
     */
    public static synchronized int start() {
        return start(URI.create(ApiClient.getBaseUrl()).getPort());
    }

    /**
     * Starts on the given port (0: any free one) unless already running. Returns the port.
     */
    public static synchronized int start(int port) {
        if (server != null) {
            return getPort();
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        route("/api/config/info", ConfigServer::config);
        route("/api/report/data", ConfigServer::report);
        route("/api/news/list", ConfigServer::news);
        route("/api/feed/tabs", ConfigServer::feedTabs);
        route("/api/hot/topics", (query, args) -> data("hot-topics.json"));
        route("/api/app/blacklist", (query, args) -> data("app-blacklist.json"));
        server.createContext("/static/", ConfigServer::serveStatic);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "config-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.out.println("[ConfigServer] listening on " + baseUrl());
        return getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /**
     * The decrypted parameters of every report received, oldest first.
     */
    public static List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    public static void clearReports() {
        reports.clear();
    }

    private static String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private static String config(Map<String, String> query, Map<String, String> args) throws Exception {
        if (args == null) {
            return fail("missing or unreadable args");
        }
        JsonObject config = JsonParser.parseString(data("config.json")).getAsJsonObject();
        config.addProperty("systemTime", System.currentTimeMillis());
        return ok(config);
    }

    private static String report(Map<String, String> query, Map<String, String> args) {
        if (args == null) {
            return fail("missing or unreadable args");
        }
        reports.add(args);
        System.out.println("[ConfigServer] report " + args.get("type") + " " + args.get("typeName"));
        return ok(null);
    }

    /**
     * The news of args' columnId (all columns without one), page by page (page 1 first).
     */
    private static String news(Map<String, String> query, Map<String, String> args) throws Exception {
        if (args == null) {
            return fail("missing or unreadable args");
        }
        String columnId = args.get("columnId");
        int page = args.containsKey("page") ? Integer.parseInt(args.get("page")) : 1;
        JsonArray matching = new JsonArray();
        for (JsonElement item : JsonParser.parseString(data("news.json")).getAsJsonArray()) {
            if (columnId == null || columnId.equals(item.getAsJsonObject().get("columnId").getAsString())) {
                matching.add(item);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < matching.size() && i < page * PAGE_SIZE; i++) {
            result.add(matching.get(i));
        }
        return ok(result);
    }

    /**
     * The tabs of the given template; a tab without templateId belongs to every template.
     */
    private static String feedTabs(Map<String, String> query, Map<String, String> args) throws Exception {
        String templateId = query.get("templateId");
        JsonArray result = new JsonArray();
        for (JsonElement tab : JsonParser.parseString(data("feed-tabs.json")).getAsJsonArray()) {
            JsonElement tabTemplate = tab.getAsJsonObject().get("templateId");
            if (tabTemplate == null || templateId == null || tabTemplate.getAsString().equals(templateId)) {
                result.add(tab);
            }
        }
        return result.toString();
    }

    private static String ok(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("resp_status", "1000");
        resp.addProperty("resp_info", "success");
        if (data != null) {
            resp.add("resp_data", data);
        }
        return resp.toString();
    }

    private static String fail(String info) {
        JsonObject resp = new JsonObject();
        resp.addProperty("resp_status", "1001");
        resp.addProperty("resp_info", info);
        return resp.toString();
    }

    private static void route(String path, Route route) {
        server.createContext(path, exchange -> {
            String body;
            try {
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                Map<String, String> args = null;
                if (form.containsKey("args")) {
                    try {
                        args = parseForm(decrypt(form.get("args")));
                    } catch (Exception e) {
                        System.out.println("[ConfigServer] " + path + " bad args: " + e);
                    }
                }
                body = route.answer(query, args);
            } catch (Exception e) {
                body = fail(e.toString());
            }
            send(exchange, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void serveStatic(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/static/".length());
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            // a wallpaper lies under the lock screen's white and light text, so it is dark; the rest are light
            int color = name.startsWith("wallpaper") ? 0x202020 + (name.hashCode() & 0x3F3F3F) : 0x404040 | (name.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 96; x++) {
                for (int y = 0; y < 96; y++) {
                    image.setRGB(x, y, color);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(exchange, "image/png", out.toByteArray());
        } else {
            String page = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                    + name + "</h1></body></html>";
            send(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A data file, its "{base}" replaced by this server's address.
     */
    private static String data(String name) throws IOException {
        InputStream in = ConfigServer.class.getResourceAsStream(name);
        if (in == null) {
            in = new FileInputStream(new File(System.getProperty("config.server.data", "stubs/resources/localserver"), name));
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl());
        } finally {
            in.close();
        }
    }

    /**
     * The reverse of CipherUtil.encrypt: URL-safe Base64 of IV + AES/CBC cipher text, key MD5(KEY).
     */
    static String decrypt(String args) throws Exception {
        byte[] data = Base64.getUrlDecoder().decode(args);
        byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    /**
     * The pairs of "a=1&b=2", not yet URL-decoded.
     */
    private static Map<String, String> parseParams(String params) {
        Map<String, String> map = new HashMap<>();
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (Map.Entry<String, String> entry : parseParams(form).entrySet()) {
                map.put(URLDecoder.decode(entry.getKey(), "UTF-8"), URLDecoder.decode(entry.getValue(), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
