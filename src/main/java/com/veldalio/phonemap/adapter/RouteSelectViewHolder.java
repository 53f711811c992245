/*
 * Caches the four views of one map-picker row so that reused rows skip the findViewById lookups.
 */
package com.veldalio.phonemap.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *从地图选择出发点（到达点）页面的item显示控件管理类
 */
public class RouteSelectViewHolder {
    final RouteSelectAdapter adapter;
    TextView nameView;
    TextView addressView;
    ImageView iconView;
    TextView selectView;

    public RouteSelectViewHolder(RouteSelectAdapter adapter) {
        this.adapter = adapter;
    }

}
