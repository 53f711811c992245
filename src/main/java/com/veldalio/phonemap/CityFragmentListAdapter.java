/*
 * Builds the row views for a city list grouped by each row's type, and records where each group
 * starts so the fragment can jump to it. The constructor makes one pass that compares each row's
 * type with the row above. getView repeats the same comparison for each row to decide whether that
 * row shows a header. The two agree only while the list is not changed after construction, and the
 * rows must already be in type order, since nothing here sorts them.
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

/**
 * Adapter for the city list. Its constructor also fills the fragment's letterIndex and letters
 * tables from each row's type.
 */
class CityFragmentListAdapter extends BaseAdapter {
	final CityListFragment fragment;
	private LayoutInflater inflater;
	private List<RoadInfo> cities;

	/**
	 * The list is held, not copied, so later changes to it show in getView but leave letterIndex
	 * and letters as they were.
	 */
	public CityFragmentListAdapter(CityListFragment fragment, Context context, List<RoadInfo> cities) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		this.cities = cities;

		// Each new adapter replaces the fragment's tables. letters has one slot per row, and slots
		// for rows that do not start a group stay null.
		fragment.letterIndex = new HashMap<String, Integer>();
		fragment.letters = new String[cities.size()];

		// Only neighbouring rows are compared, so a type that comes back after another type starts
		// a second group; letterIndex then keeps the later position, while letters marks both
		// starts. A null type starts a group, but the next row then throws a NullPointerException.
		for (int i = 0; i < cities.size(); i++) {

			// 当前汉语拼音的首字母
			String currentStr = cities.get(i).getType();
			// 上一个汉语拼音的首字母，如果不存在为“ ”
			String previewStr = (i - 1) >= 0 ? cities.get(i - 1).getType() : " ";
			// A row starts a group when its type differs from the row above. Types A, A, B give
			// letterIndex {A=0, B=2} and letters [A, null, B].
			if (!previewStr.equals(currentStr)) {
				String name = cities.get(i).getType();
				fragment.letterIndex.put(name, i);
				fragment.letters[i] = name;
			}
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CityFragmentViewHolder holder = null;
		// A null view means there is no row to recycle; otherwise the holder kept in the tag
		// supplies both views without calling findViewById again.
		if (view == null) {
			view = inflater.inflate(R.layout.city_list_item, null);
			holder = new CityFragmentViewHolder(this);
			holder.alphaView = (TextView) view.findViewById(R.id.alpha);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (CityFragmentViewHolder) view.getTag();
		}
		holder.nameView.setText(cities.get(position).getName());
		// 当前汉语拼音的首字母
		String currentStr = cities.get(position).getType();
		// 上一个汉语拼音的首字母，如果不存在为“ ”
		String previewStr = (position - 1) >= 0 ? cities.get(position - 1)
				.getType() : " ";
		// The header shows only on the first row of each group. The GONE branch clears headers
		// left on recycled rows.
		if (!previewStr.equals(currentStr)) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(currentStr);
		} else {
			holder.alphaView.setVisibility(View.GONE);
		}
		return view;
	}
}
