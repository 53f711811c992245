/*
 * Closes the detail screen on a click by finishing the SearchDetailActivity it was built with.
 */
package com.veldalio.phonemap;

import android.view.View;

// 添加关闭活动界面按钮监听器 
class DetailCloseListener implements View.OnClickListener
{
	final SearchDetailActivity activity;

	DetailCloseListener(SearchDetailActivity searchDetailActivity) {
		this.activity = searchDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
