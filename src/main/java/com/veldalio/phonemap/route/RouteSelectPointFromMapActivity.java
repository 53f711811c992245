/*
 * Lets the user choose a start or destination by tapping a map. Each tap clears the map and the
 * results, drops a start or end marker at the point, and starts a reverse-geocoding request for it
 * on a background thread. One search also runs at the default center when the screen opens.
 * Tapping the marker's info window takes the first entry of results and returns its name, address
 * and coordinates with result code 301. The MapView follows the activity lifecycle, and the shared
 * location source is acquired on resume and released on pause.
 */
package com.veldalio.phonemap.route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.veldalio.phonemap.MapFragment;
import com.veldalio.phonemap.MyLocationSource;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.RouteSelectAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteSelectPointFromMapActivity extends Activity
implements View.OnClickListener,AMap.InfoWindowAdapter,
AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener,
AMap.OnMarkerClickListener{

	
	private MapView mapView;
	private AMap aMap;
	private UiSettings uiSettings;
    private Marker startMarker,endMarker;
    private TextView titleView, backView;
	private ListView pointList;

	RouteSelectAdapter pointAdapter;
	/**
	 * initViews sets exactly one of these: Orientation "start" sets isStart, and any other value
	 * sets isEnd. They choose the marker icon and title, and isStart is passed to the adapter.
	 */
	private boolean isStart=false,isEnd=false;
	/**
	 * List instance shared with pointAdapter; onMapClick empties it before each new search.
	 */
	List<Map<String,Object> > results = new ArrayList<Map<String, Object>>();
  
	Handler handler = new PoiSearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.route_select_point_map_activity);
		
		mapView = (MapView) findViewById(R.id.map);
		// The MapView gets onCreate with the saved state before initMap asks it for its AMap.
		mapView.onCreate(savedInstanceState);
		
		initMap();
		// initViews must run before bindBackClick, which uses the backView that initViews finds.
		initViews();
		bindBackClick();
	}
	
	private void initMap(){
		// The null check binds listeners and the location source only once; onResume sets the
		// location source up again after a pause.
		if (aMap == null) {
			aMap = mapView.getMap();
			bindMapListeners();
			uiSettings = aMap.getUiSettings();
			uiSettings.setCompassEnabled(true);// 指南针
			MyLocationSource.getInstance(this, aMap);
		}
	}
    

	private void bindMapListeners(){
		
		aMap.setOnCameraChangeListener(this);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	private void initViews(){
		
		Intent intent = getIntent();
		String clickView = intent.getStringExtra("Orientation");
		// A missing Orientation extra makes this call throw.
		if(clickView.equals("start")){
			isStart=true;
		}else{
			isEnd=true;
		}
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("地图选点");
		
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
		backView = (TextView)findViewById(R.id.tv_back);
		backView.setText(R.string.ic_back);
		backView.setTypeface(fontFace);
		pointList = (ListView)findViewById(R.id.lv_selectPt);
		pointAdapter = new RouteSelectAdapter(this,results, isStart);
		
		pointList.setAdapter(pointAdapter);
		
		// The list is filled once from the default center at open, before any tap.
		double[] location = MapFragment.defaultCenter;
		searchAddress(location[0], location[1]);
		
	}
	
	private void bindBackClick(){
		backView.setOnClickListener(new CancelSelectClickListener(this));
	}
	
	@Override
	public void onMapLoaded() {
		
		
		
	}

	/**
	 * Returning false leaves marker taps to the map's default handling.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// results is empty right after a map tap until the search fills it; till then this tap does
		// nothing.
		if (results.isEmpty()) {
			return;
		}
		marker.hideInfoWindow();

		marker.remove();
		
		
		Intent mIntent = new Intent();
		// latLng is built as {y, x}, the order RouteActivity copies into [0] and [1].
		mIntent.putExtra("name", (String)results.get(0).get("name"));
		mIntent.putExtra("address",(String) results.get(0).get("address"));
		mIntent.putExtra("latLng", new double[]{(Double) results.get(0).get("y"),
				                                (Double) results.get(0).get("x")});
		this.setResult(301,mIntent );
		RouteSelectPointFromMapActivity.this.finish();		
	
	}

	/**
	 * Both adapter methods return null, so the map draws its default window with the marker title
	 * set in onMapClick.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		
		return null;
	}

	@Override
	public void onMapClick(LatLng clickPt) {
		
		// Clearing the whole map keeps only the newest tapped point's marker.
		aMap.clear();
		results.clear();
		if(isStart){
			// Anchor (0.5, 1.0) puts the icon's bottom centre on the tapped point. Showing the
			// info window at once gives the user the tap target that returns the choice.
			startMarker = aMap.addMarker(
					new MarkerOptions().anchor(0.5f, 1.0f).
					icon(BitmapDescriptorFactory
					.fromResource(R.drawable.start2))
					.position(clickPt).title("点击选择为起点"));
		    startMarker.showInfoWindow(); 	    
		}else if(isEnd){
			endMarker =  aMap.addMarker(new MarkerOptions().
					 anchor(0.5f, 1.0f).
					          icon(BitmapDescriptorFactory
					        		  .fromResource(R.drawable.end2))
					          .position(clickPt).title("点击选择为目的地"));
		    endMarker.showInfoWindow();
		 
		}
		
		searchAddress(clickPt.latitude,clickPt.longitude);

		
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		
	}
	
	/**
	 * The region parameter takes longitude first: lat 31.2 with lng 121.5 gives region=121.5,31.2.
	 * Each call starts its own thread running PoiSearchTask.
	 */
	private void searchAddress(double lat, double lng){
		String url="http://geocode.example/rgeocode/simple?resType=json&encode=utf-8&range=3000&roadnum=1&show_near_districts=false&sid=YOUR_SID&region={latLng}&key=YOUR_API_KEY".
				replace("{latLng}", lng+","+lat);
		new Thread(new PoiSearchTask(RouteSelectPointFromMapActivity.this,url)).start();


	}				


	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	
	}
	
	/**
	 * Like onResume, onPause and onDestroy, this forwards the matching lifecycle step to the
	 * MapView after the activity's own call.
	 */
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
		// On first launch this runs right after initMap's call, so getInstance is invoked twice
		// before any pause.
		MyLocationSource.getInstance(this, aMap);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Pairs with getInstance in onResume. The location source is released whenever the screen
		// pauses.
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
