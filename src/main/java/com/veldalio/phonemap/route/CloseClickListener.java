/*
 * Closes the bus route detail screen when its button is tapped, without setting a result.
 */
package com.veldalio.phonemap.route;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final BusSearchDetailActivity activity;

    CloseClickListener(BusSearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
