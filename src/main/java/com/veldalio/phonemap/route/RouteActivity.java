/*
 * Lets the user pick a start and destination, choose a bus or driving search, and keep home and
 * company shortcuts. initViews wires every view, fills the home and company names from the
 * "collection" preferences and, for three known caller names, seeds the destination from the
 * launching intent. Results that come back with code 301 are routed by request code in
 * onActivityResult, which fills startLatLng, stopLatLng or the saved places. startRoute then
 * checks the two text fields and sends both names and coordinate pairs to the screen for the
 * chosen mode. onResume reloads the recent-route list every time and acquires the location source
 * that onPause releases.
 */
package com.veldalio.phonemap.route;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalio.phonemap.MapFragment;
import com.veldalio.phonemap.MyLocationSource;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.RecentRoutesAdapter;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteActivity extends Activity implements
		 AbsListView.OnScrollListener {

	private RadioGroup headerGroup;
	private RadioButton mapRadio, routeRadio,nearbyRadio;
	EditText fromEdit,toEdit,companyEdit,homeEdit;
	Button loadMoreButton;
	private ListView recordsList;
	RecentRoutesAdapter recordsAdapter;
	
	private TextView fromIcon, toIcon,busIcon,taxiIcon,backIcon,titleView,
	                 homeIcon,companyIcon,homeEditIcon,companyEditIcon,revertIcon;
	private LinearLayout busLayout,taxiLayout;
	
	private View footerView;
	
	/**
	 * Index 0 holds latitude and index 1 longitude, the same order onActivityResult stores under
	 * the lat_ and lng_ preference keys; both start as zeros.
	 */
	double [] startLatLng= new double [2];
    double [] stopLatLng = new double[2];
   
	/**
	 * Backing list for recordsAdapter; onResume clears and refills this same instance before
	 * building a new adapter on it.
	 */
	List<Map<String,Object> > recentRecords = new ArrayList<Map<String, Object>>();
	
	/**
	 * Only read as the traffic_mode extra; the screen to open is chosen by startRoute's parameter
	 * of the same name, not by this field.
	 */
	private int trafficMode = 0;//默认是公共交通方式
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_activity);
		
		initViews();
	}
	
	private void initViews(){
		
		headerGroup = (RadioGroup) findViewById(R.id.rg_header);
		mapRadio = (RadioButton) findViewById(R.id.btn_map);
		routeRadio = (RadioButton) findViewById(R.id.btn_route);
		nearbyRadio = (RadioButton) findViewById(R.id.btn_nearby);
		
		fromEdit = (EditText) findViewById(R.id.et_from);
		toEdit = (EditText) findViewById(R.id.et_to);
		
		fromIcon = (TextView) findViewById(R.id.tv_from_icon);
		toIcon = (TextView) findViewById(R.id.tv_to_icon);
		busIcon = (TextView) findViewById(R.id.tv_bus_icon);
		taxiIcon = (TextView) findViewById(R.id.tv_taxi_icon);
		revertIcon = (TextView) findViewById(R.id.tv_revert);
		backIcon = (TextView) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		
		
		homeIcon = (TextView) findViewById(R.id.icon_home);
		companyIcon = (TextView) findViewById(R.id.icon_company);
		homeEditIcon = (TextView) findViewById(R.id.icon_home_edit);
		companyEditIcon = (TextView) findViewById(R.id.icon_company_edit);
		
		busLayout = (LinearLayout) findViewById(R.id.l_bus);
		taxiLayout = (LinearLayout) findViewById(R.id.l_taxi);
		
		
		// Each icon TextView gets its glyph string together with the bundled icon font, so the
		// glyph and the typeface are always set as a pair.
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");	
		revertIcon.setText(R.string.ic_revert);
		revertIcon.setTypeface(fontFace);
		taxiIcon.setText(R.string.ic_car);
		taxiIcon.setTextSize(20);
		taxiIcon.setTypeface(fontFace);
		busIcon.setText(R.string.ic_bus);
		busIcon.setTextSize(20);
		busIcon.setTypeface(fontFace);
		fromIcon.setText(R.string.ic_start);
		fromIcon.setTypeface(fontFace);		
		toIcon.setText(R.string.ic_end);
		toIcon.setTypeface(fontFace);	
		backIcon.setText(R.string.ic_back);
		backIcon.setTypeface(fontFace);
		
		
		
		// 读取字体库
		Typeface collectionFace = Typeface.createFromAsset(getAssets(), "iconfont_collection/iconfont.ttf");
		
		homeIcon.setText(R.string.ic_home);
		homeIcon.setTypeface(collectionFace);
		
		companyIcon.setText(R.string.ic_company);
		companyIcon.setTypeface(collectionFace);
		
		homeEditIcon.setText(R.string.ic_edit);
		homeEditIcon.setTypeface(collectionFace);
		companyEditIcon.setText(R.string.ic_edit);
		companyEditIcon.setTypeface(collectionFace);
		
		
		homeEdit = (EditText) findViewById(R.id.et_home);
		companyEdit = (EditText) findViewById(R.id.et_company);
		
		//设置home、company的初值
		SharedPreferences collectionSp = 
				   getSharedPreferences("collection", MODE_PRIVATE);
		// A missing key yields null, and the null checks below then leave the field with its
		// layout text.
		String home = collectionSp.getString("name_home", null);
		String company = collectionSp.getString("name_company", null);
		
		if(home!=null){
			homeEdit.setText(home);			
		}
		
		if(company!=null){
			companyEdit.setText(company);
		}
		
		Intent dataFromActivity = getIntent();
		// getStringExtra returns null when the extra is absent, so every caller must put
		// ActivityName or the equals call throws. Only for the three listed callers are the
		// destination text, its coordinates and the title taken from StopName and Stop_LatLng.
		String activityName = dataFromActivity.getStringExtra("ActivityName");
		if(activityName.equals("POISearchResultActivity")||activityName.equals("BusLineMapActivity")||activityName.equals("MainActivity")){
			toEdit.setText(dataFromActivity.getStringExtra("StopName"));
			// This replaces the array instead of copying into it, so the caller's Stop_LatLng must
			// hold two elements for the later writes to stopLatLng[0] and [1].
			stopLatLng = dataFromActivity.getDoubleArrayExtra("Stop_LatLng");
			titleView.setText(dataFromActivity.getStringExtra("StopName"));
		}
		
		backIcon.setOnClickListener(new RouteCloseClickListener(this));
		busLayout.setOnClickListener(new ShowFirstTabClickListener(this));
		taxiLayout.setOnClickListener(new ShowSecondTabClickListener(this));
		
		
		
		recordsList = (ListView) findViewById(R.id.lv_recent_records);	
		recordsList.setOnItemClickListener(new RouteItemClickListener(this));
		fromEdit.setOnClickListener(new StartPointClickListener(this));
		toEdit.setOnClickListener(new StopPointClickListener(this));
		revertIcon.setOnClickListener(new SwapPointsClickListener(this));
		// The footer is added before onResume sets any adapter, which ListView required on older
		// Android releases. Its button serves as the clear-history control.
		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button)footerView.findViewById(R. id.loadMoreButton);
		recordsList.addFooterView(footerView);
		recordsList.setOnScrollListener(this);
		loadMoreButton.setOnClickListener(new ClearHistoryClickListener(this));
		homeEdit.setOnClickListener(new HomeToggleClickListener(this));	
		companyEdit.setOnClickListener(new CompanyToggleClickListener(this));
		homeEditIcon.setOnClickListener(new HomeSetClickListener(this));
		companyEditIcon.setOnClickListener(new CompanySetClickListener(this));
	}
	
	// 根据trafficMode决定跳转到哪个页面
	final void startRoute(int trafficMode) {
		
		// Both texts are trimmed, so a field holding only spaces counts as empty.
		String start = fromEdit.getText().toString().trim();
		String stop = toEdit.getText().toString().trim();
		
		String startHint = fromEdit.getHint().toString();//保存起点hint
		toEdit.getHint().toString();
		// The checks run in order and the first match wins: a missing or placeholder destination,
		// then a placeholder start, then equal ends. An empty start stands for its hint, so an
		// empty start with destination "我的位置" counts as equal ends. The equal-ends branch shows
		// its message but launches nothing, because the launch sits in the final else.
		if(stop.equals("输入位置")||stop.equals("")){
			Toast.makeText(RouteActivity.this, "请输入终点", Toast.LENGTH_LONG).show();
			return;
		}else if(start.equals("输入位置")){
			Toast.makeText(RouteActivity.this, "请输入起点", Toast.LENGTH_LONG).show();
			return;
		}else if(start.equals(stop) || (start.equals("")&&stop.equals("我的位置"))){
			Toast.makeText(RouteActivity.this, "起始点不能相同，请重新输入",Toast.LENGTH_LONG).show();
		}else{
			// Only one branch of this chain runs. When start is "我的位置", a destination of "我的位置"
			// was already rejected as equal, so stopLatLng needs no filling in that case.
			if(start.equals("我的位置"))   //起点如果是“我的位置”,则将起点定义为我的位置
			{
				startLatLng[0] = MapFragment.defaultCenter[0];
				startLatLng[1] = MapFragment.defaultCenter[1];
			}else if(start.equals("")&&startHint.equals("我的位置")){
				startLatLng[0] = MapFragment.defaultCenter[0];
				startLatLng[1] = MapFragment.defaultCenter[1];
				start = startHint;
			}else if(stop.equals("我的位置")){ //终点如果是“我的位置”,则将终点定义为我的位置
				stopLatLng[0] = MapFragment.defaultCenter[0];
				stopLatLng[1] = MapFragment.defaultCenter[1];
			}
			
			// The coordinate arrays hold whatever onActivityResult or the launching intent last
			// put there, or zeros if neither did.
			Intent mlocation = new Intent();	
			mlocation.putExtra("ActivityName", "RouteActivity");
			mlocation.putExtra("start",start);
			mlocation.putExtra("stop",stop);
			mlocation.putExtra("latLon_start", startLatLng);
			mlocation.putExtra("latLon_stop", stopLatLng);
			mlocation.putExtra("traffic_mode", this.trafficMode);		
			
			// 0 opens the bus search results and 1 the driving map; any other value builds the
			// intent but starts nothing.
			switch (trafficMode){
			case 0:
	            mlocation.setClass(RouteActivity.this, BusSearchResultActivity.class);
	            startActivity(mlocation);
	            break;
			case 1:
	            mlocation.setClass(RouteActivity.this, DrivingMapActivity.class);
	            startActivity(mlocation);
	            break;
			}
		}
	}

	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		
		// Only result code 301 is handled; any other code, including a plain cancel, leaves the
		// fields untouched. The request code names the target: 0 start, 1 destination, 2 home, 3
		// company.
		switch (resultCode) {
		case 301:
			
			String name = data.getStringExtra("keyword");
			
		
			SharedPreferences collectionSp = getSharedPreferences("collection", MODE_PRIVATE);
			
			SharedPreferences.Editor spEditor = collectionSp.edit();
	
			
			// A result without latLon falls back to the default center. Example: a cancelled
			// search for the start returns keyword "我的位置" with no latLon, so startLatLng becomes
			// the default center.
			double [] latLng= data.getDoubleArrayExtra("latLon");
			if (latLng == null){
				latLng = MapFragment.defaultCenter;
			}
			
			switch(requestCode){
			case 0:
			    fromEdit.setText(name);
			    startLatLng[0] = latLng[0];
			    startLatLng[1] = latLng[1];
			    break;
			case 1:
			    toEdit.setText(name);
			    stopLatLng[0] = latLng[0];
			    stopLatLng[1] = latLng[1];
			    // If both fields read "我的位置", startRoute would reject them as equal ends, so the
			    // start is put back to the placeholder.
			    if(toEdit.getText().toString().trim().equals("我的位置")&&
			    		fromEdit.getText().toString().trim().equals("我的位置")){
			    	
			    	fromEdit.setText("输入位置");
			    }
			    break;
			case 2:
				// A null or blank name leaves the saved home untouched. Coordinates are stored as
				// floats, which keep about seven significant digits. commit writes before the
				// method goes on, and initViews reads the name back on the next create.
				if(name != null && !name.trim().equals("")){
					homeEdit.setText(name);
					spEditor.putString("name_home", name);
					spEditor.putFloat("lat_home", (float) latLng[0]);
					spEditor.putFloat("lng_home", (float) latLng[1]);
					spEditor.commit();
				}
				break;
			// Same as home, under the company keys.
			case 3:
				if(name != null && !name.trim().equals("")){
					companyEdit.setText(name);
					spEditor.putString("name_company", name);
					spEditor.putFloat("lat_company", (float) latLng[0]);
					spEditor.putFloat("lng_company",(float) latLng[1]);
					spEditor.commit();
				}
				break;
			}
			
			break;	
		
		}
	}



	@Override
	protected void onPause() {
		super.onPause();		
		// Releases the shared location source; onResume acquires it again, so the two calls must
		// stay paired.
		MyLocationSource.destroy();
	}



	@Override
	protected void onStop() {
		super.onStop();	
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}



	@Override
	protected void onRestart() {
		
		super.onRestart();
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Refilling on every resume keeps the list in step with the stored routes after returning
		// from the result screens, and a fresh adapter is built each time.
		recentRecords.clear();

		recentRecords.addAll(MapHelper.loadRecentRoutes(this));
		recordsAdapter = new RecentRoutesAdapter(this,recentRecords);
		recordsList.setAdapter(recordsAdapter);
		// The footer button shows the clear-all label only when records exist. With none, its text
		// is blanked but the footer stays in the list.
		if(recentRecords.size()!=0){
			loadMoreButton.setText("清空全部");
		}else{
			loadMoreButton.setText("");
		}
		
		
		// Acquires the location source with the main map's AMap, pairing with destroy in onPause.
		MyLocationSource.getInstance(this, MapFragment.aMap);
		
		
	}
}
