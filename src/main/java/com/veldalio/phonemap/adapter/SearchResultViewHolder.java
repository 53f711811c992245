/*
 * Caches the seven views of one search-result row, including the phone and route buttons and their
 * icon-font glyphs.
 */
package com.veldalio.phonemap.adapter;

import android.widget.TextView;

/*
 * 搜索结果管理类
 */
class SearchResultViewHolder {
    final SearchResultAdapter adapter;
    TextView titleView;
    TextView distanceView;//距离
    TextView addressView;
    TextView toView;//到这里
    TextView phoneView;
    TextView toIconView;
    TextView phoneIconView;
    SearchResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

}
