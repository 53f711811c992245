/*
 * Opens RouteActivity with the long-pressed place as the stop. It passes the place's name and
 * coordinate array, plus fixed strings that name the calling screen and the route tab.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.route.RouteActivity;

/**
 * 底部栏路线点击事件
 *
 */
class RouteClickListener implements View.OnClickListener {

	RouteClickListener(MapFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("ActivityName", "BusLineMapActivity");
		intent.putExtra("StopName", fragment.stationName);
		intent.putExtra("Stop_LatLng", fragment.stationLatLng);
		intent.putExtra("activity_flag", "tab_route");
		intent.setClass(fragment.getActivity(), RouteActivity.class);
		fragment.startActivity(intent);
	}

	final MapFragment fragment;
}
