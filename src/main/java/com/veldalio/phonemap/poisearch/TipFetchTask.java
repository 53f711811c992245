/*
 * Fetches one page of suggestions for POISearchActivity on a worker thread and reports to the
 * activity's handler. Page 1 goes as message 1 and later pages as 2. A null response sends 103,
 * and a non-"1" status or malformed JSON sends 202. Each kept tip becomes a RouteSearchModel
 * holding its name and adcode.
 */
package com.veldalio.phonemap.poisearch;

import android.net.Uri;
import android.os.Message;

import com.veldalio.phonemap.model.RouteSearchModel;
import com.veldalio.phonemap.http.HttpUtil;
import com.veldalio.phonemap.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取搜索建议
 */
class TipFetchTask implements Runnable {

    final POISearchActivity activity;
    /**
     * Must end where the words value goes, since the encoded text and "&page=" are appended
     * directly.
     */
    final String urlPrefix;
    /**
     * Page number starting at 1; page 1 marks a fresh search whose results replace the list.
     */
    final int page;

    TipFetchTask(POISearchActivity activity, String urlPrefix, int page) {
        this.activity = activity;
        this.urlPrefix = urlPrefix;
        this.page = page;
    }

    @Override
    public void run() {

        // The query text follows urlPrefix. It is read from the search box when
        // the task runs, so edits made after the task was created are included; it is encoded so
        // that '&', '#' or '+' in it stay part of the words.
        String url = urlPrefix + Uri.encode(activity.searchInput.getText().toString().trim())
                + "&page=" + page;
        // Blocks this thread until the request ends; a null response is treated as a network
        // failure.
        String response = HttpUtil.get(url);

        if (response == null) {
            activity.handler.sendEmptyMessage(103);
        } else {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString("status").equals("1")) {
                    JSONObject data = json.getJSONObject("data");
                    JSONArray ja = data.getJSONArray("tip_list");

                    final List<RouteSearchModel> results = new ArrayList<RouteSearchModel>();
                    for (int i = 0; i < ja.length(); i++) {
                        final RouteSearchModel item = new RouteSearchModel();
                        JSONObject jsonObject = ja.getJSONObject(i).getJSONObject(
                                "tip");
                        // A tip is kept only when both name and adcode are non-empty; getString
                        // throws on a missing key, which sends 202 and drops the whole page.
                        if (!JsonUtils.isEmpty(jsonObject.getString("name"))) {
                            item.set_name(jsonObject.getString("name"));
                            if (!JsonUtils.isEmpty(jsonObject.getString("adcode"))) {
                                item.set_adcode(jsonObject.getString("adcode"));
                                results.add(item);
                            }
                        }
                    }
                    if (page == 1) {
                        final Message msg = activity.handler.obtainMessage(1,
                                results);
                        activity.handler.sendMessage(msg);
                    } else {
                        final Message msg = activity.handler.obtainMessage(2,
                                results);
                        activity.handler.sendMessage(msg);
                    }

                } else {
                    activity.handler.sendEmptyMessage(202);
                }
            } catch (JSONException e) {
                activity.handler.sendEmptyMessage(202);
            }
        }
    }

}
