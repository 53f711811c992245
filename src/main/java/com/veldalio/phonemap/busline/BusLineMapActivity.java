/*
 * Shows the selected bus line on an AMap map above a swipeable pager. Page 0 holds the line
 * summary passed in the intent, and each further page holds one stop with buttons for nearby
 * search and route planning. onCreate, onResume, onPause, onSaveInstanceState and onDestroy
 * forward the activity's lifecycle calls to the MapView. PageChangeListener shares this activity's
 * map, marker, stationPoints and selectedPoint fields and moves a marker to the chosen stop; once
 * the map is ready, onMapLoaded reads the same fields to place the camera.
 */
package com.veldalio.phonemap.busline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.veldalio.phonemap.MyLocationSource;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.ViewPagerAdapter;
import com.veldalio.phonemap.model.RouteStep;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class BusLineMapActivity extends Activity implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener{
	private ViewPagerAdapter pagerAdapter;
	private MapView mapView;
	AMap map;
	private UiSettings uiSettings;

	Marker marker;

	private TextView titleView, backButton, postButton;
	private TextView fromToView, startTimeView, endTimeView, priceView;
	ViewPager viewPager;
	private List<View> detailViews;
	private View detailView;
	
    private boolean initialized = false;
    
    List<LatLng> stationPoints = new ArrayList<LatLng>();
    LatLng selectedPoint = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_line_map_activity);
		
		mapView = (MapView)findViewById(R.id.map);
		// The MapView needs its own onCreate before initMap calls getMap on it.
		mapView.onCreate(savedInstanceState);
		
		initMap();
		
		initViews();
		
		initListeners();
	}
	
	/**
	 * 初始化map地图，获取后期显示的经纬度数据
	 *
	 */
	private void initMap(){
		// The map, its listeners, the compass and the location source are set up only on the first
		// call; the drawing calls below run on every call.
		if(map == null){
			map = mapView.getMap();
			map.setOnCameraChangeListener(this);
			map.setOnMapLoadedListener(this);
			uiSettings = map.getUiSettings();
			
			uiSettings.setCompassEnabled(true);

			MyLocationSource.getInstance(this, map);
		}
		
		MapHelper.drawBusLine(stationPoints, map);
		MapHelper.drawBusStops(map);
	}

	private void initViews(){
		Intent mIntent = getIntent();
		String adcode = mIntent.getStringExtra("adcode");
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(mIntent.getStringExtra("title"));
		
		Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
		
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setText(R.string.ic_back);
		backButton.setTypeface(iconFont);
		
		viewPager = (ViewPager) findViewById(R.id.vPager);
		
		detailViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		
		//基本信息界面
		detailView = mInflater.inflate(R.layout.bus_line_detail_view, null);
		
		//公交基本信息，包括路线指南，始发终点站以及首末车时间
		fromToView = (TextView)detailView.findViewById(R.id.tv_from_to);
		fromToView.setText(mIntent.getStringExtra("from_to"));
		
		startTimeView = (TextView)detailView.findViewById(R.id.tv_start_time);
		startTimeView.setText(mIntent.getStringExtra("start_time"));
		
		endTimeView = (TextView)detailView.findViewById(R.id.tv_end_time);
		endTimeView.setText(mIntent.getStringExtra("end_time"));
		
		priceView = (TextView)detailView.findViewById(R.id.tv_price);
		priceView.setText(mIntent.getStringExtra("price"));
		
		postButton = (TextView) detailView.findViewById(R.id.tv_post_detail);
		postButton.setText(R.string.ic_forward);
		postButton.setTypeface(iconFont);
		postButton.setOnClickListener(new ShowDetailClickListener(this));
		
		detailViews.add(detailView);
		
		//具体站点信息界面
		List<RouteStep> stations = BusLineSearchResultActivity.selectedLine.getSteps();
		// The loop starts at 1 because page 0 is the summary page, so page i shows stop i, and
		// PageChangeListener can look up the stop by page position.
		for(int i = 1; i < stations.size(); i++) {
			TextView station, nearby, route, nearbyIcon, routeIcon;
			detailView = mInflater.inflate(R.layout.bus_line_detail_view_item, null);
			station = (TextView)detailView.findViewById(R.id.tv_name);
			station.setText(stations.get(i).getName());
			nearby = (TextView) detailView.findViewById(R.id.tv_nearby);
			route = (TextView) detailView.findViewById(R.id.tv_route);
			
			String stationName = stations.get(i).getName();
			
			String[] parts = stations.get(i).getLocation().split(",");
        	// Locations are "lng,lat" strings, so the array is reordered to {lat, lng}, e.g.
        	// "116.40,39.91" gives {39.91, 116.40}.
        	double[] stationLatLng = {Double.valueOf(parts[1]), Double.valueOf(parts[0])};
			
        	nearbyIcon = (TextView) detailView.findViewById(R.id.tv_nearby_icon);
        	routeIcon = (TextView) detailView.findViewById(R.id.tv_route_icon);
        	nearbyIcon.setText(R.string.ic_pin);
        	nearbyIcon.setTextColor(getResources().getColor(R.color.border_red));
        	routeIcon.setText(R.string.ic_to);
        	routeIcon.setTextColor(getResources().getColor(R.color.route_selected_blue));
        	nearbyIcon.setTypeface(iconFont);
        	routeIcon.setTypeface(iconFont);
			
			// Each listener keeps this stop's name and a coordinate array created for this pass,
			// so every page opens screens for its own stop.
			nearby.setOnClickListener(new NearbyClickListener(this, stationName, stationLatLng, adcode));
			route.setOnClickListener(new RouteClickListener(this, stationName, stationLatLng));
			
			detailViews.add(detailView);
		}
		
		pagerAdapter = new ViewPagerAdapter(detailViews);
		viewPager.setAdapter(pagerAdapter);
		// This runs before initListeners registers the page listener, so showing page 0 here
		// places no marker.
		viewPager.setCurrentItem(0);
	}
	
	private void initListeners(){
		backButton.setOnClickListener(new MapBackClickListener(this));
		
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		
	}
	
	@Override
	public void onMapLoaded() {
		// Camera choice: fit all stationPoints when any exist; otherwise center on the stop chosen
		// in the pager; otherwise show a toast and leave the camera where it is.
		if(stationPoints.size() > 0) {
			CameraUpdate update = MapHelper.cameraForPoints(stationPoints);
	        map.moveCamera(update);
		} else if(selectedPoint != null) {
			CameraUpdate update = MapHelper.cameraForPointOrList(selectedPoint, stationPoints);
	        map.moveCamera(update);
		} else {
			Toast.makeText(this, "中心点和边界为空", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
	    super.onActivityResult(requestCode, resultCode, result);
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    
	@Override
	protected void onResume() {
	    super.onResume();
	    mapView.onResume();
	    // onPause destroys the location source; set it up again, as initMap does.
	    MyLocationSource.getInstance(this, map);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	    // The location source is released whenever the activity leaves the foreground, and set up
	    // again in onResume.
	    MyLocationSource.destroy();
	}
	
	@Override
    protected void onStart() {
        super.onStart();
    }

	@Override
	protected void onRestart() {
		super.onRestart();
	}

    @Override
    protected void onStop() {
        super.onStop();
    }


}
