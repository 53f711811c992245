/*
 * Expandable list adapter over a list of station-name lists, one inner list per route step. A
 * group with two or more names is drawn as a bus step, with the first name as the boarding station
 * and the last as the alighting station, and it expands to the names after the first. A group with
 * one name is drawn as a single station row, and its icon marks it as the first group, the last
 * group or another group.
 */
package com.veldalio.phonemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.route.BusSearchDetailActivity;

import java.util.List;

public class BusDetailExpandableAdapter extends BaseExpandableListAdapter {

	private List<List<String>> stations;
	private Context context;
	boolean isLoaded = false;
	boolean isExpanded = false;

	public BusDetailExpandableAdapter(BusSearchDetailActivity context,
			List<List<String>> stations) {
		this.stations = stations;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return stations.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every name after the first is a child, so [A, B, C] has two children, B and C, and the
		// alighting station C also appears as a child; a one-name group has none.
		return stations.get(groupPosition).size() - 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return stations.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The +1 skips the boarding station, as getChildView does.
		return stations.get(groupPosition).get(childPosition + 1);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions from getGroupId and getChildId, so an id stays tied to an item only
	 * while the lists keep their order.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored here and a new layout is inflated on every call, so a row never
		// keeps views from the other branch's layout.
		if (stations.get(groupPosition).size() > 1) {
			BusDetailViewHolder holder = new BusDetailViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.route_bus_detail_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_bus_detail);
			holder.onStation = (TextView) convertView.findViewById(R.id.tv_on_station);
			holder.offStation = (TextView) convertView.findViewById(R.id.tv_off_station);
			holder.icon.setImageResource(R.drawable.bus1);
			ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
			// LayoutParams height is in pixels, so the icon is 60 px tall at any screen density.
			lp.height = 60;
			holder.icon.setLayoutParams(lp);
			// For [A, B, C] the row reads "A 上车" and "C 下车".
			holder.onStation.setText(stations.get(groupPosition).get(0) + " 上车");
			holder.offStation.setText(stations.get(groupPosition).get(stations.get(groupPosition).size() - 1) + " 下车");
		} else {
			BusDetailViewHolder holder = new BusDetailViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.route_search_detail_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_route_detail);
			holder.stationName = (TextView) convertView.findViewById(R.id.tv_route_station);
			// The icon depends on group position only: group 0 gets start, the last group gets
			// end, and any other group gets man1.
			if(groupPosition == 0) {
				holder.icon.setImageResource(R.drawable.start);
			} else if(groupPosition == stations.size() - 1) {
				holder.icon.setImageResource(R.drawable.end);
			} else {
				holder.icon.setImageResource(R.drawable.man1);
			}
			ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
			lp.height = 60;
			holder.icon.setLayoutParams(lp);
			holder.stationName.setText(stations.get(groupPosition).get(0));
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		BusDetailViewHolder holder = new BusDetailViewHolder(this);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.route_search_detail_pass_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_route_detail);
			holder.stationName = (TextView) convertView.findViewById(R.id.tv_route_station);
			convertView.setTag(holder);
		} else {
			holder = (BusDetailViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(R.drawable.heart_empty);
		ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
		lp.height = 60;
		holder.icon.setLayoutParams(lp);
		// childPosition is shifted by one to skip the boarding station, so child 0 of [A, B, C]
		// shows B.
		holder.stationName.setText(stations.get(groupPosition).get(childPosition+1));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
