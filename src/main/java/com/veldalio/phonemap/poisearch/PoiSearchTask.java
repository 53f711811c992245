/*
 * Fetches one page of up to ten places for POISearchResultActivity on a background thread and
 * passes the parsed rows to the activity's handler. It picks the first matching query from four:
 * the map's visible box when searchType is ViewBounds, a 2000 m around query at the passed
 * coordinates, a 20000 m around query at MapFragment.defaultCenter when
 * MapHelper.matchesServiceKeyword accepts the keyword, or a keyword search in the city of adcode.
 * Places are read from the pois array into SearchResultModel rows.
 */
package com.veldalio.phonemap.poisearch;

import android.net.Uri;

import com.veldalio.phonemap.MapFragment;
import com.veldalio.phonemap.http.HttpUtil;
import com.veldalio.phonemap.model.SearchResultModel;
import com.veldalio.phonemap.util.JsonUtils;
import com.veldalio.phonemap.util.MapHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PoiSearchTask implements Runnable {
    final POISearchResultActivity activity;
    final int page;

    PoiSearchTask(POISearchResultActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }
    @Override
    public void run() {
        try {
            String url;
            // Written to the activity from this background thread each time a page is fetched.
            activity.nearbySearch = MapHelper.matchesServiceKeyword(activity.keyword);
            /**
             * 获取当前地图所在经纬度，可视范围的
             */
            if (activity.searchType != null && activity.searchType.equals("ViewBounds")) {

                StringBuffer sb = new StringBuffer();
                // The box is written as southwest longitude,latitude, then a semicolon, then
                // northeast longitude,latitude.
                sb.append(MapFragment.visibleBounds.southwest.longitude + ",").append(MapFragment.visibleBounds.southwest.latitude + ";").append(MapFragment.visibleBounds.northeast.longitude + ",").append(MapFragment.visibleBounds.northeast.latitude);
                url = "http://restapi.amap.com/v3/place/polygon?polygon={bbox}&s=rsv3&key=YOUR_AMAP_KEY&offset=10&page={page}&language=zh_cn&keywords={keywords}";
                // Only the keyword is percent-encoded with Uri.encode; the page and the box are
                // inserted as they are.
                url = url.replace("{keywords}", Uri.encode(activity.keyword)).replace("{page}", String.valueOf(this.page)).replace("{bbox}", sb.toString());
            } else if (activity.latLng != null) {
                /**
                 * 经纬度已存在时的周边查询
                 */
                url = "http://restapi.amap.com/v3/place/around?location={lnglat}&s=rsv3&radius={range}&offset=10&page={page}&city={cityCode}&entensions=all&language=zh_cn&keywords={keywords}&key=YOUR_AMAP_KEY&dataType=jsonp&timeout=3000";
                // The location value takes element 1 of latLng first, then element 0, with a 2000
                // m radius.
                url = url.replace("{keywords}", Uri.encode(activity.keyword)).replace("{range}", "2000").replace("{cityCode}", activity.adcode).replace("{lnglat}", String.valueOf(activity.latLng[1]) + "," + String.valueOf(activity.latLng[0])).replace("{page}", String.valueOf(this.page));
            } else if (activity.nearbySearch) {
                /**
                 * 以默认中心点进行的周边查询
                 */
                double[] currentCenter = MapFragment.defaultCenter;
                url = "http://restapi.amap.com/v3/place/around?location={lnglat}&s=rsv3&radius={range}&offset=10&page={page}&city={cityCode}&entensions=all&language=zh_cn&keywords={keywords}&key=YOUR_AMAP_KEY&dataType=jsonp&timeout=3000";
                // Same around query, but centred on MapFragment.defaultCenter with the wider 20000
                // m radius and the same element order.
                url = url.replace("{keywords}", Uri.encode(activity.keyword)).replace("{range}", "20000").replace("{cityCode}", activity.adcode).replace("{lnglat}", String.valueOf(currentCenter[1]) + "," + String.valueOf(currentCenter[0])).replace("{page}", String.valueOf(this.page));
            } else {
                /**
                 * 按关键字在城市内搜索地点
                 */
                url = "http://restapi.amap.com/v3/place/text?key=YOUR_AMAP_KEY&page={page}&offset=10&city={cityCode}&language=zh_cn&keywords={keywords}&s=rsv3";
                url = url.replace("{keywords}", Uri.encode(activity.keyword)).replace("{cityCode}", activity.adcode).replace("{page}", String.valueOf(this.page));
            }
            String result = HttpUtil.get(url);
            // No answer at all is reported as 103 and a bad status as 102; ResultHandler closes
            // the screen for both.
            if (result == null) {
                activity.handler.sendMessage(activity.handler.obtainMessage(103));
            } else {
                JSONObject json = new JSONObject(result);
                String status = json.getString("status");
                if (status.equals("OK") || status.equals("1")) {
                    List<SearchResultModel> resList = new ArrayList<>();
                    JSONArray poiList = json.getJSONArray("pois");

                    for (int i = 0; i < poiList.length(); i++) {
                        JSONObject jsonObject = (JSONObject) poiList.get(i);
                        String title = JsonUtils.getStringOrDefault(jsonObject, "name", "");
                        // Places without a name are skipped, so a page can yield fewer than ten
                        // rows.
                        if (!"".equals(title)) {
                            SearchResultModel searchResultModel = new SearchResultModel();
                            String address = JsonUtils.getStringOrDefault(jsonObject, "address", "");
                            String location = JsonUtils.getStringOrDefault(jsonObject, "location", "");

                            double latitude = 0, longitude = 0;
                            // location is longitude,latitude, so 116.4,39.9 gives longitude 116.4
                            // and latitude 39.9; without a location both stay 0.
                            if (!"".equals(location)) {
                                latitude = Double.valueOf(location.split(",")[1]);
                                longitude = Double.valueOf(location.split(",")[0]);
                            }

                            String distanceStr = JsonUtils.getStringOrDefault(jsonObject, "distance", "");
                            int distance = 0;
                            // When the answer gives no distance, MapHelper computes it from
                            // MapFragment.defaultCenter to the place. A distance that is not an
                            // integer throws and is reported as 102.
                            if (!distanceStr.equals("")) {
                                distance = Integer.valueOf(distanceStr);
                            } else {
                                distance = MapHelper.distanceMeters(MapFragment.defaultCenter[1], MapFragment.defaultCenter[0], longitude, latitude);
                            }

                            float rating = 0;
                            String per_price = "";

                            // Rating and price are read only when biz_ext is not an empty array; an
                            // empty or non-numeric rating counts as 0.
                            if (!JsonUtils.isEmptyArray(jsonObject, "biz_ext")) {
                                rating = (float) jsonObject.getJSONObject("biz_ext").optDouble("rating", 0);
                                per_price = jsonObject.getJSONObject("biz_ext").getString("cost");
                            }

                            String phone = JsonUtils.getStringOrDefault(jsonObject, "tel", "");

                            searchResultModel.set_title(title);
                            searchResultModel.set_rating(rating);
                            searchResultModel.set_phone(phone);
                            searchResultModel.set_distance(distance);
                            searchResultModel.set_per_price(per_price);
                            searchResultModel.set_address(address);
                            searchResultModel.set_latitude(latitude);
                            searchResultModel.set_longitude(longitude);

                            resList.add(searchResultModel);
                        } else continue;
                    }

                    // Page 1 goes out as message 1 and later pages as message 2, which
                    // ResultHandler treats differently when a page is empty.
                    if (this.page == 1) {
                        activity.handler.sendMessage(activity.handler.obtainMessage(1, resList));
                    } else {
                        activity.handler.sendMessage(activity.handler.obtainMessage(2, resList));
                    }
                } else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(102));
                }
            }
        } catch (Exception e) {
            // An answer that cannot be read is reported like a failed request (102).
            e.printStackTrace();
            activity.handler.sendMessage(activity.handler.obtainMessage(102));
        }
    }
}
