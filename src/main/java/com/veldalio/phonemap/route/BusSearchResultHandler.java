/*
 * Applies bus route search outcomes on the looper thread this handler is bound to. Code 301
 * replaces the shared route list with msg.obj and refreshes the adapter. Codes 302, 103 and 303
 * each show a toast and close the result screen, and other codes are ignored.
 */
package com.veldalio.phonemap.route;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import com.veldalio.phonemap.model.RoutePlan;

class BusSearchResultHandler extends Handler {
    private final BusSearchResultActivity activity;

    BusSearchResultHandler(BusSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 301:
                BusSearchResultActivity.routeList.clear();
                // msg.obj must be a List, or this cast throws; the element type is not checked
                // here, only when items are read as RoutePlan.
                BusSearchResultActivity.routeList.addAll((List<RoutePlan>) msg.obj);

                activity.routeAdapter.notifyDataSetChanged();
                break;
            case 302:
                Toast.makeText(activity, "请求失败", Toast.LENGTH_LONG).show();
                activity.finish();
                break;

            case 103:
                Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            case 303:
                Toast.makeText(activity, "起始点距离太近，请选择其他方式", Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
