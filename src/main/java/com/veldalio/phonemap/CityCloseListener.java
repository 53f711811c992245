/*
 * When the city list reports flag 1, this reruns MapFragment.onResume so the map is redrawn; any
 * other flag does nothing.
 */
package com.veldalio.phonemap;

/**
 * “城市列表页”点击关闭事件
 *
 */
@SuppressWarnings("unused")
class CityCloseListener implements CityPickCallback {

	CityCloseListener(CityClickListener f) {
		cityListener = f;
	}

	public void onTabSelected(int flag) {
		if (flag == 1) {
			cityListener.fragment.onResume();
		}
	}
	
	final CityClickListener cityListener;

}
