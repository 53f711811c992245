/*
 * Working replacement for the map web services, for development/test use: the places, regions,
 * roads and lines of mapdata.json, and what is computed from them (matching, geometry, driving
 * routes on the road network, transit plans on the lines). MapServiceServer turns the results
 * into the JSON answers.
 */
package mapservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

import org.json.JSONArray;
import org.json.JSONObject;

final class MapData {

    static final class Poi {
        String name, address, adcode, type, tel, rating, cost, pguid;
        double lng, lat;
        boolean booking;
    }

    static final class Region {
        String name, full, adcode, parent, provCode, provName;
        int level;
        double[] center;
        double[][] outline;
    }

    static final class Line {
        String name, city, kind, start, end, basic, total;
        double speed; // km/h
        String[] names;
        double[][] xy;
    }

    static final class Road {
        String name, grade;
        double speed; // km/h
    }

    /** One driving step: consecutive edges on the same road. */
    static final class Step {
        Road road;
        final List<double[]> points = new ArrayList<double[]>();
        double meters, seconds;
    }

    /** One ride of a transit plan: line, boarding and alighting station index, walk before it. */
    static final class Ride {
        Line line;
        int from, to, footLength, footTime, length, time;
    }

    static final class Plan {
        final List<Ride> rides = new ArrayList<Ride>();
        int footEndLength, footEndTime, allFoot, time, fare;
    }

    final List<Poi> pois = new ArrayList<Poi>();
    final List<Region> regions = new ArrayList<Region>();
    final List<Line> lines = new ArrayList<Line>();
    final List<String> nodeNames = new ArrayList<String>();
    final List<double[]> nodes = new ArrayList<double[]>();
    final List<Road> roads = new ArrayList<Road>();
    /** adj.get(node) holds edges as {to, road}. */
    final List<List<int[]>> adj = new ArrayList<List<int[]>>();

    static MapData load() throws Exception {
        InputStream in = MapServiceServer.class.getResourceAsStream("mapdata.json");
        if (in == null) throw new IllegalStateException("mapdata.json is not on the class path");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return new MapData(new JSONObject(new String(buf.toByteArray(), "UTF-8")));
    }

    private MapData(JSONObject root) throws Exception {
        JSONArray a = root.getJSONArray("regions");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Region r = new Region();
            r.name = o.getString("name");
            r.full = o.getString("full");
            r.adcode = o.getString("adcode");
            r.level = o.getInt("level");
            r.parent = o.optString("parent", null);
            JSONArray prov = o.optJSONArray("prov");
            r.provCode = prov != null ? prov.getString(0) : r.adcode;
            r.provName = prov != null ? prov.getString(1) : r.name;
            r.center = pair(o.getJSONArray("center"));
            JSONArray ol = o.getJSONArray("outline");
            r.outline = new double[ol.length()][];
            for (int k = 0; k < ol.length(); k++) r.outline[k] = pair(ol.getJSONArray(k));
            regions.add(r);
        }
        a = root.getJSONArray("pois");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Poi p = new Poi();
            p.name = o.getString("name");
            p.address = o.getString("address");
            p.lng = o.getDouble("lng");
            p.lat = o.getDouble("lat");
            p.adcode = o.getString("adcode");
            p.type = o.getString("type");
            p.tel = o.optString("tel", "");
            p.rating = o.optString("rating", null);
            p.cost = o.optString("cost", null);
            p.pguid = o.optString("pguid", null);
            p.booking = o.optBoolean("booking", false);
            pois.add(p);
        }
        JSONObject no = root.getJSONObject("nodes");
        for (Iterator<String> it = no.keys(); it.hasNext(); ) {
            String k = it.next();
            nodeNames.add(k);
            nodes.add(pair(no.getJSONArray(k)));
            adj.add(new ArrayList<int[]>());
        }
        a = root.getJSONArray("roads");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Road r = new Road();
            r.name = o.getString("name");
            r.grade = o.getString("grade");
            r.speed = o.getDouble("speed");
            roads.add(r);
            JSONArray ns = o.getJSONArray("nodes");
            for (int k = 1; k < ns.length(); k++) {
                int u = nodeNames.indexOf(ns.getString(k - 1)), v = nodeNames.indexOf(ns.getString(k));
                if (u < 0 || v < 0) throw new IllegalStateException("unknown node on " + r.name);
                adj.get(u).add(new int[] {v, i});
                adj.get(v).add(new int[] {u, i});
            }
        }
        a = root.getJSONArray("lines");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Line l = new Line();
            l.name = o.getString("name");
            l.city = o.getString("city");
            l.kind = o.getString("kind");
            l.speed = o.getDouble("speed");
            l.start = o.getString("start");
            l.end = o.getString("end");
            l.basic = o.getJSONArray("price").getString(0);
            l.total = o.getJSONArray("price").getString(1);
            JSONArray st = o.getJSONArray("stations");
            l.names = new String[st.length()];
            l.xy = new double[st.length()][];
            for (int k = 0; k < st.length(); k++) {
                JSONArray s = st.getJSONArray(k);
                l.names[k] = s.getString(0);
                l.xy[k] = new double[] {s.getDouble(1), s.getDouble(2)};
            }
            lines.add(l);
        }
    }

    private static double[] pair(JSONArray a) throws Exception {
        return new double[] {a.getDouble(0), a.getDouble(1)};
    }

    // ---- geometry and text ----

    /** Great-circle distance in metres (same sphere as the app). */
    static double dist(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }

    static double dist(double[] a, double[] b) {
        return dist(a[0], a[1], b[0], b[1]);
    }

    static boolean inside(double[][] poly, double lng, double lat) {
        boolean in = false;
        for (int i = 0, j = poly.length - 1; i < poly.length; j = i++) {
            if ((poly[i][1] > lat) != (poly[j][1] > lat)
                    && lng < (poly[j][0] - poly[i][0]) * (lat - poly[i][1]) / (poly[j][1] - poly[i][1]) + poly[i][0]) {
                in = !in;
            }
        }
        return in;
    }

    static String xy(double lng, double lat) {
        return String.format(Locale.ROOT, "%.6f,%.6f", lng, lat);
    }

    static String xy(double[] p) {
        return xy(p[0], p[1]);
    }

    /** Parses "lng,lat", or returns null. */
    static double[] parsePoint(String s) {
        if (s == null) return null;
        String[] p = s.trim().split(",");
        try {
            return p.length == 2 ? new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String[] words(String text) {
        String t = text == null ? "" : text.trim();
        return t.isEmpty() ? new String[0] : t.split("\\s+");
    }

    static boolean containsAll(String hay, String[] words) {
        for (String w : words) if (!hay.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT))) return false;
        return true;
    }

    /** "110000" gives "11" (a province or municipality), "110108" gives "1101"; other text gives "" (any). */
    static String cityPrefix(String code) {
        if (code == null || !code.matches("\\d{6}")) return "";
        return code.endsWith("0000") ? code.substring(0, 2) : code.substring(0, 4);
    }

    /** Drops one trailing 省/市/区/县 so that 北京市 and 北京, 海淀 and 海淀区 compare equal. */
    static String bare(String name) {
        String n = name.trim();
        return n.length() > 1 && "省市区县".indexOf(n.charAt(n.length() - 1)) >= 0 ? n.substring(0, n.length() - 1) : n;
    }

    // ---- regions ----

    Region regionByName(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return null;
        String k = bare(keyword);
        for (Region r : regions) if (bare(r.name).equals(k) || r.full.equals(keyword.trim())) return r;
        return null;
    }

    Region regionByCode(String adcode) {
        for (Region r : regions) if (r.adcode.equals(adcode)) return r;
        return null;
    }

    /** The district (parent != null) or city (parent == null) whose outline holds the point, or null. */
    Region regionAt(double lng, double lat, boolean district) {
        for (Region r : regions) if ((r.parent != null) == district && inside(r.outline, lng, lat)) return r;
        return null;
    }

    /** The city of a point: the one whose outline holds it, else the one with the nearest centre. */
    Region cityAt(double lng, double lat) {
        Region r = regionAt(lng, lat, false);
        if (r != null) return r;
        double best = Double.MAX_VALUE;
        for (Region c : regions) {
            double d = dist(c.center[0], c.center[1], lng, lat);
            if (c.parent == null && d < best) {
                best = d;
                r = c;
            }
        }
        return r;
    }

    /** The outline with 9 points between each pair of corners, closed, so every 10th point is a corner. */
    static String outline(Region r) {
        StringBuilder sb = new StringBuilder();
        double[][] v = r.outline;
        for (int k = 0; k < v.length; k++) {
            double[] p = v[k], q = v[(k + 1) % v.length];
            for (int t = 0; t < 10; t++) {
                sb.append(xy(p[0] + (q[0] - p[0]) * t / 10, p[1] + (q[1] - p[1]) * t / 10)).append(';');
            }
        }
        return sb.append(xy(v[0])).toString();
    }

    // ---- places ----

    /** POIs in the city (prefix) matching all words: name matches first, then type or address matches. */
    List<Poi> search(String[] words, String prefix) {
        List<Poi> byName = new ArrayList<Poi>(), byOther = new ArrayList<Poi>();
        for (Poi p : pois) {
            if (!p.adcode.startsWith(prefix)) continue;
            if (containsAll(p.name, words)) byName.add(p);
            else if (containsAll(p.name + ";" + p.type + ";" + p.address, words)) byOther.add(p);
        }
        byName.addAll(byOther);
        return byName;
    }

    /** The POI named exactly so, else the first whose name contains the name. */
    Poi poiByName(String name, String prefix) {
        if (name == null || name.trim().isEmpty()) return null;
        Poi part = null;
        for (Poi p : pois) {
            if (!p.adcode.startsWith(prefix)) continue;
            if (p.name.equals(name.trim())) return p;
            if (part == null && p.name.contains(name.trim())) part = p;
        }
        return part;
    }

    Poi poiByGuid(String pguid) {
        for (Poi p : pois) if (pguid.equals(p.pguid)) return p;
        return null;
    }

    /** Lines of the city whose name holds the words, or whose number equals the text when it is all digits. */
    List<Line> lines(String text, String prefix) {
        List<Line> out = new ArrayList<Line>();
        if (text.isEmpty()) return out;
        for (Line l : lines) {
            if (!l.city.startsWith(prefix.substring(0, Math.min(2, prefix.length())))) continue; // lines serve the whole city
            String num = l.name.replaceAll("^\\D*(\\d+).*$", "$1");
            if (text.matches("\\d+") ? num.equals(text) : containsAll(l.name, words(text))) out.add(l);
        }
        return out;
    }

    // ---- driving ----

    int nearestNode(double lng, double lat) {
        int best = -1;
        for (int i = 0; i < nodes.size(); i++) {
            if (best < 0 || dist(nodes.get(i)[0], nodes.get(i)[1], lng, lat) < dist(nodes.get(best)[0], nodes.get(best)[1], lng, lat)) best = i;
        }
        return best;
    }

    /**
     * The driving route as steps, or null when a point is more than 5 km from the road network.
     * mode 0 minimises time, 1 distance with expressway metres counted twice (the economical way,
     * off the ring roads), 2 distance, 8 the number of road changes (then distance).
     */
    List<Step> drive(double[] from, double[] to, int mode) {
        int s = nearestNode(from[0], from[1]), t = nearestNode(to[0], to[1]);
        if (dist(nodes.get(s), from) > 5000 || dist(nodes.get(t), to) > 5000) return null;
        // Dijkstra over states node * (roads + 1) + incoming road (roads.size() = none yet), so
        // that mode 8 can count changes.
        int w = roads.size() + 1, n = nodes.size() * w;
        double[] cost = new double[n];
        int[] prev = new int[n];
        Arrays.fill(cost, Double.MAX_VALUE);
        Arrays.fill(prev, -1);
        PriorityQueue<double[]> queue = new PriorityQueue<double[]>(11, (x, y) -> Double.compare(x[0], y[0]));
        int start = s * w + roads.size();
        cost[start] = 0;
        queue.add(new double[] {0, start});
        int goal = -1;
        while (!queue.isEmpty()) {
            double[] top = queue.poll();
            int st = (int) top[1];
            if (top[0] > cost[st]) continue;
            int u = st / w, in = st % w;
            if (u == t) {
                goal = st;
                break;
            }
            for (int[] e : adj.get(u)) {
                Road r = roads.get(e[1]);
                double len = dist(nodes.get(u), nodes.get(e[0]));
                double c = mode == 0 ? len / (r.speed / 3.6)
                        : mode == 1 ? len * ("0".equals(r.grade) ? 2 : 1)
                        : mode == 8 ? len + (in != roads.size() && !roads.get(in).name.equals(r.name) ? 1e7 : 0)
                        : len;
                int next = e[0] * w + e[1];
                if (cost[st] + c < cost[next]) {
                    cost[next] = cost[st] + c;
                    prev[next] = st;
                    queue.add(new double[] {cost[next], next});
                }
            }
        }
        if (goal < 0) return null;
        List<Integer> path = new ArrayList<Integer>();
        for (int st = goal; st >= 0; st = prev[st]) path.add(0, st);
        List<Step> steps = new ArrayList<Step>();
        Step cur = null;
        for (int i = 1; i < path.size(); i++) {
            int u = path.get(i - 1) / w, v = path.get(i) / w;
            Road r = roads.get(path.get(i) % w);
            if (cur == null || !cur.road.name.equals(r.name)) {
                cur = new Step();
                cur.road = r;
                cur.points.add(nodes.get(u));
                steps.add(cur);
            }
            cur.points.add(nodes.get(v));
            add(cur, dist(nodes.get(u), nodes.get(v)));
        }
        if (steps.isEmpty()) { // both points nearest to the same crossing: straight there
            cur = new Step();
            cur.road = roads.get(adj.get(s).get(0)[1]);
            cur.points.add(from);
            cur.points.add(to);
            add(cur, dist(from, to));
            steps.add(cur);
            return steps;
        }
        Step first = steps.get(0), last = steps.get(steps.size() - 1);
        add(first, dist(from, first.points.get(0)));
        first.points.add(0, from);
        add(last, dist(last.points.get(last.points.size() - 1), to));
        last.points.add(to);
        return steps;
    }

    private static void add(Step step, double meters) {
        step.meters += meters;
        step.seconds += meters / (step.road.speed / 3.6);
    }

    /** 东, 东北, 北, ... from the first to the last point. */
    static String direction(double[] a, double[] b) {
        double deg = Math.toDegrees(Math.atan2(b[1] - a[1], (b[0] - a[0]) * Math.cos(Math.toRadians(a[1]))));
        String[] names = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};
        return names[(int) Math.floorMod(Math.round((deg + 360) / 45), 8L)];
    }

    // ---- transit ----

    static final double WALK_MAX = 1500, CHANGE_MAX = 400;

    /**
     * Transit plans from a to b: walk to a station, ride, maybe change once (walking at most 400 m),
     * ride, walk. type 0 fastest, 2 fewest changes, 3 least walking, 5 no subway. Only the best plan
     * of each sequence of lines and directions is kept.
     */
    List<Plan> transit(double[] a, double[] b, int type, int max) {
        // Plans with two or more changes are never built here, so a trip that needs them gets no
        // plan, while the web service's transit planning also offers such plans.
        Comparator<Plan> order = (p, q) -> {
            int c = type == 2 ? p.rides.size() - q.rides.size() : type == 3 ? p.allFoot - q.allFoot : 0;
            return c != 0 ? c : p.time != q.time ? p.time - q.time : p.allFoot - q.allFoot;
        };
        Map<String, Plan> best = new LinkedHashMap<String, Plan>();
        for (Line l1 : lines) {
            if (type == 5 && "subway".equals(l1.kind)) continue;
            for (int i = 0; i < l1.xy.length; i++) {
                if (dist(a, l1.xy[i]) > WALK_MAX) continue;
                for (int j = 0; j < l1.xy.length; j++) {
                    if (j == i) continue;
                    if (dist(l1.xy[j], b) <= WALK_MAX) keep(best, order, plan(a, b, l1, i, j, null, 0, 0));
                    for (Line l2 : lines) {
                        if (l2 == l1 || type == 5 && "subway".equals(l2.kind)) continue;
                        for (int m = 0; m < l2.xy.length; m++) {
                            if (dist(l1.xy[j], l2.xy[m]) > CHANGE_MAX) continue;
                            for (int k = 0; k < l2.xy.length; k++) {
                                if (k != m && dist(l2.xy[k], b) <= WALK_MAX) keep(best, order, plan(a, b, l1, i, j, l2, m, k));
                            }
                        }
                    }
                }
            }
        }
        List<Plan> out = new ArrayList<Plan>(best.values());
        out.sort(order);
        return out.subList(0, Math.min(max, out.size()));
    }

    private static void keep(Map<String, Plan> best, Comparator<Plan> order, Plan p) {
        if (p == null) return;
        StringBuilder key = new StringBuilder();
        for (Ride r : p.rides) key.append(r.line.name).append(r.from < r.to ? '>' : '<');
        Plan old = best.get(key.toString());
        if (old == null || order.compare(p, old) < 0) best.put(key.toString(), p);
    }

    private static Plan plan(double[] a, double[] b, Line l1, int i, int j, Line l2, int m, int k) {
        Plan p = new Plan();
        double straightWalk = dist(a, l1.xy[i]) + dist(l2 == null ? l1.xy[j] : l2.xy[k], b);
        if (straightWalk >= dist(a, b)) return null; // walking there directly is as short
        // each ride must bring the traveller nearer to b
        if (dist(l1.xy[j], b) >= dist(l1.xy[i], b) || l2 != null && dist(l2.xy[k], b) >= dist(l2.xy[m], b)) return null;
        p.rides.add(ride(l1, i, j, a));
        if (l2 != null) p.rides.add(ride(l2, m, k, l1.xy[j]));
        double[] last = l2 == null ? l1.xy[j] : l2.xy[k];
        p.footEndLength = walk(last, b);
        p.footEndTime = walkTime(p.footEndLength);
        p.allFoot = p.footEndLength;
        p.time = p.footEndTime;
        for (Ride r : p.rides) {
            p.allFoot += r.footLength;
            p.time += r.footTime + r.time + ("subway".equals(r.line.kind) ? 180 : 300); // plus the wait
            p.fare += Integer.parseInt(r.length <= 10000 ? r.line.basic : r.line.total);
        }
        return p;
    }

    private static Ride ride(Line l, int from, int to, double[] walkFrom) {
        Ride r = new Ride();
        r.line = l;
        r.from = from;
        r.to = to;
        r.footLength = walk(walkFrom, l.xy[from]);
        r.footTime = walkTime(r.footLength);
        double len = 0;
        for (int s = Math.min(from, to); s < Math.max(from, to); s++) len += dist(l.xy[s], l.xy[s + 1]);
        r.length = (int) Math.round(len);
        r.time = (int) Math.round(len / (l.speed / 3.6)) + 30 * Math.abs(to - from);
        return r;
    }

    /** Walking metres: the straight line plus a quarter for the streets; 0 when already there. */
    private static int walk(double[] a, double[] b) {
        // The 1.25 factor takes the place of a walk along streets; the web service measures walks
        // on its actual pedestrian network.
        return (int) Math.round(dist(a, b) * 1.25);
    }

    private static int walkTime(int meters) {
        return meters == 0 ? 0 : Math.max(1, Math.round(meters / 1.2f));
    }
}
