/*
 * Fetches the bus lines matching the search keyword from a web service on a background thread and
 * hands the parsed results to the search screen's handler. It takes the first run of digits in the
 * keyword as the line number and fills it and the city code into the request URL. It then parses
 * the JSON response into RouteDetail objects with their RouteStep stops. Success posts message 1
 * with the list; failures post message 102, which ResultHandler turns into a toast before
 * finishing the activity.
 */
package com.veldalio.phonemap.busline;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.veldalio.phonemap.http.HttpUtil;
import com.veldalio.phonemap.model.RouteDetail;
import com.veldalio.phonemap.model.RouteStep;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BusLineFetchTask implements Runnable {
	
	final BusLineSearchResultActivity activity;
	
	BusLineFetchTask(BusLineSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String result = null;
		try {
			Pattern p = Pattern.compile("\\d+");
			Matcher m = p.matcher(activity.keyword);
			if(m.find()) {
				String req_url = "http://bus.map.example/bus/simple?"
						+ "sid=YOUR_SID&"
						+ "city={city}&"
						+ "resType=json&"
						+ "busName={busName}&"
						+ "number=10&"
						+ "batch=1&"
						+ "key=YOUR_API_KEY";
				req_url = req_url.replace("{busName}", m.toMatchResult().group());
				req_url = req_url.replace("{city}", activity.cityCode);
				result = HttpUtil.get(req_url);
				
				
				// A null response, a status other than "E0" and a malformed response all end in
				// message 102.
				if(result==null){
					activity.handler.sendMessage(activity.handler.obtainMessage(102));
				} else {
					List<RouteDetail> routes = new ArrayList<RouteDetail>();
					
					JSONObject response = new JSONObject(result);
					String status = response.getString("status");
					if(status.equals("E0")) {
						JSONArray lines = response.getJSONArray("list");
						// Each list entry becomes one RouteDetail. Any missing key makes getString
						// or getInt throw JSONException, which the catch below reports as message
						// 102.
						for(int i = 0; i < lines.length(); i++) {
							RouteDetail line = new RouteDetail();
							JSONObject lineobj = lines.getJSONObject(i);
							line.setLineName(lineobj.getString("key_name"));
							line.setFrontName(lineobj.getString("front_name"));
							line.setTerminalName(lineobj.getString("terminal_name"));	//末
							line.setStartTime(lineobj.getString("start_time"));			//首
							line.setEndTime(lineobj.getString("end_time"));		//末
							line.setBasicPrice(lineobj.getString("basic_price"));
							line.setTotalPrice(lineobj.getString("total_price"));
							line.setCoordinates(lineobj.getString("xys"));
							JSONArray stations = lineobj.getJSONArray("stationdes");
							List<RouteStep> steps = new ArrayList<RouteStep>();
							for(int j = 0; j < stations.length(); j++) {
								JSONObject stationobj = stations.getJSONObject(j);
								RouteStep station = new RouteStep();
								station.setName(stationobj.getString("name"));
								station.setLocation(stationobj.getString("xy"));
								station.setStationNum(stationobj.getInt("stationNum"));
								steps.add(station);
							}
							line.setSteps(steps);
							routes.add(line);
						}
						// The list travels as the message object; ResultHandler replaces the
						// shared results with it on the main thread.
						activity.handler.sendMessage(activity.handler.obtainMessage(1, routes));
					} else {
						activity.handler.sendMessage(activity.handler.obtainMessage(102));
					}
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendMessage(activity.handler.obtainMessage(102));
		}
	}
	
}
