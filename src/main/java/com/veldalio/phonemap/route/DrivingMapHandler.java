/*
 * Handles route search codes for DrivingMapActivity. Codes 103 and 302 show a toast and close the
 * screen. Code 301 stores the route, updates the summary and redraws the map.
 */
package com.veldalio.phonemap.route;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.veldalio.phonemap.model.DrivingRoute;
import com.veldalio.phonemap.util.MapHelper;

import java.util.LinkedHashSet;

class DrivingMapHandler
  extends Handler
{
  final DrivingMapActivity activity;
  
  DrivingMapHandler(DrivingMapActivity drivingMapActivity)
  {
    this.activity = drivingMapActivity;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 103: 
      // The text asks the user to check the network connection.
      Toast.makeText(this.activity, "请检查网络连接", Toast.LENGTH_LONG).show();
      this.activity.finish();
      break;
    case 301: 
      this.activity.routeInfo = ((DrivingRoute)msg.obj);
      this.activity.segmentNames = this.activity.routeInfo.getCoordinates();
      this.activity.selectedMode = DrivingRoute.MODE_INDEX.get(this.activity.routeInfo.getTrafficMode()).intValue();
      // The LinkedHashSet drops repeated road names but keeps the order each was first seen; e.g.
      // [A, A, B, A] is shown as "A->B".
      this.activity.showRouteSummary(this.activity.selectedMode, TextUtils.join("->", new LinkedHashSet<String>(this.activity.routeInfo.getRoadNames())), this.activity.routeInfo.getDriveMinutes());
      // Earlier overlays are cleared before drawing, so only the new route stays on the map.
      this.activity.aMap.clear();
      MapHelper.drawPathSegments(this.activity.segmentNames, this.activity.aMap, this.activity.segmentPoints, DrivingMapActivity.startLatLon, DrivingMapActivity.stopLatLon);
      // The camera is fitted to segmentPoints after that list has been passed to drawPathSegments;
      // zoomOut then moves out one more level.
      CameraUpdate update = MapHelper.cameraForPoints(this.activity.segmentPoints);
      this.activity.aMap.moveCamera(update);
      this.activity.aMap.moveCamera(CameraUpdateFactory.zoomOut());
      break;
    case 302: 
      // The text reports that the request failed and asks the user to send it again.
      Toast.makeText(this.activity, "请求失败，请再次发送", Toast.LENGTH_LONG).show();
      this.activity.finish();
      break;
    default: 
      break;
    }
  }
}
