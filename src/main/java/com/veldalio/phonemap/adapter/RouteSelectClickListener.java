/*
 * Returns the chosen point to the screen that opened the map picker, as a result, and closes the
 * picker.
 */
package com.veldalio.phonemap.adapter;

import android.content.Intent;
import android.view.View;

//选择点
class RouteSelectClickListener implements View.OnClickListener{
    final RouteSelectAdapter adapter;
    //用于接收位置信息
    final String name, address;
    /**
     * Holds latitude first, then longitude, as built in RouteSelectAdapter.
     */
    final double latLng[];
    RouteSelectClickListener(RouteSelectAdapter adapter, String name, String address, double[] latLng){
        this.adapter = adapter;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }
    @Override
    public void onClick(View v) {
        //把选择的地点信息传回Route页面
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("address", address);
        intent.putExtra("latLng",latLng);
        //从地图选择点结果返回码
        adapter.activity.setResult(301 , intent);
        // The result is set before finish() so the caller receives these extras when the picker
        // closes.
        adapter.activity.finish();
    }
}
