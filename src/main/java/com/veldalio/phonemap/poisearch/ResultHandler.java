/*
 * Handles, on the main thread, the results that PoiSearchTask posts for POISearchResultActivity.
 * Message 1 replaces the static results list with a first page and message 2 with a later page.
 * Messages 102 and 103 show an error and close the screen.
 */
package com.veldalio.phonemap.poisearch;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldalio.phonemap.model.SearchResultModel;

import java.util.List;

class ResultHandler extends Handler {
    final POISearchResultActivity activity;
    ResultHandler(POISearchResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                POISearchResultActivity.results.clear();
                POISearchResultActivity.results.addAll((List<SearchResultModel>)msg.obj);
                activity.adapter.notifyDataSetChanged();
                activity.totalCount = activity.adapter.getCount();
                activity.updateFooter();
                break;
            case 2:
                if (activity.listView.getFooterViewsCount() == 0) {
                    activity.listView.addFooterView(activity.footerView);
                }
                // An empty later page keeps the current rows and undoes the increment made by
                // onNextClick, so page stays on the last page that had rows.
                if ( ((List<SearchResultModel>)msg.obj).size() == 0) {
                    Toast.makeText(activity, "没有更多内容了", Toast.LENGTH_LONG).show();
                    activity.page--;
                } else {
                    POISearchResultActivity.results.clear();
                    POISearchResultActivity.results.addAll( (List<SearchResultModel>)msg.obj);
                    activity.totalCount += activity.adapter.getCount();
                }
                activity.loadMoreButton.setText("下一页");
                activity.prevButton.setText("上一页");
                activity.adapter.notifyDataSetChanged();
                // Jumps back to the top, since each page replaces the rows rather than adding to
                // them.
                activity.listView.setSelection(0);
                break;
            case 102:
                Toast.makeText(activity, "请求失败，请再次发送", Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            // Sent when HttpUtil.get returned null.
            case 103:
                Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
