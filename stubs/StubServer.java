/*
 * Stand-in for the app's four web services, none of which can be had here, and for the images
 * that their lists point at. One local server on 127.0.0.1 answers under one path each:
 *   /wallpaper/  service 1, the wallpapers (vertical and landscape lists and categories)
 *   /search/     service 2, the search of vertical wallpapers
 *   /api/        service 3, the app's own backend: version info, device info, the user-code licence
 *                check (it always answers 402) and the key bind (it always refuses)
 *   /daily/      service 4, the daily text
 *   /img/        a small PNG of one solid colour per wallpaper
 * Its catalogue is made here at start. Run: java stubs/StubServer.java  (port 8360;
 * -Dversion.code=N, -Dversion.update=N, -Dversion.url=U and -Dversion.phone=P change its settings).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {
    static final int PORT = 8360;
    static final String HOST = "http://127.0.0.1:" + PORT + "/";
    static final String[] VERTICAL_CATEGORIES = {"风景", "动漫", "美女", "动物", "城市", "游戏"};
    static final String[] LANDSCAPE_CATEGORIES = {"自然", "科技", "汽车", "影视"};
    static final String[] TAGS = {"清纯", "性感", "长腿", "女孩", "星空", "海边", "猫", "跑车", "夜景", "樱花", "雪山", "机甲"};
    static final String[] WEATHERS = {"晴", "多云", "小雨", "阴"};
    static final String[] TEXTS = {"今天也要好好生活。", "慢慢来，比较快。", "把每一天都过成喜欢的样子。", "风会记得每一朵花的香。"};

    static class Wallpaper {
        String id;
        String category;
        boolean landscape;
        boolean adult;
        boolean recommended;
        boolean ios;
        List<String> tags = new ArrayList<>();
        int date;
        int views;
        int color;
    }

    static final List<Wallpaper> wallpapers = new ArrayList<>();
    static final List<Map<String, String>> phoneInfos = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        makeCatalogue();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("StubServer listening on " + HOST);
    }

    /** 180 vertical and 90 landscape wallpapers with dates, views, tags and an adult flag each. */
    static void makeCatalogue() {
        for (int i = 0; i < 270; i++) {
            Wallpaper w = new Wallpaper();
            w.landscape = i >= 180;
            w.id = (w.landscape ? "l" : "v") + i;
            String[] categories = w.landscape ? LANDSCAPE_CATEGORIES : VERTICAL_CATEGORIES;
            w.category = (w.landscape ? "l" : "v") + (i % categories.length);
            w.adult = i % 10 == 4;
            w.recommended = i % 2 == 0;
            w.ios = i % 3 == 0;
            w.tags.add(TAGS[i % TAGS.length]);
            w.tags.add(TAGS[(i * 5 + 3) % TAGS.length]);
            w.date = (i * 37) % 271;
            w.views = (i * 7919) % 10007;
            w.color = Color.HSBtoRGB((i * 0.137f) % 1f, 0.6f, 0.85f) & 0xFFFFFF;
            wallpapers.add(w);
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + q);
        if (path.startsWith("/img/")) {
            image(exchange, path.substring(5).replace(".png", ""), q.containsKey("thumb"));
            return;
        }
        String adult = q.get("adult");
        Predicate<Wallpaper> shown = w -> !"false".equals(adult) || !w.adult;
        String body;
        String[] parts = path.split("/");
        switch (path.replaceAll("/[lv]\\d+$", "/{id}")) {
            case "/wallpaper/vertical/recommend":
                body = list(shown.and(w -> !w.landscape && w.recommended), "new", q);
                break;
            case "/wallpaper/vertical/new":
                body = list(shown.and(w -> !w.landscape), "new", q);
                break;
            case "/wallpaper/vertical/ios":
                body = list(shown.and(w -> !w.landscape && w.ios), q.get("order"), q);
                break;
            case "/wallpaper/vertical/category":
                body = categories(false);
                break;
            case "/wallpaper/landscape/category":
                body = categories(true);
                break;
            case "/wallpaper/vertical/category/{id}":
            case "/wallpaper/landscape/category/{id}":
                String id = parts[parts.length - 1];
                body = list(shown.and(w -> w.category.equals(id)), q.get("order"), q);
                break;
            case "/wallpaper/landscape":
                body = list(shown.and(w -> w.landscape), "new", q);
                break;
            case "/search/vertical":
                String key = q.getOrDefault("key", "");
                body = list(shown.and(w -> !w.landscape && (categoryName(w).contains(key)
                        || w.tags.stream().anyMatch(t -> t.contains(key)))), "new", q);
                break;
            case "/api/version":
                body = "{\"code\":\"200\",\"data\":{\"code\":" + Integer.getInteger("version.code", 2)
                        + ",\"content\":\"新版本：修复了一些问题。\",\"url\":" + str(System.getProperty("version.url", HOST + "download/wallpaper.apk"))
                        + ",\"phone\":" + str(System.getProperty("version.phone", "联系方式QQ：10001"))
                        + ",\"update\":" + Integer.getInteger("version.update", 0) + "}}";
                break;
            case "/api/user":
                body = "{\"code\":\"402\",\"msg\":\"用户码未绑定使用权限码\"}";
                break;
            case "/api/phone":
                if ("POST".equals(exchange.getRequestMethod())) {
                    synchronized (phoneInfos) {
                        phoneInfos.add(q);
                    }
                    body = "{\"code\":\"200\",\"msg\":\"ok\"}";
                } else {
                    synchronized (phoneInfos) {
                        body = "[" + phoneInfos.stream().map(StubServer::object).collect(Collectors.joining(",")) + "]";
                    }
                }
                break;
            case "/api/bind":
                body = "{\"code\":\"403\",\"msg\":\"使用权限码无效\"}";
                break;
            case "/daily/text":
                int day = LocalDate.now().getDayOfYear();
                body = "{\"code\":\"200\",\"time\":" + str(LocalDate.now().toString()) + ",\"weather\":" + str(WEATHERS[day % WEATHERS.length])
                        + ",\"content\":" + str(TEXTS[day % TEXTS.length]) + "}";
                break;
            default:
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The page of 30 from skip of the wallpapers that match, newest or most viewed ("hot") first. */
    static String list(Predicate<Wallpaper> match, String order, Map<String, String> q) {
        Comparator<Wallpaper> by = "hot".equals(order) ? Comparator.comparingInt(w -> -w.views) : Comparator.comparingInt(w -> -w.date);
        int skip = Integer.parseInt(q.getOrDefault("skip", "0"));
        String items = wallpapers.stream().filter(match).sorted(by).skip(skip).limit(30).map(w -> {
            String ratio = w.landscape ? "{\"x\":\"16\",\"y\":\"9\"}" : "{\"x\":\"9\",\"y\":\"16\"}";
            return "{\"id\":" + str(w.id) + ",\"img\":" + str(HOST + "img/" + w.id + ".png") + ",\"thumb\":"
                    + str(HOST + "img/" + w.id + ".png?thumb") + ",\"ratio\":" + ratio + "}";
        }).collect(Collectors.joining(","));
        return "{\"code\":0,\"res\":{\"vertical\":[" + items + "]}}";
    }

    static String categories(boolean landscape) {
        String[] names = landscape ? LANDSCAPE_CATEGORIES : VERTICAL_CATEGORIES;
        List<String> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            String id = (landscape ? "l" : "v") + i;
            Wallpaper cover = wallpapers.stream().filter(w -> w.category.equals(id)).findFirst().get();
            items.add("{\"id\":" + str(id) + ",\"name\":" + str(names[i]) + ",\"cover\":" + str(HOST + "img/" + cover.id + ".png?thumb") + "}");
        }
        return "{\"code\":0,\"res\":{\"category\":[" + String.join(",", items) + "]}}";
    }

    static String categoryName(Wallpaper w) {
        return (w.landscape ? LANDSCAPE_CATEGORIES : VERTICAL_CATEGORIES)[Integer.parseInt(w.category.substring(1))];
    }

    /** The wallpaper's own colour, in its shape: 9:16 or 16:9, smaller for a thumb. */
    static void image(HttpExchange exchange, String id, boolean thumb) throws IOException {
        Wallpaper w = wallpapers.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        if (w == null) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int longSide = thumb ? 160 : 640;
        int shortSide = longSide * 9 / 16;
        BufferedImage image = w.landscape ? new BufferedImage(longSide, shortSide, BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(shortSide, longSide, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(w.color));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String object(Map<String, String> map) {
        return "{" + map.entrySet().stream().map(e -> str(e.getKey()) + ":" + str(e.getValue())).collect(Collectors.joining(",")) + "}";
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
