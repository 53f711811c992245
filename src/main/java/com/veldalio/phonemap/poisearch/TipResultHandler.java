/*
 * Applies the messages posted by SearchTipTask to the owning fragment's list on the handler's
 * thread. what=1 replaces poiList with a first page, 2 appends a later page, 202 empties the list
 * and 103 shows a network toast; other codes are ignored. Both page cases refresh the adapter
 * keyword, show or hide the load-more footer, compare owner.offset with the adapter count to
 * decide whether more pages remain, and then set loadingMore to true.
 */
package com.veldalio.phonemap.poisearch;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldalio.phonemap.model.RouteSearchModel;

import java.util.List;

/**
 * 消息处理，用于更新数据等等
 */
class TipResultHandler extends Handler {
    final POISearchFragment owner;

    TipResultHandler(POISearchFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // These codes match the values SearchTipTask sends; the later-page code 2 is used as a
        // bare literal below.
        final int FIRST_PAGE = 1;
        final int NETWORK_CHECK = 103;
        final int NO_RESULT = 202;
        switch (msg.what) {
            case FIRST_PAGE:
                // Clearing before addAll makes a first page replace earlier results instead of
                // extending them.
                owner.poiList.clear();
                owner.adapter.setKeyword(owner.searchInput.getText().toString().trim());
                owner.adapter.setHighlightEnabled(false);
                owner.poiList.addAll((List<RouteSearchModel>) msg.obj);
                owner.adapter.notifyDataSetChanged();
                // An empty first page drops the load-more footer and breaks early, leaving offset
                // and loadingMore untouched.
                if (owner.poiList.size() == 0 && owner.listView.getFooterViewsCount() > 0) {
                    owner.listView.removeFooterView(owner.loadMoreView);
                    break;
                } else if (owner.poiList.size() > 0 && owner.listView.getFooterViewsCount() == 0) {
                    owner.listView.addFooterView(owner.loadMoreView);
                }
                // offset holds the item count after the previous load, so an unchanged count means
                // nothing new arrived. E.g. with 10 items, if the next load adds none, the count
                // stays 10 and the button is disabled.
                if (owner.offset == owner.adapter.getCount()) {
                    owner.loadMoreButton.setEnabled(false);
                    owner.loadMoreButton.setText("没有更多内容了");
                } else {
                    owner.offset = owner.adapter.getCount();
                    owner.loadMoreButton.setText("加载更多…");
                }
                owner.loadingMore = true;
                // Stores the count again after the if/else, so offset equals the adapter count
                // after every non-empty first page, whichever branch ran.
                owner.offset = owner.adapter.getCount();
                break;
            case 2:
                owner.adapter.setKeyword(owner.searchInput.getText().toString().trim());
                owner.adapter.setHighlightEnabled(false);
                // Nothing is cleared here: the new page goes after the items already shown.
                owner.poiList.addAll((List<RouteSearchModel>) msg.obj);
                owner.adapter.notifyDataSetChanged();
                if (owner.listView.getFooterViewsCount() == 0)
                    owner.listView.addFooterView(owner.loadMoreView);
                // Scrolls back to the row that was first visible before the append.
                owner.listView.setSelection(owner.lastVisibleItem - owner.visibleItemCount + 1);
                if (owner.offset == owner.adapter.getCount()) {
                    owner.loadMoreButton.setEnabled(false);
                    owner.loadMoreButton.setText("没有更多内容了");
                } else {
                    owner.offset = owner.adapter.getCount();
                    owner.loadMoreButton.setText("加载更多…");
                }
                owner.loadingMore = true;
                break;
            // Empties the list and drops the footer but leaves offset and the load-more button as
            // they were.
            case NO_RESULT:
                owner.poiList.clear();
                if (owner.listView.getFooterViewsCount() > 0)
                    owner.listView.removeFooterView(owner.loadMoreView);
                owner.adapter.notifyDataSetChanged();
                break;
            case NETWORK_CHECK:
                Toast.makeText(owner.getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
