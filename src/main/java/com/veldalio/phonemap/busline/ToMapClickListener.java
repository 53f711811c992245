/*
 * Opens the bus line map screen from the detail screen. It passes the title, area code and
 * endpoints, plus the time and fare text already formatted in the detail views, so the map's
 * summary page shows the same text without formatting it again.
 */
package com.veldalio.phonemap.busline;

import android.content.Intent;
import android.view.View;

class ToMapClickListener implements View.OnClickListener {

	final BusLineDetailActivity activity;

	ToMapClickListener(BusLineDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        Intent mIntent = new Intent();
        mIntent.putExtra("adcode", activity.adcode);
        mIntent.putExtra("title", activity.title);
        mIntent.putExtra("start_time", activity.startTimeView.getText());
        mIntent.putExtra("end_time", activity.endTimeView.getText());
        mIntent.putExtra("from_to", activity.fromTo);
        mIntent.putExtra("price", activity.priceView.getText());
        mIntent.setClass(activity, BusLineMapActivity.class);
        activity.startActivity(mIntent);
	}
	
}
