/*
 * Applies the result of a long-press place lookup on the thread that created the handler. Codes
 * 102 and 103 only show a toast. Code 1 takes the result list, fills the fragment's station fields
 * from its first entry, adds a marker at selectedLatLng and swaps the bottom text for the
 * nearby/route bar.
 */
package com.veldalio.phonemap;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;
import java.util.Map;

/**
 * poi即时搜索结果
 *
 */
class PoiResultHandler extends Handler {

	PoiResultHandler(MapFragment f) {
		fragment = f;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:
			Toast.makeText(fragment.getActivity(), "请求失败，请再次发送", Toast.LENGTH_LONG).show();
			break;
		case 103:
			Toast.makeText(fragment.getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
			break;
		case 1:
			fragment.poiResults.clear();
			fragment.poiResults.addAll((List<Map<String, Object>>) msg.obj);
			// Needs at least one entry; only the first entry's name and adcode are kept.
			fragment.stationName = (String) (fragment.poiResults.get(0)).get("name");
			fragment.adcode = (String) (fragment.poiResults.get(0)).get("adcode");
			// onMapLongClick sets selectedLatLng before the lookup starts, so the saved
			// coordinates and the marker match the pressed point.
			fragment.stationLatLng[0] = fragment.selectedLatLng.latitude;
			fragment.stationLatLng[1] = fragment.selectedLatLng.longitude;
			fragment.nameText.setText(fragment.stationName);
			fragment.marker = MapFragment.aMap.addMarker((new MarkerOptions())
					.anchor(0.5F, 1.0F).icon(BitmapDescriptorFactory
							.fromResource(R.drawable.location1))
					.position(fragment.selectedLatLng)
					.title(fragment.stationName));
			fragment.marker.showInfoWindow();
			fragment.nearbyRouteLayout.setVisibility(View.VISIBLE);
			fragment.bottomText.setVisibility(View.GONE);
			break;
		}
	}

	final MapFragment fragment;
}
