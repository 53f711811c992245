package com.veldalio.phonemap.route;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.BusDetailExpandableAdapter;
import com.veldalio.phonemap.model.RoutePath;
import com.veldalio.phonemap.model.RoutePlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the details of the selected bus route. An ExpandableListView lists
 * the (expandable) route steps and their details. Buttons lead back to the
 * previous page, to the map and to a screenshot.
 * 
 */
public class BusSearchDetailActivity extends Activity {

	/**
	 * Shared static lists. buildSegments clears and refills both on every call, so they stay
	 * index-aligned: segmentNames.get(k) labels the points in segmentPoints.get(k).
	 */
	public static List<List<String>> segmentNames = new ArrayList<List<String>>();
	public static List<List<LatLng>> segmentPoints = new ArrayList<List<LatLng>>();

	/**
	 * An ExpandableListView displays bus route steps with additional route
	 * details.
	 */
	ExpandableListView routeDetailList;
	private BusDetailExpandableAdapter detailAdapter;

	/**
	 * Title of the activity, depending on the selected bus routes. It displays
	 * the start and destination locations.
	 */
	private TextView titleView;
	/**
	 * bus numbers in the selected route
	 */
	private TextView busNumberView;
	private TextView trafficStatusView;
	private TextView timeView;
	private TextView stationCountView;
	private TextView walkingLengthView;
	private TextView mapButton;
	private TextView screenshotButton;
	private TextView backButton;

	private String INSTANCE_FIRST = null;
	private String INSTANCE_SECOND = null;

	String startName;
	String stopName;

	private String busNumberText = "";
	private String timeText = "";
	private String trafficStatusText = "";
	private String walkingText;
	private String stationCountText;
	int selectedItemIndex;
	int groupIndex;
	int state = 0;

	/**
	 * Create BusSearchDetail listview
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_search_detail_activity);
		initViews();
	};

	private void initViews() {
		// The starting intent must carry extras. getExtras() returns null otherwise, and the calls
		// below would throw.
		Bundle bundle = this.getIntent().getExtras();
		startName = bundle.getString("StartName");
		stopName = bundle.getString("StopName");
		selectedItemIndex = bundle.getInt("SelectedItemIndex");

		// Reads the static route that BusSearchResultActivity holds. It must be assigned before
		// this activity starts, otherwise getSummary() throws NullPointerException.
		RoutePlan route = BusSearchResultActivity.currentRoute;
		busNumberText = route.getSummary();
		trafficStatusText = "畅通";
		// Integer division truncates: a getExpenseTime() value of 125 shows "2分钟".
		timeText = (route.getExpenseTime() / 60) + "分钟";
		stationCountText = route.getStationCount() + "站";
		walkingText = "步行" + route.getAllFootLength() + "米";

		titleView = (TextView) findViewById(R.id.tv_title);
		busNumberView = (TextView) findViewById(R.id.tv_bus_number1);
		trafficStatusView = (TextView) findViewById(R.id.tv_traffic_status1);
		timeView = (TextView) findViewById(R.id.tv_time1);
		stationCountView = (TextView) findViewById(R.id.tv_station_count1);
		walkingLengthView = (TextView) findViewById(R.id.tv_walking_length1);
		titleView.setText(startName + "->" + stopName);
		busNumberView.setText(busNumberText);
		trafficStatusView.setText(trafficStatusText);
		timeView.setText(timeText);
		stationCountView.setText(stationCountText);
		walkingLengthView.setText(walkingText);

		routeDetailList = (ExpandableListView) findViewById(R.id.elv_route_detail);
		routeDetailList.setGroupIndicator(null);

		// buildSegments returns the static segmentNames itself. The adapter therefore holds the
		// same list that the next call clears and refills.
		segmentNames = buildSegments(BusSearchResultActivity.currentRoute);
		detailAdapter = new BusDetailExpandableAdapter(this, segmentNames);
		routeDetailList.setAdapter(detailAdapter);
		detailAdapter.notifyDataSetChanged();

		screenshotButton = (TextView) findViewById(R.id.tv_screenshot);
		screenshotButton.setOnClickListener(new SaveScreenshotClickListener(this));

		mapButton = (TextView) findViewById(R.id.tv_map);
		mapButton.setOnClickListener(new ShowBusMapClickListener(this));

		Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setText(R.string.ic_back);
		backButton.setTypeface(iconFont);
		backButton.setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * This helper method load detailed route segments into expandable list
	 * items, by using original RoutePlan/RoutePaths contained in a RoutePlan
	 * object. The matching points are collected in segmentPoints.
	 * 
	 * @param route
	 *            - original RoutePlan object, contains the geo coordinates and
	 *            road names for line segments.
	 * @return - a list of line segments.
	 */
	private List<List<String>> buildSegments(RoutePlan route) {
		// Clearing first keeps a repeated call from appending to the previous route's segments.
		segmentNames.clear();
		segmentPoints.clear();

		List<RoutePath> paths = route.getPaths();
		// The first group is the start name alone, paired with the route's start point.
		List<String> list = new ArrayList<String>();
		list.add(startName);
		segmentNames.add(list);
		List<LatLng> latLngList = new ArrayList<LatLng>();
		latLngList.add(route.getStartPoint());
		segmentPoints.add(latLngList);
		// geoStart tracks where the last path ended. Each walking leg runs from there to the next
		// path's first point.
		LatLng geoStart = route.getStartPoint();

		for (int i = 0; i < paths.size(); i++) {
			RoutePath rh = paths.get(i);

			// A walking leg is added only when the walk before boarding is nonzero.
			if (rh.getFootLength() != 0) {
				List<String> list1 = new ArrayList<String>();
				list1.add("步行" + rh.getFootLength() + "米");
				segmentNames.add(list1);
				List<LatLng> latLngList2 = new ArrayList<LatLng>();
				latLngList2.add(geoStart);
				// getPoints() must not be empty, here and below. An empty list throws
				// IndexOutOfBoundsException.
				latLngList2.add(rh.getPoints().get(0));
				segmentPoints.add(latLngList2);
				geoStart = rh.getPoints().get(rh.getPoints().size() - 1);
			}

			List<String> list2 = new ArrayList<String>();
			list2.add(rh.getStartName());
			// Splitting on single spaces leaves empty strings between repeated spaces, and these
			// are skipped. For example, "A  B" splits to "A", "", "B" and adds only A and B.
			String[] names = rh.getPassDepotName().split(" ");
			for (int j = 0; j < names.length; j++) {
				if (!names[j].equals(""))
					list2.add(names[j]);
			}
			list2.add(rh.getEndName());
			segmentNames.add(list2);
			List<LatLng> latLngList3 = new ArrayList<LatLng>();
			latLngList3.add(rh.getPoints().get(0));
			latLngList3.add(rh.getPoints().get(rh.getPoints().size() - 1));
			segmentPoints.add(latLngList3);

		}

		// A final walking leg runs from the last path's end to the route's end point, and only
		// when the route distance is nonzero.
		if (route.getFootEndLength() != 0) {
			List<String> list3 = new ArrayList<String>();
			list3.add("步行" + route.getFootEndLength() + "米");
			segmentNames.add(list3);
			List<LatLng> latLngList4 = new ArrayList<LatLng>();
			latLngList4.add(geoStart);
			latLngList4.add(route.getEndPoint());
			segmentPoints.add(latLngList4);
		}

		// The last group is the stop name with the end point. Two paths, both with walks, plus a
		// final walk give 1 + 4 + 1 + 1 = 7 groups.
		List<String> list4 = new ArrayList<String>();
		list4.add(stopName);
		segmentNames.add(list4);
		List<LatLng> latLngList5 = new ArrayList<LatLng>();
		latLngList5.add(route.getEndPoint());
		segmentPoints.add(latLngList5);
		return segmentNames;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
