package com.veldalio.phonemap;

import com.veldalio.phonemap.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PoiSearchTask implements Runnable {
	final CitySearchActivity activity;
	final String url;
	PoiSearchTask(CitySearchActivity searchActivity,String requestUrl) {
		activity=searchActivity;
		url=requestUrl;
	}
	/**
	 * Runs off the UI thread. It sends 103 when there is no response, 102 when status is not E0,
	 * the list is empty or the reply cannot be read, and 1 with the parsed list.
	 */
	public void run() {
		String result=HttpUtil.get(url);
		if (result==null) {
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(103));
		}//请求出现异常
		else{
			try {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				JSONObject ret = new JSONObject(result);
				String status = ret.getString("status");
				if (status.equals("E0")) {
					JSONArray locaArray = ret.getJSONArray("list");
					// Only the first entry of "list" is read. An empty array throws JSONException,
					// which sends 102.
					for (int i=0;i<1;i++) {
						JSONObject poiObject = locaArray.getJSONObject(i);
						// Every POI in the result gets the same citycode. y is latitude and x is
						// longitude.
						String adCode =poiObject.getJSONObject("city").getString("citycode");//adcode
						JSONArray poilistArray = poiObject.getJSONArray("poilist");
						for (int a=0;a<poilistArray.length();a++) {
							String name = poilistArray.getJSONObject(a).getString("name");
							String address = poilistArray.getJSONObject(a).getString("address");
							double lat = poilistArray.getJSONObject(a).getDouble("y");
							double lon = poilistArray.getJSONObject(a).getDouble("x");
							Map<String,Object> temp = new HashMap<String,Object>();
							temp.put("name",name);
							temp.put("address",address);
							temp.put("adcode",adCode);
							temp.put("y", lat);
							temp.put("x", lon);
							list.add(temp);
						}
					}//解析json
					// An empty poilist is sent as 102, since the handler reads entry 0.
					activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(list.isEmpty() ? 102 : 1,
							list));
						}
				else {
					activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(102));
				}//请求出错
			} catch (JSONException e) {
				e.printStackTrace();
				activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(102));
			}
		}
	}
}//end PoiSearchTask
