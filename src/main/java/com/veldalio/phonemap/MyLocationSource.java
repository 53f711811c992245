/*
 * Feeds device location from an AMapLocationClient into an AMap map's my-location layer, and
 * publishes each fix to shared static fields that other screens read. getInstance builds one
 * instance, whose constructor styles the marker and registers the instance as the map's
 * LocationSource; the map then calls activate, which creates and starts the client once and stores
 * the map's listener. Each fix from the client reaches onLocationChanged, which forwards it to
 * that listener and copies latitude, longitude and description into MapFragment's statics. Client,
 * options, listener and instance are all static, so destroy resets them and the next getInstance
 * starts over.
 */
package com.veldalio.phonemap;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.veldalio.phonemap.poisearch.POISearchFragment;

/**
 * AMapLocationListenerAMapLocationClient对象必须将定位信息返回给LocationSource
 */
public class MyLocationSource implements AMapLocationListener,
        LocationSource {

    private Context context;
    private AMap map;

    /**
     * Static so the one running client outlives any single instance; activate creates it only
     * while it is null, and destroy stops, releases and nulls it.
     */
    public static AMapLocationClient locationClient = null;
    private static AMapLocationClientOption clientOption = null;
    /**
     * The map's callback handed in through activate; onLocationChanged forwards fixes only while
     * this is non-null.
     */
    private static OnLocationChangedListener listener;
    private static MyLocationSource instance = null;
    private static int activeCount = 0;
    private boolean autoLocate = true;

    /**
     * Styling runs at construction, so the map gets its marker, location button and this source as
     * soon as getInstance first builds the instance.
     */
    private MyLocationSource(Context ctx, AMap aMap, boolean autoLocate) {
        this.context = ctx;
        this.map = aMap;
        this.autoLocate = autoLocate;
        setupMyLocationStyle();
    }

    /**
     * Returns the existing instance when there is one, so ctx and aMap from later calls are
     * ignored until destroy clears it; only the first call after that binds a new map and context.
     */
    public static MyLocationSource getInstance(Context ctx, AMap aMap) {
        activeCount = 0;
        if (null == instance) {
            instance = new MyLocationSource(ctx, aMap, true);
        }
        return instance;
    }

    /**
     * Resets every static so the next getInstance and activate build a fresh client; the client is
     * stopped before onDestroy, and when no client exists only the fields are nulled.
     */
    public static void destroy() {
        listener = null;
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        clientOption = null;
        instance = null;
    }

    private void setupMyLocationStyle() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();;
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        map.setMyLocationStyle(myLocationStyle);

        // 设置默认定位按钮是否显示，非必需设置。
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // Registering this as the source is what makes the map call activate once the location
        // layer is enabled on the next line.
        map.setLocationSource(this);// 设置定位监听
        map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive before activate has stored a listener, or after destroy, are dropped.
        if (listener != null && aMapLocation != null) {
            listener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            // Turns the location marker to match the camera's current bearing.
            map.setMyLocationRotateAngle(map.getCameraPosition().bearing);
            // Keeps MapFragment.defaultCenter as [latitude, longitude], the order in which route
            // and nearby screens read it.
            MapFragment.defaultCenter[0] = aMapLocation.getLatitude();
            MapFragment.defaultCenter[1] = aMapLocation.getLongitude();
            Bundle b = aMapLocation.getExtras();
            // The description is copied only when the fix carries extras; otherwise lastKeyword
            // keeps its previous value.
            if (b != null) {
                MapFragment.lastKeyword = b.getString("desc");
            }
            Log.d("test", "MyLocation onLocationChanged");
        }
    }

    public boolean isNetworkAvailable() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // 当前使用的网络，WiFi或移动数据
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                // A connecting network counts as available as well as a connected one; no
                // ConnectivityManager or no active network gives false.
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Reports only whether the GPS provider is switched on, not whether a fix has been obtained.
     */
    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.listener = listener;
        // Only the first activate after creation or destroy builds and starts the client; later
        // calls just replace the stored listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
            clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);// 设置定位回调
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(clientOption);// 设置定位参数

            locationClient.startLocation();
        }
        // 重置搜索区域，城市编码恢复为默认值
        POISearchFragment.regionOutline = null;
        POISearchFragment.regionCenter = null;
        POISearchFragment.regionAdcode = "110000";
        Log.d("test", "MyLocation activate");

        // The warning depends on whether the options prefer GPS: without GPS-first and with no
        // network, the client is torn down through destroy; with GPS-first and GPS off, only a
        // toast is shown and location keeps running.
        boolean gpsFirst = clientOption.isGpsFirst();
        // 定位优化
        if (!gpsFirst && !isNetworkAvailable()) {
            Toast.makeText(context, "请打开WiFI或数据以实现更好定位", Toast.LENGTH_LONG).show();
            destroy();// 销毁单例，关闭定位功能
        } else if (gpsFirst && !isGpsEnabled()) {
            Toast.makeText(context, "请打开GPS以实现更好定位", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void deactivate() {
    }

}
