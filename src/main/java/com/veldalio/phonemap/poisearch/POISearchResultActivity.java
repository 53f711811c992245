/*
 * Lists one page of place search results at a time for a keyword passed in the intent, with
 * previous and next buttons in a footer and a switch to a map view. Each page is fetched by
 * PoiSearchTask on a new thread and handed to ResultHandler, which replaces the rows in the static
 * results list on the main thread. POISearchResultMapActivity reads that same static list. page
 * holds the number last requested: onNextClick and onPrevClick move it before the answer arrives,
 * and ResultHandler moves it back when a later page comes back empty.
 */
package com.veldalio.phonemap.poisearch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.SearchResultAdapter;
import com.veldalio.phonemap.model.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

public class POISearchResultActivity extends Activity implements
        View.OnClickListener, AbsListView.OnScrollListener {
    String keyword;
    String adcode;
    private String address;
    String searchType;
    /**
     * Replaced in initViews by the intent's array, which is null when the extra is absent;
     * PoiSearchTask then picks a query that does not need coordinates.
     */
    double[] latLng = new double[2];
    ListView listView;
    Button loadMoreButton;
    Button prevButton;
    View footerView;
    private int visibleItemCount;
    private int lastVisibleItem = 0;
    SearchResultAdapter adapter;
    private TextView titleView;
    private TextView backIcon;
    boolean nearbySearch = true;

    /**
     * Static and created only once, so it outlives this activity and keeps the last page until the
     * next answer replaces it.
     */
    public static List<SearchResultModel> results;
    int totalCount = 0;
    Handler handler = new ResultHandler(this);
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_activity);
        initViews();
    }

    private void initViews() {
        Intent i = getIntent();

        keyword = i.getStringExtra("keyword");
        adcode = i.getStringExtra("adcode");
        address = i.getStringExtra("address");
        searchType = i.getStringExtra("SearchType");
        latLng = i.getDoubleArrayExtra("latLng");


        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(keyword);

        TextView btnSwitchMap = (TextView) findViewById(R.id.tv_map);
        btnSwitchMap.setOnClickListener(new ShowMapClickListener(this));

        listView = (ListView) findViewById(R.id.lv_search_result);
        if (results == null) {
            results = new ArrayList<>();
        }

        adapter = new SearchResultAdapter(this, results);
        listView.setAdapter(adapter);
        // The first page is requested before the footer is built. Its answer is handled by
        // ResultHandler on this same main thread, so it runs only after initViews returns and
        // footerView is set.
        loadPage(1);
        page = 1;
        footerView = getLayoutInflater().inflate(R.layout.load_pre_more, null);
        loadMoreButton = (Button) footerView.findViewById(R.id.loadMoreButton);
        prevButton = (Button) footerView.findViewById(R.id.prePageButton);

        listView.setOnScrollListener(this);
        // The footer stays invisible until the user scrolls past the first row or it is on screen.
        footerView.setVisibility(View.INVISIBLE);
        loadMoreButton.setOnClickListener(new NextPageClickListener(this));
        prevButton.setOnClickListener(new PrevPageClickListener(this));

        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.tv_back);
        backIcon.setText(R.string.ic_back);
        backIcon.setTypeface(iconfont);
        backIcon.setOnClickListener(new CloseClickListener(this));
    }

    public void loadPage(int i) {
        Thread t = new Thread(new PoiSearchTask(this, i));
        t.start();
    }

    /**
     * Adds the footer once when rows exist and resets both button labels, which onNextClick and
     * onPrevClick switch to the loading label.
     */
    final void updateFooter() {
        if (results.size() > 0) {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            prevButton.setText("上一页");
            loadMoreButton.setText("下一页");
        } else {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
        }
    }

    /**
     * Moves to the next page before knowing it exists; an empty answer makes ResultHandler
     * decrement page again.
     */
    void onNextClick(View v) {
        loadMoreButton.setText("加载中…");
        page++;
        loadPage(page);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * On page 1 there is no earlier page, so it reloads page 1, leaves page unchanged and shows a
     * toast.
     */
    final void onPrevClick(View v) {

        if (page > 1) {
            prevButton.setText("加载中…");
            page = page - 1;
            loadPage(page);
        } else {
            /**
             * 前往重新加载数据
             */
            loadPage(1);
            Toast.makeText(POISearchResultActivity.this, "没有更多内容了", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // Shows the footer once any row other than the first is at the top, or once the last item
        // (the footer) is on screen, as on a page that fits without scrolling; nothing here hides
        // it again.
        if (firstVisibleItem > 0 || lastVisibleItem == totalItemCount - 1) {
            footerView.setVisibility(View.VISIBLE);
        }
    }
}
