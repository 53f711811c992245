/*
 * Caches the five TextViews of a BusLineResultAdapter row so recycled rows skip repeated
 * findViewById lookups.
 */
package com.veldalio.phonemap.adapter;

import android.widget.TextView;

class BusLineViewHolder {
	TextView title; 
    TextView fromTo; 
    TextView startTime; 
    TextView endTime; 
    TextView price; 
	final BusLineResultAdapter adapter;

	BusLineViewHolder(BusLineResultAdapter adapter) {
		this.adapter = adapter;
	}
}
