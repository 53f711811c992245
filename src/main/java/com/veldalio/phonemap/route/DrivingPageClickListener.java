/*
 * Moves the DrivingMapActivity's view pager to a page index fixed at construction whenever the
 * attached view is clicked.
 */
package com.veldalio.phonemap.route;

import android.view.View;

class DrivingPageClickListener implements View.OnClickListener{
	
	final DrivingMapActivity activity;
	
	private int pageIndex = 0;

	public DrivingPageClickListener(DrivingMapActivity activity,int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}
	 @Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(pageIndex);
		
	}
}
