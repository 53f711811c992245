/*
 * List adapter that shows one RouteDetail bus line per row: a numbered line name, the first and
 * terminal stops, the first and last run times, and the fare. Rows are recycled through a
 * BusLineViewHolder stored as the view's tag, and all five holder views are rewritten on each
 * getView call.
 */
package com.veldalio.phonemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.busline.BusLineSearchResultActivity;
import com.veldalio.phonemap.model.RouteDetail;

import java.util.ArrayList;
import java.util.List;

public class BusLineResultAdapter extends BaseAdapter {

	/**
	 * The empty list is replaced by the constructor's list, which is stored as passed rather than
	 * copied.
	 */
	private List<RouteDetail> busLines = new ArrayList<RouteDetail>();

	private Context context;

	@Override
	public Object getItem(int position) {
		return getBusLine(position);
	}

	public BusLineResultAdapter(BusLineSearchResultActivity context,
			List<RouteDetail> busLines) {
		this.context = context;
		this.busLines = busLines;
	}

	@Override
	public int getCount() {
		return busLines.size();
	}

	public RouteDetail getBusLine(int position) {
		return busLines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusLineViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.busline_search_result_item, null);
			holder = new BusLineViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.fromTo = (TextView) convertView
					.findViewById(R.id.tv_from_to);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.tv_end_time);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (BusLineViewHolder) convertView.getTag();
		}
		// Numbering starts at 1, so position 0 shows "1. " followed by the line name.
		holder.title.setText((position + 1) + ". "
				+ busLines.get(position).getLineName());
		holder.fromTo.setText(getBusLine(position).getFrontName() + "->"
				+ getBusLine(position).getTerminalName());

		// Times are expected as four digits "HHmm", so "0530" shows as "首:05:30". A non-empty
		// string shorter than four characters throws StringIndexOutOfBoundsException. An empty or
		// null time clears the view, so a recycled row shows no time of another line.
		String startTime = getBusLine(position).getStartTime();
		String endTime = getBusLine(position).getEndTime();
		if(startTime != null && !startTime.equals("")) {
			holder.startTime.setText("首:" + startTime.substring(0,2) + ":" + startTime.substring(2,4));
		} else {
			holder.startTime.setText("");
		}
		if(endTime != null && !endTime.equals("")) {
			holder.endTime.setText("末:" + endTime.substring(0,2) + ":" + endTime.substring(2,4));
		} else {
			holder.endTime.setText("");
		}
		// Both prices are compared as strings, so "2" and "2.0" count as different and show as a
		// range.
		String minPrice = getBusLine(position).getBasicPrice();
		String maxPrice = getBusLine(position).getTotalPrice();
		// A range is shown only when the total price is present and differs from the basic price:
		// basic "2" with total "4" gives "票价：2-4元", while equal prices or a null total give
		// "票价：2元".
		if(maxPrice != null && !maxPrice.equals(minPrice)) {
			holder.price.setText("票价：" + minPrice + "-" + maxPrice + "元");
		} else {
			holder.price.setText("票价：" + minPrice + "元");
		}

		
		return convertView;
	}

}
