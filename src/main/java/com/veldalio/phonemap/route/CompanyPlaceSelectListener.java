/*
 * Handles the one-item dialog shown when only a company place is saved. Any tap returns the
 * company coordinates and keyword with result code 301 and closes the route search screen.
 */
package com.veldalio.phonemap.route;

import android.content.DialogInterface;
import android.content.Intent;

class CompanyPlaceSelectListener implements DialogInterface.OnClickListener {
    private final SavedPlaceClickListener parent;
    private final double[] latLon;
    private final String keyword;

    CompanyPlaceSelectListener(SavedPlaceClickListener parent, double[] latLon, String keyword) {
        this.parent = parent;
        this.latLon = latLon;
        this.keyword = keyword;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not read, because the dialog has a single item.
        Intent intent = new Intent();
        intent.putExtra("latLon", latLon);
        intent.putExtra("keyword", keyword);
        parent.activity.setResult(301, intent);
        parent.activity.finish();
    }
}
