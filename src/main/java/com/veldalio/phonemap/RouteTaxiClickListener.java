/*
 * Runs RouteFragment.searchRoute in mode 1, which opens the driving map screen once the inputs
 * pass its checks.
 */
package com.veldalio.phonemap;

import android.view.View;

class RouteTaxiClickListener implements View.OnClickListener {
    final RouteFragment fragment;

    RouteTaxiClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.searchRoute(1);
    }
}
