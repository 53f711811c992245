/*
 * Handles a click on the home shortcut of the route screen. The text of homeEditText decides
 * between two paths: open RouteSearchActivity to pick a home address, or copy the saved home into
 * the destination. The saved path reads the private "collection" preferences and writes the name
 * into toEditText and the coordinates into toLatLng. A later route request then uses them as the
 * end point. The pick comes back to the fragment's onActivityResult under request code 2.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.veldalio.phonemap.route.RouteSearchActivity;

// 点击“家”：未设置时跳转到设置界面，已设置时将家的地址作为终点
class HomeDestinationClickListener implements View.OnClickListener
{
	final RouteFragment fragment;

	HomeDestinationClickListener(RouteFragment routeFragment) {
		fragment = routeFragment;
	}
	
	@Override
	public void onClick(View source) {
		// The placeholder text "点击设置" means no home is saved yet. Any other text is taken as a
		// saved home.
		String homeUrl = fragment.homeEditText.getText().toString();
		if(homeUrl.equals("点击设置")){
			// With no home saved, the search screen opens instead of filling the destination. The
			// return below keeps this path from reading preferences.
			Intent intent = new Intent();
			// 告诉活动，是点击的"设置家"
			intent.putExtra("Orientation", "home"); 
			intent.setClass(fragment.getActivity(), RouteSearchActivity.class);
			// Request code 2 marks a home pick, so the result can be told apart from a company
			// pick, which uses 3.
			fragment.startActivityForResult(intent, 2);
			return;
		}
		// 已设置时，从偏好设置中读取家的地址和坐标
		SharedPreferences preferences = fragment.getActivity()
				.getSharedPreferences("collection",
						fragment.getActivity().MODE_PRIVATE);
		// Reads name_home, lat_home and lng_home. Only the destination fields change, and the
		// start fields keep their values.
		fragment.toEditText.setText(preferences.getString("name_home", null));
		// Coordinates are stored as floats, latitude first. A missing key gives 0.0, and a missing
		// name gives null text.
		fragment.toLatLng = new double[]{
			preferences.getFloat("lat_home", 0.0f),
			preferences.getFloat("lng_home", 0.0f)	
		};
	}
}
