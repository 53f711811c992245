/*
 * Keeps the suggestion list of POISearchActivity in step with the search box. Each edit restarts
 * paging at offset 0 with the load-more button enabled. An empty box shows recent searches, and
 * any text requests page 1 of suggestions.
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
class ActivitySearchTextWatcher implements TextWatcher {

    final POISearchActivity activity;

    ActivitySearchTextWatcher(POISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.loadMoreButton.setEnabled(true);
        activity.offset = 0;
        // The whole box content is reread and trimmed rather than using the changed range, so text
        // of only spaces counts as empty.
        String text = activity.searchInput.getText().toString().trim();
        if (JsonUtils.isEmpty(text)) {
            activity.clearIcon.setVisibility(View.INVISIBLE);
            activity.results.clear();
            activity.adapter.setKeyword("");
            activity.adapter.setHighlightEnabled(true);
            // Recent entries replace the suggestions and are shown with an empty keyword and
            // highlighting on.
            activity.results.addAll(MapHelper.loadRecentPois(activity));
            activity.adapter.notifyDataSetChanged();
            activity.updateFooter();
            activity.loading = false;
        } else {
            activity.clearIcon.setVisibility(View.VISIBLE);
            activity.loadPage(1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

}
