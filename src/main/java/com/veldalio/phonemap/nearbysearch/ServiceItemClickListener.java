/*
 * Responds to a service-grid tap by starting a POI search with classify 4 and the tapped label as
 * the keyword.
 */
package com.veldalio.phonemap.nearbysearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldalio.phonemap.poisearch.POISearchResultActivity;

public class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final NearbyMoreActivity activity;

	public ServiceItemClickListener(NearbyMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("classify", 4);
		intent.putExtra("keyword",
				activity.serviceItems.get(position).get("name"));
		// The extras are read from activity.getIntent() on each click, so they reflect whatever
		// intent the activity holds at that moment.
		intent.putExtra("adcode",
				activity.getIntent().getStringExtra("adcode"));
		intent.putExtra("latLng",
				activity.getIntent().getDoubleArrayExtra("latLng"));
		intent.setClass(activity, POISearchResultActivity.class);
		activity.startActivity(intent);
	}

}
