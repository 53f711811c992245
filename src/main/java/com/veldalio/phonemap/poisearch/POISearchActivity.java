/*
 * Shows a list of recently found POIs with a footer button that clears them, and starts background
 * lookups for the search box. The rows live in results, which the adapter reads, so each change to
 * results is followed by notifyDataSetChanged. onResume reloads the rows from MapHelper every time
 * the screen comes back to the front. updateFooter attaches the footer only while there are rows.
 * Lookups run on new threads that are given this activity.
 */
package com.veldalio.phonemap.poisearch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldalio.phonemap.MapFragment;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.SearchKeyAdapter;
import com.veldalio.phonemap.model.RouteSearchModel;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class POISearchActivity extends Activity implements View.OnClickListener,
        AbsListView.OnScrollListener {
    ListView listView;
    Button loadMoreButton;
    SearchKeyAdapter adapter;
    EditText searchInput;
    ImageView clearIcon;
    private Button searchButton;
    private ImageView backIcon;
    /**
     * While loading is true, the footer button defers a page load instead of clearing; onResume
     * and ResetClickListener set it back to false.
     */
    int lastVisibleItem = 0;
    int visibleItemCount;
    boolean loading = false;
    private int pendingCount = 0;
    View footerView;
    List<RouteSearchModel> results;
    Handler handler = new SearchResultHandler(this);
    public static String regionOutline = null;
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_key_activity);
        initViews();
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.lv_search_key);
        // An existing list is kept, so the adapter always wraps the same list that onResume and
        // ResetClickListener refill.
        if (results == null) {
            results = new ArrayList<>();
        }
        adapter = new SearchKeyAdapter(this, results);

        searchInput = (EditText) findViewById(R.id.et_search);
        // Inflated without a parent; updateFooter and onClearClick attach and detach it as rows
        // appear and disappear.
        footerView = getLayoutInflater().inflate(R.layout.load_more, null);
        loadMoreButton = (Button) footerView.findViewById(R.id.loadMoreButton);

        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        loadMoreButton.setOnClickListener(new ClearClickListener(this));
        clearIcon = (ImageView) findViewById(R.id.iv_delete);
        clearIcon.setVisibility(View.INVISIBLE);

        clearIcon.setOnClickListener(new ResetClickListener(this));
        searchInput.addTextChangedListener(new ActivitySearchTextWatcher(this));

        listView.setOnItemClickListener(new ActivityResultItemClickListener(this));

        searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new ActivitySearchClickListener(this));

        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new ActivityHomeClickListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts RegionQueryTask with the keyword, adcode and address on a new thread and returns at
     * once.
     */
    public void startSearch(String keyword, String adcode, String address, int selectedIndex) {
        Thread thread = new Thread(new RegionQueryTask(this, keyword, adcode, address));
        thread.start();
    }

    /**
     * Builds the tips address for MapFragment.defaultCityCode and hands it, with the page number,
     * to TipFetchTask on a new thread.
     */
    void loadPage(int page) {
        String apiUrl = "http://ditu.amap.com/service/poiTips?city=" + MapFragment.defaultCityCode + "&words=";
        Thread thread = new Thread(new TipFetchTask(this, apiUrl, page));
        thread.start();
    }

    /**
     * Adds the footer only if none is attached, so repeated calls never stack copies; an empty
     * list removes it.
     */
    final void updateFooter() {
        if (results.size() > 0) {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            loadMoreButton.setText("清除全部");
        } else {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
        }
    }

    /**
     * With a load in flight, shows the loading label and after 2000 ms runs LoadMoreRunnable,
     * which asks loadPage for the page after the rows already shown. Otherwise it empties the
     * list, the keyword and the stored recent POIs, and drops the footer.
     */
    void onClearClick(View v) {
        if (loading) {
            loadMoreButton.setText("加载中…");
            new Handler().postDelayed(new LoadMoreRunnable(this), 2000);
        } else {
            results.clear();
            adapter.setKeyword("");
            MapHelper.clearRecentPois(this);
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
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
        // With rows 5 to 12 on screen, firstVisibleItem 5 plus 8 visible minus 1 gives 12.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Rebuilds the list from the stored recent POIs on every return to the front, then shows or
     * hides the footer and clears the loading flag last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        results.clear();
        adapter.setKeyword("");
        adapter.setHighlightEnabled(true);
        results.addAll(MapHelper.loadRecentPois(this));
        adapter.notifyDataSetChanged();
        updateFooter();
        loading = false;
    }
}
