/*
 * When run, hides the activity's overlay text with GONE, which also takes it out of the layout.
 */
package com.veldalio.phonemap;

import android.view.View;

// 执行浮窗隐藏任务
class HideOverlayTask implements Runnable
{
	final CityListActivity activity;

	HideOverlayTask(CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}

	@Override
	public void run() {
		activity.overlayText.setVisibility(View.GONE);
	}
	

}
