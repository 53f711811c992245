package com.veldalio.phonemap.poisearch;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 加载更多
 *
 */
class LoadMoreClickListener implements OnClickListener {

    final POISearchFragment fragment;

    LoadMoreClickListener(POISearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // onClearClick either loads the next page or clears history, depending
        // on loadingMore.
        fragment.onClearClick(view);
    }

}
