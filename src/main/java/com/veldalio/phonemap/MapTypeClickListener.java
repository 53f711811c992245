/*
 * Toggles the shared MapFragment.aMap between map types: type 1 becomes 2, and any other type
 * becomes 1.
 */
package com.veldalio.phonemap;

import android.view.View;

/**
 * 地图类型点击事件 地图查看方式默认为标准视图 点击“卫星视图”按钮时切换为卫星图,再次点击切换为标准视图
 */
class MapTypeClickListener implements View.OnClickListener {

	MapTypeClickListener(MapFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
		if (MapFragment.aMap.getMapType() == 1)
			MapFragment.aMap.setMapType(2);
		else
			MapFragment.aMap.setMapType(1);
	}

	final MapFragment fragment;
}
