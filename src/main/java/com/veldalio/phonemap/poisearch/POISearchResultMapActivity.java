/*
 * Shows the rows of POISearchResultActivity's static results list as numbered markers on an AMap
 * map and lets the user pick one. onCreate sets up the map before reading the intent because
 * addMarkers needs aMap, and reads the intent before the toolbar because the title is the keyword.
 * Each marker's number is carried in its title, and onMarkerClick reads that number back to choose
 * icons from markerIcons, so one marker at a time wears the selected icon. The camera is fitted to
 * the collected positions only once the map reports it has loaded. onResume, onPause,
 * onSaveInstanceState and onDestroy are forwarded to the MapView.
 */
package com.veldalio.phonemap.poisearch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.veldalio.phonemap.MyLocationSource;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.model.SearchResultModel;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class POISearchResultMapActivity extends Activity implements
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {
    private TextView backIcon;
    private TextView titleView;
    private String keyword;
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * The marker drawn with a column-0 icon; addMarkers sets it to the first result and
     * onMarkerClick to the clicked marker.
     */
    private Marker selectedMarker = null;
    private boolean mapReady = false;

    private List<Address> addresses = new ArrayList<Address>();
    private String addressText = "";
    /**
     * Positions of the placed markers, in result order; onMapLoaded fits the camera to them.
     */
    List<LatLng> latLngs = new ArrayList<>();
    List<Marker> markers = new ArrayList<>();
    /**
     * Row i holds the icons for marker number i + 1: column 0 for the selected marker, column 1
     * for the others. Ten rows match the ten results that one page from PoiSearchTask holds.
     */
    private int[][] markerIcons = {
            {R.drawable.map_marker_blue_2, R.drawable.map_marker_red_2},
            {R.drawable.map_marker_blue_3, R.drawable.map_marker_red_3},
            {R.drawable.map_marker_blue_4, R.drawable.map_marker_red_4},
            {R.drawable.map_marker_blue_5, R.drawable.map_marker_red_5},
            {R.drawable.map_marker_blue_6, R.drawable.map_marker_red_6},
            {R.drawable.map_marker_blue_7, R.drawable.map_marker_red_7},
            {R.drawable.map_marker_blue_8, R.drawable.map_marker_red_8},
            {R.drawable.map_marker_blue_9, R.drawable.map_marker_red_9},
            {R.drawable.map_marker_blue_10, R.drawable.map_marker_red_10},
            {R.drawable.map_marker_blue_11, R.drawable.map_marker_red_11}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_search_result_map_activity);
        mapView = (MapView) findViewById(R.id.map);
        // MapView must get its onCreate call with the saved state before initMap uses getMap.
        mapView.onCreate(savedInstanceState);
        initMap();
        readIntent();
        initToolbar();
        bindListeners();
    }

    private void initMap() {
        // Guarded so the listeners and UI settings are attached only once per map.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);
            uiSettings = aMap.getUiSettings();
            uiSettings.setCompassEnabled(true);

            MyLocationSource.getInstance(this, aMap);

            float zoom = aMap.getCameraPosition().zoom;
            LatLng latlng = aMap.getCameraPosition().target;
        }
    }

    private void readIntent() {
        Intent i = getIntent();
        keyword = i.getStringExtra("keyword");
        String activityName = i.getStringExtra("ActivityName");
        // Markers come only when the caller is the result list screen. The ActivityName extra must
        // be present, because it is compared without a null check.
        if (activityName.equals("POISearchResultActivity")) {
            addMarkers(POISearchResultActivity.results);
        }
    }

    private void initToolbar() {
        backIcon = (TextView) findViewById(R.id.tv_back);
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
        backIcon.setText(R.string.ic_back);
        backIcon.setTypeface(iconfont);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(keyword);
    }

    private void bindListeners() {
        // Runs after initToolbar, which assigns backIcon.
        backIcon.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Rebuilds latLngs from models. The first result gets the selected icon and becomes
     * selectedMarker; the rest get the plain one. Each title carries the 1-based number that
     * onMarkerClick parses: for example, the third result gets number 3 and icon row 2. Any
     * failure while reading a model or placing a marker is printed and ends the loop, leaving the
     * markers placed so far.
     */
    public void addMarkers(List<SearchResultModel> models) {
        try {
            latLngs.clear();
            for (int i = 0; i < models.size(); i++) {
                String title = models.get(i).get_title();
                double latitude = models.get(i).get_latitude();
                double longitude = models.get(i).get_longitude();

                if (i == 0) {
                    int iconId = markerIcons[0][0];
                    selectedMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1f).position(new LatLng(latitude, longitude))
                            .title("地名" + (i + 1) + "：").snippet(title)
                            .icon(BitmapDescriptorFactory.fromResource(iconId))
                            .perspective(true));
                } else {
                    int iconId = markerIcons[i][1];
                    aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 1f).position(new LatLng(latitude, longitude))
                            .title("地名" + (i + 1) + "：").snippet(title)
                            .icon(BitmapDescriptorFactory.fromResource(iconId))
                            .perspective(true));
                }

                latLngs.add(new LatLng(latitude, longitude));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapLoaded() {
        // Fits the camera to all result positions through MapHelper, then zooms out by one level.
        CameraUpdate cameraUpdate = MapHelper.cameraForPoints(latLngs);
        aMap.moveCamera(cameraUpdate);
        aMap.moveCamera(CameraUpdateFactory.zoomOut());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the map can restore its own state when onCreate receives the bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Sets up again the location source that onPause tore down (no-op after onCreate).
        MyLocationSource.getInstance(this, aMap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // The shared location source is torn down on every pause; onResume sets it up again.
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

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {

    }

    /**
     * Sets the old selection back to column 1 and the clicked marker to column 0, each by the
     * number in its title. For a title made of the two-character prefix, the number 4 and the
     * colon, the substring is 4 and the row is 3. The old marker is read first because
     * selectedMarker is overwritten at the end. Clicking the selected marker resets it and then
     * sets it back to column 0.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        String title = selectedMarker.getTitle();
        int currentIndex = Integer.valueOf(title.substring(2, title.indexOf("：")));

        selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(markerIcons[currentIndex - 1][1]));

        title = marker.getTitle();
        currentIndex = Integer.valueOf(title.substring(2, title.indexOf("：")));
        marker.showInfoWindow();
        marker.setIcon(BitmapDescriptorFactory.fromResource(markerIcons[currentIndex - 1][0]));

        selectedMarker = marker;

        return false;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

}
