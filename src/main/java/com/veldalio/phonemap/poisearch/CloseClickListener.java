/*
 * Handles a click by emptying the shared static result list of POISearchResultActivity and then
 * finishing that activity.
 */
package com.veldalio.phonemap.poisearch;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final POISearchResultActivity activity;

    CloseClickListener(POISearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        POISearchResultActivity.results.clear();//置空结果列表，释放资源
        activity.finish();//销毁
    }
}
