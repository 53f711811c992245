/*
 * List adapter for RoutePlan results: each row shows the plan's summary, a fixed traffic label,
 * the travel time in minutes, the station count and the total walking distance. Rows are recycled
 * through a RouteResultViewHolder stored as the view's tag.
 */
package com.veldalio.phonemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.model.RoutePlan;

import java.util.ArrayList;
import java.util.List;

public class RouteResultAdapter extends BaseAdapter {

	private List<RoutePlan> routes = new ArrayList<RoutePlan>();
	/**
	 * Scratch value shared across getView calls; it holds only the distance of the row drawn last.
	 */
	private int walkDistance = 0;
	private Context context;
	

	public RouteResultAdapter(Context context, List<RoutePlan> routes) {
		this.routes = routes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return routes.size();
	}

	@Override
	public Object getItem(int position) {
		return routes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RouteResultViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.route_search_result_item, null);
			holder = new RouteResultViewHolder(this);
			holder.busNumber = (TextView) convertView
					.findViewById(R.id.tv_bus_number);
			holder.trafficStatus = (TextView) convertView
					.findViewById(R.id.tv_traffic_status);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.stationCount = (TextView) convertView
					.findViewById(R.id.tv_station_count);
			holder.walkingLength = (TextView) convertView
					.findViewById(R.id.tv_walking_length);
			convertView.setTag(holder);
		} else {
			holder = (RouteResultViewHolder) convertView.getTag();
		}

		// The traffic label is the constant "畅通" for every plan.
		holder.trafficStatus.setText("畅通");
		// getExpenseTime is shown as minutes by integer division, so 3599 becomes "59分钟".
		holder.time.setText(routes.get(position).getExpenseTime()/60+"分钟");
		holder.busNumber.setText(routes.get(position).getSummary());
		holder.stationCount.setText(routes.get(position).getStationCount() + "站");
		walkDistance = routes.get(position).getAllFootLength();
		// Under 1000 the distance shows in metres, so 850 gives "步行850米"; from 1000 up it is
		// divided by 1000.0, so 1250 gives "步行1.25公里". A negative distance sets no text, so a
		// recycled row keeps its earlier text.
		if (walkDistance >= 0 && walkDistance < 1000) {
			holder.walkingLength.setText("步行" + walkDistance + "米");
		} else if (walkDistance >= 1000) {
			holder.walkingLength.setText("步行" + walkDistance / 1000.0 + "公里");
		} 
		return convertView;
	}
}
