/*
 * Shows the details of the bus line picked in the search results: its endpoints, first and last
 * departure times, fare and ordered list of stops. onCreate runs loadData, initViews and
 * initListeners in that order, because the views render the fields that loadData fills. Line data
 * comes from the static BusLineSearchResultActivity.selectedLine, while the title and area code
 * come from the launching intent. ToMapClickListener reads the package-visible fields and the time
 * and price views to pass the same text on to the map screen.
 */
package com.veldalio.phonemap.busline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.model.RouteStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusLineDetailActivity extends Activity {
	private String firstTime, lastTime, basePrice, totalPrice;
	String fromTo, title, adcode;
	
	private TextView titleView, fromToView;
	TextView startTimeView, endTimeView, priceView;
	private TextView backButton, mapButton;
	
	private ListView stationListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_line_detail_activity);

		loadData();

		initViews();
		
		initListeners();
	}
	
	private void loadData(){
		// selectedLine must already be set, which ResultItemClickListener does before starting
		// this activity; fromTo joins the two endpoint names with an arrow.
		fromTo = BusLineSearchResultActivity.selectedLine.getFrontName() + "->" + BusLineSearchResultActivity.selectedLine.getTerminalName();
		firstTime = BusLineSearchResultActivity.selectedLine.getStartTime();
		lastTime = BusLineSearchResultActivity.selectedLine.getEndTime();
		basePrice = BusLineSearchResultActivity.selectedLine.getBasicPrice();
		totalPrice = BusLineSearchResultActivity.selectedLine.getTotalPrice();
		
		Intent mIntent = getIntent();
		title = mIntent.getStringExtra("title");
		adcode = mIntent.getStringExtra("adcode");
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title + "详情");
		
		fromToView = (TextView) findViewById(R.id.tv_from_to);
		fromToView.setText(fromTo);
		
		startTimeView = (TextView) findViewById(R.id.tv_start_time);
		endTimeView = (TextView) findViewById(R.id.tv_end_time);
		if(firstTime != null){
			// Times arrive as digit strings that must have at least four characters, e.g. "0530"
			// becomes "05:30"; a null time leaves the view's layout text in place.
			startTimeView.setText("首:"+firstTime.substring(0, 2)+":"+firstTime.substring(2, 4));
		}
		if(lastTime != null){
			endTimeView.setText("末:"+lastTime.substring(0, 2)+":"+lastTime.substring(2, 4));
		}
		
		priceView = (TextView) findViewById(R.id.tv_price);
		// A fare range is shown only when a total price exists and differs from the base, e.g.
		// base "2" and total "4" give "2-4"; otherwise only the base price is shown.
		if(totalPrice != null && !totalPrice.equals(basePrice)){
			priceView.setText("票价：" + basePrice + "-" + totalPrice + "元");
		}else{
			priceView.setText("票价：" + basePrice + "元");
		}
		
		stationListView = (ListView) findViewById(R.id.lv_bus_line_detail);
		SimpleAdapter stationListAdapter = new SimpleAdapter(
				this, buildStationList(),
				R.layout.bus_line_detail_item,
				new String[]{"img", "stationName"},
				new int[]{R.id.iv_img, R.id.tv_name});
		stationListView.setAdapter(stationListAdapter);
		
		mapButton = (TextView) findViewById(R.id.tv_map);
		
		// The back button's text resource is an icon glyph, so it renders as intended only with
		// this icon font.
		Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setText(R.string.ic_back);
		backButton.setTypeface(iconFont);
	}
	
	private void initListeners(){
		backButton.setOnClickListener(new BackClickListener(this));
		mapButton.setOnClickListener(new ToMapClickListener(this));
	}
	
	/**
	 * Builds one row per route step in stop order, keyed by the names the adapter's from array
	 * maps to the image and name views; every row uses the same down arrow image.
	 */
	private List<Map<String, Object>> buildStationList() {
		List<Map<String, Object>> stationList = new ArrayList<Map<String, Object>>();
		
        List<RouteStep> steps = BusLineSearchResultActivity.selectedLine.getSteps();
        
		for (int i = 0; i < steps.size(); i++) {
			Map<String, Object> station = new HashMap<String, Object>();
			station.put("img", R.drawable.downarrow);
			station.put("stationName", steps.get(i).getName());
			stationList.add(station);
				
		}
		
		return stationList;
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
    protected void onResume() {
        super.onResume();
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
