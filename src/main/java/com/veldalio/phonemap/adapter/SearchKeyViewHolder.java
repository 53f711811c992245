/*
 * Caches the name view of one suggestion row for reuse.
 */
package com.veldalio.phonemap.adapter;

import android.widget.TextView;

/*
 * 搜索结果管理类
 */
public class SearchKeyViewHolder {
    final SearchKeyAdapter adapter;
    TextView nameView;
    public SearchKeyViewHolder(SearchKeyAdapter adapter) {
        this.adapter = adapter;
    }

}
