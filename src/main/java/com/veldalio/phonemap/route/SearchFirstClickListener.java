/*
 * Handles the search button by taking the first result in the list as the chosen place. The place
 * is recorded among recent places and returned to the caller with result code 301.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.veldalio.phonemap.util.MapHelper;

class SearchFirstClickListener implements OnClickListener {
	final RouteSearchActivity activity;

	SearchFirstClickListener(RouteSearchActivity activity) {
		this.activity = activity;
	}

	
	public void onClick(View v) {
		String keyword = activity.searchEdit.getText().toString().trim();
		// A blank box shows "请输入关键词" ("enter a keyword") and an empty result list shows "无搜索结果"
		// ("no search results"); both cases keep the screen open.
		if (null == keyword || keyword.equals("")) {
			Toast.makeText(activity, "请输入关键词", Toast.LENGTH_LONG).show();
		} else {
			if (activity.routeModels.size() < 1) {
				Toast.makeText(activity, "无搜索结果", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				// The first result's coordinates go into myLatLng, and that array is what the
				// result Intent carries as "latLon".
				activity.myLatLng[0] = activity.routeModels.get(0)
						.get_latitude();
				activity.myLatLng[1] = activity.routeModels.get(0)
						.get_longitude();

				intent.putExtra("latLon", activity.myLatLng);
				intent.putExtra("keyword",
						activity.routeModels.get(0).get_name().toString());

				MapHelper.saveRecentFromOrTo(activity,
						activity.routeModels.get(0).get_name().toString(),
						activity.routeModels.get(0).get_address().toString(),
						activity.myLatLng[0], activity.myLatLng[1]);

				activity.setResult(301, intent);
				activity.finish();
			}
		}
	}

}
