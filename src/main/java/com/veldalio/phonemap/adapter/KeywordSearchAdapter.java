/*
 * List adapter that shows the names of RouteSearchModel items and colours the first occurrence of
 * the current keyword with title_blue. The keyword comes from setKeyword and is read on each
 * getView call. It has to be set before any row with a non-empty name draws, because indexOf with
 * a null keyword throws NullPointerException.
 */
package com.veldalio.phonemap.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.model.RouteSearchModel;
import com.veldalio.phonemap.route.RouteSearchActivity;
import com.veldalio.phonemap.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchAdapter extends BaseAdapter {

	private List<RouteSearchModel> items = new ArrayList<RouteSearchModel>();
	
	private Context context;
	private String keyword;
	
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public KeywordSearchAdapter(RouteSearchActivity context, List<RouteSearchModel> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = items.get(position).get_name().toString();
		KeywordViewHolder holder = null;
		if(convertView == null) {
			// The holder stored as the tag lets recycled rows reuse nameView, which every branch
			// below rewrites.
			convertView = LayoutInflater.from(context).inflate(R.layout.search_key_item1,  null);
			holder = new KeywordViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_keySearch_name);	
			convertView.setTag(holder);
		} else {
			holder = (KeywordViewHolder) convertView.getTag();
		}
		try {
			// For names JsonUtils.isEmpty accepts, the view is cleared.
			if(!JsonUtils.isEmpty(name)){
				SpannableStringBuilder style = new SpannableStringBuilder(name);
				String keywordValue = getKeyword();
				// For the name "人民广场站" and the keyword "广场", pos is 2 and len is 4, so characters
				// 2 and 3 are coloured; a keyword that is absent gives pos -1 and plain text.
				int pos = name.indexOf(keywordValue);
				int len = pos + keywordValue.length();
				if(pos >= 0 && len <= name.length()) {
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.title_blue)), pos, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.nameView.setText(style);
				} else {
					holder.nameView.setText(name);
				}
			} else {
				holder.nameView.setText("");
			}
		} catch (Resources.NotFoundException e) {
			holder.nameView.setText(name);
		}
		
		return convertView;
	}

}
