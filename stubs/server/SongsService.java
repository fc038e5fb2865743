// Stands in for the app's web service (ws.asmx) and the YouTube Data API v3, which can't be had here; a small working server on this machine.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class SongsService {

    public static final int PORT = 18080;

    // (uid, pid) pairs stored by saveuid
    public static final List<String[]> savedUids = Collections.synchronizedList(new ArrayList<>());

    public static HttpServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/ws.asmx/", SongsService::handleService);
            server.createContext("/img/", SongsService::handleImage);
            server.createContext("/youtube/v3/", SongsService::handleYouTube);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "songs-service");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        InetSocketAddress address = server.getAddress();
        System.out.println("Songs service listening on http://" + address.getHostString() + ":" + address.getPort() + "/");
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("user.dir"), "stubs", "server", "data");
    }

    static String readData(String name) throws IOException {
        return Files.readString(dataDir().resolve(name), StandardCharsets.UTF_8);
    }

    // ws.asmx: POST with a form body

    static void handleService(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only");
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> form = parseForm(body);
            String path = exchange.getRequestURI().getPath();
            String method = path.substring("/ws.asmx/".length());

            if (method.equals("GetnewhomeData")) {
                String pid = form.getOrDefault("pid", "");
                Path file = dataDir().resolve("home-" + pid + ".json");
                if (!Files.isRegularFile(file)) {
                    send(exchange, 500, "text/plain", "No data for pid " + pid);
                    return;
                }
                JSONObject home = new JSONObject(Files.readString(file, StandardCharsets.UTF_8));
                home.put("songs", sorted(home.getJSONArray("songs"), "Maincatsort", "Sortorder"));
                send(exchange, 200, "application/json", home.toString());
            } else if (method.equals("GetAllnews")) {
                JSONArray news = new JSONArray(readData("news.json"));
                send(exchange, 200, "application/json", sorted(news, "Sortorder").toString());
            } else if (method.equals("saveuid")) {
                String uid = form.getOrDefault("uid", "");
                String pid = form.getOrDefault("pid", "");
                savedUids.add(new String[]{uid, pid});
                JSONObject answer = new JSONObject();
                answer.put("saved", true);
                answer.put("uid", uid);
                answer.put("pid", pid);
                send(exchange, 200, "application/json", answer.toString());
            } else {
                send(exchange, 404, "text/plain", "Unknown method " + method);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", "Server error: " + e);
        }
    }

    // img: the PNG files of the data folder

    static void handleImage(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/img/".length());
            Path file = dataDir().resolve(name);
            if (!Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "Not found");
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", "Server error: " + e);
        }
    }

    // youtube/v3: search and playlistItems over videos.json

    static void handleYouTube(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestURI().getPath().substring("/youtube/v3/".length());
            // Only maxResults, q and playlistId are read, so part and key, which the real API
            // requires, are ignored.
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            int max = 5;
            // Any integer is taken here, while the real API accepts only 0 to 50.
            if (query.containsKey("maxResults")) {
                max = Integer.parseInt(query.get("maxResults").trim());
            }
            JSONArray videos = new JSONArray(readData("videos.json"));
            JSONArray items = new JSONArray();

            if (method.equals("search")) {
                // Matching is a plain substring test on titles for every word, unlike the real
                // ranked search: q "Blue Song" matches the title "my blue songs".
                String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
                for (int i = 0; i < videos.length() && items.length() < max; i++) {
                    JSONObject video = videos.getJSONObject(i);
                    String title = video.getString("title").toLowerCase(Locale.ROOT);
                    boolean all = true;
                    for (String word : words) {
                        if (!title.contains(word)) {
                            all = false;
                        }
                    }
                    if (all) {
                        JSONObject id = new JSONObject();
                        id.put("kind", "youtube#video");
                        id.put("videoId", video.getString("videoId"));
                        JSONObject item = new JSONObject();
                        item.put("id", id);
                        item.put("snippet", snippet(video, exchange.getLocalAddress().getPort()));
                        items.put(item);
                    }
                }
            } else if (method.equals("playlistItems")) {
                String playlistId = query.getOrDefault("playlistId", "");
                for (int i = 0; i < videos.length() && items.length() < max; i++) {
                    JSONObject video = videos.getJSONObject(i);
                    // A missing playlistId gives an empty list here, where the real API answers
                    // with an error.
                    if (!playlistId.isEmpty() && playlistId.equals(video.optString("playlist"))) {
                        JSONObject resourceId = new JSONObject();
                        resourceId.put("videoId", video.getString("videoId"));
                        JSONObject snippet = snippet(video, exchange.getLocalAddress().getPort());
                        snippet.put("resourceId", resourceId);
                        JSONObject item = new JSONObject();
                        item.put("snippet", snippet);
                        items.put(item);
                    }
                }
            } else {
                send(exchange, 404, "text/plain", "Unknown method " + method);
                return;
            }

            // The answer holds only items, with no kind, etag, pageInfo or nextPageToken as in the
            // real API, so paging is not possible.
            JSONObject answer = new JSONObject();
            answer.put("items", items);
            send(exchange, 200, "application/json", answer.toString());
        } catch (Exception e) {
            // Failures, such as a maxResults that is not a number, come back as plain-text 500
            // responses, while the real API answers bad requests with a 400 JSON error.
            send(exchange, 500, "text/plain", "Server error: " + e);
        }
    }

    static JSONObject snippet(JSONObject video, int port) throws Exception {
        JSONObject thumb = new JSONObject();
        // Only a default thumbnail pointing at the local placeholder is given, while the real API
        // also lists medium and high sizes.
        thumb.put("url", "http://127.0.0.1:" + port + "/img/placeholder.png");
        JSONObject thumbnails = new JSONObject();
        thumbnails.put("default", thumb);
        JSONObject snippet = new JSONObject();
        snippet.put("title", video.getString("title"));
        snippet.put("description", video.getString("description"));
        snippet.put("thumbnails", thumbnails);
        return snippet;
    }

    static JSONArray sorted(JSONArray array, String... keys) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        Comparator<JSONObject> order = (a, b) -> 0;
        for (String key : keys) {
            order = order.thenComparingInt(o -> o.optInt(key));
        }
        list.sort(order);
        JSONArray result = new JSONArray();
        for (JSONObject o : list) {
            result.put(o);
        }
        return result;
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
