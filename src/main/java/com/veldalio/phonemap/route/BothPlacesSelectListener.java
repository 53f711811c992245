/*
 * Handles a tap in the two-item saved-place dialog built by SavedPlaceClickListener. It returns
 * the chosen place's coordinates and keyword with result code 301, then closes
 * RouteSearchActivity. Item 0 maps to the home values and item 1 to the company values, in the
 * same order as the dialog's item array.
 */
package com.veldalio.phonemap.route;

import android.content.DialogInterface;
import android.content.Intent;

class BothPlacesSelectListener implements DialogInterface.OnClickListener {

    private final SavedPlaceClickListener parent;
    private final double[] homeLatLon;
    private final double[] companyLatLon;
    private final String homeKeyword;
    private final String companyKeyword;

    BothPlacesSelectListener(SavedPlaceClickListener parent, double[] homeLatLon,
                             String homeKeyword, double[] companyLatLon, String companyKeyword) {
        this.parent = parent;
        this.homeLatLon = homeLatLon;
        this.homeKeyword = homeKeyword;
        this.companyLatLon = companyLatLon;
        this.companyKeyword = companyKeyword;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // Any other which value matches neither case, so the activity stays open and no result is
        // set.
        switch (which) {
            case 0:
                intent.putExtra("latLon", homeLatLon);
                intent.putExtra("keyword", homeKeyword);
                parent.activity.setResult(301, intent);
                parent.activity.finish();
                break;
            case 1:
                intent.putExtra("latLon", companyLatLon);
                intent.putExtra("keyword", companyKeyword);
                parent.activity.setResult(301, intent);
                parent.activity.finish();
                break;
        }
    }
}
