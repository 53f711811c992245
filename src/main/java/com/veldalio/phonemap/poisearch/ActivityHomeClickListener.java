/*
 * Click handler that opens MainActivity from the POI search activity, passing an empty
 * "activityName" extra; it keeps no state beyond the activity given at construction.
 */
package com.veldalio.phonemap.poisearch;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.veldalio.phonemap.MainActivity;

/**
 * 点击后跳转到MainActivity
 */
class ActivityHomeClickListener implements OnClickListener {

    final POISearchActivity activity;

    ActivityHomeClickListener(POISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("activityName", "");
        activity.startActivity(intent);
    }

}
