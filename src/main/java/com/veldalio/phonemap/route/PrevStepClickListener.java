/*
 * Moves the driving navigation back one step, mirroring NextStepClickListener. The map is framed
 * on the previous step, the step is highlighted in red and the pager moves back.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.veldalio.phonemap.util.MapHelper;

import java.util.List;

class PrevStepClickListener implements OnClickListener {
	final DrivingNavigationActivity activity;
	final int position;
	
	PrevStepClickListener(DrivingNavigationActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	public void onClick(View v) {
		// At position 0 nothing happens. Otherwise, for example at step 2, step 1's points are
		// fitted, zoomed out by 0.3 levels and drawn before the pager moves to 1.
		if((position-1)>=0) {
		List<LatLng> latLonPoints = MapHelper.parseSparsePoints(activity.segmentNames.get(position - 1));
		CameraUpdate update = MapHelper.cameraForPoints(latLonPoints);
		activity.aMap.moveCamera(update);        		
		activity.aMap.moveCamera(CameraUpdateFactory.zoomBy(-0.3f));
		activity.routePolyline = MapHelper.drawPolylineSegment(activity.segmentNames.get(position - 1), activity.aMap, activity.segmentPoints, 
				activity.routePolyline, position-1, Color.RED);
		
		activity.viewPager.setCurrentItem(position - 1);    		
		}
	}


}
