/*
 * Closes the bus navigation screen when its button is tapped, without setting a result.
 */
package com.veldalio.phonemap.route;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    private final BusNavigationActivity activity;

    FinishClickListener(BusNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
