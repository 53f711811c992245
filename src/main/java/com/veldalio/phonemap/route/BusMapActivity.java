/*
 * Shows one bus route from BusSearchResultActivity.routeList on a map, with a swipeable pager
 * holding a summary card for every route in that list. onCreate creates the map view, then initMap
 * sets up the map and location source, then initViews draws the route at the intent's
 * "SelectedItemIndex", builds one page per route and opens the pager on that index; initMap must
 * run first because drawing needs the map. Drawing fills points, which onMapLoaded uses to fit the
 * camera to the route before zooming out one level. Page changes, card clicks and
 * navigation-button clicks go to separate listener classes that receive this activity.
 */
package com.veldalio.phonemap.route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.veldalio.phonemap.MyLocationSource;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.adapter.ViewPagerAdapter;
import com.veldalio.phonemap.model.RoutePlan;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class BusMapActivity extends Activity implements OnCameraChangeListener, OnMapLoadedListener {
    private MapView mapView;
    AMap map;
    private UiSettings uiSettings;
    private TextView titleView;
    private TextView backButton;
    private ViewPager viewPager;
    private List<View> pageViews;
    private View detailView;
    /**
     * Filled by MapHelper.drawBusRoute in initViews and read by onMapLoaded to frame the camera.
     */
    List<LatLng> points = new ArrayList<>();//路径全部点
    /**
     * Route index from the intent, 0 when absent; it picks both the route drawn on the map and the
     * page shown first.
     */
    private int selectedIndex = 0;
    String startName = null;
    String stopName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState); // 此方法必须重写
        initMap();
        initViews();
        initPageListener();
    }

    //初始化地图。
    private void initMap() {
        // Guard so the map, its listeners and the location source are set up only once.
        if (map == null) {
            map = mapView.getMap();
            map.setOnCameraChangeListener(this);
            map.setOnMapLoadedListener(this);
            uiSettings = map.getUiSettings();
            uiSettings.setCompassEnabled(true);
            // onPause tears this location source down and onResume makes the same call again.
            MyLocationSource.getInstance(this, map);
        }
    }

    //初始化页面
    private void initViews() {
        Intent intent = getIntent();
        startName = intent.getStringExtra("StartName");
        stopName = intent.getStringExtra("StopName");
        selectedIndex = intent.getIntExtra("SelectedItemIndex", 0);
        // An index outside routeList makes get throw, so the caller must pass a valid position.
        MapHelper.drawBusRoute(BusSearchResultActivity.routeList.get(selectedIndex), map, points);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(startName + "->" + stopName);
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setText(R.string.ic_back);
        backButton.setTypeface(iconfont);
        backButton.setOnClickListener(new BusMapBackListener(this));
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // Builds a card for every route, not just the selected one, so the user can swipe between
        // routes; each card's listeners get its index i.
        for (int i = 0; i < BusSearchResultActivity.routeList.size(); i++) {
            detailView = inflater.inflate(R.layout.bus_detail_view, null);
            TextView busNumber = (TextView) detailView.findViewById(R.id.tv_bus_number1);
            TextView trafficStatus = (TextView) detailView.findViewById(R.id.tv_traffic_status1);
            TextView estimatedTime = (TextView) detailView.findViewById(R.id.tv_time1);
            TextView stationCount = (TextView) detailView.findViewById(R.id.tv_station_count1);
            TextView walkingLength = (TextView) detailView.findViewById(R.id.tv_walking_length1);
            TextView navigationButton = (TextView) detailView.findViewById(R.id.tv_bus_navigation);
            RoutePlan busRoute = BusSearchResultActivity.routeList.get(i);
            busNumber.setText(busRoute.getSummary());
            // Every card shows the same fixed traffic status text.
            trafficStatus.setText("畅通");
            // getExpenseTime() is shown in minutes using integer division, e.g. 1250 gives "20分钟".
            estimatedTime.setText(busRoute.getExpenseTime() / 60 + "分钟");
            stationCount.setText(busRoute.getStationCount() + "站");
            walkingLength.setText("步行" + busRoute.getAllFootLength() + "米");
            pageViews.add(detailView);
            // The whole card and its navigation button get different listeners, both given the
            // route's index and model.
            detailView.setOnClickListener(new BusDetailClickListener(this, i, busRoute));
            navigationButton.setOnClickListener(new BusRouteItemClickListener(this, i, busRoute));
        }
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(selectedIndex);
    }

    //初始化翻页监听器
    private void initPageListener() {
        viewPager.setOnPageChangeListener(new BusMapPageChangeListener(this));
    }

    @Override
    public void onMapLoaded() {
        CameraUpdate update = MapHelper.cameraForPoints(points);
        map.moveCamera(update);
        // After fitting the route bounds, zooms out one extra level.
        map.moveCamera(CameraUpdateFactory.zoomOut());// 地图移出，拉远
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state along with the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // onPause destroys the location source; set it up again, as initMap does.
        MyLocationSource.getInstance(this, map);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MyLocationSource.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
