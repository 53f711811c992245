/*
 * Stores the province found by ProvinceQueryTask. The message text is "code,name", split at the
 * first comma. what 1 writes the selected cityCode and cityName, what 0 writes the defaults, and
 * 202 or 103 show a toast.
 */
package com.veldalio.phonemap;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 			查询地图当前位置所在省份
 *
 */
class ProvinceHandler extends Handler {

	ProvinceHandler(MapFragment f) {
		fragment = f;
	}

	public void handleMessage(Message msg) {
		String regionId = (String) msg.obj;
		switch (msg.what) {
		case 1:
			// For "110000,北京" the code becomes "110000" and the name "北京".
			MapFragment.cityCode = regionId.substring(0, regionId.indexOf(","));
			MapFragment.cityName = regionId.substring(regionId.indexOf(",") + 1, regionId.length());
			break;
		case 0:
			MapFragment.defaultCityCode = regionId.substring(0,regionId.indexOf(","));
			MapFragment.defaultCityName = regionId.substring(regionId.indexOf(",") + 1, regionId.length());
			break;
		case 202:
			Toast.makeText(fragment.getActivity(), "请求失败", Toast.LENGTH_LONG).show();
			break;
		case 103:
			Toast.makeText(fragment.getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
			break;
		}
	}

	final MapFragment fragment;
}
