/*
 * Handles a click on the company shortcut of the route screen. The text of companyEditText decides
 * between two paths: open RouteSearchActivity to pick a company address, or copy the saved company
 * into the destination. The saved path reads the private "collection" preferences and writes the
 * name into toEditText and the coordinates into toLatLng. A later route request then uses them as
 * the end point. The pick made in RouteSearchActivity comes back to the fragment's
 * onActivityResult under request code 3.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.veldalio.phonemap.route.RouteSearchActivity;

// 点击“公司”：未设置时跳转到设置界面，已设置时将公司的地址作为终点
class CompanyDestinationClickListener implements View.OnClickListener
{
	final RouteFragment fragment;

	CompanyDestinationClickListener(RouteFragment routeFragment){
		fragment = routeFragment;
	}
	
	@Override
	public void onClick(View soruce) {
		String companyUrl = fragment.companyEditText.getText().toString();

		// The placeholder text "点击设置" means no company is saved yet. Any other text is taken as a
		// saved company.
		if (companyUrl.equals("点击设置")) {
			// With no company saved, the search screen opens instead of filling the destination.
			// The return below keeps this path from reading preferences.
			Intent intent = new Intent();
			// 告诉显示活动是点击的“公司设置”
			intent.putExtra("Orientation", "company");
			intent.setClass(fragment.getActivity(),RouteSearchActivity.class);
			// Request code 3 marks a company pick, so the result can be told apart from a home
			// pick, which uses 2.
			fragment.startActivityForResult(intent, 3);
			return;
		}
		// 已设置时，从偏好设置中读取公司的地址和坐标
		SharedPreferences preferences = fragment.getActivity()
				.getSharedPreferences("collection",
						fragment.getActivity().MODE_PRIVATE);
		// Reads name_company, lat_company and lng_company. Only the destination fields change, and
		// the start fields keep their values.
		fragment.toEditText
				.setText(preferences.getString("name_company", null));
		// Coordinates are stored as floats, latitude first. A missing key gives 0.0, and a missing
		// name gives null text.
		fragment.toLatLng = new double[]{
			preferences.getFloat("lat_company", 0.0f),
			preferences.getFloat("lng_company", 0.0f)
		};
	}
}
