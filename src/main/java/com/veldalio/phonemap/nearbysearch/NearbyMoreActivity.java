/*
 * Shows six grids of preset search labels and launches a point-of-interest search for whichever
 * entry is tapped. onCreate wires the screen in a fixed order: views are looked up first, then
 * each label array is wrapped into a list of maps and bound to its grid, then click listeners are
 * attached. The item lists are package-visible because each grid's listener reads the tapped entry
 * back from the matching list by position.
 */
package com.veldalio.phonemap.nearbysearch;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearbyMoreActivity extends Activity {

	private TextView backButton, titleView;
	private GridView eatingGrid, playingGrid, livingGrid, goingOutGrid,
			serviceGrid, shoppingGrid;
	private ScrollView nearbyScrollView;

	/**
	 * These lists back the grids, with one map per cell holding only the key name. The adapters
	 * display them and the click listeners index them by position, so the order here is the order
	 * shown.
	 */
	List<HashMap<String, String>> eatingItems = new ArrayList<HashMap<String, String>>();
	List<HashMap<String, String>> livingItems = new ArrayList<HashMap<String, String>>();
	List<HashMap<String, String>> goingOutItems = new ArrayList<HashMap<String, String>>();
	List<HashMap<String, String>> playingItems = new ArrayList<HashMap<String, String>>();
	List<HashMap<String, String>> serviceItems = new ArrayList<HashMap<String, String>>();
	List<HashMap<String, String>> shoppingItems = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_more_grid_activity);
		// initData needs the grids found by initViews, and initListeners needs both the grids and
		// the back button, so this order cannot change.
		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.more1);
		// The back control is a TextView whose text is a glyph resource; it renders as an icon
		// only when drawn with the font loaded from the app's assets.
		Typeface iconFont = Typeface.createFromAsset(getAssets(),
				"fonts/iconfont.ttf");
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setText(R.string.ic_back);
		backButton.setTypeface(iconFont);
		eatingGrid = (GridView) findViewById(R.id.gv_eating);
		livingGrid = (GridView) findViewById(R.id.gv_living);
		goingOutGrid = (GridView) findViewById(R.id.gv_going_out);
		playingGrid = (GridView) findViewById(R.id.gv_playing);
		serviceGrid = (GridView) findViewById(R.id.gv_service);
		shoppingGrid = (GridView) findViewById(R.id.gv_shopping);

		nearbyScrollView = (ScrollView) findViewById(R.id.sv_nearby);
	}

	private void initData() {
		// Group sizes differ: most arrays have six labels, livingData has seven and goingOutData
		// has five. Each grid's cell count follows the length of its array.
		String[] eatingData = { "火锅", "自助", "烧烤", "海鲜", "西餐", "日料" };
		String[] livingData = { "经济", "假日", "三星", "五星", "如家", "汉庭", "7天" };
		String[] goingOutData = { "地铁", "公交", "加油站", "停车场", "火车票代售点" };
		String[] playingData = { "公园", "景点", "酒吧", "影院", "KTV", "剧场" };
		String[] serviceData = { "洗浴", "美容", "银行", "医院", "药店", "洗衣店" };
		String[] shoppingData = { "商场", "超市", "珠宝", "电器", "建材", "家具" };

		// Each label becomes its own one-key map because SimpleAdapter binds rows as maps.
		// initData appends to the lists, so it must run only once per instance or every label
		// would appear twice.
		for (int i = 0; i < eatingData.length; i++) {
			HashMap<String, String> eating = new HashMap<String, String>();
			eating.put("name", eatingData[i]);
			eatingItems.add(eating);
		}
		for (int i = 0; i < livingData.length; i++) {
			HashMap<String, String> living = new HashMap<String, String>();
			living.put("name", livingData[i]);
			livingItems.add(living);
		}
		for (int i = 0; i < goingOutData.length; i++) {
			HashMap<String, String> goingOut = new HashMap<String, String>();
			goingOut.put("name", goingOutData[i]);
			goingOutItems.add(goingOut);
		}
		for (int i = 0; i < playingData.length; i++) {
			HashMap<String, String> playing = new HashMap<String, String>();
			playing.put("name", playingData[i]);
			playingItems.add(playing);
		}
		for (int i = 0; i < serviceData.length; i++) {
			HashMap<String, String> service = new HashMap<String, String>();
			service.put("name", serviceData[i]);
			serviceItems.add(service);
		}
		for (int i = 0; i < shoppingData.length; i++) {
			HashMap<String, String> shopping = new HashMap<String, String>();
			shopping.put("name", shoppingData[i]);
			shoppingItems.add(shopping);
		}

		// Every adapter uses the same cell layout and maps the name key onto the tv_item text
		// view, so a cell shows only its label.
		SimpleAdapter eatingAdapter = new SimpleAdapter(this, eatingItems,
				R.layout.nearby_more_grid_item1, new String[] { "name" },
				new int[] { R.id.tv_item });
		SimpleAdapter livingAdapter = new SimpleAdapter(this, livingItems,
				R.layout.nearby_more_grid_item1, new String[] { "name" },
				new int[] { R.id.tv_item });
		SimpleAdapter goingOutAdapter = new SimpleAdapter(this, goingOutItems,
				R.layout.nearby_more_grid_item1, new String[] { "name" },
				new int[] { R.id.tv_item });
		SimpleAdapter playingAdapter = new SimpleAdapter(this, playingItems,
				R.layout.nearby_more_grid_item1, new String[] { "name" },
				new int[] { R.id.tv_item });
		SimpleAdapter serviceAdapter = new SimpleAdapter(this, serviceItems,
				R.layout.nearby_more_grid_item1, new String[] { "name" },
				new int[] { R.id.tv_item });
		SimpleAdapter shoppingAdapter = new SimpleAdapter(this, shoppingItems,
				R.layout.nearby_more_grid_item1, new String[] { "name" },
				new int[] { R.id.tv_item });
		// Binding here makes grid position p correspond to index p of the matching list, which the
		// click listeners depend on.
		eatingGrid.setAdapter(eatingAdapter);
		livingGrid.setAdapter(livingAdapter);
		goingOutGrid.setAdapter(goingOutAdapter);
		playingGrid.setAdapter(playingAdapter);
		serviceGrid.setAdapter(serviceAdapter);
		shoppingGrid.setAdapter(shoppingAdapter);
	}

	private void initListeners() {
		// Each grid gets its own listener class; they differ only in the list they read and the
		// classify value they send, from 0 for eating to 5 for shopping.
		backButton.setOnClickListener(new BackClickListener(this));
		eatingGrid.setOnItemClickListener(new EatingItemClickListener(this));
		livingGrid.setOnItemClickListener(new LivingItemClickListener(this));
		goingOutGrid
				.setOnItemClickListener(new GoingOutItemClickListener(this));
		playingGrid.setOnItemClickListener(new PlayingItemClickListener(this));
		serviceGrid.setOnItemClickListener(new ServiceItemClickListener(this));
		shoppingGrid
				.setOnItemClickListener(new ShoppingItemClickListener(this));
	}

	/**
	 * This and the following lifecycle overrides only delegate to the superclass.
	 */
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
