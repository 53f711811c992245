/*
 * Runs as a Runnable that downloads a bus route search and turns the JSON into BusRoute objects.
 * Each BusRoute holds BusSegment objects with their own polyline points. The task reads start and
 * stop data from the activity and reports only through the activity's handler. On status E0 the
 * trip is first saved as a recent route through MapHelper. The routes are then built in the order
 * the server lists them.
 */
package com.veldalio.phonemap.route;

import com.amap.api.maps.model.LatLng;
import com.veldalio.phonemap.model.BusRoute;
import com.veldalio.phonemap.model.BusSegment;
import com.veldalio.phonemap.http.HttpUtil;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches bus routes and posts one message to activity.handler: 103 when there is no response, 301
 * with the route list, 303 on status E8009, and 302 on any other status or a malformed response.
 */
class BusSearchTask
        implements Runnable {
    final BusSearchResultActivity activity;
    final String requestUrl;

    BusSearchTask(BusSearchResultActivity busSearchResultActivity, String requestUrl) {
        this.activity = busSearchResultActivity;
        this.requestUrl = requestUrl;
    }

    public void run() {
        // A null response means no data came back, so no parsing is attempted and only code 103 is
        // sent.
        String response = HttpUtil.get(this.requestUrl);
        if (response == null) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(103));
        } else {
            ArrayList routes = new ArrayList();
            try {
                JSONObject root = new JSONObject(response);
                if (root.getString("status").equals("E0")) {
                    // The route is saved before the list is parsed, so it is recorded even if a
                    // later field is missing and 302 is sent instead.
                    MapHelper.saveRecentRoute(this.activity, this.activity.startName, this.activity.stopName, this.activity.startLatLon, this.activity.stopLatLon);
                    root.getInt("count");
                    // Points arrive as "lng,lat"
                    String[] endPoint = root.getString("endPoint").split(",");
                    String[] startPoint = root.getString("startPoint").split(",");
                    JSONArray list = root.getJSONArray("list");
                    // Each list element becomes one BusRoute; an empty list gives an empty
                    // ArrayList, and the check below still lets it through to message 301.
                    for (int j = 0; j < list.length(); j++) {
                        BusRoute route = new BusRoute();
                        JSONObject routeJson = list.getJSONObject(j);
                        route.setAllFootLength(routeJson.getInt("allFootLength"));
                        route.setExpense(routeJson.getInt("expense"));
                        route.setExpenseTime(routeJson.getInt("expenseTime"));
                        route.setFootEndLength(routeJson.getInt("footEndLength"));
                        route.setFootEndTime(routeJson.getInt("footEndTime"));
                        // Index 1 comes first because LatLng takes latitude and then longitude;
                        // e.g. "116.3,39.9" gives LatLng(39.9, 116.3). Every route gets the same
                        // top-level start and end points.
                        route.setStartPoint(new LatLng(Double.valueOf(startPoint[1]).doubleValue(), Double.valueOf(startPoint[0]).doubleValue()));
                        route.setEndPoint(new LatLng(Double.valueOf(endPoint[1]).doubleValue(), Double.valueOf(endPoint[0]).doubleValue()));
                        JSONArray segmentList = routeJson.getJSONArray("segmentList");
                        ArrayList segments = new ArrayList();
                        // The station count and joined line name start fresh for each route;
                        // strBusName stays null when segmentList is empty.
                        int stationCount = 0;
                        String strBusName = null;
                        for (int m = 0; m < segmentList.length(); m++) {
                            JSONObject segmentJson = segmentList.getJSONObject(m);
                            BusSegment segment = new BusSegment();
                            ArrayList coordinates = new ArrayList();
                            String busName = segmentJson.getString("busName");
                            // Keeps the text before the first "(", e.g. "X(Y)" gives "X". A name
                            // without "(" is kept whole.
                            int bracket = busName.indexOf("(");
                            String shortBusName = bracket < 0 ? busName : busName.substring(0, bracket);
                            // Joins the line names of all segments, e.g. "A->B->C"
                            if (m == 0) {
                                strBusName = shortBusName;
                            } else {
                                strBusName = strBusName + "->" + shortBusName;
                            }
                            segment.setDriverLength(segmentJson.getInt("driverLength"));
                            segment.setDriverTime(segmentJson.getInt("driverTime"));
                            segment.setFootLength(segmentJson.getInt("footLength"));
                            segment.setFootTime(segmentJson.getInt("footTime"));
                            segment.setPassDepotCount(segmentJson.getInt("passDepotCount"));
                            segment.setPassDepotName(segmentJson.getString("passDepotName"));
                            segment.setStartName(segmentJson.getString("startName"));
                            segment.setEndName(segmentJson.getString("endName"));
                            // The segment keeps the full busName, bracketed part included; only
                            // the joined route label uses the shortened form.
                            segment.setBusName(segmentJson.getString("busName"));
                            // Each segment adds its passed stops plus one. E.g. passDepotCount 4
                            // and then 2 over two segments gives 5 + 3 = 8.
                            stationCount += segmentJson.getInt("passDepotCount") + 1;
                            // coordinateList holds ";"-separated "lng,lat" pairs, swapped into
                            // LatLng(lat, lng) the same way as the route's end points.
                            String[] pairs = segmentJson.getString("coordinateList").split(";");
                            for (int n = 0; n < pairs.length; n++) {
                                String[] pair = pairs[n].split(",");
                                coordinates.add(new LatLng(Double.valueOf(pair[1]).doubleValue(), Double.valueOf(pair[0]).doubleValue()));
                            }
                            segment.setCoordinates(coordinates);
                            segments.add(segment);
                        }
                        route.setBusNames(strBusName);
                        route.setStationCount(stationCount);
                        route.setSegments(segments);
                        routes.add(route);
                    }
                    if ((routes != null) || (routes.size() > 0)) {
                        // The message object is the whole route list, ready for the activity to
                        // read as msg.obj.
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(301, routes));
                    }
                } else if (root.getString("status").equals("E8009")) {
                    // E8009 is the only status other than E0 with its own code; every other status
                    // falls through to 302.
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(303));
                } else {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(302));
                }
            } catch (JSONException e) {
                // A malformed response is reported like a failed status.
                e.printStackTrace();
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(302));
            }
        }
    }
}
