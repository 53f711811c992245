/*
 * Swaps start and end in the route form: the two names, with an empty field replaced by its hint
 * text, and the two coordinate pairs.
 */
package com.veldalio.phonemap;

import android.view.View;

class SwapClickListener implements View.OnClickListener {
    final RouteFragment fragment;

    SwapClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        String startName = fragment.fromEditText.getText().toString().trim();
        String endName = fragment.toEditText.getText().toString().trim();
        // An empty field takes its hint; for example, an empty start with hint 我的位置 moves that
        // text into the end field, where searchRoute then resolves it to the current location.
        if (startName == null || startName.equals("")) {
            startName = fragment.fromEditText.getHint().toString();
        }
        if (endName == null || endName.equals("")) {
            endName = fragment.toEditText.getHint().toString();
        }
        // 起点终点

        fragment.fromEditText.setText(endName);
        fragment.toEditText.setText(startName);

        // Coordinates are swapped element by element inside the existing arrays, so the fragment
        // keeps the same array objects.
        double temp_lat = fragment.fromLatLng[0];
        double temp_lng = fragment.fromLatLng[1];
        fragment.fromLatLng[0] = fragment.toLatLng[0];
        fragment.fromLatLng[1] = fragment.toLatLng[1];
        fragment.toLatLng[0] = temp_lat;
        fragment.toLatLng[1] = temp_lng;
    }
}
