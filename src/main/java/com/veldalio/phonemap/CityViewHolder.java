/*
 * Caches a row's heading and name views so getView can skip findViewById on recycled rows.
 */
package com.veldalio.phonemap;

import android.widget.TextView;

// 城市列表条目的视图缓存
class CityViewHolder
{
	TextView alphaView;
	TextView nameView;
	final CityListAdapter adapter;

	CityViewHolder(CityListAdapter cityListAdapter) {
		this.adapter = cityListAdapter;
	}

}
