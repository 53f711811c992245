package com.veldalio.phonemap.route;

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
        // Result code 0 is Activity.RESULT_CANCELED, and the intent carries no extras.
        activity.setResult(0, intent);
        activity.finish();
    }
}
