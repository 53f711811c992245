/*
 * Keeps the driving-route tab strip in step with the ViewPager. Each page selection slides the
 * cursor under the new tab, requests a route for that tab from the shared static start and stop
 * coordinates, and recolours the tab labels. Scroll callbacks are ignored; only onPageSelected
 * acts.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class DrivingPageChangeListener implements OnPageChangeListener {
	
	final DrivingMapActivity activity;
	public DrivingPageChangeListener(DrivingMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offsetPercent, int offset) {
	}

	@Override
	public void onPageSelected(int position) {
		// 根据当前页面，切换TabText颜色，并移动Cursor
		Animation animation = new TranslateAnimation(
				activity.tabWidth * activity.currentTab + activity.cursorOffset, 
				activity.tabWidth * position + activity.cursorOffset, 0, 0);
		// currentTab changes only after the animation's start x has been computed from the old
		// tab; swapping the order would make the cursor start at its end point. Example: with
		// tabWidth 120 and cursorOffset 10, going from tab 0 to tab 2 animates x from 10 to 250.
		activity.currentTab = position;
		// Fill-after keeps the cursor at its end position once the 300 ms slide finishes, instead
		// of snapping back.
		animation.setFillAfter(true);
		// 动画持续时间，单位ms
		animation.setDuration(300);
		activity.cursorView.startAnimation(animation);

		// Positions 0 to 2 pass their own index as the last argument, but position 3 passes 8. The
		// selected tab text becomes blue and the others black.
		switch (position) {
		case 0:
			activity.requestDrivingRoute(DrivingMapActivity.startLatLon[0], DrivingMapActivity.startLatLon[1], DrivingMapActivity.stopLatLon[0], DrivingMapActivity.stopLatLon[1],0);
			activity.tabText1.setTextColor(Color.BLUE);
			activity.tabText2.setTextColor(Color.BLACK);
			activity.tabText3.setTextColor(Color.BLACK);
			activity.tabText4.setTextColor(Color.BLACK);
			break;
		case 1:
			activity.requestDrivingRoute(DrivingMapActivity.startLatLon[0], DrivingMapActivity.startLatLon[1], DrivingMapActivity.stopLatLon[0], DrivingMapActivity.stopLatLon[1],1);
			activity.tabText2.setTextColor(Color.BLUE);
			activity.tabText1.setTextColor(Color.BLACK);
			activity.tabText3.setTextColor(Color.BLACK);
			activity.tabText4.setTextColor(Color.BLACK);
			break;
		case 2:
			activity.requestDrivingRoute(DrivingMapActivity.startLatLon[0], DrivingMapActivity.startLatLon[1], DrivingMapActivity.stopLatLon[0], DrivingMapActivity.stopLatLon[1],2);
			activity.tabText3.setTextColor(Color.BLUE);
			activity.tabText1.setTextColor(Color.BLACK);
			activity.tabText2.setTextColor(Color.BLACK);
			activity.tabText4.setTextColor(Color.BLACK);
			break;
		case 3:
			activity.requestDrivingRoute(DrivingMapActivity.startLatLon[0], DrivingMapActivity.startLatLon[1], DrivingMapActivity.stopLatLon[0], DrivingMapActivity.stopLatLon[1],8);
			activity.tabText4.setTextColor(Color.BLUE);
			activity.tabText1.setTextColor(Color.BLACK);
			activity.tabText2.setTextColor(Color.BLACK);
			activity.tabText3.setTextColor(Color.BLACK);
			break;
		// Positions beyond 3 still move the cursor, but they request no route and leave the label
		// colours unchanged.
		default:
			break;
		}

	}

}
