/*
 * Opens RouteSearchActivity to choose the route end, tagged with Orientation "stop" under request
 * code 1. RouteFragment.onActivityResult then fills the end field and toLatLng from the answer,
 * and resets the start when both would be 我的位置.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.route.RouteSearchActivity;

class ToClickListener implements View.OnClickListener {
    final RouteFragment fragment;

    ToClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("Orientation", "stop");
        intent.setClass(fragment.getActivity(), RouteSearchActivity.class);
        fragment.startActivityForResult(intent, 1);
    }
}
