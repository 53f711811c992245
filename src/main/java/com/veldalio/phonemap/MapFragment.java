/*
 * Hosts the map tab and holds the state that its helper classes share. onCreateView inflates the
 * layout, points the static aMap at this view's map and gives each button its own listener class,
 * and those classes reach back into the fragment's package fields. A long press sends a
 * reverse-geocode request to a worker thread, and the reply reaches PoiResultHandler, which marks
 * the spot and shows the nearby/route bar. onMapLoaded looks up the province the same way through
 * ProvinceHandler. onResume fits the camera to any region outline or centre left by POI search,
 * and the close listeners rerun it when the search or city pages are dismissed.
 */
package com.veldalio.phonemap;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.veldalio.phonemap.poisearch.POISearchFragment;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MapFragment类
 *
 */
@SuppressWarnings({ "deprecation", "static-access" })
public class MapFragment extends Fragment implements View.OnClickListener,
		AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
		AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
		AMap.OnMapLoadedListener, AMap.OnMapLongClickListener,
		AMap.OnMarkerClickListener {
	// Static, so the listener classes reach the map through MapFragment.aMap. initMap points it at
	// the map of the latest view.
	public static AMap aMap;
	// Receives this fragment's lifecycle calls, which the map view needs in order to create, draw,
	// pause and free its map.
	private MapView mapView;

	private UiSettings uiSettings;

	// Replaced each time onCreateView inflates a new layout.
	private View rootViewdemo;
	// Visible map region, captured once when the map finishes loading.
	public static LatLngBounds visibleBounds;

	// 地图当前中心点坐标，北京
	public static double[] defaultCenter = { 39.870562, 116.389951 };
	// 默认城市
	public static String defaultCityName = "北京";
	// Default city code. ProvinceHandler overwrites it and the default name on a what-0 reply, and
	// onResume falls back to it when POI search left no region.
	public static String defaultCityCode = "110000";
	// 当前城市
	public static String currentCityCode = "110000";
	// 选中的城市
	public static String cityName = "北京", cityCode = "110000";
	public static String lastKeyword = "";

	private ImageView mapTypeButton, trafficButton;

	public AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private LocationSource.OnLocationChangedListener locationListener;

	// The single place marker set by PoiResultHandler; map clicks, long presses, onPause and
	// onStop remove it.
	Marker marker;

	// Comes from the host activity's layout, not this fragment's, and SearchClickListener hides it
	// while the search page is open.
	LinearLayout headerLayout;

	private EditText searchBox;

	private TextView cityIcon;

	// Bar with the nearby and route buttons, shown in place of bottomText once a place has been
	// found.
	LinearLayout nearbyRouteLayout;
	private TextView nearbyText = null, routeText = null,
			nearbyIcon = null, routeIcon = null;
	TextView nameText = null;
	TextView bottomText = null;

	boolean trafficEnabled = false;

	// Point of the latest long press; PoiResultHandler places the marker there and copies it into
	// stationLatLng.
	LatLng selectedLatLng;

	// Every point of the drawn region outlines, gathered so that onResume can fit the camera to
	// them.
	private List<LatLng> routePoints = new ArrayList<LatLng>();

	// Region centre from POI search, used when there is no outline; it is reset to null on each
	// onResume.
	private LatLng originLatLng = null;

	// Latest results of the long-press lookup; only the first entry is shown.
	List<Map<String, Object>> poiResults = new ArrayList<Map<String, Object>>();

	private List<Polygon> routePolygons = new ArrayList<Polygon>();
	// Name and adcode of the found place, passed on by NearbyClickListener and RouteClickListener.
	String stationName = null, adcode = null;
	// Latitude at index 0 and longitude at index 1 of the found place.
	double[] stationLatLng = new double[2];
	POISearchFragment poiFragment = null;

	CityListFragment cityFragment = null;

	// Both handlers are created with the fragment, so they deliver the worker threads' messages on
	// that thread's looper, where views may be changed.
	Handler provinceHandler = new ProvinceHandler(this);

	Handler poiHandler = new PoiResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootViewdemo = inflater.inflate(R.layout.map_activity, null);
		mapView = (MapView) rootViewdemo.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		searchBox = (EditText) rootViewdemo.findViewById(R.id.et_search);
		// Not focusable, so a tap goes to SearchClickListener instead of starting text input.
		searchBox.setFocusable(false);
		mapTypeButton = (ImageView) rootViewdemo.findViewById(R.id.iv_maptransform);
		trafficButton = (ImageView) rootViewdemo.findViewById(R.id.iv_traffic);
		nearbyRouteLayout = (LinearLayout) rootViewdemo.findViewById(R.id.ll_nearby_route);
		bottomText = (TextView) rootViewdemo.findViewById(R.id.tv_bottom);

		// The icons are strings drawn with asset fonts: this one serves the nearby/route icons and
		// a second one serves the city icon.
		Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/iconfont.ttf");
		nameText = (TextView) rootViewdemo.findViewById(R.id.tv_name);
		nearbyText = (TextView) rootViewdemo.findViewById(R.id.tv_nearby);
		routeText = (TextView) rootViewdemo.findViewById(R.id.tv_route);
		nearbyIcon = (TextView) rootViewdemo.findViewById(R.id.tv_nearby_icon);
		routeIcon = (TextView) rootViewdemo.findViewById(R.id.tv_route_icon);
		nearbyIcon.setText(R.string.ic_pin);
		nearbyIcon.setTextColor(getResources().getColor(R.color.border_red));
		routeIcon.setText(R.string.ic_to);
		routeIcon.setTextColor(getResources().getColor(R.color.route_selected_blue));
		nearbyIcon.setTypeface(iconfont);
		routeIcon.setTypeface(iconfont);

		Typeface iconfont2 = Typeface.createFromAsset(getActivity().getAssets(),
				"iconfont_citylist/iconfont.ttf");
		cityIcon = (TextView) rootViewdemo.findViewById(R.id.tv_modify_icon);
		cityIcon.setText(R.string.ic_city_list);
		cityIcon.setTypeface(iconfont2);
		cityIcon.setTextSize(26);
		cityIcon.setTextColor(getResources().getColor(R.color.border_red));

		// SearchClickListener hides this header; showing it here restores it whenever the view is
		// rebuilt.
		headerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_header_child);
		if (headerLayout.getVisibility() == View.GONE) {
			headerLayout.setVisibility(View.VISIBLE);
		}

		// The map is set up before the listeners that act on the static aMap are bound.
		initMap();
		bindClickListeners();

		return rootViewdemo;
	}

	// The compass, callbacks and map listeners are set whenever the static aMap is not this view's
	// map, so a rebuilt view replaces the map of the old one.
	private void initMap() {
		if (aMap != mapView.getMap()) {
			Log.d("test", "aMap is null");
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(this);
			aMap.setOnMapLoadedListener(this);
			uiSettings = aMap.getUiSettings();
			uiSettings.setCompassEnabled(true);
			setMapListeners();
		}
		Log.d("test", String.valueOf(aMap.isMyLocationEnabled()));

	}

	/**
	 * 绑定点击事件的方法
	 */
	private void bindClickListeners() {
		searchBox.setOnClickListener(new SearchClickListener(this));
		mapTypeButton.setOnClickListener(new MapTypeClickListener(this));
		trafficButton.setOnClickListener(new TrafficClickListener(this));
		nearbyText.setOnClickListener(new NearbyClickListener(this));
		routeText.setOnClickListener(new RouteClickListener(this));
		cityIcon.setOnClickListener(new CityClickListener(this));
	}

	public void onClick(View v) {

	}

	private void setMapListeners() {
		aMap.setOnMapClickListener(this);
		aMap.setOnMapLongClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	/**
	 * 查询地图中心点所在省份
	 */
	private void queryProvince(double lat, double lng, int handlerCode) {
		// The service takes longitude first, so lat 39.87 and lng 116.39 give "116.39,39.87".
		String regionLatLng = lng + "," + lat;
		String URLHead = "http://geocode.example/rgeocode/simple?resType=json&encode=utf-8&range=3000&roadnum=1&show_near_districts=false&sid=7001&region={latLng}&key=YOUR_API_KEY";
		String URLTail = URLHead.replace("{latLng}", regionLatLng);
		// The request runs on its own thread. The reply reaches provinceHandler with handlerCode
		// as its what, where 1 updates the selected city and 0 the default.
		new Thread(new ProvinceQueryTask(this, URLTail, handlerCode)).start();
	}

	/**
	 * 查询poi
	 */
	private void searchNearbyPois(double lat, double lng) {
		String regionLatLng = lng + "," + lat;
		String URLHead = "http://geocode.example/rgeocode/simple?resType=json&encode=utf-8&range=3000&roadnum=1&show_near_districts=false&sid=7001&region={latLng}&key=YOUR_API_KEY";
		String URLTail = URLHead.replace("{latLng}", regionLatLng);
		// Same request as queryProvince, but MapFragmentPoiSearchTask handles the reply.
		new Thread(new MapFragmentPoiSearchTask(this, URLTail)).start();
	}

	/**
	 * 地图加载完成后调用的方法
	 */
	@Override
	public void onMapLoaded() {
		// Read before the zoom below, so it holds the region shown before zooming to 17.
		visibleBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
		CameraUpdate cmu = CameraUpdateFactory.zoomTo(17);
		aMap.moveCamera(cmu);
		// The province lookup for the camera target runs only when a location listener is set.
		if (this.locationListener != null) {
			double lat = aMap.getCameraPosition().target.latitude;
			double lng = aMap.getCameraPosition().target.longitude;
			queryProvince(lat, lng, 1);
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
		mapView.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();

		aMap.getCameraPosition();

		// Old outlines and points are cleared first, so a new region never mixes with the previous
		// one.
		originLatLng = null;
		if (routePoints.size() > 0) {
			routePoints.clear();
		}
		if (routePolygons.size() > 0) {
			for (int i = 0; i < routePolygons.size(); i++) {
				routePolygons.get(i).remove();
			}
			routePolygons.clear();
		}

		String regionId = POISearchFragment.regionOutline;
		String regionCenter = POISearchFragment.regionCenter;
		CameraUpdate cmu;
		// POISearchFragment's static region decides the view. An outline is drawn and fitted;
		// failing that, a centre point is used; otherwise the camera only zooms to 17 and the
		// default city code applies.
		if (regionId != null && !regionId.equalsIgnoreCase("null")
				&& !regionId.equals("null") && !regionId.equals("")) {
			currentCityCode = POISearchFragment.regionAdcode;
			// Each "|"-separated piece is parsed into one polygon, which is drawn on aMap and kept
			// so it can be removed later, and its points are added to the fit list.
			String[] points = regionId.split("[|]");
			for (int i = 0; i < points.length; i++) {
				List<LatLng> mpoints = new ArrayList<LatLng>();
				mpoints = MapHelper.parseSparsePoints(points[i]);
				routePolygons.add(MapHelper.drawPolygon(mpoints, aMap));
				routePoints.addAll(mpoints);
			}
			// originLatLng is still null here, so only the outline points are given for the
			// camera.
			cmu = MapHelper.cameraForPointOrList(originLatLng, routePoints);
			aMap.moveCamera(cmu);
		} else if (regionCenter != null && !regionCenter.equals("")) {
			currentCityCode = POISearchFragment.regionAdcode;
			// For a centre such as "[116.39,39.87]", the leading character and everything from "]"
			// on are cut off. The first number is the longitude and the second the latitude, hence
			// LatLng(y, x).
			String[] pointCenter = regionCenter.split(",");
			double x = Double.valueOf(pointCenter[0].substring(1));
			double y = Double.valueOf(pointCenter[1].substring(0,pointCenter[1].indexOf("]")));
			originLatLng = new LatLng(y,x);
			cmu = MapHelper.cameraForPointOrList(originLatLng, routePoints);
			aMap.moveCamera(cmu);
		} else {
			currentCityCode = defaultCityCode;
			cmu = CameraUpdateFactory.zoomTo(17);
			aMap.moveCamera(cmu);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// onPause and onStop both drop the marker and bring back the bottom text, so the map
		// returns without a stale selection.
		if (marker != null) {
			marker.remove();
		}
		nearbyRouteLayout.setVisibility(View.GONE);
		bottomText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (marker != null) {
			marker.remove();
		}
		nearbyRouteLayout.setVisibility(View.GONE);
		bottomText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (marker != null) {
			marker.remove();
		}
		// A tap clears the selection and any drawn region and hides the nearby/route bar.
		if (routePolygons.size() > 0) {
			for (int i = 0; i < routePolygons.size(); i++) {
				routePolygons.get(i).remove();
			}
			routePolygons.clear();
		}
		nearbyRouteLayout.setVisibility(View.GONE);
		bottomText.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the map's default marker handling in place.
		return false;
	}

	@Override
	public void onMapLongClick(LatLng latLng) {
		if (marker != null) {
			marker.remove();
		}
		if (routePolygons.size() > 0) {
			for (int i = 0; i < routePolygons.size(); i++) {
				routePolygons.get(i).remove();
			}
			routePolygons.clear();
		}
		// Stored before the lookup starts, because PoiResultHandler reads it when the reply
		// arrives to place the marker and fill stationLatLng.
		selectedLatLng = new LatLng(latLng.latitude, latLng.longitude);
		searchNearbyPois(latLng.latitude, latLng.longitude);
	}
}
