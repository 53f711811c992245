/*
 * Resolves a region name to its adcode, center and outline over HTTP, then opens
 * CitySearchActivity with them and finishes the list. The reply must have status OK and a
 * non-empty result array, and only the first element is used. The outline is handed over through
 * the static POISearchActivity.regionOutline, and the other values through intent extras. Failures
 * go to the activity's uiHandler: 103 when no body comes back, 202 otherwise, including parse
 * errors.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.net.Uri;

import com.veldalio.phonemap.http.HttpUtil;
import com.veldalio.phonemap.poisearch.POISearchActivity;

import org.json.JSONObject;

class CityLookupTask implements Runnable
{
	final CityListActivity activity;
	final String keyword;

	CityLookupTask(CityListActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		try{
			// Cleared first, so a failed lookup leaves no outline from an earlier search.
			POISearchActivity.regionOutline =  null;
			String addr = "http://service.map.example/region/query?keyword=";

			// Uri.encode percent-encodes the keyword, so spaces and Chinese characters survive in
			// the query string.
			String json = HttpUtil.get(addr + Uri.encode(keyword));
			if(json == null){
				activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(103));
				return;
			}
			
			JSONObject object = new JSONObject(json);
			String status = object.getString("status");
			if(status.equals("OK")){
				// 取第一个匹配区域的信息
				JSONObject result = object.getJSONArray("result").getJSONObject(0);
				String regionAdcode = result.getString("adcode");
				String regionCenter = result.getString("center");
				POISearchActivity.regionOutline = result.getString("region");
				int level = result.getInt("level");

				Intent intent = new Intent();
				intent.putExtra("activityName", "CityListActivity");
				intent.putExtra("activity_flag", "tab_map");
				intent.putExtra("keyword", keyword);
				intent.putExtra("adcode", regionAdcode);
				intent.putExtra("center", regionCenter);
				intent.putExtra("level", level);
				intent.putExtra("activityName", "CityListActivity");
				intent.setClass(activity, CitySearchActivity.class);
				activity.startActivity(intent);
				// Finishes this list once the region map has been started with the region.
				activity.finish();
			}else{
				activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(202));
				return;
			}
		}catch (Exception e) {
			e.printStackTrace();
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(202));
		}
	}
}
