/*
 * Clears the city search box in the list activity when the bound view is clicked, by setting its
 * text to empty.
 */
package com.veldalio.phonemap;

import android.view.View;

class CityClearClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CityClearClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
