/*
 * Acts on the codes posted by DetailFetchTask. 101 shows the page in the WebView. 102 and 103 show
 * a toast and close the screen. 104 calls loadDetail again while loadCount is at most 3, and after
 * that shows a toast and closes the screen.
 */
package com.veldalio.phonemap;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 响应工作线程返回的兴趣点详情网络请求，并在具体的方法中显示在WebView展示兴趣点详情信息
class DetailHandler extends Handler
{
	final SearchDetailActivity activity;

	DetailHandler(SearchDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			activity.initWebView();
			// 在WebView展示兴趣点详细信息界面
			break;
		case 102:
			Toast.makeText(activity, "请求失败，该兴趣点无详情信息",Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 103:
			Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 104:
			// 网络请求失败，再尝试请求兴趣点详情信息
			if (activity.loadCount <= 3) {
				activity.loadDetail();
				return;
			}
			Toast.makeText(activity, "请求失败，可尝试重新发送请求", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		default:
			break;
		}
	}

}
