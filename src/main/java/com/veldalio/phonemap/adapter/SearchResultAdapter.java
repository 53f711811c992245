/*
 * Shows POI search results as numbered rows with distance, address, and call and route buttons.
 * Each bind attaches a new CallClickListener and RouteClickListener for that position. Those
 * listeners use this adapter's context and getResult to act on the tapped row.
 */
package com.veldalio.phonemap.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.model.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义适配器
 */
public class SearchResultAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners can show toasts and start activities from it. It is
     * the Activity given to the constructor.
     */
    Context context;
    private List<SearchResultModel> results = new ArrayList<SearchResultModel>();

    public Object getItem(int position) {
        return getResult(position);
    }

    /**
     * The list is kept by reference, not copied.
     */
    public SearchResultAdapter(Activity activity, List<SearchResultModel> results) {
        this.context = activity;
        this.results = results;
    }

    public int getCount() {
        return results.size();
    }

    public SearchResultModel getResult(int position) {
        return results.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_result_item, null);
            holder = new SearchResultViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.toIconView = (TextView) convertView.findViewById(R.id.tv_to_icon);
            holder.phoneIconView = (TextView) convertView.findViewById(R.id.tv_phone_icon);
            holder.toView = (TextView) convertView.findViewById(R.id.tv_to);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        // Rows are numbered from 1, so position 0 shows "1." before the title.
        holder.titleView.setText((position + 1) + "." + getResult(position).get_title());
        // Distances under 1000 are shown in meters. Larger ones are divided by 1000.0 and shown in
        // kilometers, so 1500 becomes "1.5千米".
        if (getResult(position).get_distance() < 1000) {
            holder.distanceView.setText(getResult(position).get_distance() + "米");
        } else {
            holder.distanceView.setText(getResult(position).get_distance() / 1000.0 + "千米");
        }
        holder.addressView.setText(getResult(position).get_address());
        //初始化iconfont字体样式
        final Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        holder.phoneIconView.setText(R.string.ic_tel);
        holder.toIconView.setText(R.string.ic_to);
        holder.toIconView.getPaint().setFakeBoldText(true);
        holder.phoneIconView.setTypeface(iconfont);
        holder.toIconView.setTypeface(iconfont);
        // New listeners are made on every bind, so a reused row always calls or routes to the
        // result at its current position.
        holder.phoneView.setOnClickListener(new CallClickListener(this, position));
        holder.toView.setOnClickListener(new RouteClickListener(this, position));
        return convertView;
    }
}
