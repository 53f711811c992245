package com.veldalio.phonemap.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.util.NaviHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
	/**
	 * Engine instance obtained from AMapNavi.getInstance and destroyed in onDestroy.
	 */
	AMapNavi navi;
	AMapNaviView naviView;
	NaviHelper naviHelper;
	List<NaviLatLng> waypoints;//途径点
	NaviLatLng endLatLng = null;//终点坐标
	NaviLatLng startLatLng = null;//起始点坐标
	List<NaviLatLng> startPoints = new ArrayList<>();//起始点集合，只含有一个点
	List<NaviLatLng> endPoints = new ArrayList<>();//终点集合，只含有一个点

	private RelativeLayout naviContainer;//放置版权标识的容器
	private View copyrightView;

	private double[] startCoords = new double[2];
	private double[] endCoords = new double[2];
	/**
	 * Route strategy from the "DrivingMode" extra, 0 when the extra is absent, passed to
	 * calculateDriveRoute.
	 */
	private int drivingMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		//获取领航助理实例,并且设置导航监听者
		naviHelper = NaviHelper.getInstance(getApplicationContext());
		naviHelper.init();
		naviHelper.start();
		navi = AMapNavi.getInstance(getApplicationContext());
		navi.setAMapNaviListener(this);//设置导航监听者
		navi.setAMapNaviListener(naviHelper);//设置导航监听者
		navi.setEmulatorNaviSpeed(150);//模拟导航车速
		setContentView(R.layout.activity_basic_navi);//设置内容模板
		naviView = (AMapNaviView) findViewById(R.id.navi_view);
		naviView.onCreate(savedInstanceState);//创建naviView，必须，否则无法显示地图
		naviView.setAMapNaviViewListener(this);//设置导航事件监听者
		copyrightView = getLayoutInflater().inflate(R.layout.copyright_bottom, null);
		naviContainer = (RelativeLayout) findViewById(R.id.rl_navi);
		//设置版权标识
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final int DEVIATE = (int) (display.getHeight() * 0.87);//偏移位置，自行修改
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = DEVIATE;
		naviContainer.addView(copyrightView, params);
		//接收传递参数
		Intent intent = getIntent();
		// Each extra must hold at least two values, read as latitude at index 0 and longitude at
		// index 1; a missing extra gives a null array that fails on indexing.
		startCoords = intent.getDoubleArrayExtra("latLon_start");
		endCoords = intent.getDoubleArrayExtra("latLon_stop");
		startLatLng = new NaviLatLng(startCoords[0], startCoords[1]);
		endLatLng = new NaviLatLng(endCoords[0], endCoords[1]);
		//获取驾车模式，自动绕避，最短距离，最短时间等等
		drivingMode = intent.getIntExtra("DrivingMode", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		naviView.onResume();
		naviHelper.start();// onPause stops the helper
		// These lists are the origin and destination that onInitNaviSuccess passes to
		// calculateDriveRoute.
		startPoints.add(startLatLng);
		endPoints.add(endLatLng);
	}

	@Override
	protected void onPause() {
		super.onPause();
		naviView.onPause();
		naviHelper.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		naviView.onDestroy();//销毁导航视图
		navi.destroy();//销毁 导航
		naviHelper.destroy();
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
		//初始化导航链接完毕后，开始计算路径
		navi.calculateDriveRoute(startPoints, endPoints, waypoints, drivingMode);//规划驾车路径
	}

	@Override
	public void onStartNavi(int arg0) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation arg0) {
	}

	@Override
	public void onGetNavigationText(int arg0, String arg1) {

	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onCalculateRouteSuccess() {
		//路径计算成功后，会进入此阶段，需要开始加载地图进入GPS模式
		navi.startNavi(AMapNavi.GPSNaviMode);
	}

	@Override
	public void onCalculateRouteFailure(int arg0) {
	}

	@Override
	public void onReCalculateRouteForYaw() {
		//规划途中偏移时重新计算回到规划路线
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onArrivedWayPoint(int arg0) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onNaviSetting() {
	}

	@Override
	public void onNaviMapMode(int arg0) {
	}

	@Override
	public void onNaviCancel() {
		// Cancelling navigation closes this screen.
		finish();
	}

	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void onNaviTurnClick() {
	}

	@Override
	public void onNextRoadClick() {
	}

	@Override
	public void onScanViewButtonClick() {
	}

	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo aMapNaviInfo) {
	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
	}

	@Override
	public void hideLaneInfo() {
	}

	@Override
	public void onLockMap(boolean arg0) {
	}

}
