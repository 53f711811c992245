/*
 * When the user swipes to a step page, the map is framed on that step's points and the step is
 * redrawn in red.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.veldalio.phonemap.util.MapHelper;

import java.util.List;

public class DrivingStepPageListener implements OnPageChangeListener {
	final DrivingNavigationActivity activity;
	
	public DrivingStepPageListener(DrivingNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The segmentNames entry for this page is parsed into LatLng points by MapHelper, and the
		// camera is fitted to them.
		List<LatLng> latLonPoints = MapHelper.parseSparsePoints(activity.segmentNames.get(position));

		CameraUpdate update = MapHelper.cameraForPoints(latLonPoints);
		activity.aMap.moveCamera(update);   
		// The fitted view is then zoomed out by 0.3 levels.
		activity.aMap.moveCamera(CameraUpdateFactory.zoomBy(-0.3f));
		// The returned polyline is stored back into routePolyline and passed in again on the next
		// call, along with the step index and the colour.
		activity.routePolyline = MapHelper.drawPolylineSegment(activity.segmentNames.get(position), activity.aMap, activity.segmentPoints, 
				activity.routePolyline, position, Color.RED);		
		
	}

}
