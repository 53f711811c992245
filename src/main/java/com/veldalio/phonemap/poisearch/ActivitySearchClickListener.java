/*
 * Runs a search for the typed keyword when the search button is tapped, taking the city code and
 * address of the first suggestion currently listed, so a search needs both text and at least one
 * suggestion.
 */
package com.veldalio.phonemap.poisearch;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.veldalio.phonemap.util.MapHelper;

/**
 * 点击搜索框搜索按钮
 */
class ActivitySearchClickListener implements OnClickListener {

    final POISearchActivity activity;

    ActivitySearchClickListener(POISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String keyword = activity.searchInput.getText().toString().trim();
        if (null == keyword || keyword.equals("")) {
            Toast.makeText(activity, "请输入关键词", Toast.LENGTH_LONG).show();
            return;
        }

        // With no suggestions there is no city code to search in, so the tap only shows a toast.
        if (activity.results.size() < 1) {
            Toast.makeText(activity, "无搜索结果", Toast.LENGTH_LONG).show();
            return;
        } else {
            String adcode = MapHelper
                    .cityCodeOf(activity.results
                            .get(0).get_adcode());
            activity.startSearch(keyword, adcode, activity.results.get(0).get_address(), 0);
        }

    }

}
