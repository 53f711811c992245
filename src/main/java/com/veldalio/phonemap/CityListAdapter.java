/*
 * Supplies city rows to a list and, while it is built, fills the activity's letter index. The
 * constructor scans the list once in its given order. For each row whose type differs from the
 * previous row's, it records the position in activity.cityIndex and the type in activity.letters
 * at that position. getView applies the same previous-row test so that a heading shows only on the
 * first row of each run. The list should be grouped by type, because a type that reappears after a
 * different one overwrites its earlier index entry.
 */
package com.veldalio.phonemap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.model.RoadInfo;

import java.util.HashMap;
import java.util.List;

// 给ListView填充Adapter，设置分类索引字母
class CityListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<RoadInfo> cities;
	final CityListActivity activity;

	public CityListAdapter(CityListActivity activity, Context context, List<RoadInfo> cityInfos) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.cities = cityInfos;
		activity.cityIndex = new HashMap<String, Integer>();
		// Sized to the whole list so a row position can index it; positions that do not start a
		// run stay null.
		activity.letters = new String[cityInfos.size()];
		for (int i = 0; i < cityInfos.size(); i++) {
			String type = cityInfos.get(i).getType();
			// Row 0 is compared with a single space, so it starts a run unless its own type is a
			// single space.
			String previewStr = (i - 1) >= 0 ? cityInfos.get(i - 1).getType() : " ";
			// 无重复的字母进行添加显示
			if (!previewStr.equals(type)) {
				String word = cityInfos.get(i).getType();
				// For types A, A, B this records A→0 and B→2, and letters becomes [A, null, B].
				activity.cityIndex.put(word, i);
				activity.letters[i] = word;
			}
		}
	}


	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CityViewHolder holder = null;
		// Rows are recycled. A new view gets its two text views cached in a holder stored as its
		// tag, and a reused view reads that holder back.
		if (view == null) {
			view = inflater.inflate(R.layout.city_list_item, null);
			holder = new CityViewHolder(this);
			holder.alphaView = (TextView) view.findViewById(R.id.alpha);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (CityViewHolder) view.getTag();
		}
		holder.nameView.setText(cities.get(position).getName());
		// 获取当前位置的type字母
		String currentStr = cities.get(position).getType();
		
		String previewStr = (position - 1) >= 0 ? cities.get(position - 1).getType() : " ";
		// Visibility is set in both branches because a recycled view may still carry the state of
		// the row it showed before.
		if (!previewStr.equals(currentStr)) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(currentStr);
		} else {
			// 隐藏重复字母
			holder.alphaView.setVisibility(View.GONE);
		}
		return view;
	}

}
