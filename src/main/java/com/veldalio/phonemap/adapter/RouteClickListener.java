/*
 * Handles the "go here" button on a search result by opening the route screen. The result's title
 * and coordinates are passed in as the destination, with extras that tell the route screen it was
 * opened from search.
 */
package com.veldalio.phonemap.adapter;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.route.RouteActivity;

//到这里按钮点击监听器
class RouteClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final int position;
    RouteClickListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        //目的地名称
        String stop_name = adapter.getResult(position).get_title();
        // The route screen reads these string extras to tell where it was launched from.
        intent.putExtra("ActivityName", "POISearchResultActivity");
        //目的地经纬度
        double[] stop_loc = {adapter.getResult(position).get_latitude(), adapter.getResult(position).get_longitude()};
        intent.putExtra("StopName", stop_name);
        // The array is ordered latitude first, then longitude.
        intent.putExtra("Stop_LatLng", stop_loc);
        intent.putExtra("activity_flag", "tab_route");//标记从搜索界面跳转到route
        intent.setClass(adapter.context, RouteActivity.class);
        adapter.context.startActivity(intent);
    }
}
