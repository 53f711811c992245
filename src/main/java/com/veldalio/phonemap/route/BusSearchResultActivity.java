/*
 * Shows bus route results between two places given in the intent. initViews binds the list to the
 * shared static routeList, reads the names and coordinates, and starts requestBusRoute with type
 * 2, which runs a BusSearchTask on a new thread. The icon, tab, item and back listeners each
 * receive this activity and act through its package-visible fields. currentRoute is static because
 * BusSearchDetailActivity reads it when it builds its view, so it must be set before that activity
 * starts.
 */
package com.veldalio.phonemap.route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.RouteResultAdapter;
import com.veldalio.phonemap.model.RoutePlan;

import java.util.ArrayList;
import java.util.List;

public class BusSearchResultActivity extends Activity {
	/**
	 * A ListView shows all the route results.
	 */
	private ListView routeListView;
	RouteResultAdapter routeAdapter;

	/**
	 * The choice tabs for the route preferences.
	 */
	TextView defaultRouteTab;
	TextView leastChangeTab;
	TextView leastWalkTab;
	TextView noSubwayTab;
	/**
	 * Starts at 0 to match the default tab, which initViews highlights.
	 */
	int tabIndex = 0;

	/**
	 * A textview presents the bus icon
	 */
	private TextView busIconView;
	private TextView backButton;
	private TextView taxiIconView;

	/**
	 * Set two locations for the search.
	 */
	String startName;
	String stopName;
	/**
	 * Replaced by the intent's arrays in initViews; element 0 is passed as requestBusRoute's first
	 * coordinate and element 1 as its second.
	 */
	double[] startLatLon = new double[2];
	double[] stopLatLon = new double[2];

	/**
	 * two global and general route plan containers.
	 */
	public static List<RoutePlan> routeList = new ArrayList<RoutePlan>();
	/**
	 * Read by BusSearchDetailActivity.initViews with no null check, so it has to hold a route
	 * before the detail screen opens.
	 */
	public static RoutePlan currentRoute;

	/**
	 * Created with the field initializer, so it is bound to this activity instance from
	 * construction.
	 */
	Handler handler = new BusSearchResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.route_search_result_activity);
		initViews();
	}

	/**
	 * This method creates several important views/UIs in this Activity.
	 * 1. Route list shows the found routes in a list 2. Starts the route
	 * request for the two locations 3. Create the icons, four TextViews as
	 * tabs for the routes and the back button.
	 */
	private void initViews() {
		routeListView = (ListView) findViewById(R.id.lv_route_list);
		// The adapter is given the static list itself, not a new list, so it shows whatever
		// routeList holds.
		routeAdapter = new RouteResultAdapter(this, routeList);
		routeListView.setAdapter(routeAdapter);

		Intent intent = getIntent();
		startName = intent.getStringExtra("start");
		stopName = intent.getStringExtra("stop");
		startLatLon = intent.getDoubleArrayExtra("latLon_start");
		stopLatLon = intent.getDoubleArrayExtra("latLon_stop");
		// Both extras must be present and have at least two elements, or this line throws before
		// any other view is set up.
		requestBusRoute(startLatLon[0], startLatLon[1], stopLatLon[0], stopLatLon[1], 2);

		Log.d("search_start", String.valueOf(startLatLon[0]));
		Log.d("search_stop", String.valueOf(stopLatLon[0]));

		Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");

		busIconView = (TextView) findViewById(R.id.tv_bus_icon);
		taxiIconView = (TextView) findViewById(R.id.tv_taxi_icon);
		taxiIconView.setText(R.string.ic_car);
		taxiIconView.setTextSize(22);
		taxiIconView.setTypeface(iconFont);
		busIconView.setText(R.string.ic_bus);
		busIconView.setTextSize(22);
		busIconView.setTypeface(iconFont);
		// Painting the bus icon blue marks bus mode as the current one; the taxi icon keeps its
		// default color.
		busIconView.setTextColor(getResources().getColor(R.color.route_selected_blue));
		busIconView.setOnClickListener(new ReloadRouteClickListener(this));
		taxiIconView.setOnClickListener(new DrivingRouteClickListener(this));

		defaultRouteTab = (TextView) findViewById(R.id.tv_default_route);
		defaultRouteTab.setTextColor(getResources().getColor(R.color.route_selected_blue));
		defaultRouteTab.getPaint().setFakeBoldText(true);

		leastChangeTab = (TextView) findViewById(R.id.tv_leastchange);
		leastWalkTab = (TextView) findViewById(R.id.tv_leastwalk);
		noSubwayTab = (TextView) findViewById(R.id.tv_nosubway);

		defaultRouteTab.setOnClickListener(new FastestTabClickListener(this));
		leastChangeTab.setOnClickListener(new TransferTabClickListener(this));
		leastWalkTab.setOnClickListener(new WalkTabClickListener(this));
		noSubwayTab.setOnClickListener(new NoSubwayTabClickListener(this));
		routeListView.setOnItemClickListener(new BusResultItemClickListener(this));

		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setText(R.string.ic_back);
		backButton.setTypeface(iconFont);
		backButton.setOnClickListener(new ClearResultsClickListener(this));
	}

	/**
	 * Builds the bus route query (HTTP) and runs it on a background thread.
	 */
	final void requestBusRoute(double f, double s, double f1, double s1, int type) {
		String url = "http://search.example/bus/simple?encode=utf-8&resType=json&batch=1&number=5&sid=8001&xys={start_stop}&type={mode}&city=%E5%8C%97%E4%BA%AC&key=YOUR_API_KEY";
		// The coordinates are swapped inside each pair: with startLatLon {39.9, 116.4}, f is 39.9
		// and s is 116.4, so the start part of xys becomes "116.4,39.9".
		url = url.replace("{start_stop}", s + "," + f + ";" + s1 + "," + f1).replace("{mode}", String.valueOf(type));
		// The HTTP query runs on its own thread so the network call stays off the UI thread.
		new Thread(new BusSearchTask(this, url)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
