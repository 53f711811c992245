/*
 * Shows a dialog of saved places read from the "collection" preferences, offering home, company or
 * both. The chosen item goes to HomePlaceSelectListener, CompanyPlaceSelectListener or
 * BothPlacesSelectListener. Each of these returns the coordinates through the activity field with
 * result code 301.
 */
package com.veldalio.phonemap.route;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SavedPlaceClickListener implements View.OnClickListener {
    /**
     * Package-visible so the three dialog item listeners can reach the activity.
     */
    final RouteSearchActivity activity;
    private final AlertDialog.Builder builder;

    SavedPlaceClickListener(RouteSearchActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.setTitle("收藏的点");
        builder.setNegativeButton("取消", null);
        SharedPreferences pref = activity.getSharedPreferences("collection",
                Context.MODE_PRIVATE);
        String home = pref.getString("name_home", null);
        String company = pref.getString("name_company", null);
        // Coordinates are stored as floats and widened to double. A missing key yields 0, so a
        // name saved without coordinates returns the point 0,0.
        double[] latLon_home = new double[] { pref.getFloat("lat_home", 0f),
                pref.getFloat("lng_home", 0f) };
        double[] latLon_company = new double[] { pref.getFloat("lat_company", 0f),
                pref.getFloat("lng_company", 0f) };
        // When neither name is saved, no branch sets items before the dialog is created.
        if (home != null && company == null) {
            builder.setItems(new String[] { "家：" + home },
                    new HomePlaceSelectListener(this, latLon_home, home));

        } else if (home == null && company != null) {
            builder.setItems(new String[] { "公司：" + company },
                    new CompanyPlaceSelectListener(this, latLon_company, company));
        } else if (home != null && company != null) {
            builder.setItems(new String[] { "家：" + home, "公司：" + company },
                    new BothPlacesSelectListener(this, latLon_home, home, latLon_company, company));
        }
        builder.create().show();

    }
}
