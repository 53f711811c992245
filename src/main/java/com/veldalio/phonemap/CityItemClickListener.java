/*
 * Turns a tap on a city row into a load. The adapter item at the tapped position is cast to
 * RoadInfo, so the adapter must hold RoadInfo items, and its name is passed to the activity's
 * startLoad.
 */
package com.veldalio.phonemap;

import android.view.View;
import android.widget.AdapterView;

import com.veldalio.phonemap.model.RoadInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener
{
	final CityListActivity activity;

	CityItemClickListener(CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取点击的条目的区域
		RoadInfo cityInfo = (RoadInfo)activity.cityListView.getAdapter().getItem(position);
		// 将区域信息传递给地图,并关闭此 activity。
		activity.startLoad(cityInfo.getName());
	}
}
