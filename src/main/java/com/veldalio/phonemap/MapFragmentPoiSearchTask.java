/*
 * Fetches a POI search reply from a given URL off the UI thread and reports the outcome to the
 * MapFragment's poiHandler as a message code; code 1 carries the parsed list. Parsing turns the
 * first city entry of the reply into a list of maps, one per POI. poiHandler must be set on the
 * fragment before the task runs, and the handler receives the message on its own thread.
 */
package com.veldalio.phonemap;

import com.veldalio.phonemap.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	查询poi
 */
class MapFragmentPoiSearchTask implements Runnable {

	MapFragmentPoiSearchTask(MapFragment f, String url) {
		fragment = f;
		this.url = url;
	}

	/**
	 * Runs on a background thread and sends the parsed list to poiHandler with code 1. Other
	 * statuses, an empty list and an unreadable reply send 102.
	 */
	public void run() {
		String result = HttpUtil.get(this.url);
		String citycode = null;
		// HttpUtil.get returns null on network errors and on non-2xx statuses. poiHandler then
		// gets code 103, which keeps this case apart from the parse and status failures that send
		// 102.
		if (result == null) {
			fragment.poiHandler.sendMessage(fragment.provinceHandler.obtainMessage(103));
		} else {
			JSONObject poiListJSON = null;
			List<Map<String, Object>> allPoilist = new ArrayList<Map<String, Object>>();
			try {
				poiListJSON = new JSONObject(result);
				// getString throws when "status" is missing, which lands in the catch and sends
				// 102.
				if (poiListJSON.getString("status").equals("E0")) {
					JSONArray arrayList = poiListJSON.getJSONArray("list");
					// Only the first entry of "list" is read. Its city code is copied into every
					// POI as "adcode".
					for (int i = 0; i < 1; i++) {
						// An empty "list" array makes getJSONObject(0) throw, which also ends in
						// 102.
						JSONObject cityInfoJSON = arrayList.getJSONObject(i);
						JSONObject cityInfo = cityInfoJSON.getJSONObject("city");
						citycode = cityInfo.getString("citycode");
						JSONArray moreList = cityInfoJSON
								.getJSONArray("poilist");
						for (int j = 0; j < moreList.length(); j++) {
							String name = moreList.getJSONObject(j).getString("name");
							String address = moreList.getJSONObject(j).getString("address");
							// getDouble accepts numbers and numeric strings and throws on anything
							// else. One bad POI therefore drops the whole reply as 102, even when
							// earlier POIs parsed.
							double y = moreList.getJSONObject(j).getDouble("y");
							double x = moreList.getJSONObject(j).getDouble("x");
							// Each POI map holds name, address, adcode, y and x. PoiResultHandler
							// reads name and adcode from entry 0.
							Map<String, Object> poilist = new HashMap<String, Object>();
							poilist.put("name", name);
							poilist.put("address", address);
							poilist.put("adcode", citycode);
							poilist.put("y", y);
							poilist.put("x", x);
							allPoilist.add(poilist);
						}
					}
					// An empty poilist is sent as 102, since the handler reads entry 0.
					fragment.poiHandler.sendMessage(fragment.poiHandler.obtainMessage(allPoilist.isEmpty() ? 102 : 1, allPoilist));
				} else {
					fragment.poiHandler.sendMessage(fragment.poiHandler.obtainMessage(102));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				fragment.poiHandler.sendMessage(fragment.poiHandler.obtainMessage(102));
			}
		}
	}

	/**
	 * Both are fixed at construction, and url goes to HttpUtil.get as it is.
	 */
	final MapFragment fragment;
	final String url;
}
