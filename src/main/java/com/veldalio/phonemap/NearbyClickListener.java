/*
 * Opens NearbyMoreActivity for the place picked by a long press. It passes the name, the
 * two-element latitude/longitude array and the adcode that PoiResultHandler stored in the
 * fragment.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.nearbysearch.NearbyMoreActivity;

/**
 * 	底部栏地点周边点击事件
 *
 */
class NearbyClickListener implements View.OnClickListener {

	NearbyClickListener(MapFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("stationName", fragment.stationName);
		intent.putExtra("latLng", fragment.stationLatLng);
		intent.putExtra("adcode", fragment.adcode);
		intent.setClass(fragment.getActivity(), NearbyMoreActivity.class);
		fragment.startActivity(intent);
	}

	final MapFragment fragment;
}
