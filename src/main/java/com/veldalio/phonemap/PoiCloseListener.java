/*
 * When the POI search page reports flag 1, this reruns MapFragment.onResume so the map shows the
 * region that search selected.
 */
package com.veldalio.phonemap;

import com.veldalio.phonemap.poisearch.IndexListener;

/**
 * “poi搜索页”点击关闭事件
 *
 */
class PoiCloseListener implements IndexListener {

	PoiCloseListener(SearchClickListener f) {
		searchListener = f;
	}

	public void select(int flag) {
		if (flag == 1) {
			searchListener.fragment.onResume();
		}
	}

	final SearchClickListener searchListener;
}
