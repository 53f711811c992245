/*
 * Main-thread receiver for POISearchActivity's suggestion results. Message 1 replaces the list
 * with a first page, and 2 appends a later page. Message 103 shows a network toast, and 202
 * empties the list. Both paging cases compare the activity's offset with the adapter count to spot
 * a page that added nothing, and then disable the load-more button.
 */
package com.veldalio.phonemap.poisearch;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldalio.phonemap.model.RouteSearchModel;

import java.util.List;

class SearchResultHandler extends Handler {

    final POISearchActivity activity;

    SearchResultHandler(POISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                activity.results.clear();
                activity.adapter.setKeyword(activity.searchInput.getText().toString().trim());
                // Suggestions show with highlighting off and the current box text as keyword,
                // unlike the recent-search lists.
                activity.adapter.setHighlightEnabled(false);
                activity.results.addAll((List<RouteSearchModel>) msg.obj);
                activity.adapter.notifyDataSetChanged();
                if (activity.results.size() == 0
                        && activity.listView.getFooterViewsCount() > 0) {
                    activity.listView.removeFooterView(activity.footerView);
                    // An empty first page with a footer present leaves before the offset and
                    // button updates below.
                    break;
                } else if (activity.results.size() > 0
                        && activity.listView.getFooterViewsCount() == 0) {
                    activity.listView.addFooterView(activity.footerView);
                }
                // When an edit reset offset to 0, a match here means no rows arrived: 0 rows gives
                // 0 == 0 and disables the button.
                if (activity.offset == activity.adapter.getCount()) {
                    activity.loadMoreButton.setEnabled(false);
                    activity.loadMoreButton.setText("没有更多内容了");
                } else {
                    activity.offset = activity.adapter.getCount();
                    activity.loadMoreButton.setText("加载更多…");
                }
                activity.loading = true;
                activity.offset = activity.adapter.getCount();
                break;

            case 2:
                activity.adapter.setKeyword(activity.searchInput.getText().toString().trim());
                activity.adapter.setHighlightEnabled(false);
                activity.results.addAll((List<RouteSearchModel>) msg.obj);
                activity.adapter.notifyDataSetChanged();
                if (activity.listView.getFooterViewsCount() == 0) {
                    activity.listView.addFooterView(activity.footerView);
                }
                // Keeps the previously first visible row on top: lastVisibleItem 19 with 10
                // visible rows selects row 10.
                activity.listView.setSelection(activity.lastVisibleItem - activity.visibleItemCount + 1);
                // offset still holds the count before this page, so equality means nothing was
                // added: 20 before and 0 new gives 20 == 20.
                if (activity.offset == activity.adapter.getCount()) {
                    activity.loadMoreButton.setEnabled(false);
                    activity.loadMoreButton.setText("没有更多内容了");
                } else {
                    activity.offset = activity.adapter.getCount();
                    activity.loadMoreButton.setText("加载更多…");
                }
                activity.loading = true;
                break;

            case 103:
                Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_LONG)
                        .show();
                break;

            case 202:
                // Failed or unparsable responses clear the list and drop the footer.
                activity.results.clear();
                if (activity.listView.getFooterViewsCount() > 0) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                activity.adapter.notifyDataSetChanged();
                break;

            default:
                break;

        }
    }

}
