/*
 * Turns one HTTP GET response into a flat list of POI maps and hands it to the picker activity's
 * handler. The JSON root holds a list array of groups, and each group has a poilist array. Entries
 * from all groups are merged in order into one list.
 */
package com.veldalio.phonemap.route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;

import com.veldalio.phonemap.http.HttpUtil;

/**
 * Fetches POI results for query and reports through activity.handler. It sends 1 with the result
 * list, 102 when status is not "E0" or the response is malformed, and 103 when no response came
 * back.
 */
class PoiSearchTask implements Runnable {
    private final RouteSelectPointFromMapActivity activity;
    private final String query;

    PoiSearchTask(RouteSelectPointFromMapActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        // The query string is the whole argument to HttpUtil.get, and a null return is the only
        // case reported as no response.
        String responseStr = HttpUtil.get(query);
        if (responseStr == null) {
            // obtainMessage takes a pooled message already targeted at this handler, so
            // sendMessage delivers it to that handler's handleMessage.
            Message msg = activity.handler.obtainMessage(103);
            activity.handler.sendMessage(msg);
        } else {
            try {
                List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
                JSONObject jsonRoot = new JSONObject(responseStr);
                String status = jsonRoot.getString("status");
                // Any status other than exactly "E0" sends 102 without reading the list.
                if (status.equals("E0")) {
                    JSONArray list = jsonRoot.getJSONArray("list");
                    // Example: two groups with 3 and 2 entries give one results list of 5 maps,
                    // with the first group's entries first.
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject poiList = list.getJSONObject(i);
                        JSONArray poilist = poiList.getJSONArray("poilist");
                        for (int j = 0; j < poilist.length(); j++) {

                            // A missing name, address, x or y throws JSONException, and the whole
                            // response is reported as failed.
                            String name = poilist.getJSONObject(j).getString("name");
                            String address = poilist.getJSONObject(j).getString("address");
                            double y = poilist.getJSONObject(j).getDouble("y");
                            double x = poilist.getJSONObject(j).getDouble("x");

                            // Each map holds name and address as String, and x and y as boxed
                            // Double, so readers must cast by these keys.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("name", name);
                            map.put("address", address);
                            map.put("y", y);
                            map.put("x", x);
                            results.add(map);
                        }
                    }
                    // If every poilist is empty, code 1 is still sent, with an empty list rather
                    // than an error.
                    Message msg = activity.handler.obtainMessage(1,
                            results);
                    activity.handler.sendMessage(msg);
                } else {
                    Message msg = activity.handler.obtainMessage(102);
                    activity.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // Parsing stops at the first bad entry, so entries already collected are dropped
                // and no partial list is sent.
                e.printStackTrace();
                activity.handler.sendMessage(activity.handler.obtainMessage(102));
            }
        }
    }
}
