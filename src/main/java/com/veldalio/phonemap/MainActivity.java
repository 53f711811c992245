/*
 * Hosts three tab fragments, map, nearby and route, that FragmentTabSwitcher switches through the
 * header RadioGroup. onCreate calls initHeader before initTabs, because the switcher is given
 * tabGroup. onNewIntent stores an "activity_flag" extra, and onResume uses it once to select the
 * route or map tab. onPause destroys MyLocationSource, and onResume gets it again with
 * MapFragment.aMap.
 */
package com.veldalio.phonemap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldalio.phonemap.adapter.FragmentTabSwitcher;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class MainActivity extends FragmentActivity {
	private MapFragment mapFragment;
	private LinearLayout headerLayout;
	private RadioGroup tabGroup;
	private RadioButton mapButton;
	private RadioButton nearbyButton;
	private RadioButton routeButton;
	private int tabIndex = 0;
	private final FragmentManager fragmentManager = getSupportFragmentManager();
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private String activityFlag;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initLayout();
		initHeader();
		initTabs(); 
	}

	private void initLayout() {
	}
	
	/**
	 * The list order is the order handed to FragmentTabSwitcher, with the map fragment at index 0
	 * and the route fragment at index 2.
	 */
	private void initTabs() {
		mapFragment = new MapFragment();
		fragments.add(mapFragment);
		fragments.add(new NearbyFragment());
		fragments.add(new RouteFragment());
		new FragmentTabSwitcher(MainActivity.this,
				fragments, android.R.id.tabcontent, tabGroup);
	}

	private void initHeader() {
		headerLayout = (LinearLayout) findViewById(R.id.ll_header_child);
		tabGroup = (RadioGroup) findViewById(R.id.rg_header);
		mapButton = (RadioButton) findViewById(R.id.btn_map);
		nearbyButton = (RadioButton) findViewById(R.id.btn_nearby);
		routeButton = (RadioButton) findViewById(R.id.btn_route);
		mapButton.setChecked(true);
		mapButton.getPaint().setFakeBoldText(true);
	}//顶部标题栏

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("tag", "onNewINtent执行了");
		setIntent(intent);
		// This flag is read in onResume, which runs after onNewIntent when the activity is brought
		// back.
		activityFlag = intent.getStringExtra("activity_flag");
		this.getIntent().putExtras(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyLocationSource.destroy();
		Log.d("test", "MainActivity onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared so that later resumes keep whatever tab the user picked. "tab_route"
		// checks the group's third child and "tab_map" checks its first.
		if (activityFlag != null && activityFlag.equals("tab_route")) {
			activityFlag = null;
			tabGroup.check(tabGroup.getChildAt(2).getId());
		} else if (activityFlag != null && activityFlag.equals("tab_map")) {
			activityFlag = null;
			tabGroup.check(tabGroup.getChildAt(0).getId());
		}
		// The location source is obtained again on each resume, since onPause destroyed it.
		MyLocationSource.getInstance(this, MapFragment.aMap);
		Log.d("test", "MainActivity onResume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and calls System.exit(0), so the whole process ends instead
		// of returning to an earlier screen.
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction()==KeyEvent.ACTION_DOWN) {
				this.finish();
				System.exit(0);
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
