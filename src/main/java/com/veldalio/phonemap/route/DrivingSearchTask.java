/*
 * Requests a driving route and, on status E0, records the trip as a recent route. It then folds
 * the JSON step list into one DrivingRoute. That route holds lists of coordinates, instruction
 * text, road names and grades, plus the total drive minutes. It also carries the traffic mode
 * given to the constructor. The route is posted to the activity's handler as the message object.
 */
package com.veldalio.phonemap.route;

import com.veldalio.phonemap.model.DrivingRoute;
import com.veldalio.phonemap.http.HttpUtil;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DrivingSearchTask
  implements Runnable
{
  final DrivingMapActivity activity;
  final String requestUrl;
  /**
   * The mode is only copied onto the route, so the handler can map it back to a selection index.
   */
  final int trafficMode;
  
  DrivingSearchTask(DrivingMapActivity drivingMapActivity, String requestUrl, int trafficMode)
  {
    this.activity = drivingMapActivity;
    this.requestUrl = requestUrl;
    this.trafficMode = trafficMode;
  }
  
  /**
   * Posts 103 when there is no response, 301 with one DrivingRoute, or 302 for a status other than
   * E0 or a malformed response.
   */
  public void run()
  {
    String response = HttpUtil.get(this.requestUrl);
    if (response == null)
    {
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(103));
      return;
    }
    try
    {
      JSONObject root = new JSONObject(response);
      if (root.getString("status").equals("E0"))
      {
        MapHelper.saveRecentRoute(this.activity, this.activity.startName, this.activity.stopName, DrivingMapActivity.startLatLon, DrivingMapActivity.stopLatLon);
        root.getInt("count");
        JSONArray list = root.getJSONArray("list");
        ArrayList coordinates = new ArrayList();
        ArrayList textInfos = new ArrayList();
        ArrayList roadNames = new ArrayList();
        ArrayList grades = new ArrayList();
        DrivingRoute route = new DrivingRoute();
        int minutes = 0;
        for (int k = 0; k < list.length(); k++)
        {
          JSONObject step = list.getJSONObject(k);
          String coor = step.getString("coor");
          String textInfo = step.getString("textInfo");
          String roadName = step.getString("roadName");
          String grade = step.getString("grade");
          String driveTime = step.getString("driveTime");
          // Sums the hours and minutes of each step into total minutes
          Matcher hourMatcher = Pattern.compile("小时").matcher(driveTime);
          if (hourMatcher.find())
          {
            // Everything before "小时" is taken as the hour count; e.g. "1小时25分钟" adds 60, and the
            // minute match below adds 25, giving 85.
            String hours = driveTime.substring(0, driveTime.indexOf("小时"));
            minutes += 60 * Integer.valueOf(hours).intValue();
          }
          // The regex takes the digits right before 分钟, so minutes are found whether or not an
          // hour part comes first.
          Matcher minuteMatcher = Pattern.compile("\\d+分钟").matcher(driveTime);
          if (minuteMatcher.find())
          {
            String minuteText = minuteMatcher.group();
            minutes += Integer.valueOf(minuteText.substring(0, minuteText.indexOf("分钟"))).intValue();
          }
          // All four lists are filled in the same step order, so index k in each refers to the
          // same step.
          coordinates.add(coor);
          textInfos.add(textInfo);
          roadNames.add(roadName);
          grades.add(grade);
        }
        route.setCoordinates(coordinates);
        route.setTextInfos(textInfos);
        route.setDriveMinutes(minutes);
        route.setRoadNames(roadNames);
        route.setGrades(grades);
        route.setTrafficMode(this.trafficMode);
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(301, route));
      }
      else
      {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(302));
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(302));
      return;
    }
  }
}
