/*
 * Opens RouteSearchActivity to choose the route start, tagged with Orientation "start" under
 * request code 0. RouteFragment.onActivityResult uses code 0 to write the returned keyword and
 * coordinates into the start field and fromLatLng.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.route.RouteSearchActivity;

class FromClickListener implements View.OnClickListener {
    final RouteFragment fragment;

    FromClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        //请求搜索目标位置
        Intent intent = new Intent();
        intent.putExtra("Orientation", "start");
        intent.setClass(fragment.getActivity(), RouteSearchActivity.class);
        //发送请求吗，接受序号，返回时接受回来的请求吗
        fragment.startActivityForResult(intent, 0);
    }
}
