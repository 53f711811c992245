/*
 * Fetches point-of-interest suggestions for the text in the owner fragment's search box and
 * reports every outcome to the fragment's handler as a message. run calls HttpUtil.get
 * synchronously and returns nothing, so the handler is its only output. Tips are parsed into
 * RouteSearchModel items and posted with what=1 for the first page or 2 for later pages. A null
 * response posts 103; a status other than "1" or malformed JSON posts 202.
 */
package com.veldalio.phonemap.poisearch;

import android.net.Uri;

import com.veldalio.phonemap.model.RouteSearchModel;
import com.veldalio.phonemap.util.JsonUtils;
import com.veldalio.phonemap.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步任务：提示兴趣点信息。
 *
 */
class SearchTipTask implements Runnable {
    /**
     * 请求地址前缀
     */
    final String urlPrefix;
    /**
     * 页数
     */
    final int page;
    /**
     * Fragment whose search box supplies the words and whose handler receives each result code.
     */
    final POISearchFragment owner;

    /**
     * 构造方法，用在提示兴趣点界面
     */
    SearchTipTask(POISearchFragment owner, String urlPrefix, int page) {
        this.owner = owner;
        this.urlPrefix = urlPrefix;
        this.page = page;
    }

    public void run() {
        String words = owner.searchInput.getText().toString().trim();
        String pageStr = "&page=" + page;
        // The trimmed search-box text follows urlPrefix, encoded so
        // that '&', '#' or '+' in it stay part of the words, then "&page=N".
        String tipUrl = urlPrefix + Uri.encode(words) + pageStr;
        String jsonStr = HttpUtil.get(tipUrl);
        if (jsonStr == null) {
            owner.handler.sendEmptyMessage(103);
        } else {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                String statusStr = jsonObj.getString("status");
                // Any status other than "1" is reported the same way as a parse failure, as 202.
                if (statusStr.equals("1")) {
                    JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("tip_list");
                    List<RouteSearchModel> items = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        RouteSearchModel model = new RouteSearchModel();
                        JSONObject jsonTip = jsonArray.getJSONObject(i).getJSONObject("tip");
                        String poiName = null;
                        String poiAdcode = null;
                        // A tip whose name or adcode is empty is skipped by continue, so items can
                        // be shorter than tip_list; a missing "name" or "adcode" key makes
                        // getString throw instead, which drops the whole page with 202.
                        if (!JsonUtils.isEmpty(jsonTip.getString("name"))) {
                            poiName = jsonTip.getString("name");
                            model.set_name(poiName);
                        } else continue;
                        if (!JsonUtils.isEmpty(jsonTip.getString("adcode"))) {
                            poiAdcode = jsonTip.getString("adcode");
                            model.set_adcode(poiAdcode);
                        } else continue;
                        items.add(model);
                    }
                    // Page 1 lets the handler replace the list; any other page number makes it
                    // append.
                    if (page == 1) {
                        owner.handler.sendMessage(owner.handler.obtainMessage(1, items));
                    } else {
                        owner.handler.sendMessage(owner.handler.obtainMessage(2, items));
                    }
                } else {
                    owner.handler.sendEmptyMessage(202);
                }
            } catch (JSONException e) {
                owner.handler.sendEmptyMessage(202);
            }
        }
    }
}
