// Stand-in for the app's API server, which cannot be had here: answers every ApiConfig path in the
// app's {"code","msg","data"} shape from stub-data.json beside this class, and serves a plain
// placeholder PNG, in the wallpaper's colour, for each wallpaper and category image, with HTTP Range.
package com.tornebex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    public static final int SUCCESS = 200;
    private static final Pattern PAGE = Pattern.compile("/api/(wallpaper/page|wallpaper/recommend|category/page)/(.*)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final JsonObject data;
    private final int pageSize;
    private final Map<String, Integer> adSwitch = new HashMap<>();
    private final Map<String, JsonObject> adTypes = new HashMap<>();
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    /** Port 0 takes a free one. */
    public StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        data = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("stub-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = data.get("pageSize").getAsInt();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("adSwitch").entrySet()) {
            adSwitch.put(e.getKey(), e.getValue().getAsInt());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("adTypes").entrySet()) {
            adTypes.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub API server at " + stub.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setAdSwitch(String channel, int show) {
        adSwitch.put(channel, show);
    }

    public void setAdType(String position, String adType) {
        adTypes.get(position).addProperty("adType", adType);
    }

    /** The ad events reported so far, each with the fields the app sent. */
    public List<Map<String, String>> reports() {
        return reports;
    }

    /** The bytes served for an image name, such as "w01.png". */
    public byte[] image(String name) {
        String id = name.replace(".png", "").replace("_small", "");
        for (JsonElement e : all("wallpapers")) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return png(e.getAsJsonObject().get("color").getAsString(), name.contains("_small") ? 2 : 4);
            }
        }
        for (JsonElement e : all("categories")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(id)) {
                return png(e.getAsJsonObject().get("color").getAsString(), 2);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        Matcher page = PAGE.matcher(path);
        if (path.startsWith("/img/")) {
            byte[] image = image(path.substring("/img/".length()));
            if (image == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                sendRange(exchange, image);
            }
        } else if (page.matches()) {
            if (!page.group(2).matches("\\d+")) {
                send(exchange, 400, "text/plain", "bad page".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (page.group(1).equals("category/page") && !categoryExists(params.get("category"))) {
                answer(exchange, 404, "no such category", null);
                return;
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : all("wallpapers")) {
                JsonObject w = e.getAsJsonObject();
                boolean in = page.group(1).equals("wallpaper/page")
                        || page.group(1).equals("wallpaper/recommend") && w.get("recommend").getAsBoolean()
                        || page.group(1).equals("category/page") && w.get("category").getAsString().equals(params.get("category"));
                if (in) {
                    list.add(wallpaper(w));
                }
            }
            int from = Integer.parseInt(page.group(2)) * pageSize;
            if (from >= list.size()) {
                answer(exchange, -1, "", null);
            } else {
                answer(exchange, SUCCESS, "ok", new Gson().toJsonTree(list.subList(from, Math.min(from + pageSize, list.size()))));
            }
        } else if (path.equals("/api/category/list")) {
            JsonArray categories = new JsonArray();
            for (JsonElement e : all("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("icon", url() + "img/" + c.get("name").getAsString() + ".png");
                categories.add(c);
            }
            answer(exchange, SUCCESS, "ok", categories);
        } else if (path.equals("/api/ad/switch")) {
            JsonObject body = new JsonObject();
            body.addProperty("show", adSwitch.getOrDefault(params.get("channel"), 0));
            body.addProperty("versionname", "1.0.0");
            answer(exchange, SUCCESS, "ok", body);
        } else if (path.equals("/api/ad/type") && exchange.getRequestMethod().equals("POST")) {
            JsonObject type = adTypes.get(parseForm(readBody(exchange)).get("adv_pos"));
            if (type == null) {
                answer(exchange, 404, "no ad at this position", null);
            } else {
                answer(exchange, SUCCESS, "ok", type);
            }
        } else if (path.equals("/api/ad/report") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> report = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(readBody(exchange)).getAsJsonObject().entrySet()) {
                report.put(e.getKey(), e.getValue().getAsString());
            }
            reports.add(report);
            System.out.println("Stub API server: ad report " + report);
            answer(exchange, SUCCESS, "ok", new JsonPrimitive("recorded"));
        } else {
            send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean categoryExists(String name) {
        for (JsonElement e : all("categories")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray all(String key) {
        return data.getAsJsonArray(key);
    }

    /** A wallpaper as the app reads it: the data file's fields, with image URLs on this server. */
    private JsonObject wallpaper(JsonObject w) {
        JsonObject out = w.deepCopy();
        String id = w.get("Id").getAsString();
        out.remove("recommend");
        out.addProperty("url", url() + "img/" + id + ".png");
        out.addProperty("small", url() + "img/" + id + "_small.png");
        out.addProperty("thumb", url() + "img/" + id + "_small.png");
        out.addProperty("width", 1080);
        out.addProperty("height", 1920);
        return out;
    }

    private void answer(HttpExchange exchange, int code, String msg, JsonElement body) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("msg", msg);
        response.add("data", body);
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private void sendRange(HttpExchange exchange, byte[] bytes) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m == null || !m.matches()) {
            send(exchange, 200, "image/png", bytes);
            return;
        }
        int start = Integer.parseInt(m.group(1));
        int end = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
        if (start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(exchange, 416, "image/png", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        byte[] part = new byte[end - start + 1];
        System.arraycopy(bytes, start, part, 0, part.length);
        send(exchange, 206, "image/png", part);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A solid PNG of the colour, 9:16, 45 pixels wide per scale step. */
    private static byte[] png(String color, int scale) {
        int width = 45 * scale;
        int height = 80 * scale;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
