package com.veldalio.phonemap.route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.veldalio.phonemap.MyLocationSource;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.ViewPagerAdapter;
import com.veldalio.phonemap.model.RouteDescriber;

import java.util.ArrayList;
import java.util.List;

public class DrivingMapActivity extends Activity implements OnCameraChangeListener, OnMapLoadedListener {

	private MapView mapView;
	AMap aMap;
	private UiSettings uiSettings;
	private TextView busIconView;
	private TextView backButton;
	private TextView taxiIconView;
	/**
	 * These are static so DrivingNavigationActivity can read them. They stay null until readIntent
	 * receives a matching intent.
	 */
	static double[] startLatLon;
	static double[] stopLatLon;

	ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private List<View> pageViews;
	private View pageView;

	ImageView cursorView; // 动画图片
	private int cursorWidth;
	int tabWidth;
	TextView tabText1;
	TextView tabText2;
	TextView tabText3;
	TextView tabText4;
	int currentIndex;
	String startName = null;
	String stopName = null;
	List<String> segmentNames = new ArrayList<String>();
	List<LatLng> segmentPoints = new ArrayList<LatLng>();
	int selectedMode = 1;
	/**
	 * Static, and read by DrivingNavigationActivity.initMap. DrivingMapHandler sets it to each
	 * route received.
	 */
	static RouteDescriber routeInfo = new RouteDescriber();
	RouteDescriber tempRouteInfo = new RouteDescriber();
	int cursorOffset = 0;
	int currentTab = 0;

	Handler handler = new DrivingMapHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_driving_map_activity);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate with the saved state before initMap calls getMap().
		mapView.onCreate(savedInstanceState);
		initMap();
		initViews();
		// readIntent starts the route request, so it comes after initViews has built the pageViews
		// that showRouteSummary writes into.
		readIntent();
		bindListeners();
	}

	/**
	 * Initalize the AutoNavi map SDK instance
	 * It also sets different listeners for the current DrivingMapActivity,
	 * meaning that different interactions with the map will be handled in
	 * correspondent methods. It also sets up the location source.
	 */
	private void initMap() {
		// The guard sets up the listeners and location source only once per AMap instance; onResume
		// sets the location source up again after a pause.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(this);
			aMap.setOnMapLoadedListener(this);
			uiSettings = aMap.getUiSettings();
			uiSettings.setCompassEnabled(true);
			MyLocationSource.getInstance(this, aMap);
		}
	}

	/**
	 * Reads the traffic mode and both locations from the intent and requests
	 * the route.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		String intentFrom = intent.getStringExtra("ActivityName");
		startName = intent.getStringExtra("start");
		stopName = intent.getStringExtra("stop");

		// The "ActivityName" extra must be present, or equals() throws NullPointerException. Only
		// these three callers trigger a request.
		if (intentFrom.equals("RouteFragment") || intentFrom.equals("BusSearchResultActivity") || intentFrom.equals("RouteActivity")) {
			int id = intent.getIntExtra("traffic_mode", 0);

			// Only modes 0, 1, 2 and 8 send a request, and a missing extra counts as 0. Any other
			// value leaves the map without a route.
			if (id == 0 || id == 2 || id == 8 || id == 1) {
				startLatLon = intent.getDoubleArrayExtra("latLon_start");
				stopLatLon = intent.getDoubleArrayExtra("latLon_stop");
				requestDrivingRoute(startLatLon[0], startLatLon[1], stopLatLon[0], stopLatLon[1], id);
			}
		}
	}

	private void initViews() {
		Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
		busIconView = (TextView) findViewById(R.id.tv_bus_icon);
		taxiIconView = (TextView) findViewById(R.id.tv_taxi_icon);
		taxiIconView.setText(R.string.ic_car);
		taxiIconView.setTextSize(22);
		taxiIconView.setTextColor(getResources().getColor(R.color.route_selected_blue));
		taxiIconView.setTypeface(iconFont);
		busIconView.setText(R.string.ic_bus);
		busIconView.setTextSize(22);
		busIconView.setTypeface(iconFont);

		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setText(R.string.ic_back);
		backButton.setTypeface(iconFont);

		viewPager = (ViewPager) findViewById(R.id.vPager1);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();

		// There are exactly four pages, matching tab texts 1–4 and the DrivingPageClickListener
		// indices 0–3.
		for (int i = 0; i < 4; i++) {
			pageView = inflater.inflate(R.layout.driving_pager_view, null); // page布局加载
			TextView navDetailView = (TextView) pageView.findViewById(R.id.tv_detail);
			navDetailView.setOnClickListener(new NavigateClickListener(this));
			pageViews.add(pageView);
		}

		pagerAdapter = new ViewPagerAdapter(pageViews); // 数据适配器初始化
		viewPager.setAdapter(pagerAdapter); // 附上适配器
		viewPager.setCurrentItem(0); // default tab index

		tabText1 = (TextView) findViewById(R.id.text1);
		tabText2 = (TextView) findViewById(R.id.text2);
		tabText3 = (TextView) findViewById(R.id.text3);
		tabText4 = (TextView) findViewById(R.id.text4);
		cursorView = (ImageView) findViewById(R.id.cursor);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a 1080 px wide screen tabWidth is 270. A 90 px cursor image then gives cursorOffset
		// (270 - 90) / 2 = 90, which centres it under a tab.
		tabWidth = dm.widthPixels / 4;
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.choose_item_selected1).getWidth();
		cursorOffset = (tabWidth - cursorWidth) / 2;
	}

	/**
	 * Set behaviors for different UI widgets in this activity
	 */
	private void bindListeners() {
		busIconView.setOnClickListener(new BusSearchClickListener(this));
		backButton.setOnClickListener(new DrivingMapCloseClickListener(this));
		viewPager.setOnPageChangeListener(new DrivingPageChangeListener(this));
		tabText1.setOnClickListener(new DrivingPageClickListener(this, 0));
		tabText2.setOnClickListener(new DrivingPageClickListener(this, 1));
		tabText3.setOnClickListener(new DrivingPageClickListener(this, 2));
		tabText4.setOnClickListener(new DrivingPageClickListener(this, 3));
	}

	/**
	 * This method shows the textual summary of the current routes in the tab
	 * bar
	 * 
	 * @param tab
	 *            - index of the tab
	 * @param roads
	 *            - road names
	 * @param duration
	 *            - trip time
	 */
	final void showRouteSummary(int tab, String roads, int duration) {
		// tab must be 0–3, since pageViews holds exactly four pages.
		TextView text1 = (TextView) pageViews.get(tab).findViewById(R.id.tv_road_line);
		TextView text2 = (TextView) pageViews.get(tab).findViewById(R.id.tv_time_dis);
		text1.setText("途径： " + roads);
		// duration is in minutes: 45 shows "约45分钟", and 135 shows "约2小时15分钟".
		if (duration < 60)
			text2.setText("约" + duration + "分钟");
		else
			text2.setText("约" + duration / 60 + "小时" + duration % 60 + "分钟");

	}

	/**
	 * Builds the driving route query (HTTP) and runs it on a background
	 * thread.
	 * 
	 */
	final void requestDrivingRoute(double f, double s, double f1, double s1, int type) {
		// The query carries routeType twice: first the requested mode, then a fixed 2.
		String url = "http://search.example/route/simple?encode=utf-8&resType=json&avoidRegion=&per=9999&sid=8000&routeType={mode}&routeType=2&xys={start_stop}&key=YOUR_API_KEY";
		// Same order as the bus query: {a, b} and {c, d} become "b,a;d,c".
		url = url.replace("{start_stop}", s + "," + f
				+ ";" + s1 + "," + f1).replace("{mode}", String.valueOf(type));
		// The search runs on a new thread. DrivingSearchTask gets this activity and the mode.
		new Thread(new DrivingSearchTask(this, url, type)).start();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Each lifecycle callback is forwarded to the MapView, as it requires.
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
