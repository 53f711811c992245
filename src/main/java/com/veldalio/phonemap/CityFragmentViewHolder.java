/*
 * Made once for each inflated row by CityFragmentListAdapter.getView and reused when that row is
 * recycled; it also keeps the adapter that made it.
 */
package com.veldalio.phonemap;

import android.widget.TextView;

/**
 * Holds the header and name views of one city row in the row's tag.
 */
class CityFragmentViewHolder {
	TextView alphaView;
	TextView nameView;

	final CityFragmentListAdapter adapter;

	CityFragmentViewHolder(CityFragmentListAdapter adapter) {
		this.adapter = adapter;
	}
}
