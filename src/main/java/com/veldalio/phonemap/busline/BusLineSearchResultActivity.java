/*
 * Lists the bus lines found for a keyword in a city. initViews reads both from the intent, binds
 * the list to the static results and starts BusLineFetchTask on a new thread. ResultHandler,
 * created on the main thread with this activity, receives the task's messages and refreshes the
 * adapter. Tapping a row stores that line in the static selectedLine, which the detail screen, the
 * map screen and PageChangeListener read.
 */
package com.veldalio.phonemap.busline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.BusLineResultAdapter;
import com.veldalio.phonemap.model.RouteDetail;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearchResultActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener{
	private View topBar;
	private TextView backButton;
	private TextView titleView;
	
	private ListView resultList;
	
	/**
	 * Static so the list outlives this activity instance; it is created only once, and the adapter
	 * and ResultHandler work on it in place.
	 */
	static List<RouteDetail> results = null;
	
	BusLineResultAdapter resultAdapter;
	String keyword, cityCode;
	
	private int firstVisibleItem;
	private int lastVisibleItem = 0;
	
	Handler handler = new ResultHandler(this);
	
	public static RouteDetail selectedLine = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busline_search_result_activity);
		
		initViews();
	}
	
	/**
	 * 展示界面初始化
	 *
	 */
	private void initViews(){
		Intent mIntent = getIntent();
        // keyword and cityCode must be set before fetchLines, because the fetch thread reads them.
        keyword = mIntent.getStringExtra("keyword");
        cityCode = mIntent.getStringExtra("adcode");
        
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(keyword);
        
        TextView mapButton = (TextView) findViewById(R.id.tv_map);
		
		resultList = (ListView) findViewById(R.id.lv_search_result);
		
		if(results == null) {
			results = new ArrayList<RouteDetail>();
		}
        resultAdapter = new BusLineResultAdapter(this, results);
        resultList.setAdapter(resultAdapter);
        fetchLines(1);
		
		Typeface iconFont = Typeface.createFromAsset(this.getAssets(), "fonts/iconfont.ttf");
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setText(R.string.ic_back);
        backButton.setTypeface(iconFont);
		backButton.setOnClickListener(new SearchBackClickListener(this));
		
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
	}
	
	public void fetchLines(int batch) {
		
		new Thread(new BusLineFetchTask(this)).start();
		
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = visibleItemCount;
		// Index of the last visible row, e.g. 5 rows visible from row 3 give 3 + 5 - 1 = 7.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		
		if(firstVisibleItem > 0) {
			topBar.setVisibility(View.VISIBLE);
		}
	}

}
