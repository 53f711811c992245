/*
 * Opens RouteSearchActivity to pick the home place, tagged with Orientation "home" under request
 * code 2. RouteFragment.onActivityResult matches code 2 and stores the answer as the home name and
 * coordinates in its "collection" preferences.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.route.RouteSearchActivity;

class HomeClickListener implements View.OnClickListener {
    final RouteFragment fragment;

    HomeClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        //请求搜索目标位置
        Intent intent = new Intent();
        intent.putExtra("Orientation", "home");
        intent.setClass(fragment.getActivity(), RouteSearchActivity.class);
        //发送请求吗，接受序号，返回时接受回来的请求吗
        fragment.startActivityForResult(intent, 2);
    }
}
