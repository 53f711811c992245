/*
 * Shows a searchable, letter-indexed city list inside a fragment and passes the chosen city to a
 * region lookup. onCreateView wires the views and listeners, prepares the database file through
 * CityDatabase, opens its own SQLite handle, loads every T_city row and binds the rows to the
 * list. The listener objects receive this fragment and use its package-private fields (list view,
 * search field, overlay, letter index, handlers). Those fields must be set in onCreateView before
 * any listener fires. A row tap goes to lookupRegion, which starts a thread whose result comes
 * back through uiHandler or callback.
 */
package com.veldalio.phonemap;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

// 城市信息界面
public class CityListFragment extends Fragment
{
	private View rootView; // 缓存Fragment view
	ListView cityListView; // 城市列表视图
	private BaseAdapter cityAdapter; // 城市列表的Adapter
	private MyLetterListView letterListView; // A-Z listview
	private SQLiteDatabase database; // 数据库类
	private Button searchButton; // 搜索按钮
	private ImageView backButton; // 点击返回首页
	EditText searchEdit; // 输入框
	ImageView clearButton; // 输入框右侧的删除按钮
	TextView overlayText; // 覆盖中央的文本框
	HashMap<String, Integer> letterIndex; // 字母出现首次的下标
	String[] letters; // 字母
	ArrayList<RoadInfo> cities; // 城市列表
	CityPickCallback callback; // 事件回调句柄
	Handler hideHandler; // 字母点击的处理
	HidePanelTask hideOverlayTask; // 利用handler延迟执行浮窗隐藏
	/**
	 * CityListFragmentHandler calls the default Handler constructor, so it binds to the looper of
	 * the thread that creates this fragment; RegionQueryTask posts codes 103 and 202 to it.
	 */
	Handler uiHandler = new CityListFragmentHandler(this); // 搜索对应的城市
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		this.rootView = layoutInflater.inflate(R.layout.city_list_activity, null);

		// 获取界面上的控件,城市列表
		searchButton = (Button) rootView.findViewById(R.id.btn_search);
		searchEdit = (EditText) rootView.findViewById(R.id.et_search);
		overlayText = (TextView) rootView.findViewById(R.id.overlay);

		// 给控件设置监听器
		searchButton.setOnClickListener(new CityFragmentSearchClickListener(this));
		clearButton = (ImageView) rootView.findViewById(R.id.iv_delete);
		// Starts hidden; SearchTextWatcher updates it as the text changes.
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new ClearClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		// 返回首页
		backButton = (ImageView) rootView.findViewById(R.id.iv_back);
		backButton.setOnClickListener(new BackClickListener(this));
		// 添加搜索的城市
		cityListView = (ListView) rootView.findViewById(R.id.city_list);
		letterListView = (MyLetterListView) rootView.findViewById(R.id.cityLetterListView);

		// 初始化数据库
		CityDatabase cityDatabase = new CityDatabase(getActivity());
		cityDatabase.open(); // 建立数据库
		cityDatabase.close(); // 数据库初始化后关闭
		// Opened by path only after the open/close pass above has run. This handle stays open
		// until onDestroyView closes it.
		database = SQLiteDatabase.openOrCreateDatabase(CityDatabase.dbDirectory + "/china_city.db", null);
		// Must come after the database is opened, since loadAllCities queries through that handle.
		cities = loadAllCities();
		// 初始化监听器
		letterListView
				.setOnTouchingLetterChangedListener(new LetterChangeAdapterListener(this));
		// Created before setupAdapter runs. LetterChangeAdapterListener ignores any letter that
		// has no entry here.
		letterIndex = new HashMap<String, Integer>();
		hideHandler = new Handler();
		hideOverlayTask = new HidePanelTask(this);

		// 创建Adapter,显示城市列表
		setupAdapter(cities);
		// 监听城市点击事件
		cityListView.setOnItemClickListener(new CityFragmentItemClickListener(this));
		return rootView;
	}

	
	// 设置回调方法
	public void setCallback(CityPickCallback cityPickCallback) {
		this.callback = cityPickCallback;
	}

	// 根据输入字段在T_city中查询城市
	final ArrayList<RoadInfo> searchCities(String searchString) {
		ArrayList<RoadInfo> list = new ArrayList<RoadInfo>();
		String sql;
		// 匹配中文输入
		Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
		Matcher matcher = pattern.matcher(searchString);
		// 输入的是中文
		if (matcher.find() && matcher.group(0).equals(searchString)) {
			sql = "SELECT * FROM T_city WHERE AllNameSort LIKE ? ORDER BY CityName";
		// 输入的是字母
		} else {
			sql = "SELECT * FROM T_city WHERE NameSort LIKE ? ORDER BY CityName";
		}
		// 得到满足输入信息的cursor
		Cursor cursor = database.rawQuery(sql, new String[]{searchString + "%"});
		// 依次将遍历出的结果保存到链表
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			RoadInfo cityInfo = new RoadInfo();
			// Same column mapping as loadAllCities: the name comes from AllNameSort and the type
			// from CityName.
			cityInfo.setName(cursor.getString(cursor.getColumnIndex("AllNameSort")));
			cityInfo.setType(cursor.getString(cursor.getColumnIndex("CityName")));
			list.add(cityInfo);
		}
		// 释放资源
		cursor.close();
		return list;
	}

	// 从数据库查询所有的城市,按照字母排序
	private ArrayList<RoadInfo> loadAllCities() {
		ArrayList<RoadInfo> list = new ArrayList<RoadInfo>();
		// 从数据库中得到所有的城市
		String sql = "SELECT * FROM T_city ORDER BY CityName";
		Cursor cursor = database.rawQuery(sql, null);
		// 依次将遍历出的结果保存到链表
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			RoadInfo cityInfo = new RoadInfo();
			cityInfo.setName(cursor.getString(cursor.getColumnIndex("AllNameSort")));
			cityInfo.setType(cursor.getString(cursor.getColumnIndex("CityName")));
			list.add(cityInfo);
		}
		// 释放资源
		cursor.close();
		return list;
	}

	// regionName发送到服务端, 准备查询中心点和regionAdcode
	public void lookupRegion(String regionName) {
		// Each call starts its own thread running RegionQueryTask.
		new Thread(new RegionQueryTask(this, regionName)).start();
	}

	// 绑定adapter，显示城市
	void setupAdapter(List<RoadInfo> cities) {
		// A null list keeps the current adapter; an empty list still replaces it.
		if (cities != null) {
			cityAdapter = new CityFragmentListAdapter(this, getActivity(), cities);
			cityListView.setAdapter(cityAdapter);
		} 
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView opens a new handle each time.
		database.close();
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
}
