/*
 * Worker-thread region check for POISearchActivity that sends the keyword to the region service.
 * The first region found opens CitySearchActivity with its adcode, center and level, and its
 * outline goes to POISearchActivity.regionOutline. When no region comes back,
 * POISearchResultActivity searches the keyword as a POI with the given adcode and address. A null
 * response sends message 103 to the activity's handler.
 */
package com.veldalio.phonemap.poisearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.veldalio.phonemap.CitySearchActivity;
import com.veldalio.phonemap.http.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地区查询
 */
class RegionQueryTask implements Runnable {

    final POISearchActivity activity;
    final String keyword;
    final String adcode;
    final String address;

    RegionQueryTask(final POISearchActivity activity, final String keyword,
            final String adcode, final String address) {
        this.activity = activity;
        this.keyword = keyword;
        this.adcode = adcode;
        this.address = address;
    }

    /**
     * Runs on a worker thread. Any exception, such as a missing field, is only printed, and no
     * screen is opened.
     */
    @Override
    public void run() {
        try {
            // Cleared first, so regionOutline stays null unless a region is found.
            POISearchActivity.regionOutline = null;
            String url = "http://service.map.example/region/query?keyword="
                    + Uri.encode(keyword);
            String response = HttpUtil.get(url);
            if (response == null) {
                final Message msg = activity.handler.obtainMessage(103);
                activity.handler.sendMessage(msg);
            } else {
                JSONObject json = new JSONObject(response);
                // An OK answer without a region falls back to the POI search below.
                if (json.getString("status").equals("OK")
                        && json.getJSONArray("result").length() > 0) {
                    JSONArray result = json.getJSONArray("result");
                    // Only the first entry of the result array is read.
                    JSONObject region = result.getJSONObject(0);
                    String ad = region.getString("adcode");
                    String mapcenter = region.getString("center");
                    POISearchActivity.regionOutline = region.getString("region");
                    // getInt throws if "level" is missing or not numeric, and the catch then ends
                    // the task with regionOutline already set but no screen opened.
                    int mapzoom = region.getInt("level");

                    final Intent intent = new Intent();
                    intent.putExtra("keyword", keyword);
                    // The region's own adcode is passed here, not the one from the tapped item.
                    intent.putExtra("adcode", ad);
                    intent.putExtra("center", mapcenter);
                    intent.putExtra("level", mapzoom);
                    intent.putExtra("activityName", "POISearchActivity");
                    intent.putExtra("activity_flag", "tab_map");
                    intent.setClass(activity, CitySearchActivity.class);
                    activity.startActivity(intent);
                } else {
                    // 没有对应的行政区划时按关键词搜索POI
                    final Intent intent = new Intent();
                    // The fallback uses the caller's adcode and address unchanged.
                    intent.putExtra("adcode", adcode);
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("address", address);
                    intent.putExtra("SearchType", "NotViewBounds");
                    intent.setClass(activity, POISearchResultActivity.class);
                    activity.startActivity(intent);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
