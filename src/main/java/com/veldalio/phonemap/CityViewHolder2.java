package com.veldalio.phonemap;

import android.widget.TextView;

/**
 * Holds the header and name views of one city row in the row's tag.
 */
class CityViewHolder2 {
	TextView alphaView;
	TextView nameView;

	final CityListAdapter2 adapter;

	CityViewHolder2(CityListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
