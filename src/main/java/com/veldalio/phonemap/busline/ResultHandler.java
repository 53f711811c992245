/*
 * Receives BusLineFetchTask's messages on the looper of the thread that created it and updates the
 * search screen. Message 1 replaces the static results with the list in msg.obj, message 2 appends
 * it, and both refresh the adapter. Messages 102 and 103 show a toast and close the activity, and
 * other codes are ignored.
 */
package com.veldalio.phonemap.busline;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldalio.phonemap.model.RouteDetail;

import java.util.List;

class ResultHandler extends Handler {
	final BusLineSearchResultActivity activity;
	
	ResultHandler(BusLineSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
            BusLineSearchResultActivity.results.clear();
        	BusLineSearchResultActivity.results.addAll((List<RouteDetail>)msg.obj);
            activity.resultAdapter.notifyDataSetChanged();
            break;
        case 2:
        	BusLineSearchResultActivity.results.addAll((List<RouteDetail>)msg.obj);
            activity.resultAdapter.notifyDataSetChanged();
            break;
        case 103:
            Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_LONG).show();
            activity.finish();
            break;
        case 102:
            Toast.makeText(activity, "请求失败，请再次发送", Toast.LENGTH_LONG).show();
            activity.finish();
            break;
        default:
            break;
		}
	}
}
