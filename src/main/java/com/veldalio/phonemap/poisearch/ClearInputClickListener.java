/*
 * Empties the fragment's search box and resets the list to recent searches, with paging reset and
 * loadingMore false so the footer button clears history.
 */
package com.veldalio.phonemap.poisearch;

import android.view.View;
import android.view.View.OnClickListener;

import com.veldalio.phonemap.util.MapHelper;

/**
 * 删除搜索框中的文本并显示历史记录
 */
class ClearInputClickListener implements OnClickListener {

    final POISearchFragment fragment;

    ClearInputClickListener(POISearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Setting the text also fires FragmentSearchTextWatcher, which runs the same reset; the
        // steps below repeat it directly.
        fragment.searchInput.setText("");
        fragment.loadMoreButton.setEnabled(true);
        fragment.offset = 0;
        fragment.poiList.clear();
        fragment.adapter.setKeyword("");
        fragment.poiList.addAll(MapHelper.loadRecentPois(fragment.getActivity()));
        fragment.adapter.setHighlightEnabled(true);
        fragment.adapter.notifyDataSetChanged();
        fragment.updateFooter();
        fragment.loadingMore = false;
    }

}
