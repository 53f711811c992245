/*
 * Closes the place-search screen from its back control, returning result code 301 with a
 * placeholder keyword picked by the screen's orientation.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BackResultClickListener implements OnClickListener {
	final RouteSearchActivity activity;

	BackResultClickListener(RouteSearchActivity activity) {
		this.activity = activity;
	}

	
	public void onClick(View v) {
		Intent intent = new Intent();
		// Only "start" and "stop" get a label ("My location", "Enter location"). Any other
		// orientation, such as "company", returns an empty keyword.
		if (activity.orientation.equals("start")) {// 出发点
			intent.putExtra("keyword", "我的位置");
		} else if (activity.orientation.equals("stop")) {// 终点
			intent.putExtra("keyword", "输入位置");
		} else {
			intent.putExtra("keyword", "");
		}
		activity.setResult(301, intent);
		activity.finish();
	}

}
