/*
 * Search screen for one location field, chosen by the Orientation extra (start, stop, home or
 * company), that lists the stored recent searches with a clear-all footer. onResume reloads the
 * recents into routeModels each time, and updateFooter adds or removes the footer to match.
 * Typing, the clear icon and the shortcut views are handled by listener classes built with this
 * activity, and loadRecords starts background work. A result for request code 1 is passed back
 * with code 301 under the latLon and keyword keys that RouteActivity's onActivityResult reads.
 */
package com.veldalio.phonemap.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.KeywordSearchAdapter;
import com.veldalio.phonemap.util.MapHelper;
import com.veldalio.phonemap.model.RouteSearchModel;

import java.util.ArrayList;
import java.util.List;

public class RouteSearchActivity extends Activity implements AbsListView.OnScrollListener{

	
	ListView resultList;
	EditText searchEdit;
	private Button searchButton;
	ImageView clearIcon;
	private ImageView backIcon;
	View loadMoreView;
	Button loadMoreButton;
	private TextView mySelectionView, myLocationView,myCollectionView;
	/**
	 * Rows shown by resultAdapter; the same list instance is kept and only cleared and refilled.
	 */
	List<RouteSearchModel> routeModels;
	KeywordSearchAdapter resultAdapter;
    String orientation;
    int firstVisible;
    private double[] startLatLng =new double[2];//记录起点经纬度坐标  lat_from & lon_from
    private double[] stopLatLng =new double[2];//记录终点经纬度坐标  lat_to & lon_to
    double[] myLatLng= new double[2];//记录我的位置经纬度
    int lastVisible=0;
    /**
     * While true, onClearClick shows a loading label and retries two seconds later instead of
     * clearing; onResume resets it to false.
     */
    boolean loading=false;
    private int trafficMode = 0;//默认是公共交通方式
    int pageIndex=0;

	Handler handler = new SearchResultHandler(this);
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_search_activity);
		Intent intent = getIntent();
		orientation = intent.getStringExtra("Orientation");
		initViews();
	}
 
	private void initViews(){
		resultList = (ListView) findViewById(R.id.lv_routeSearch);
		if (routeModels == null){
			routeModels = new ArrayList<RouteSearchModel>();
		}
		
		resultAdapter = new KeywordSearchAdapter(RouteSearchActivity.this,
				                routeModels);
		resultList.setAdapter(resultAdapter);
		
		searchEdit = (EditText) findViewById(R.id.et_search);
		// Any other Orientation keeps the layout's hint. A missing extra makes equals throw, so
		// callers must pass one.
		if(orientation.equals("stop")){
			searchEdit.setHint("请输入终点");
		}else if(orientation.equals("start")){
			searchEdit.setHint("请输入起点");
		}else if(orientation.equals("home")){
			searchEdit.setHint("请设置家庭住址");
		}else if(orientation.equals("company")){
			searchEdit.setHint("请设置公司住址");
		}

		clearIcon = (ImageView) findViewById(R.id.iv_delete);
		clearIcon.setVisibility(View.INVISIBLE);
		clearIcon.setOnClickListener(new ResetSearchClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backIcon.setOnClickListener(new BackResultClickListener(this));
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new SearchFirstClickListener(this));
		mySelectionView = (TextView) findViewById(R.id.tv_mySelection);
		mySelectionView.setOnClickListener(new MySelectionClickListener(this));
		
		myLocationView = (TextView) findViewById(R.id.tv_myLocation);
		myLocationView.setOnClickListener(new MyLocationClickListener(this));
		myCollectionView = (TextView) findViewById(R.id.tv_myCollection);
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		myCollectionView.setOnClickListener(							
				new SavedPlaceClickListener(this, builder));
		
		// Inflated once here, but only attached to the list by updateFooter when there are rows.
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button)loadMoreView.findViewById(R. id.loadMoreButton);
		resultList.setOnScrollListener(this);
		loadMoreButton.setOnClickListener(new RouteSearchClickListener(this));
		
		
	}

	
	
	/**
	 * Shows the clear-all footer only while routeModels has rows. The footer-count checks keep the
	 * same view from being added twice, or removed when absent, as onResume runs again.
	 */
	final void updateFooter(){
		if (routeModels.size() > 0) {
			if (resultList.getFooterViewsCount() == 0) {
				resultList.addFooterView(loadMoreView);
			}
			loadMoreButton.setText("清除全部");
		} else {
			
			if (resultList.getFooterViewsCount() > 0) {
				resultList.removeFooterView(loadMoreView);
			}
		}
	}

 

	/**
	 * While loading, the clear is put off: the label changes and LoadMoreRunnable is posted two
	 * seconds later on the calling thread's looper. Otherwise the in-memory rows, the adapter
	 * keyword and the stored recents are all cleared, and the footer is removed.
	 */
	void onClearClick(View view) {
		if (loading) {
			loadMoreButton.setText("加载中…");
			new Handler().postDelayed(new LoadMoreRunnable(this), 2000);
		} else {
			routeModels.clear();
			resultAdapter.setKeyword("");
			MapHelper.clearRecentFromOrTo(this);
			if (resultList.getFooterViewsCount() > 0) {
				resultList.removeFooterView(loadMoreView);
			}
			resultAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Each call starts a new thread running SearchTipsRunnable for the given page, keeping the
	 * work off the UI thread; nothing here limits concurrent calls.
	 */
	void loadRecords(int page) {
		
		new Thread(new SearchTipsRunnable(this, page)).start();
	}

	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled. Code 301 forwards the picked coordinates and name under
		// the keys RouteActivity reads. A cancel for start sends "我的位置" and for stop the
		// placeholder "输入位置", with no coordinates. For home or company no keyword is set, which
		// RouteActivity treats as nothing to save. In both cases this screen also closes.
		switch(requestCode){
		case 1:
			Intent mIntent = new Intent();
			if(resultCode == 301){
				mIntent.putExtra("latLon",data.getDoubleArrayExtra("latLng"));
				mIntent.putExtra("keyword", data.getStringExtra("name"));
				this.setResult(301, mIntent);
				RouteSearchActivity.this.finish();
			}else if(resultCode == RESULT_CANCELED){
				if(orientation.equals("start")){
					mIntent.putExtra("keyword", "我的位置");
				}else if(orientation.equals("stop")){
					mIntent.putExtra("keyword", "输入位置");
				}
					
				this.setResult(301, mIntent);
				RouteSearchActivity.this.finish();
			}
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		
		
		// Reloads the stored recents into the same list each time the screen shows, then syncs the
		// footer and clears the loading flag.
		routeModels.clear();
		resultAdapter.setKeyword("");
		routeModels.addAll(MapHelper.loadRecentFromOrTo(RouteSearchActivity.this));
		resultAdapter.notifyDataSetChanged();
		updateFooter();
		loading=false;
	}
  

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		firstVisible = visibleItemCount;
		
		// The adapter position of the last visible row: first row 3 with 5 rows visible gives 3 +
		// 5 - 1 = 7.
		lastVisible = visibleItemCount + firstVisibleItem - 1;
		
	}
}
