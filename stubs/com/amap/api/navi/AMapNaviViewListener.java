// Plain stand-in for the AMap navigation SDK's AMapNaviViewListener (the SDK's navigation view
// cannot run here): the view callbacks the app implements; the stand-in AMapNaviView sends only
// onNaviCancel, through its host-side performNaviCancel().
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviMapMode(int mode);

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);
}
