/*
 * Refills the route form from a tapped recent-route record. The record's "from_to" text is split
 * into start and end names, and its "pos" array into the two coordinate pairs.
 */
package com.veldalio.phonemap;

import android.view.View;
import android.widget.AdapterView;

class RecentRecordItemClickListener implements AdapterView.OnItemClickListener {
    final RouteFragment fragment;

    RecentRecordItemClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Expects "from_to" as start->end; for example "A->B" gives start A and end B, and only
        // the first two pieces are used.
        String[] from_to = ((String) fragment.recentRecords.get(position).get("from_to")).split("->");
        String startName = from_to[0];
        String endName = from_to[1];

        fragment.fromEditText.setText(startName);
        fragment.toEditText.setText(endName);
        // 经纬度：起点纬度、经度，终点纬度、经度
        Double[] pos = (Double[]) fragment.recentRecords.get(position).get("pos");
        // Written into the fragment's existing arrays rather than replacing them; searchRoute
        // later sends these as latLon_start and latLon_stop.
        fragment.fromLatLng[0] = pos[0];// 纬度
        fragment.fromLatLng[1] = pos[1];
        fragment.toLatLng[0] = pos[2];
        fragment.toLatLng[1] = pos[3];
    }
}
