/*
 * Applies PoiSearchTask results on the main thread, where CitySearchActivity creates this handler.
 * What 1 carries a list of place maps: the first entry's name and adcode, together with
 * currentLatLng, become the selected stop, a marker is added with its info window shown, and the
 * route panel replaces the bottom text. What 102 shows a request-failed toast and 103 a network
 * toast.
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

class MapMessageHandler extends Handler {
	final CitySearchActivity activity;
	MapMessageHandler(CitySearchActivity searchActivity) {
		activity=searchActivity;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.poiList.clear();
			activity.poiList.addAll((List) msg.obj);
			activity.stopName = (String) activity.poiList.get(0).get("name");// 取第一个
			activity.adcode = (String) activity.poiList.get(0).get("adcode");
			activity.stopLatLng[0] = activity.currentLatLng.latitude;
			activity.stopLatLng[1] = activity.currentLatLng.longitude;
			activity.nameText.setText(activity.stopName);
			activity.marker = activity.aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 1f)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.location1))
					.position(activity.currentLatLng).title(activity.stopName));
			activity.marker.showInfoWindow();
			activity.routeLayout.setVisibility(View.VISIBLE);
			activity.bottomText.setVisibility(View.GONE);
			break;
		case 102:
			Toast.makeText(activity, "请求失败，请再次发送", Toast.LENGTH_LONG).show();
			break;
		case 103:
			Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}//end Handler
