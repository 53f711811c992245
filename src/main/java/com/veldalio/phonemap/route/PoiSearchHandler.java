/*
 * Applies POI search outcomes on the handler's looper thread. Code 1 replaces the picker's result
 * rows and refreshes the adapter. Codes 102 and 103 show a toast and leave the screen open for
 * another try.
 */
package com.veldalio.phonemap.route;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

class PoiSearchHandler extends Handler {
    private final RouteSelectPointFromMapActivity activity;

    PoiSearchHandler(RouteSelectPointFromMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Clearing before addAll makes each successful search replace the previous rows
                // rather than add to them.
                activity.results.clear();
                activity.results.addAll((List<Map<String, Object>>) msg.obj);
                activity.pointAdapter.notifyDataSetChanged();
                break;
            case 102:
                Toast.makeText(activity, "请求失败，请再次发送", Toast.LENGTH_LONG).show();
                break;

            case 103:
                Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
