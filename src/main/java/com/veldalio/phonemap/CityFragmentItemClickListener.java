/*
 * Turns a tap on a city row into a region lookup. The tapped adapter item is cast to RoadInfo, so
 * the adapter must hold RoadInfo items, and its name goes to lookupRegion, which queries on a new
 * thread.
 */
package com.veldalio.phonemap;

import android.view.View;
import android.widget.AdapterView;

import com.veldalio.phonemap.model.RoadInfo;

class CityFragmentItemClickListener implements AdapterView.OnItemClickListener
{
	final CityListFragment fragment;

	CityFragmentItemClickListener(CityListFragment cityListFragment) {
		this.fragment = cityListFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取点击的条目的区域
		RoadInfo cityInfo = (RoadInfo) fragment.cityListView.getAdapter().getItem(position);
		// 将区域信息发送到服务端查询
		fragment.lookupRegion(cityInfo.getName());
	}

}
