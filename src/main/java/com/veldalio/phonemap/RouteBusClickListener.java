/*
 * Runs RouteFragment.searchRoute in mode 0, which opens the bus result screen once the inputs pass
 * its checks.
 */
package com.veldalio.phonemap;

import android.view.View;

class RouteBusClickListener implements View.OnClickListener {
    final RouteFragment fragment;

    RouteBusClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.searchRoute(0);
    }
}
