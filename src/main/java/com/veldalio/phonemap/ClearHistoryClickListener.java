/*
 * Wipes the route fragment's recent-route history on click. It empties the in-memory list, clears
 * the stored copy through MapHelper, blanks the footer button label and refreshes the adapter so
 * the list redraws empty.
 */
package com.veldalio.phonemap;

import android.view.View;

import com.veldalio.phonemap.util.MapHelper;

class ClearHistoryClickListener implements View.OnClickListener {
    final RouteFragment fragment;

    ClearHistoryClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // 数据内存
        fragment.recentRecords.clear();
        // 清空缓存
        MapHelper.clearRecentRoutes(fragment.getActivity());
        // 隐藏文字
        fragment.loadMoreButton.setText("");
        //更新UI
        fragment.recordsAdapter.notifyDataSetChanged();
    }
}
