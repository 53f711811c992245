/*
 * Caches the five TextViews of one RouteResultAdapter row so recycled rows can be refilled without
 * new lookups.
 */
package com.veldalio.phonemap.adapter;

import android.widget.TextView;

class RouteResultViewHolder {

	final RouteResultAdapter adapter;

	TextView busNumber; // 公交路线
	TextView trafficStatus; // 路况
	TextView time; // 用时
	TextView stationCount; // 公交站数
	TextView walkingLength; // 步行距离

	RouteResultViewHolder(RouteResultAdapter adapter) {
		this.adapter = adapter;
	}

}
