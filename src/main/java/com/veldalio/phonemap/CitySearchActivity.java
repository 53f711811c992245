/*
 * Map screen that frames a region passed in from the search screen and lets the user long-press to
 * look up the nearest place. onCreate forwards savedInstanceState to the MapView, then initMap
 * registers this activity for the map's events, initViews reads the "keyword" extra and sets up
 * icon-font labels, and bindListeners attaches the button handlers. Once tiles load, onMapLoaded
 * moves the camera to the intent's centre or to the polygons in POISearchActivity.regionOutline. A
 * long press starts PoiSearchTask, whose reply reaches MapMessageHandler through uiHandler, and a
 * map click, pause or stop hides that selection again.
 */
package com.veldalio.phonemap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.veldalio.phonemap.util.MapHelper;
import com.veldalio.phonemap.poisearch.POISearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CitySearchActivity extends Activity implements View.OnClickListener,
		LocationSource, AMapLocationListener, AMap.OnMapClickListener,
		AMap.OnMapLongClickListener, AMap.OnCameraChangeListener,
		AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
		AMap.InfoWindowAdapter, AMap.OnMapLoadedListener {
	private MapView mapView;
	AMap aMap;
	private UiSettings uiSettings;
	Marker marker;
	private String keyword;
	private TextView titleText;
	private TextView backText;
	/**
	 * Set by onMapLongClick before the request thread starts, and read by MapMessageHandler when
	 * the reply arrives.
	 */
	LatLng currentLatLng;
	public AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private TextView nearbyText = null;
	TextView nameText = null;
	private TextView routeText = null;
	private TextView nearbyIcon = null;
	private TextView routeIcon = null;
	TextView bottomText = null;
	private boolean hasCenter = false;
	private List<Address> addresses = new ArrayList<Address>();
	/**
	 * Collects every boundary point drawn in onMapLoaded. The centre branch sets it to null
	 * instead.
	 */
	private List<LatLng> latLngs = new ArrayList<LatLng>();
	private LatLng centerLatLng = null;
	LinearLayout routeLayout;
	private int zoomLevel = 1;
	List<Map<String, Object>> poiList = new ArrayList<Map<String, Object>>();
	String stopName = null;
	String adcode = null;
	/**
	 * Holds [latitude, longitude] of the selected point and stays {0, 0} until a lookup succeeds.
	 */
	double[] stopLatLng = new double[2];
	Handler uiHandler = new MapMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_search_result_map_activity);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView needs its lifecycle calls forwarded. This one and onResume, onPause,
		// onSaveInstanceState and onDestroy below do that.
		mapView.onCreate(savedInstanceState);
		initMap();
		initViews();
		bindListeners();
	}

	private void initMap() {
		// This guard makes the map fetch and the listener registration happen only once.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(this);
			aMap.setOnMapLoadedListener(this);
			uiSettings = aMap.getUiSettings();
			uiSettings.setCompassEnabled(true);
			aMap.setOnMapClickListener(this);
			aMap.setOnMapLongClickListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setOnInfoWindowClickListener(this);
			aMap.setInfoWindowAdapter(this);
		}
	}

	private void initViews() {

		keyword = getIntent().getStringExtra("keyword");
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(keyword);
		// The ic_* strings set below render as glyphs only in this font.
		Typeface iconFont = Typeface.createFromAsset(getAssets(),
				"fonts/iconfont.ttf");
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setText(R.string.ic_back);
		backText.setTypeface(iconFont);

		bottomText = (TextView) findViewById(R.id.tv_bottom);
		nameText = (TextView) findViewById(R.id.tv_name);
		nearbyText = (TextView) findViewById(R.id.tv_nearby);
		routeText = (TextView) findViewById(R.id.tv_route);
		nearbyIcon = (TextView) findViewById(R.id.tv_nearby_icon);
		routeIcon = (TextView) findViewById(R.id.tv_route_icon);
		nearbyIcon.setText(R.string.ic_pin);
		nearbyIcon.setTextColor(getResources().getColor(R.color.border_red));
		routeIcon.setText(R.string.ic_to);
		routeIcon.setTextColor(getResources().getColor(
				R.color.route_selected_blue));
		nearbyIcon.setTypeface(iconFont);
		routeIcon.setTypeface(iconFont);
		routeLayout = (LinearLayout) findViewById(R.id.ll_nearby_route);

	}

	private void bindListeners() {
		backText.setOnClickListener(new CitySearchBackClickListener(this));
		nearbyText.setOnClickListener(new NearbyMoreClickListener(this));
		routeText.setOnClickListener(new RouteButtonListener(this));
	}

	
	@Override
	public void onClick(View v) {
	}


	@Override
	public void onLocationChanged(AMapLocation location) {

	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
	}

	@Override
	public void deactivate() {

	}
	@Override
	public void onMapLoaded() {
		// The camera is set only once tiles are loaded. When regionOutline is empty or "null", the
		// centre comes from the intent; otherwise it holds boundaries separated by "|".
		centerLatLng = null;
		Intent i = getIntent();
		String adcode = i.getStringExtra("adcode");
		String center = i.getStringExtra("center");
		String keyString = POISearchActivity.regionOutline;
		// equalsIgnoreCase already covers "null" in any letter case. A Java null in regionOutline
		// would throw NullPointerException here.
		if (keyString.equalsIgnoreCase("null") || keyString.equals("null") || keyString.equals("")) {
			if (center != null && !center.equals("")) {
				latLngs = null;
				// center has the form "[lon,lat]"
				String[] temp = center.split(",");
				// For center "[116.4,39.9]" the split gives "[116.4" and "39.9]". Latitude 39.9
				// comes from temp[1] up to "]", and longitude 116.4 from temp[0] after its leading
				// "[".
				centerLatLng = new LatLng(
						Double.valueOf(temp[1].substring(0,
								temp[1].indexOf("]"))), Double.valueOf(temp[0]
								.substring(1)));
				
				zoomLevel = i.getIntExtra("level", 1);
				// latLngs was just set to null, so only the centre point is passed here.
				CameraUpdate result = MapHelper.cameraForPointOrList(centerLatLng,
						latLngs);
				aMap.moveCamera(result);
			} else {
				Toast.makeText(CitySearchActivity.this, "中心点和边界为空", Toast.LENGTH_LONG).show();
			}
			
		}
		else {
			// The "|" sits in a character class because a bare "|" in a regex means alternation.
			// For example "a|b" yields two outlines, each drawn as its own polygon.
			String[] temp = keyString.split("[|]");
			for (int j = 0; j < temp.length; j++) {
				List<LatLng> points = new ArrayList<LatLng>();
				points = MapHelper.parseSparsePoints(temp[j]);
				MapHelper.drawPolygon(points, aMap);
				latLngs.addAll(points);
			}
			// centerLatLng is still null in this branch, so the camera is built from the collected
			// boundary points.
			CameraUpdate result = MapHelper.cameraForPointOrList(centerLatLng,
					latLngs);
			aMap.moveCamera(result);
		}

		
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {

	}

	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker clickedMarker) {

	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * A tap on the map clears the selection: the marker goes and the bottom text replaces the
	 * route panel.
	 */
	@Override
	public void onMapClick(LatLng point) {
		if (marker != null) {
			marker.remove();
		}
		routeLayout.setVisibility(View.GONE);
		bottomText.setVisibility(View.VISIBLE);
	}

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
	}

	/**
	 * Pausing also drops the selection, so the screen never comes back showing a marker and its
	 * route panel.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		if (marker != null) {
			marker.remove();
		}
		routeLayout.setVisibility(View.GONE);
		bottomText.setVisibility(View.VISIBLE);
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
		if (marker != null) {
			marker.remove();
		}
		routeLayout.setVisibility(View.GONE);
		bottomText.setVisibility(View.VISIBLE);
	}

	/**
	 * The previous marker is removed first, and currentLatLng must be stored before the lookup
	 * thread starts, because the handler reads it.
	 */
	@Override
	public void onMapLongClick(LatLng point) {
		if (marker != null) {
			marker.remove();
		}
		currentLatLng = new LatLng(point.latitude, point.longitude);
		searchAddress(point.latitude, point.longitude);
		
	}

	/**
	 * The region parameter is written longitude first. For example lat 39.9 and lon 116.4 give
	 * region=116.4,39.9. The request runs on a new thread.
	 */
	private void searchAddress(double lat, double lon) {
		String url = "http://rgeo.map.example/rgeocode/simple?resType=json&encode=utf-8&range=3000&"
				+ "roadnum=1&show_near_districts=false&sid=7001"
				+ "&region={latLng}" + "&key=" + "YOUR_API_KEY";
		url = url.replace("{latLng}", lon + "," + lat);
		new Thread(new PoiSearchTask(this, url)).start();
	}
}
