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

    BusSearchTask(BusSearchResultActivity busSearchResultActivity, String str) {
        this.activity = busSearchResultActivity;
        this.requestUrl = str;
    }

    public void run() {
        String str = HttpUtil.get(this.requestUrl);
        if (str == null) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(103));
        } else {
            ArrayList localArrayList = new ArrayList();
            try {
                JSONObject localJSONObject1 = new JSONObject(str);
                if (localJSONObject1.getString("status").equals("E0")) {
                    // The recent route is saved as soon as the status is E0, before the list is
                    // parsed, so it stays saved even if parsing later fails.
                    MapHelper.saveRecentRoute(this.activity, this.activity.startName, this.activity.stopName, this.activity.startLatLon, this.activity.stopLatLon);
                    localJSONObject1.getInt("count");
                    // Points arrive as "lng,lat"
                    String[] arrayOfString1 = localJSONObject1.getString("endPoint").split(",");
                    String[] arrayOfString2 = localJSONObject1.getString("startPoint").split(",");
                    JSONArray localJSONArray1 = localJSONObject1.getJSONArray("list");
                    for (int j = 0; j < localJSONArray1.length(); j++) {
                        BusRoute localb = new BusRoute();
                        JSONObject localJSONObject2 = localJSONArray1.getJSONObject(j);
                        localb.setAllFootLength(localJSONObject2.getInt("allFootLength"));
                        localb.setExpense(localJSONObject2.getInt("expense"));
                        localb.setExpenseTime(localJSONObject2.getInt("expenseTime"));
                        localb.setFootEndLength(localJSONObject2.getInt("footEndLength"));
                        localb.setFootEndTime(localJSONObject2.getInt("footEndTime"));
                        // LatLng takes latitude first, so index 1 comes before index 0. Every
                        // route gets the same overall start and end points from the top-level
                        // object.
                        localb.setStartPoint(new LatLng(Double.valueOf(arrayOfString2[1]).doubleValue(), Double.valueOf(arrayOfString2[0]).doubleValue()));
                        localb.setEndPoint(new LatLng(Double.valueOf(arrayOfString1[1]).doubleValue(), Double.valueOf(arrayOfString1[0]).doubleValue()));
                        JSONArray localJSONArray2 = localJSONObject2.getJSONArray("segmentList");
                        ArrayList localArrayList1 = new ArrayList();
                        int k = 0;
                        // Stays null when segmentList is empty.
                        String strBusName = null;
                        for (int m = 0; m < localJSONArray2.length(); m++) {
                            JSONObject localJSONObject3 = localJSONArray2.getJSONObject(m);
                            BusSegment localc = new BusSegment();
                            ArrayList localArrayList2 = new ArrayList();
                            String busName = localJSONObject3.getString("busName");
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
                            localc.setDriverLength(localJSONObject3.getInt("driverLength"));
                            localc.setDriverTime(localJSONObject3.getInt("driverTime"));
                            localc.setFootLength(localJSONObject3.getInt("footLength"));
                            localc.setFootTime(localJSONObject3.getInt("footTime"));
                            localc.setPassDepotCount(localJSONObject3.getInt("passDepotCount"));
                            localc.setPassDepotName(localJSONObject3.getString("passDepotName"));
                            localc.setStartName(localJSONObject3.getString("startName"));
                            localc.setEndName(localJSONObject3.getString("endName"));
                            // The segment keeps the full name; only the joined summary uses the
                            // short form.
                            localc.setBusName(localJSONObject3.getString("busName"));
                            // Counts the stops passed plus one for each segment. For example,
                            // segments passing 3 and 5 stops give 4 + 6 = 10.
                            k += localJSONObject3.getInt("passDepotCount") + 1;
                            // Pairs are separated by ";", and each pair is "lng,lat", swapped into
                            // LatLng like the endpoints.
                            String[] arrayOfString3 = localJSONObject3.getString("coordinateList").split(";");
                            for (int n = 0; n < arrayOfString3.length; n++) {
                                String[] arrayOfString4 = arrayOfString3[n].split(",");
                                localArrayList2.add(new LatLng(Double.valueOf(arrayOfString4[1]).doubleValue(), Double.valueOf(arrayOfString4[0]).doubleValue()));
                            }
                            localc.setCoordinates(localArrayList2);
                            localArrayList1.add(localc);
                        }
                        localb.setBusNames(strBusName);
                        localb.setStationCount(k);
                        localb.setSegments(localArrayList1);
                        localArrayList.add(localb);
                    }
                    if ((localArrayList != null) || (localArrayList.size() > 0)) {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(301, localArrayList));
                    }
                } else if (localJSONObject1.getString("status").equals("E8009")) {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(303));
                } else {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(302));
                }
            } catch (JSONException localJSONException) {
                // A malformed response is reported like a failed status.
                localJSONException.printStackTrace();
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(302));
            }
        }
    }
}
