/*
 * Lists candidate points in the screen that picks a start or end point from the map. Each row
 * shows a name and address, with an icon and label chosen by isStartPoint. Each row's "set as"
 * button gets a RouteSelectClickListener that holds the row's data. That listener returns the
 * choice to the caller.
 */
package com.veldalio.phonemap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.route.RouteSelectPointFromMapActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 从地图上选择出发点、到达点的自定义适配器
 */
public class RouteSelectAdapter extends BaseAdapter {
    /**
     * Package-visible so that RouteSelectClickListener can set the result on this activity and
     * finish it.
     */
    RouteSelectPointFromMapActivity activity;
    //点信息列表
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    //是否为起始点
    private boolean isStartPoint;

    /**
     * The list is kept by reference, not copied, so changes the caller makes show after the list
     * is redrawn.
     */
    public RouteSelectAdapter(RouteSelectPointFromMapActivity activity, List<Map<String, Object>> items, boolean isStartPoint) {
        this.activity = activity;
        this.items = items;
        this.isStartPoint = isStartPoint;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /*
     * 每个item的内容
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteSelectViewHolder holder = null;
        // Each item map must hold a String "name" and "address" and Double "y" and "x". A missing
        // coordinate throws a NullPointerException on unboxing.
        String name = (String) (items.get(position).get("name"));
        String address = (String) (items.get(position).get("address"));
        //存储经纬度信息
        double[] latLng = new double[2];
        // "y" goes into slot 0 as latitude and "x" into slot 1 as longitude, the same order
        // RouteClickListener uses.
        latLng[0] = (Double) (items.get(position).get("y"));
        latLng[1] = (Double) (items.get(position).get("x"));

        // Rows are inflated once and then reused, and the holder stored in the tag saves repeated
        // findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.route_select_point_map_item, null);
            holder = new RouteSelectViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);//名称
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);//地址
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_loc);//起（终）点图标
            holder.selectView = (TextView) convertView.findViewById(R.id.tv_selectpt);//设为起（终）点
            convertView.setTag(holder);
        } else {
            holder = (RouteSelectViewHolder) convertView.getTag();
        }
        holder.nameView.setText(name);
        holder.addressView.setText(address);
        // isStartPoint is fixed for the whole adapter, so every row shows the same start or end
        // icon and label.
        if(isStartPoint){
            holder.iconView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.start));
            holder.selectView.setText("设为起点");
        }else{
            holder.iconView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.end));
            holder.selectView.setText("设为终点");
        }


        // A new listener is attached on every bind, so a reused row always acts on the values of
        // the position it now shows.
        holder.selectView.setOnClickListener(new RouteSelectClickListener(this, name, address, latLng));
        return convertView;
    }
}
