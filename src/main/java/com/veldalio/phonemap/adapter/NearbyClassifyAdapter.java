/*
 * Grid adapter that draws one category cell per label: a glyph from the fonts/iconfont.ttf asset
 * on a coloured background, next to the label text. The glyph and background come from a fixed
 * table keyed by positions 0 to 7, while the text comes from the labels list, so the list order
 * must follow that table. Cells are recycled through a NearbyClassifyViewHolder stored as the
 * view's tag.
 */
package com.veldalio.phonemap.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.R;

import java.util.List;

public class NearbyClassifyAdapter extends BaseAdapter {

	private List<String> labels;
	private Context context;

	public NearbyClassifyAdapter(FragmentActivity activity, List<String> labels) {
		this.context = activity;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyClassifyViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.nearby_classify_grid_item, null);
			holder = new NearbyClassifyViewHolder(this);
			holder.iconView = (TextView) convertView.findViewById(R.id.tv_item);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (NearbyClassifyViewHolder) convertView.getTag();
		}
		
		// The typeface is built from the asset on every getView call and is not cached.
		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
		// Position 0 gets the food glyph and 7 the more glyph; a position of 8 or higher sets
		// neither, so a recycled cell keeps the glyph and background it last showed.
		switch(position) {
		case 0:
			holder.iconView.setText(R.string.ic_food);
			// setBackground needs API level 16 or later, and getDrawable(int) here is the
			// single-argument form.
			holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.nearby_food_background_shape));
			break;
		case 1:
			holder.iconView.setText(R.string.ic_hotel);
			holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.nearby_hotal_background_shape));
			break;
		case 2:
			holder.iconView.setText(R.string.ic_bank);
			holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.nearby_bank_background_shape));
			break;
		case 3:
			holder.iconView.setText(R.string.ic_scenery);
			holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.nearby_scenery_background_shape));
			break;
		case 4:
			holder.iconView.setText(R.string.ic_mall);
			holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.nearby_mall_background_shape));
			break;
		case 5:
			holder.iconView.setText(R.string.ic_supermarket);
			holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.nearby_supermarket_background_shape));
			break;
		case 6:
			holder.iconView.setText(R.string.ic_gas);
			holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.nearby_gas_background_shape));
			break;
		case 7:
			holder.iconView.setText(R.string.ic_more);
			holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.nearby_more_background_shape));
			break;	
		}
		// setTextSize with a single float argument uses sp units, so the glyph is 32 sp.
		holder.iconView.setTypeface(face);
		holder.iconView.setTextSize(32);
		holder.nameView.setText(labels.get(position));
		
		return convertView;
	}

}
