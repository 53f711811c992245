/*
 * Search screen as a fragment. initViews wires the box, list, footer and buttons to this package's
 * listener classes, which read and write the fragment's package-private fields directly. Edits and
 * taps load suggestions through loadTips or run region checks through searchPoi, each on a new
 * thread. Between edits the list shows recent searches from MapHelper, and loadingMore decides
 * whether the footer button pages or clears that history.
 */
package com.veldalio.phonemap.poisearch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldalio.phonemap.MapFragment;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.SearchKeyAdapter;
import com.veldalio.phonemap.model.RouteSearchModel;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class POISearchFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {
    private View rootView;
    /**
     * 加载更多
     */
    Button loadMoreButton;
    /**
     * 加载更多布局
     */
    View loadMoreView;

    ListView listView;

    private ImageView backButton;
    LinearLayout headerLayout;
    /**
     * 搜索框输入的文本
     */
    EditText searchInput;
    /**
     * 删除搜索框内容
     */
    ImageView clearButton;
    /**
     * 搜索框"搜索"按钮
     */
    private Button searchButton;
    /**
     * 相关关键字建议列表数据
     */
    List<RouteSearchModel> poiList;
    SearchKeyAdapter adapter;
    /**
     * 列表中最后一个可见item的位置
     */
    int lastVisibleItem = 0;
    /**
     * 为true时底部按钮加载下一页，否则清空历史记录
     */
    boolean loadingMore = false;
    /**
     * 服务端开始检索的位置
     */
    int offset = 0;
    private int defaultCounter = 0;
    /**
     * Visible row count from the latest onScroll call, kept together with lastVisibleItem.
     */
    int visibleItemCount;;
    /**
     * Static, so shared by every instance; FragmentRegionQueryTask writes all three from a worker
     * thread after a region match.
     */
    public static String regionOutline = null;
    public static String regionCenter = null;
    public static String regionAdcode = "110000";
    /**
     * FragmentRegionQueryTask sends message 103 here when its request returns null.
     */
    Handler handler = new TipResultHandler(this);
    /**
     * Set through setListener; FragmentRegionQueryTask calls select(1) on it after a region match.
     */
    IndexListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initViews reads its views from rootView, so it must run after
        // this assignment.
        rootView = inflater.inflate(R.layout.search_key_activity, null);
        initViews();
        return rootView;
    }
    /**
     * 初始化视图控件
     */
    public void initViews() {
        // 打开键盘
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Looked up in the hosting activity's views, not rootView, so the header belongs to the
        // activity layout.
        headerLayout = (LinearLayout)getActivity().findViewById(R.id.ll_header_child);
        //listview
        listView = (ListView)rootView.findViewById(R.id.lv_search_key);
        // An existing list is kept when the view is recreated, so the new adapter shows the same
        // rows.
        if (poiList == null) {
            poiList = new ArrayList<>();
        }
        adapter = new SearchKeyAdapter(getActivity(), poiList);
        searchInput = (EditText)rootView.findViewById(R.id.et_search);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        //加载更多
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
        // The footer is only inflated here; updateFooter attaches or detaches it later.
        loadMoreButton = (Button)loadMoreView.findViewById(R.id.loadMoreButton);
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        //删除搜索框内容
        clearButton = (ImageView)rootView.findViewById(R.id.iv_delete);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new ClearInputClickListener(this));
        //搜索框文本改变监听
        searchInput.addTextChangedListener(new FragmentSearchTextWatcher(this));
        //搜索入口点击监听
        listView.setOnItemClickListener(new FragmentResultItemClickListener(this));
        //搜索按钮监听
        searchButton = (Button)rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new FragmentSearchClickListener(this));
        //返回
        backButton = (ImageView)rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new FragmentBackClickListener(this));
    }

    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

    public void searchPoi(final String keyword, final String adcode, final String address, final int selectedIndex) {

        // Returns at once; the region check and any screen change happen on the new thread.
        new Thread(new FragmentRegionQueryTask(this, keyword, adcode, address)).start();
    }

    /**
     * 根据关键字，获取相应的数据
     */
    void loadTips(final int page) {
        // The city code is read at call time, and the URL ends at the empty words parameter before
        // it is handed with page to SearchTipTask on its own thread.
        String url = "http://ditu.amap.com/service/poiTips?city="
                + MapFragment.currentCityCode + "&words=";

        final SearchTipTask task = new SearchTipTask(this, url, page);
        new Thread(task).start();
    }


    /**
     * 更新"加载更多"视图
     */
    final void updateFooter() {
        if (poiList.size() > 0) {
            // Added only when absent, since each addFooterView call would attach another copy.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(loadMoreView);
            }
            // The label is set on every call with rows, whatever loadingMore is.
            loadMoreButton.setText("清除全部");
        } else if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadMoreView);
        }
    }

    /**
     * 点击底部按钮：延时加载下一页搜索建议，或清空历史记录
     */
    void onClearClick(final View view) {
        // When paging, the label changes at once and DelayedLoadTask runs 2000 ms later on this
        // thread's looper, loading page (rows+9)/10+1; for 20 rows that is page 3.
        if (loadingMore) {
            loadMoreButton.setText("加载中…");
            new Handler().postDelayed(new DelayedLoadTask(this), 2000);
        } else {
            // Otherwise the saved recent searches are deleted along with the shown rows, and the
            // footer goes because the list is now empty.
            poiList.clear();
            adapter.setKeyword("");
            MapHelper.clearRecentPois(getActivity());
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(loadMoreView);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // With rows 5 to 8 visible, firstVisibleItem is 5 and visibleItemCount is 4, giving 8.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;//listview滚动监听
    }

    @Override
    public void onClick(View v) {


    }
    //----------fragment 生命周期-----------------------
    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the list with recent searches and sets loadingMore false, so
        // returning to the screen drops earlier suggestions.
        poiList.clear();
        adapter.setKeyword("");
        adapter.setHighlightEnabled(true);
        poiList.addAll(MapHelper.loadRecentPois(getActivity()));
        adapter.notifyDataSetChanged();
        updateFooter();
        loadingMore = false;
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
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
