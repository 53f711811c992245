/*
 * Refreshes the fragment's list on every edit of the search box, restarting paging at offset 0
 * with the footer button enabled. An empty box shows recent searches with loadingMore false, so
 * the footer clears history. Any text loads suggestion page 1.
 */
package com.veldalio.phonemap.poisearch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.veldalio.phonemap.util.JsonUtils;
import com.veldalio.phonemap.util.MapHelper;

/**
 * 当搜索框内的内容改变后搜索搜索建议
 */
class FragmentSearchTextWatcher implements TextWatcher {

    final POISearchFragment fragment;

    FragmentSearchTextWatcher(POISearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.loadMoreButton.setEnabled(true);
        fragment.offset = 0;
        // The trimmed box content is read instead of the changed range, so text of only spaces
        // counts as empty.
        String text = fragment.searchInput.getText().toString().trim();
        if (JsonUtils.isEmpty(text)) {
            fragment.clearButton.setVisibility(View.INVISIBLE);
            fragment.poiList.clear();
            fragment.adapter.setKeyword("");
            fragment.adapter.setHighlightEnabled(true);
            fragment.poiList.addAll(MapHelper.loadRecentPois(fragment.getActivity()));
            fragment.adapter.notifyDataSetChanged();
            fragment.updateFooter();
            fragment.loadingMore = false;
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
            // Each keystroke with text starts a new request thread through loadTips.
            fragment.loadTips(1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

}
