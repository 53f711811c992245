package com.veldalio.phonemap.adapter;

import android.widget.TextView;

/**
 * Holds the glyph and label views of one NearbyClassifyAdapter cell, which getView fills in.
 */
class NearbyClassifyViewHolder {
	final NearbyClassifyAdapter adapter;
	TextView iconView;
	TextView nameView;
	
	NearbyClassifyViewHolder(NearbyClassifyAdapter adapter) {
		this.adapter = adapter;
		iconView = null;
		nameView = null;
	}
}
