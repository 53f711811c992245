/*
 * List adapter for recent routes: each row shows a history glyph from the fonts/iconfont.ttf asset
 * beside the route text stored under the "from_to" key of that row's map. Recycled views are
 * reused, but both TextViews are looked up again and fully restyled on every call.
 */
package com.veldalio.phonemap.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.R;

import java.util.List;
import java.util.Map;

public class RecentRoutesAdapter extends BaseAdapter {

	private List<Map<String, Object>> routes;
	private Context context;

	public RecentRoutesAdapter(Context context,
			List<Map<String, Object>> routes) {
		this.context = context;
		this.routes = routes;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recent_routes_item, null);
		}
		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
		TextView iconView = (TextView) convertView.findViewById(R.id.tv_recent_routes_icon);
		iconView.setText(R.string.ic_history);
		iconView.setTextColor(context.getResources().getColor(R.color.header_text_black));
		iconView.setTypeface(face);
		TextView routeView = (TextView) convertView.findViewById(R.id.tv_recent_routes);
		// The value is cast to String, so a non-String under "from_to" throws ClassCastException,
		// and a missing key leaves the row text empty.
		routeView.setText((String)routes.get(position).get("from_to"));
		routeView.setTextColor(context.getResources().getColor(R.color.header_text_black));
		return convertView;
	}

}
