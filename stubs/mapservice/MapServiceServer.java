/*
 * Working replacement for the map web services the app calls, for development/test use. An HTTP
 * server on 127.0.0.1 that the JVM reaches as its HTTP proxy (http.proxyHost/http.proxyPort), so
 * every request line holds the absolute URL, e.g. GET http://geocode.example/rgeocode/simple?...;
 * it dispatches on host and path and computes each answer from the request and mapdata.json.
 * Run alone: java -cp <classes>:<class path> mapservice.MapServiceServer [port]
 */
package mapservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class MapServiceServer {

    private static final int PAGE = 10;

    private final HttpServer server;
    private final ExecutorService pool;
    private final MapData data;

    private MapServiceServer(int port) throws Exception {
        data = MapData.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "mapservice");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static MapServiceServer start(int port) {
        try {
            return new MapServiceServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("map service server did not start", e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        MapServiceServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("map service on 127.0.0.1:" + s.getPort()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort() + ")");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8", body;
        try {
            URI uri = ex.getRequestURI();
            // Absolute URI through the proxy; a direct request (no host) may use any path.
            String host = uri.getHost();
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            Map<String, String> q = query(uri.getRawQuery());
            Object answer = dispatch(host, path, q);
            if (answer == null) {
                code = 404;
                type = "text/plain; charset=utf-8";
                body = "not found: " + uri;
            } else if (answer instanceof String) {
                type = "text/html; charset=utf-8";
                body = (String) answer;
            } else {
                body = answer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain; charset=utf-8";
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static boolean on(String host, String... hosts) {
        return host == null || Arrays.asList(hosts).contains(host);
    }

    private Object dispatch(String host, String path, Map<String, String> q) throws Exception {
        if (path.startsWith("/detail/")) return detailPage(path.substring("/detail/".length()));
        if (path.equals("/rgeocode/simple") && on(host, "geocode.example", "rgeo.map.example")) return rgeocode(q);
        if (path.equals("/region/query") && on(host, "service.map.example")) return regionQuery(q);
        if (path.equals("/service/poiTips") && on(host, "ditu.amap.com")) return tips(q);
        if (path.startsWith("/v3/place/") && on(host, "restapi.amap.com")) return places(path.substring("/v3/place/".length()), q);
        if (path.equals("/route/simple") && on(host, "search.example")) return driving(q);
        if (path.equals("/bus/simple")) {
            if ("bus.map.example".equals(host) || host == null && q.containsKey("busName")) return busLines(q);
            if (on(host, "search.example")) return transit(q);
        }
        if (path.equals("/ctripservice/service/query/querykeyword") && on(host, "service.map.example")) return detailLink(q);
        if (path.equals("/poiInfo/query/poi") && on(host, "service.map.example")) return detailGuid(q);
        return null;
    }

    /**
     * Splits on '&' only (values hold ';'), keeps the first of repeated keys and decodes %XX as
     * UTF-8. (The JDK server itself answers 400 to raw non-ASCII bytes in a request line, so the
     * client must percent-encode them.)
     */
    static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq)), v = eq < 0 ? "" : decode(part.substring(eq + 1));
            if (!q.containsKey(k)) q.put(k, v);
        }
        return q;
    }

    private static String decode(String s) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9A-Fa-f]{2}")) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] u = String.valueOf(c == '+' ? ' ' : c).getBytes("UTF-8");
                b.write(u, 0, u.length);
            }
        }
        return new String(b.toByteArray(), "UTF-8");
    }

    private static int number(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String str(Map<String, String> q, String key) {
        return q.containsKey(key) ? q.get(key) : "";
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static JSONObject status(String status) throws Exception {
        return new JSONObject().put("status", status);
    }

    // ---- rgeocode/simple: province and city of the point, POIs nearest to it within range ----

    private JSONObject rgeocode(Map<String, String> q) throws Exception {
        final double[] at = MapData.parsePoint(q.get("region"));
        if (at == null) return status("E1").put("list", new JSONArray());
        double range = number(q, "range", 3000);
        MapData.Region city = data.cityAt(at[0], at[1]), district = data.regionAt(at[0], at[1], true);
        List<MapData.Poi> near = new ArrayList<MapData.Poi>();
        for (MapData.Poi p : data.pois) if (MapData.dist(p.lng, p.lat, at[0], at[1]) <= range) near.add(p);
        near.sort(Comparator.comparingDouble(p -> MapData.dist(p.lng, p.lat, at[0], at[1])));
        JSONArray list = new JSONArray();
        for (MapData.Poi p : page(near, 1, PAGE)) list.put(named(p.name, p.address, new double[] {p.lng, p.lat}));
        if (list.length() == 0) { // nothing in range: the place itself, named by its region
            String name = district != null && district.parent.equals(city.adcode) ? district.full : city.full;
            list.put(named(name, name, at));
        }
        JSONObject entry = new JSONObject()
                .put("province", new JSONObject().put("code", city.provCode).put("name", city.provName))
                .put("city", new JSONObject().put("citycode", city.adcode).put("name", city.name))
                .put("poilist", list);
        return status("E0").put("list", new JSONArray().put(entry));
    }

    // ---- region/query: the administrative region named by the keyword ----

    private JSONObject regionQuery(Map<String, String> q) throws Exception {
        MapData.Region r = data.regionByName(q.get("keyword"));
        if (r == null) return status("ZERO_RESULTS").put("result", new JSONArray());
        JSONObject o = new JSONObject().put("name", r.name).put("adcode", r.adcode)
                .put("center", "[" + MapData.xy(r.center) + "]").put("region", MapData.outline(r)).put("level", r.level);
        return status("OK").put("result", new JSONArray().put(o));
    }

    // ---- service/poiTips: regions, lines and POIs whose names hold the words, 10 per page ----

    private JSONObject tips(Map<String, String> q) throws Exception {
        String text = str(q, "words").trim();
        String[] words = MapData.words(text);
        String prefix = MapData.cityPrefix(q.get("city"));
        int page = number(q, q.containsKey("batch") ? "batch" : "page", 1);
        List<JSONObject> all = new ArrayList<JSONObject>();
        if (words.length > 0) {
            for (MapData.Region r : data.regions) {
                if (MapData.containsAll(r.full, words)) all.add(tip(r.name, r.adcode, r.full, r.center));
            }
            for (MapData.Line l : data.lines(text, prefix)) {
                all.add(tip(l.name, l.city, l.names[0] + "-" + l.names[l.names.length - 1], l.xy[0]));
            }
            for (MapData.Poi p : data.search(words, prefix)) {
                all.add(tip(p.name, p.adcode, p.address, new double[] {p.lng, p.lat}));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject t : page(all, page, PAGE)) list.put(new JSONObject().put("tip", t));
        return status("1").put("data", new JSONObject().put("total", all.size()).put("tip_list", list));
    }

    private static JSONObject tip(String name, String adcode, String address, double[] at) throws Exception {
        return named(name, address, at).put("adcode", adcode);
    }

    /** name, address and the point as numeric strings x (lng) and y (lat). */
    private static JSONObject named(String name, String address, double[] at) throws Exception {
        String[] xy = MapData.xy(at).split(",");
        return new JSONObject().put("name", name).put("address", address).put("x", xy[0]).put("y", xy[1]);
    }

    // ---- v3/place/text|around|polygon ----

    private JSONObject places(String kind, Map<String, String> q) throws Exception {
        // Any key parameter is ignored here, so every request gets results, unlike the AMap Web
        // Service API, which turns down a request that lacks a valid key.
        String[] words = MapData.words(q.get("keywords"));
        List<MapData.Poi> found;
        final double[] at = MapData.parsePoint(q.get("location"));
        if (kind.equals("text")) {
            found = data.search(words, MapData.cityPrefix(q.get("city")));
        } else if (kind.equals("around")) {
            if (at == null) return status("0").put("info", "INVALID_PARAMS");
            double radius = number(q, "radius", 3000);
            found = new ArrayList<MapData.Poi>();
            for (MapData.Poi p : data.search(words, "")) if (MapData.dist(at[0], at[1], p.lng, p.lat) <= radius) found.add(p);
            found.sort(Comparator.comparingDouble(p -> MapData.dist(at[0], at[1], p.lng, p.lat)));
        } else if (kind.equals("polygon")) {
            // Only the first two points are read, as opposite corners of a box. Any further points
            // are ignored, so every polygon is searched as that axis-aligned rectangle. The AMap
            // polygon search takes only a rectangle from two points and otherwise searches the
            // closed polygon that all the points outline.
            String[] box = str(q, "polygon").split(";");
            double[] a = MapData.parsePoint(box[0]), b = box.length > 1 ? MapData.parsePoint(box[1]) : null;
            if (a == null || b == null) return status("0").put("info", "INVALID_PARAMS");
            found = new ArrayList<MapData.Poi>();
            for (MapData.Poi p : data.search(words, "")) {
                if (p.lng >= Math.min(a[0], b[0]) && p.lng <= Math.max(a[0], b[0])
                        && p.lat >= Math.min(a[1], b[1]) && p.lat <= Math.max(a[1], b[1])) found.add(p);
            }
        } else {
            return null;
        }
        int size = Math.max(1, Math.min(50, number(q, "offset", PAGE)));
        JSONArray pois = new JSONArray();
        for (MapData.Poi p : page(found, number(q, "page", 1), size)) {
            Object biz = p.rating == null ? new JSONArray() : new JSONObject().put("rating", p.rating).put("cost", p.cost);
            String distance = kind.equals("around") ? String.valueOf(Math.round(MapData.dist(at[0], at[1], p.lng, p.lat))) : "";
            pois.put(new JSONObject().put("name", p.name).put("type", p.type).put("address", p.address)
                    .put("location", MapData.xy(p.lng, p.lat)).put("tel", p.tel).put("distance", distance)
                    .put("adcode", p.adcode).put("biz_ext", biz));
        }
        return status("1").put("info", "OK").put("count", String.valueOf(found.size())).put("pois", pois);
    }

    // ---- route/simple: driving route on the road network ----

    private JSONObject driving(Map<String, String> q) throws Exception {
        String[] xys = str(q, "xys").split(";");
        double[] from = MapData.parsePoint(xys[0]), to = xys.length > 1 ? MapData.parsePoint(xys[1]) : null;
        List<MapData.Step> steps = from == null || to == null ? null : data.drive(from, to, number(q, "routeType", 0));
        if (steps == null) return status("E1").put("count", 0).put("list", new JSONArray());
        JSONArray list = new JSONArray();
        for (int i = 0; i < steps.size(); i++) {
            MapData.Step s = steps.get(i);
            StringBuilder coor = new StringBuilder();
            for (double[] p : s.points) coor.append(coor.length() > 0 ? ";" : "").append(MapData.xy(p));
            String text = "沿" + s.road.name + "向" + MapData.direction(s.points.get(0), s.points.get(s.points.size() - 1))
                    + "行驶" + meters((int) Math.round(s.meters)) + (i == steps.size() - 1 ? "到达终点" : "");
            int min = Math.max(1, (int) Math.round(s.seconds / 60));
            String time = min >= 60 ? min / 60 + "小时" + min % 60 + "分钟" : min + "分钟";
            list.put(new JSONObject().put("coor", coor.toString()).put("textInfo", text).put("roadName", s.road.name)
                    .put("grade", s.road.grade).put("driveTime", time));
        }
        return status("E0").put("count", list.length()).put("list", list);
    }

    private static String meters(int m) {
        return m < 1000 ? m + "米" : String.format(Locale.ROOT, "%.1f公里", m / 1000.0);
    }

    // ---- bus/simple with xys: transit plans ----

    private JSONObject transit(Map<String, String> q) throws Exception {
        String[] xys = str(q, "xys").split(";");
        double[] a = MapData.parsePoint(xys[0]), b = xys.length > 1 ? MapData.parsePoint(xys[1]) : null;
        if (a == null || b == null) return status("E1").put("count", 0).put("list", new JSONArray());
        if (MapData.dist(a, b) < 500) return status("E8009");
        JSONArray list = new JSONArray();
        for (MapData.Plan p : data.transit(a, b, number(q, "type", 0), number(q, "number", 5))) {
            JSONArray segs = new JSONArray();
            for (MapData.Ride r : p.rides) {
                MapData.Line l = r.line;
                int step = r.from < r.to ? 1 : -1;
                StringBuilder pass = new StringBuilder(), coords = new StringBuilder(MapData.xy(l.xy[r.from]));
                for (int s = r.from + step; s != r.to + step; s += step) {
                    if (s != r.to) pass.append(pass.length() > 0 ? " " : "").append(l.names[s]);
                    coords.append(';').append(MapData.xy(l.xy[s]));
                }
                String ends = step > 0 ? l.names[0] + "-" + l.names[l.names.length - 1] : l.names[l.names.length - 1] + "-" + l.names[0];
                segs.put(new JSONObject().put("busName", l.name + "(" + ends + ")")
                        .put("startName", l.names[r.from]).put("endName", l.names[r.to])
                        .put("passDepotCount", Math.abs(r.to - r.from) - 1).put("passDepotName", pass.toString())
                        .put("driverLength", r.length).put("driverTime", r.time)
                        .put("footLength", r.footLength).put("footTime", r.footTime)
                        .put("coordinateList", coords.toString()));
            }
            list.put(new JSONObject().put("allFootLength", p.allFoot).put("expense", p.fare).put("expenseTime", p.time)
                    .put("footEndLength", p.footEndLength).put("footEndTime", p.footEndTime).put("segmentList", segs));
        }
        return status("E0").put("count", list.length()).put("startPoint", MapData.xy(a)).put("endPoint", MapData.xy(b)).put("list", list);
    }

    // ---- bus/simple with busName: the lines of that number, each direction ----

    private JSONObject busLines(Map<String, String> q) throws Exception {
        JSONArray list = new JSONArray();
        for (MapData.Line l : data.lines(str(q, "busName").trim(), MapData.cityPrefix(q.get("city")))) {
            for (int dir = 0; dir < 2; dir++) {
                JSONArray stations = new JSONArray();
                StringBuilder xys = new StringBuilder();
                for (int k = 0; k < l.names.length; k++) {
                    int s = dir == 0 ? k : l.names.length - 1 - k;
                    stations.put(new JSONObject().put("name", l.names[s]).put("xy", MapData.xy(l.xy[s])).put("stationNum", k + 1));
                    xys.append(k > 0 ? ";" : "").append(MapData.xy(l.xy[s]));
                }
                String front = stations.getJSONObject(0).getString("name");
                String terminal = stations.getJSONObject(l.names.length - 1).getString("name");
                list.put(new JSONObject().put("key_name", l.name + "(" + front + "-" + terminal + ")")
                        .put("front_name", front).put("terminal_name", terminal)
                        .put("start_time", l.start).put("end_time", l.end)
                        .put("basic_price", l.basic).put("total_price", l.total)
                        .put("xys", xys.toString()).put("stationdes", stations));
            }
        }
        JSONArray limited = new JSONArray();
        for (int i = 0; i < Math.min(list.length(), number(q, "number", 10)); i++) limited.put(list.get(i));
        return status("E0").put("count", limited.length()).put("list", limited);
    }

    // ---- detail links: querykeyword (bookable POIs), poiInfo/query/poi (pguid), /detail/{pguid} ----

    private JSONObject detailLink(Map<String, String> q) throws Exception {
        MapData.Region city = data.regionByName(q.get("city"));
        MapData.Poi p = data.poiByName(q.get("keyword"), city == null ? "" : MapData.cityPrefix(city.adcode));
        JSONArray list = new JSONArray();
        if (p != null && p.booking && p.pguid != null) {
            list.put(new JSONObject().put("name", p.name).put("business_url", "http://service.map.example/detail/" + p.pguid));
        }
        return status("OK").put("poiList", list);
    }

    private JSONObject detailGuid(Map<String, String> q) throws Exception {
        MapData.Poi p = data.poiByName(q.get("keywords"), MapData.cityPrefix(q.get("city")));
        if (p == null) return status("ZERO_RESULTS");
        JSONObject item = new JSONObject().put("name", p.name).put("pguid", p.pguid != null ? p.pguid : new JSONArray());
        return status("OK").put("result", new JSONObject().put("data", new JSONArray().put(new JSONObject().put("list", new JSONArray().put(item)))));
    }

    private String detailPage(String pguid) {
        MapData.Poi p = data.poiByGuid(pguid);
        if (p == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + html(p.name) + "</title></head><body><h1>" + html(p.name) + "</h1><p>地址：" + html(p.address)
                + "</p><p>电话：" + (p.tel.isEmpty() ? "暂无" : html(p.tel)) + "</p><p>类别：" + html(p.type) + "</p></body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
