// Stand-in for the three servers the app reads, on this machine: the Realtime Database's REST form
// (GET /<path>.json from data/database.json), Unsplash's photo search (GET /search/photos) and
// Pixabay's image search (GET /api/), both searching the catalogue in data/photos.json, and the
// catalogue's images (GET <image>?w=N) as plain JPEGs of the photo's first colour.
// Run it alone with: java stubs/server/StubServer.java PORT [DATA_DIR]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {
    private final Object database;
    private final List<Map<String, Object>> photos;

    @SuppressWarnings("unchecked")
    private StubServer(Path dataDir) throws IOException {
        database = new Json(Files.readString(dataDir.resolve("database.json"))).value();
        photos = (List<Map<String, Object>>) new Json(Files.readString(dataDir.resolve("photos.json"))).value();
    }

    /** Starts the server on localhost; port 0 takes a free one. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        StubServer stub = new StubServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("stub server on http://localhost:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        int status = 200;
        String type = "application/json; charset=utf-8";
        Map<String, Object> photo = photos.stream().filter(p -> path.equals(p.get("image"))).findFirst().orElse(null);
        Object body;
        if (path.equals("/search/photos")) {
            // Any non-empty client_id passes this check, whereas Unsplash also answers 401 to a
            // key it does not know.
            if (query.getOrDefault("client_id", "").isEmpty()) {
                status = 401;
                body = Map.of("errors", List.of("OAuth error: The access token is invalid"));
            } else {
                body = unsplash(query, base);
            }
        } else if (path.equals("/api/")) {
            // Any non-empty key passes this check, whereas Pixabay also answers this 400 error to
            // a wrong key.
            if (query.getOrDefault("key", "").isEmpty()) {
                status = 400;
                body = "[ERROR 400] Invalid or missing API key";
            } else {
                body = pixabay(query, base);
            }
        } else if (photo != null) {
            type = "image/jpeg";
            body = jpeg(photo, query.get("w"));
        } else if (path.endsWith(".json")) {
            body = database;
            for (String part : path.substring(1, path.length() - 5).split("/")) {
                if (!part.isEmpty()) body = body instanceof Map ? ((Map<?, ?>) body).get(part) : null;
            }
        } else {
            status = 404;
            body = "not found";
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (body instanceof String && status != 200 ? (String) body : Json.write(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JPEG w pixels wide (the photo's own width without w), in the photo's proportions, of its first colour. */
    private static byte[] jpeg(Map<String, Object> photo, String w) throws IOException {
        double width = (Double) photo.get("width"), height = (Double) photo.get("height");
        int wide = w == null ? (int) width : Integer.parseInt(w);
        BufferedImage image = new BufferedImage(wide, (int) (wide * height / width), BufferedImage.TYPE_INT_RGB);
        Color color;
        try {
            color = (Color) Color.class.getField((String) ((List<?>) photo.get("colors")).get(0)).get(null);
        } catch (ReflectiveOperationException e) {
            color = Color.GRAY; // a colour the JDK has no name for
        }
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The photos whose tags hold every word of the query, in the order asked. */
    private List<Map<String, Object>> search(String words, String order, String orientation) {
        List<String> wanted = Arrays.stream(words.toLowerCase().split("[\\s,+]+")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> photo : photos) {
            List<?> tags = (List<?>) photo.get("tags");
            boolean all = wanted.stream().allMatch(w -> tags.stream().anyMatch(t -> t.toString().contains(w)));
            double width = (Double) photo.get("width"), height = (Double) photo.get("height");
            // Only portrait or vertical filters anything. Landscape, squarish or horizontal return
            // every orientation, unlike the real searches.
            boolean portrait = !("portrait".equals(orientation) || "vertical".equals(orientation)) || height > width;
            if (all && portrait) found.add(photo);
        }
        // Without popular or latest the results keep catalogue order. Unsplash ranks by relevance
        // by default, and Pixabay defaults to popular.
        if ("popular".equals(order)) {
            found.sort(Comparator.comparing((Map<String, Object> p) -> (Double) p.get("likes")).reversed());
        } else if ("latest".equals(order)) {
            found.sort(Comparator.comparing((Map<String, Object> p) -> (String) p.get("date")).reversed());
        }
        return found;
    }

    private Object unsplash(Map<String, String> q, String base) {
        List<Object> results = new ArrayList<>();
        List<Map<String, Object>> found = search(q.getOrDefault("query", ""), q.get("order_by"), q.get("orientation"));
        // Only the first page is served: the page parameter is ignored and per_page is not capped,
        // whereas Unsplash pages its results and caps per_page at 30. The answer also lacks
        // Unsplash's total_pages.
        for (Map<String, Object> p : found.subList(0, Math.min(found.size(), Integer.parseInt(q.getOrDefault("per_page", "10"))))) {
            String image = base + p.get("image");
            results.add(Map.of("id", String.valueOf(((Double) p.get("id")).longValue()), "width", p.get("width"), "height", p.get("height"),
                    "urls", Map.of("small", image + "?w=400", "thumb", image + "?w=200", "regular", image + "?w=1080", "full", image),
                    "user", Map.of("username", p.get("user")),
                    "tags", ((List<?>) p.get("tags")).stream().map(t -> Map.of("title", t)).collect(Collectors.toList())));
        }
        return Map.of("total", found.size(), "results", results);
    }

    private Object pixabay(Map<String, String> q, String base) {
        String type = q.getOrDefault("image_type", "all");
        String category = q.getOrDefault("category", "");
        List<String> colors = Arrays.asList(q.getOrDefault("colors", "").split(","));
        boolean anyColor = q.getOrDefault("colors", "").isEmpty() || colors.contains("all");
        boolean editorsChoice = "true".equals(q.get("editors_choice"));
        List<Object> hits = new ArrayList<>();
        for (Map<String, Object> p : search(q.getOrDefault("q", ""), q.get("order"), q.get("orientation"))) {
            if (!type.equals("all") && !type.equals(p.get("type"))) continue;
            if (!category.isEmpty() && !category.equals(p.get("category"))) continue;
            if (!anyColor && ((List<?>) p.get("colors")).stream().noneMatch(colors::contains)) continue;
            if (editorsChoice && !Boolean.TRUE.equals(p.get("editorsChoice"))) continue;
            String image = base + p.get("image");
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("id", ((Double) p.get("id")).longValue());
            hit.put("type", p.get("type"));
            hit.put("tags", ((List<?>) p.get("tags")).stream().map(Object::toString).collect(Collectors.joining(", ")));
            hit.put("previewURL", image + "?w=150");
            hit.put("webformatURL", image + "?w=640");
            hit.put("largeImageURL", image + "?w=1280");
            hit.put("imageWidth", p.get("width"));
            hit.put("imageHeight", p.get("height"));
            hit.put("user", p.get("user"));
            hits.add(hit);
        }
        int perPage = Integer.parseInt(q.getOrDefault("per_page", "20"));
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int from = Math.min(hits.size(), (page - 1) * perPage);
        // totalHits always equals total here, while Pixabay caps totalHits at 500.
        return Map.of("total", hits.size(), "totalHits", hits.size(), "hits", hits.subList(from, Math.min(hits.size(), from + perPage)));
    }

    /** A small JSON reader and writer, so that this file runs on the JDK alone. */
    static class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    at++; // ':'
                    map.put(key, value());
                    if (skip() == ',') at++;
                }
                at++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                while (skip() != ']') {
                    list.add(value());
                    if (skip() == ',') at++;
                }
                at++;
                return list;
            }
            if (c == '"') {
                StringBuilder s = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char ch = text.charAt(at);
                    if (ch == '\\') {
                        ch = text.charAt(++at);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else if (ch == 'n') {
                            ch = '\n';
                        } else if (ch == 't') {
                            ch = '\t';
                        }
                    }
                    s.append(ch);
                }
                at++;
                return s.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0) at++;
            String word = text.substring(start, at);
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            return word.equals("null") ? null : Double.valueOf(word);
        }

        private char skip() {
            while (Character.isWhitespace(text.charAt(at))) at++;
            return text.charAt(at);
        }

        static String write(Object v) {
            if (v instanceof Map) {
                return ((Map<?, ?>) v).entrySet().stream().map(e -> write(e.getKey()) + ":" + write(e.getValue()))
                        .collect(Collectors.joining(",", "{", "}"));
            }
            if (v instanceof List) {
                return ((List<?>) v).stream().map(Json::write).collect(Collectors.joining(",", "[", "]"));
            }
            if (v instanceof String) {
                StringBuilder s = new StringBuilder("\"");
                for (char c : ((String) v).toCharArray()) {
                    s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                return s.append('"').toString();
            }
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                return String.valueOf(((Double) v).longValue());
            }
            return String.valueOf(v);
        }
    }
}
