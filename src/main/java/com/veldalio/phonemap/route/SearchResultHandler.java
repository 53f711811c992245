/*
 * Applies search results on the handler's thread. SearchTipsRunnable posts what 1 with the first
 * batch, 2 with later batches, 302 on failure and 103 when no response came. The handler updates
 * the shared result list, the adapter, the load-more footer and the paging fields pageIndex and
 * loading on RouteSearchActivity.
 */
package com.veldalio.phonemap.route;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldalio.phonemap.model.RouteSearchModel;

import java.util.List;

class SearchResultHandler extends Handler {
	final RouteSearchActivity activity;

	SearchResultHandler(RouteSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 查询第一页结果
			// A first batch replaces the list rather than appending to it.
			activity.routeModels.clear();
			activity.resultAdapter.setKeyword(activity.searchEdit.getText()
					.toString().trim());
			activity.routeModels.addAll((List<RouteSearchModel>) msg.obj);
			activity.resultAdapter.notifyDataSetChanged();

			// An empty first batch removes the footer and breaks early, so pageIndex and loading
			// stay as they were.
			if (activity.routeModels.size() == 0
					&& activity.resultList.getFooterViewsCount() > 0) {
				activity.resultList.removeFooterView(activity.loadMoreView);
				break;
			} else if (activity.routeModels.size() > 0
					&& activity.resultList.getFooterViewsCount() == 0) {
				activity.resultList.addFooterView(activity.loadMoreView);
			}

			// pageIndex holds the item count recorded after the previous batch. When the new count
			// equals it, the button is disabled and shows "没有更多内容了" ("no more content"). Example:
			// after a reset pageIndex is 0, so 10 results give "加载更多…" and pageIndex becomes 10.
			if (activity.pageIndex == activity.resultAdapter.getCount()) {
				activity.loadMoreButton.setEnabled(false);
				activity.loadMoreButton.setText("没有更多内容了");
			} else {
				activity.pageIndex = activity.resultAdapter.getCount();
				activity.loadMoreButton.setText("加载更多…");
			}

			activity.loading = true;
			activity.pageIndex = activity.resultAdapter.getCount();
			break;
		case 2:// 查询后几页结果
			activity.resultAdapter.setKeyword(activity.searchEdit.getText()
					.toString().trim());
			activity.routeModels.addAll((List<RouteSearchModel>) msg.obj);
			activity.resultAdapter.notifyDataSetChanged();
			if (activity.resultList.getFooterViewsCount() == 0) {
				activity.resultList.addFooterView(activity.loadMoreView);
			}
			// firstVisible holds the visible-row count (see onScroll), so this selects the first
			// visible row and the list keeps its place. For example, rows 3 to 7 shown selects 3.
			activity.resultList.setSelection(activity.lastVisible
					- activity.firstVisible + 1);

			// For a later batch that adds nothing, "no more content" is shown but the button stays
			// enabled. Example: pageIndex 20 and an empty batch leave the count at 20.
			if (activity.pageIndex == activity.resultAdapter.getCount()) {
				activity.loadMoreButton.setText("没有更多内容了");
			} else {
				activity.pageIndex = activity.resultAdapter.getCount();
				activity.loadMoreButton.setText("加载更多…");
			}

			activity.loading = true;
			break;
		// A failure clears the list without touching the footer.
		case 302:// 搜索失败
			activity.routeModels.clear();
			activity.resultAdapter.notifyDataSetChanged();
			break;
		case 103:// 请检查网络连接
			Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
