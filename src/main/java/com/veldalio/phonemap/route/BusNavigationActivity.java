/*
 * Guides the user through the chosen bus route, BusSearchResultActivity.currentRoute, one
 * instruction per pager page. initMap draws the route, fills routeSegments and highlights the
 * first segment in red; readIntent turns the route's paths into walk and ride instructions;
 * initPages makes one page per instruction with previous and next arrows; initListeners wires the
 * back button and page changes. They must run in that order, since the instructions need busRoute
 * from initMap and the listeners need the views found in initPages. onMapLoaded frames the first
 * segment and zooms out slightly; the lifecycle methods forward to the map view and release or
 * restore the location source.
 */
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
import com.veldalio.phonemap.model.RoutePath;
import com.veldalio.phonemap.model.RoutePlan;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class BusNavigationActivity extends Activity implements OnCameraChangeListener,OnMapLoadedListener {
	private MapView mapView;
	AMap map;
	private UiSettings uiSettings;
	private TextView titleView;
	private TextView backButton;
	ViewPager viewPager;
	private List<View> pageViews;
	private View pageView;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Highlighted segment line; it is passed into MapHelper.drawPolyline, and the line that call
	 * returns is kept here.
	 */
	Polyline routeLine;
	private String hint = "";
	private String startName = null;
	private String stopName = null;
	/**
	 * One instruction per page, in the same order as the pages.
	 */
	List<String> navTexts = new ArrayList<String>();//导航提示
	private List<LatLng> routePoints = new ArrayList<LatLng>();//线路点
	/**
	 * Filled by drawBusRouteWithSegments; it must hold at least one segment, since initMap and
	 * onMapLoaded both read index 0.
	 */
	List<List<LatLng>> routeSegments = new ArrayList<List<LatLng>>();//路径节段
	private RoutePlan busRoute = new RoutePlan();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_driving_navigation_activity);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initMap();
		readIntent();
		initPages();
		initListeners();
	}

	//初始化地图
	private void initMap() {
		if (map == null) {
			map = mapView.getMap();
			map.setOnCameraChangeListener(this);
			map.setOnMapLoadedListener(this);
			uiSettings = map.getUiSettings();
			uiSettings.setCompassEnabled(true);
			MyLocationSource.getInstance(this, map);
			// The route comes from a static field on BusSearchResultActivity, not from the intent,
			// so that field must be set before this screen opens.
			busRoute = BusSearchResultActivity.currentRoute;
			MapHelper.drawBusRouteWithSegments(busRoute, map, routePoints, routeSegments);
			// Draws the first segment in red over the full route.
			routeLine = MapHelper.drawPolyline(routeSegments.get(0), map, routeLine, 0, Color.RED);
		}
	}

	//读取intent，构建导航提示
	private void readIntent() {
		Intent intent = getIntent();
		startName = intent.getStringExtra("startName");
		stopName = intent.getStringExtra("stopName");
		// Needs busRoute, which initMap has already assigned.
		navTexts = buildNavTexts(busRoute);
	}

	//初始化页面（按钮，标题，viewPager）
	private void initPages() {
		backButton = (TextView) findViewById(R.id.tv_back);//返回按钮
		Typeface iconfont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
		backButton.setText(R.string.ic_back);
		backButton.setTypeface(iconfont);
		//标题
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(startName + "->" + stopName);
		viewPager = (ViewPager) findViewById(R.id.vPager1);
		//导航提示构造相应的view
		pageViews = new ArrayList<>();
		LayoutInflater inflater = getLayoutInflater();
		// Each page's index i goes to its arrow listeners so they know which step they belong to.
		for (int i = 0; i < navTexts.size(); i++) {
			pageView = inflater.inflate(R.layout.bus_driving_nav_pager, null);
			TextView segmentNav = (TextView) pageView.findViewById(R.id.tv_seg_nav);
			segmentNav.setText(navTexts.get(i));
			TextView preDetail = (TextView) pageView.findViewById(R.id.tv_pre_detail);
			TextView postDetail = (TextView) pageView.findViewById(R.id.tv_post_detail);
			preDetail.setText(R.string.ic_back);
			postDetail.setText(R.string.ic_forward);
			preDetail.setTypeface(iconfont);
			postDetail.setTypeface(iconfont);
			preDetail.setOnClickListener(new BusPrevStepClickListener(this,i));//点击上一步导航
			postDetail.setOnClickListener(new BusNextStepClickListener(this, i));//点击下一步导航
			pageViews.add(pageView);
		}
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}

	private void initListeners() {
		// Must run after initPages, which finds backButton and viewPager.
		backButton.setOnClickListener(new FinishClickListener(this));
		viewPager.setOnPageChangeListener(new BusNavigationPageChangeListener(this));
	}

	//用于构造导航条路径提示
	private List<String> buildNavTexts(RoutePlan busRoute) {
		List<String> navTexts = new ArrayList<String>();
		List<RoutePath> paths = busRoute.getPaths();
		for (int i = 0; i < paths.size(); i++) {
			int segmentDistance = paths.get(i).getFootLength();
			String walkText = "";
			String rideText = "";
			// A path with zero foot length gets no walk line, so each path yields one or two
			// instructions; e.g. three paths with walks before the first two, plus a final 200 m
			// walk, give 2+2+1+1 = 6 pages.
			if (segmentDistance != 0) {
				walkText = "步行" + segmentDistance + "米至" + paths.get(i).getStartName();
				navTexts.add(walkText);
			}
			rideText = "乘坐" + paths.get(i).getBusName() + "，经过" + paths.get(i).getPassDepotCount()
					+ "站后在" + paths.get(i).getEndName() + "下车";
			navTexts.add(rideText);
		}
		// The last leg, from the final stop to the destination, is added only when its length is
		// not zero.
		int walkDistanece = busRoute.getFootEndLength();
		if (walkDistanece != 0) {
			String walkText = "步行" + walkDistanece + "米至目的地";
			navTexts.add(walkText);
		}
		return navTexts;
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {

	}

	@Override
	public void onMapLoaded() {
		// Frames only the first segment, the one drawn in red, rather than the whole route.
		CameraUpdate update = MapHelper.cameraForPoints(routeSegments.get(0));
		map.moveCamera(update);
		map.moveCamera(CameraUpdateFactory.zoomBy(-0.3f));//略微缩小地图
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the map view save its own state along with the activity's.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// onPause destroys the location source; set it up again, as initMap does.
		MyLocationSource.getInstance(this, map);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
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
