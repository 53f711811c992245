package com.veldalio.phonemap.route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.veldalio.phonemap.MyLocationSource;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.ViewPagerAdapter;
import com.veldalio.phonemap.model.RouteDescriber;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class DrivingNavigationActivity extends Activity implements OnCameraChangeListener, OnMapLoadedListener {

	private MapView mapView;
	AMap aMap;
	private UiSettings uiSettings;
	private TextView titleView;
	private TextView backButton;

	ViewPager viewPager;
	private List<View> pageViews;
	private View pageView;
	private ViewPagerAdapter pagerAdapter;

	Polyline routePolyline;
	private String startName = null;
	private String stopName = null;
	List<String> segmentNames = new ArrayList<String>();
	private List<String> segmentLabels = new ArrayList<String>();
	List<LatLng> segmentPoints = new ArrayList<LatLng>();
	RouteDescriber routeInfo = new RouteDescriber();
	private boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_driving_navigation_activity);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		// initMap must precede initViews, since it sets routeInfo, whose road names decide how
		// many pages are built. readIntent must also precede initViews, which uses the names for
		// the title.
		initMap();
		readIntent();
		initViews();
		bindListeners();
	}

	/**
	 * Initialize AutoNavi map instance
	 * It also sets different listeners for the current DrivingNavigationActivity,
	 * meaning that different interactions with the map will be handled in
	 * correspondent methods. It also sets up the location source and draws
	 * the route taken from DrivingMapActivity.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(this);
			aMap.setOnMapLoadedListener(this);
			uiSettings = aMap.getUiSettings();
			uiSettings.setCompassEnabled(true);
			MyLocationSource.getInstance(this, aMap);
			// Takes the shared static from DrivingMapActivity. It and that activity's coordinates
			// must already be set by a completed route search there.
			routeInfo = DrivingMapActivity.routeInfo;
			segmentNames = routeInfo.getCoordinates();
			MapHelper.drawPathSegments(segmentNames, aMap, segmentPoints, DrivingMapActivity.startLatLon, DrivingMapActivity.stopLatLon);
		}
	}

	/**
	 * Reads the start and stop names from the intent
	 */
	private void readIntent() {
		Intent intent = getIntent();
		startName = intent.getStringExtra("startName");
		stopName = intent.getStringExtra("stopName");
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.tv_back);
		Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
		backButton.setText(R.string.ic_back);
		backButton.setTypeface(iconFont);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(startName + "->" + stopName);

		viewPager = (ViewPager) findViewById(R.id.vPager1);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();

		// One page is built per road name. getTextInfos() needs at least as many entries, or
		// get(i) throws.
		for (int i = 0; i < routeInfo.getRoadNames().size(); i++) {
			pageView = inflater.inflate(R.layout.bus_driving_nav_pager, null); // page布局加载

			TextView roadNavText = (TextView) pageView.findViewById(R.id.tv_seg_nav);
			roadNavText.setText(routeInfo.getTextInfos().get(i));
			TextView preStep = (TextView) pageView.findViewById(R.id.tv_pre_detail);
			TextView postStep = (TextView) pageView.findViewById(R.id.tv_post_detail);
			preStep.setText(R.string.ic_back);
			postStep.setText(R.string.ic_forward);
			preStep.setTypeface(iconFont);
			postStep.setTypeface(iconFont);
			// Each page's buttons carry that page's own index i.
			preStep.setOnClickListener(new PrevStepClickListener(this, i));
			postStep.setOnClickListener(new NextStepClickListener(this, i));
			pageViews.add(pageView);
		}
		pagerAdapter = new ViewPagerAdapter(pageViews); // 数据适配器
		viewPager.setAdapter(pagerAdapter); // 附上适配器
		viewPager.setCurrentItem(0);
	}

	/**
	 * Registers the listeners for the back button and the step pager.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new DrivingCloseClickListener(this));
		viewPager.setOnPageChangeListener(new DrivingStepPageListener(this));
	}

	/**
	 * When the map has fully loaded, this moves the camera to the first route
	 * segment and draws that segment on the map.
	 */
	@Override
	public void onMapLoaded() {
		// Requires at least one road name. An empty list throws IndexOutOfBoundsException on
		// get(0).
		CameraUpdate update = MapHelper.cameraForPoints(MapHelper.parseSparsePoints(segmentNames.get(0)));
		aMap.moveCamera(update);
		// Zooms out slightly after fitting the camera to the first segment's points.
		aMap.moveCamera(CameraUpdateFactory.zoomBy(-0.3f));
		// The previous routePolyline is passed in and replaced by the result. Index 0 and red mark
		// the first segment.
		routePolyline = MapHelper.drawPolylineSegment(segmentNames.get(0), aMap, segmentPoints, routePolyline, 0, Color.RED);
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
		MyLocationSource.getInstance(this, aMap);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// The location source is released on every pause and set up again in onResume.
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
