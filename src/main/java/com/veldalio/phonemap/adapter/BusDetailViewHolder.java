/*
 * View references for one BusDetailExpandableAdapter row; bus rows use onStation and offStation,
 * other rows use stationName.
 */
package com.veldalio.phonemap.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BusDetailViewHolder {
	final BusDetailExpandableAdapter adapter;
	TextView onStation;
	TextView offStation;
	TextView stationName;
	ImageView icon;
	BusDetailViewHolder(BusDetailExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
