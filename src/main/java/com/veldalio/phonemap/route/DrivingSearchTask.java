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
  final int trafficMode;
  
  DrivingSearchTask(DrivingMapActivity drivingMapActivity, String paramString, int paramInt)
  {
    this.activity = drivingMapActivity;
    this.requestUrl = paramString;
    this.trafficMode = paramInt;
  }
  
  /**
   * Posts 103 when there is no response, 301 with one DrivingRoute, or 302 for a status other than
   * E0 or a malformed response.
   */
  public void run()
  {
    String str1 = HttpUtil.get(this.requestUrl);
    if (str1 == null)
    {
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(103));
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(str1);
      if (localJSONObject.getString("status").equals("E0"))
      {
        // Saved on E0 before the list is parsed, so the route stays saved even if parsing fails.
        MapHelper.saveRecentRoute(this.activity, this.activity.startName, this.activity.stopName, DrivingMapActivity.startLatLon, DrivingMapActivity.stopLatLon);
        localJSONObject.getInt("count");
        JSONArray localJSONArray = localJSONObject.getJSONArray("list");
        ArrayList localArrayList1 = new ArrayList();
        ArrayList localArrayList2 = new ArrayList();
        ArrayList localArrayList3 = new ArrayList();
        ArrayList localArrayList4 = new ArrayList();
        // All list entries merge into one route. The four lists grow together, so index k in each
        // describes the same step.
        DrivingRoute localf = new DrivingRoute();
        int j = 0;
        for (int k = 0; k < localJSONArray.length(); k++)
        {
          JSONObject localJSONObject2 = localJSONArray.getJSONObject(k);
          String str2 = localJSONObject2.getString("coor");
          String str3 = localJSONObject2.getString("textInfo");
          String str4 = localJSONObject2.getString("roadName");
          String str5 = localJSONObject2.getString("grade");
          String str6 = localJSONObject2.getString("driveTime");
          // Sums the hours and minutes of each step into total minutes
          Matcher localMatcher2 = Pattern.compile("小时").matcher(str6);
          if (localMatcher2.find())
          {
            // The hours are the text before 小时, e.g. "1小时25分钟" adds 60 here and 25 below, 85 in
            // all. Non-numeric text there throws NumberFormatException, which is not caught.
            String str9 = str6.substring(0, str6.indexOf("小时"));
            j += 60 * Integer.valueOf(str9).intValue();
          }
          // Matches only digits directly before 分钟, so a step with hours only adds nothing here.
          Matcher localMatcher3 = Pattern.compile("\\d+分钟").matcher(str6);
          if (localMatcher3.find())
          {
            String str8 = localMatcher3.group();
            j += Integer.valueOf(str8.substring(0, str8.indexOf("分钟"))).intValue();
          }
          localArrayList1.add(str2);
          localArrayList2.add(str3);
          localArrayList3.add(str4);
          localArrayList4.add(str5);
        }
        localf.setCoordinates(localArrayList1);
        localf.setTextInfos(localArrayList2);
        localf.setDriveMinutes(j);
        localf.setRoadNames(localArrayList3);
        localf.setGrades(localArrayList4);
        localf.setTrafficMode(this.trafficMode);
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(301, localf));
      }
      else
      {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(302));
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(302));
      return;
    }
  }
}
