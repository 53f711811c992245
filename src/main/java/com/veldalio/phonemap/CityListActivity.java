/*
 * Lists the cities stored in the T_city table of a SQLite database and narrows the list by a
 * search key. onCreate wires the views and listeners, opens and closes a CityDatabase, then opens
 * china_city.db under CityDatabase.dbDirectory directly and loads every row into cities before
 * showing them. searchCities and queryAllCities both turn each row into a RoadInfo, and showCities
 * puts a list on screen through a fresh adapter. The database handle stays open until onDestroy,
 * so no query may run after that.
 */
package com.veldalio.phonemap;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalio.phonemap.database.CityDatabase;
import com.veldalio.phonemap.model.RoadInfo;
import com.veldalio.phonemap.view.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityListActivity extends Activity{
	TextView overlayText;
	ListView cityListView;
	private SQLiteDatabase database;
	private BaseAdapter adapter;
	private ImageView backButton;
	ImageView clearButton;
	EditText searchInput;
	private Button searchButton;
	HashMap<String, Integer> cityIndex;
	private MyLetterListView letterListView;
	ArrayList<RoadInfo> cities;
	Handler handler;
	String[] letters;
	HideOverlayTask overlayHelper;
	Handler uiHandler = new CityListHandler(this);
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_activity);
		searchButton=(Button) findViewById(R.id.btn_search);
		searchInput=(EditText) findViewById(R.id.et_search);
		overlayText=(TextView) findViewById(R.id.overlay);
		searchButton.setOnClickListener(new CitySearchClickListener(this));
		clearButton=(ImageView) findViewById(R.id.iv_delete);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new CityClearClickListener(this));
		searchInput.addTextChangedListener(new CityTextWatcher(this));
		backButton=(ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new CityMapClickListener(this));
		cityListView=(ListView) findViewById(R.id.city_list);
		letterListView=(MyLetterListView) findViewById(R.id.cityLetterListView);
		CityDatabase db=new CityDatabase(this);
		db.open();
		db.close();
		// This handle serves both query methods and is closed only in onDestroy.
		database=SQLiteDatabase.openOrCreateDatabase(CityDatabase.dbDirectory+"/china_city.db",null);
		cities=queryAllCities();
		letterListView.setOnTouchingLetterChangedListener(new LetterOverlayListener(this));
		
		cityIndex=new HashMap<String, Integer>();
		handler=new Handler();
		overlayHelper=new HideOverlayTask(this);
		showCities(cities);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		
	}
	
	/**
	 * Builds a prefix match on one of two columns, ordered by CityName. For example "北" goes to
	 * AllNameSort LIKE '北%' and "bj" goes to NameSort LIKE 'bj%'. An empty key makes m.find()
	 * false and gives NameSort LIKE '%', which matches every row.
	 */
	final ArrayList<RoadInfo> searchCities(String keyString) {
		final ArrayList<RoadInfo> result = new ArrayList<RoadInfo>();
		String sql = "";
		// Covers the common CJK ideograph range. The match must equal the whole key, so mixed
		// input such as "北j" is sent to NameSort.
		Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
		Matcher m = p.matcher(keyString);

		// input made only of Chinese characters is matched against AllNameSort, anything else against NameSort
		if (m.find() && m.group(0).equals(keyString)) {
			sql = "SELECT * FROM T_city WHERE AllNameSort LIKE ? ORDER BY CityName";
		} else {
			sql = "SELECT * FROM T_city WHERE NameSort LIKE ? ORDER BY CityName";
		}
		// The key is passed as a bound argument with "%" appended. Any "%" or "_" typed by the
		// user still acts as a LIKE wildcard.
		final Cursor c = database.rawQuery(sql, new String[] { keyString + "%" });
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			String currentLetter = "";
			// The RoadInfo name gets AllNameSort and its type gets CityName, the same mapping that
			// queryAllCities uses.
			final String cityName = c.getString(c
					.getColumnIndex("AllNameSort"));
			currentLetter = c.getString(c.getColumnIndex("CityName"));
			final RoadInfo city = new RoadInfo();
			city.setName(cityName);
			city.setType(currentLetter);
			result.add(city);
		}
		c.close();
		
		return result;
	}
	/**
	 * Reads every T_city row with no filter, ordered by CityName, into RoadInfo objects mapped as
	 * in searchCities.
	 */
	private ArrayList<RoadInfo> queryAllCities() {
		final ArrayList<RoadInfo> result = new ArrayList<RoadInfo>();
		String sql = "SELECT * FROM T_city ORDER BY CityName";
		final Cursor c = database.rawQuery(sql, null);
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			String currentLetter = "";
			final String cityName = c.getString(c
					.getColumnIndex("AllNameSort"));
			currentLetter = c.getString(c.getColumnIndex("CityName"));
			final RoadInfo city = new RoadInfo();
			city.setName(cityName);
			city.setType(currentLetter);
			result.add(city);
		}
		c.close();
		return result;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
	}
	/**
	 * The lookup runs on a new thread, so CityLookupTask must not touch views directly.
	 */
	public void startLoad(String keyString) {
		new Thread(new CityLookupTask(this, keyString)).start();
		
	}
	/**
	 * A null list leaves the current adapter in place. Otherwise a new CityListAdapter replaces
	 * the old one on each call.
	 */
	void showCities(List<RoadInfo> data) {
		if (data != null) {
			adapter = new CityListAdapter(this, this,
					data);
			cityListView.setAdapter(adapter);
		}
	}
}
