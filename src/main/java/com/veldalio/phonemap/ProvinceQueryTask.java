/*
 * Runs off the main thread to fetch a reverse-geocode reply and turn it into a province message
 * for provinceHandler. A null reply sends 103. A reply whose status is E0 sends the caller's what
 * code with the "code,name" of the last province in list. Any other status, an empty list or a
 * JSON error sends 202.
 */
package com.veldalio.phonemap;

import com.veldalio.phonemap.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	查询行政区划
 *
 */
class ProvinceQueryTask implements Runnable {

	ProvinceQueryTask(MapFragment f, String url, int what) {
		fragment = f;
		this.url = url;
		this.what = what;
	}

	public void run() {
		String result = HttpUtil.get(this.url);
		String codeAndName = null;

		if (result == null) {
			fragment.provinceHandler.sendMessage(fragment.provinceHandler.obtainMessage(103));
		} else {
			JSONObject regioncodeJSON = null;
			List<String> regionParts = new ArrayList<String>();
			try {
				regioncodeJSON = new JSONObject(result);
				// A missing key anywhere in the reply throws JSONException and ends in the 202
				// branch.
				if (regioncodeJSON.getString("status").equals("E0")) {
					JSONArray regions = regioncodeJSON.getJSONArray("list");
					// Each entry overwrites codeAndName, so the last province wins as "code,name". An
					// empty list sends 202, since the handler splits the text.
					for (int i = 0; i < regions.length(); i++) {
						JSONObject region = regions.getJSONObject(i).getJSONObject("province");
						codeAndName = region.getString("code") + ","+ region.getString("name");
					}
					fragment.provinceHandler.sendMessage(fragment.provinceHandler.obtainMessage(codeAndName == null ? 202 : what, codeAndName));
				} else {
					fragment.provinceHandler.sendMessage(fragment.provinceHandler.obtainMessage(202));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				fragment.provinceHandler.sendMessage(fragment.provinceHandler.obtainMessage(202));
			}
		}
	}

	final MapFragment fragment;
	final String url;
	/**
	 * Message code returned to ProvinceHandler on success, as passed in through queryProvince's
	 * handlerCode.
	 */
	final int what;
}
