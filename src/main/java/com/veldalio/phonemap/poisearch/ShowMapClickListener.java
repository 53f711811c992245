/*
 * Opens POISearchResultMapActivity for the activity's keyword when the shared result list has
 * items; otherwise shows a toast saying no point of interest was found.
 */
package com.veldalio.phonemap.poisearch;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ShowMapClickListener implements View.OnClickListener {
    final POISearchResultActivity activity;

    ShowMapClickListener(POISearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (POISearchResultActivity.results.size() == 0) {
            Toast.makeText(activity, "没有找到兴趣点", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("keyword", activity.keyword);
            intent.setClass(activity, POISearchResultMapActivity.class);
            // Tells the map screen which activity launched it.
            intent.putExtra("ActivityName", "POISearchResultActivity");
            activity.startActivity(intent);
        }

    }
}
