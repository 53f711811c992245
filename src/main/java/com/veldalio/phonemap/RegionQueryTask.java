/*
 * Looks up a region by name on the thread started by lookupRegion. For status OK it stores the
 * first result's outline, center and adcode in static POISearchFragment fields, reports tab 1
 * through the callback and pops the city list off the back stack. No response posts 103 to the
 * fragment's uiHandler; a non-OK status or any exception posts 202.
 */
package com.veldalio.phonemap;

import android.net.Uri;

import com.veldalio.phonemap.http.HttpUtil;
import com.veldalio.phonemap.poisearch.POISearchFragment;

import org.json.JSONObject;

class RegionQueryTask implements Runnable
{
	final CityListFragment fragment;
	final String keyword;

	RegionQueryTask(CityListFragment cityListFragment, String regionName) {
		this.fragment = cityListFragment;
		this.keyword = regionName;
	}

	@Override
	public void run() {
		try{
			// Reset before the request, so a failure leaves no region outline or center and the
			// adcode at 110000.
			POISearchFragment.regionOutline = null;
			POISearchFragment.regionCenter = null;
			POISearchFragment.regionAdcode = "110000";
			String addr = "http://service.map.example/region/query?keyword=";

			String json = HttpUtil.get(addr + Uri.encode(keyword));
			if(json == null){
				fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(103));
				return;
			}
			
			JSONObject object = new JSONObject(json);
			String status = object.getString("status");
			if(status.equals("OK")){
				// 取第一个匹配区域的信息
				JSONObject result = object.getJSONArray("result").getJSONObject(0);
				String regionAdcode = result.getString("adcode");
				String regionCenter = result.getString("center");
				POISearchFragment.regionOutline= result.getString("region");
				POISearchFragment.regionCenter = regionCenter;
				POISearchFragment.regionAdcode = regionAdcode;
				int level = result.getInt("level");

				// 回调通知结果，并退出此界面
				fragment.callback.onTabSelected(1);
				fragment.getFragmentManager().popBackStack();

			}else{
				fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(202));
				return;
			}
		}catch (Exception e) {
			e.printStackTrace();
			fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(202));
		}
	}
}
