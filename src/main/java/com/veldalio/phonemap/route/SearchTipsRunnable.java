/*
 * Fetches place suggestions for the search box text from the amap poiTips service and hands them
 * to RouteSearchActivity's handler. batch selects the page: 1 sends what 1 so the list is
 * replaced, and any other value sends what 2 to append. A null response sends 103, and a failed
 * status or unparsable JSON sends 302.
 */
package com.veldalio.phonemap.route;

import android.net.Uri;

import com.veldalio.phonemap.MapFragment;
import com.veldalio.phonemap.http.HttpUtil;
import com.veldalio.phonemap.model.RouteSearchModel;
import com.veldalio.phonemap.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchTipsRunnable implements Runnable {

	final RouteSearchActivity activity;

	final int batch;

	SearchTipsRunnable(RouteSearchActivity activity, int batch) {
		this.activity = activity;
		this.batch = batch;
	}

	
	public void run() {
		// The query is scoped by MapFragment.defaultCityCode. For keyword "cafe" and batch 2 the
		// URL ends "&words=cafe&batch=2".
		String tipsUrl = "http://ditu.amap.com/service/poiTips?city="
				+ MapFragment.defaultCityCode + "&words=";

		String keyword = activity.searchEdit.getText().toString().trim();
		String limi_num = "&batch=" + batch;

		// Encoded so that spaces, '&', '#' and the like stay part of the words value.
		String builder = tipsUrl + Uri.encode(keyword) + limi_num;
		String data = HttpUtil.get(builder);
		if (data == null) {
			activity.handler.sendEmptyMessage(103);// 请检查网络连接
			return;
		}
		List<RouteSearchModel> suggestTips = null;
		try {
			// Any JSON error discards the whole batch, including an entry without a "tip" object
			// or with a non-numeric x.
			JSONObject json = new JSONObject(data);
			String status = json.getString("status");
			if (status.equals("1")) {// 查询成功
				JSONObject spJson = json.getJSONObject("data");
				JSONArray tipsJson = spJson.getJSONArray("tip_list");
				suggestTips = new ArrayList<RouteSearchModel>();
				// An entry is skipped when its tip lacks a name, address, x or y. x is read as
				// longitude and y as latitude.
				for (int i = 0; i < tipsJson.length(); i++) {
					RouteSearchModel model = new RouteSearchModel();
					JSONObject tipJson = tipsJson.getJSONObject(i);
					JSONObject tip = tipJson.getJSONObject("tip");
					if (!JsonUtils.isEmpty(tip.optString("name"))) {
						model.set_name(tip.getString("name"));
					} else {
						continue;
					}
					if (!JsonUtils.isEmpty(tip.optString("address"))) {
						model.set_address(tip.getString("address"));
					} else {
						continue;
					}
					if (!JsonUtils.isEmpty(tip.optString("x"))) {
						model.set_longitude(tip.getDouble("x"));
					} else {
						continue;
					}
					if (!JsonUtils.isEmpty(tip.optString("y"))) {
						model.set_latitude(tip.getDouble("y"));
					} else {
						continue;
					}
					suggestTips.add(model);
				}
				if (batch == 1) {
					activity.handler.sendMessage(activity.handler.obtainMessage(1, suggestTips));// 查询第一页结果
				} else {
					activity.handler.sendMessage(activity.handler.obtainMessage(2, suggestTips));// 查询后几页结果
				}
			} else {// 搜索失败
				activity.handler.sendEmptyMessage(302);
			}
		} catch (JSONException e) {
			activity.handler.sendEmptyMessage(302);
			e.printStackTrace();
		}
	}

}
