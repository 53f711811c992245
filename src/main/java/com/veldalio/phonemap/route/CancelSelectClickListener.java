/*
 * Closes the map point picker with RESULT_CANCELED, so the caller gets no selection.
 */
package com.veldalio.phonemap.route;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CancelSelectClickListener implements View.OnClickListener {
    private final RouteSelectPointFromMapActivity activity;

    CancelSelectClickListener(RouteSelectPointFromMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent carries no extras.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        // finish comes after setResult, because a result set after finishing is not delivered.
        activity.finish();
    }
}
