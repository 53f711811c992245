/*
 * Moves the driving navigation to the following step: the map is framed on that step, the step is
 * highlighted in red and the pager advances. Each listener instance is fixed to the step position
 * it was created with.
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

class NextStepClickListener implements OnClickListener {
	
	final DrivingNavigationActivity activity;
	final int position;
	NextStepClickListener(DrivingNavigationActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	public void onClick(View v) {
		// The step count is taken from routeInfo.getCoordinates().size(). On the last step the
		// pager just stays where it is.
		if((position + 1) != activity.routeInfo.getCoordinates().size()) {
			// The next step is parsed, fitted, zoomed out by 0.3 levels and drawn before the pager
			// moves. Example: with 5 coordinates, a click at step 3 shows step 4, while at step 4
			// the else branch runs.
			List<LatLng> latLonPoints = MapHelper.parseSparsePoints(activity.segmentNames.get(position + 1));        		
			CameraUpdate update = MapHelper.cameraForPoints(latLonPoints);
			activity.aMap.moveCamera(update);
			
			activity.aMap.moveCamera(CameraUpdateFactory.zoomBy(-0.3f));		
			activity.routePolyline = MapHelper.drawPolylineSegment(activity.segmentNames.get(position + 1), activity.aMap, activity.segmentPoints, 
					activity.routePolyline, position+1, Color.RED);
			
			activity.viewPager.setCurrentItem(position + 1);
		}
		else {				
			activity.viewPager.setCurrentItem(position);
		}
	}

}
