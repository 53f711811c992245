/*
 * Moves the map's marker to the stop whose pager page the user selects. The page position is used
 * directly as an index into selectedLine's steps. This works because BusLineMapActivity builds
 * page i for stop i, and the summary page at position 0 maps to the first stop.
 */
package com.veldalio.phonemap.busline;

import android.support.v4.view.ViewPager;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.model.RouteStep;
import com.veldalio.phonemap.util.MapHelper;

public class PageChangeListener implements ViewPager.OnPageChangeListener{
	final BusLineMapActivity mapActivity;
	
	public PageChangeListener(BusLineMapActivity activity) {
		mapActivity = activity;
    }

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Clearing stationPoints makes cameraForPointOrList below, and any later onMapLoaded, work
		// from the selected point.
		mapActivity.stationPoints.clear();
		RouteStep station = BusLineSearchResultActivity.selectedLine.getSteps().get(position);
        // The location "lng,lat" has longitude first, e.g. "116.40,39.91" gives lat 39.91 and lng
        // 116.40.
        String[] parts = station.getLocation().split(",");
        double lat = Double.valueOf(parts[1]);
        double lng = Double.valueOf(parts[0]);
        mapActivity.selectedPoint = new LatLng(lat, lng);
        // Only one marker is kept: the previous one is removed before the new one is added and
        // stored.
        if(mapActivity.marker != null){
			mapActivity.marker.remove();
		}
        mapActivity.marker = mapActivity.map.addMarker(new MarkerOptions().position(mapActivity.selectedPoint)
        		.icon(BitmapDescriptorFactory.fromResource(R.drawable.location1)).perspective(true));
        
        CameraUpdate update = MapHelper.cameraForPointOrList(mapActivity.selectedPoint, mapActivity.stationPoints);
        mapActivity.map.moveCamera(update);
	}

}
