/*
 * Handles a tap on a search result by storing that line in the static selectedLine and then
 * starting the detail screen with the line name as title and the city code. selectedLine must be
 * set before startActivity, because BusLineDetailActivity reads it in loadData on creation.
 */
package com.veldalio.phonemap.busline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final BusLineSearchResultActivity activity;

	ResultItemClickListener(BusLineSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BusLineSearchResultActivity.selectedLine = BusLineSearchResultActivity.results.get(position);
        Intent mIntent = new Intent();
        mIntent.putExtra("title", BusLineSearchResultActivity.selectedLine.getLineName());
        mIntent.putExtra("adcode", activity.cityCode);
        mIntent.setClass(activity, BusLineDetailActivity.class);
        activity.startActivity(mIntent);
	}

}
