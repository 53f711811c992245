// Plain stand-in for the AMap navigation SDK's AMapNaviInfo (the SDK's navigation engine cannot run
// here): only the type, as the app uses it only as a listener parameter; the stand-in never sends one.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
