package com.veldalio.phonemap;

import android.net.Uri;

import com.veldalio.phonemap.http.HttpUtil;
import com.veldalio.phonemap.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 工作线程中执行兴趣点详情信息网络请求
class DetailFetchTask implements Runnable
{
	final SearchDetailActivity activity;
	final String url;
	final String keyword;

	DetailFetchTask(SearchDetailActivity activity, String url, String keyword) {
		this.activity = activity;
		this.url = url;
		this.keyword = keyword;

	}

	/**
	 * Runs off the UI thread. Each outcome is reported to activity.handler as a code: 101 shows
	 * the page, 102 means no pguid or an unreadable reply, 103 means no response, 104 means a
	 * non-OK query.
	 */
	@Override
	public void run() {
		try {
			// 工作线程发出兴趣点详情请求
			String detailUrl = url;
			String json = HttpUtil.get(detailUrl);
			if (json == null) {
				activity.handler.sendMessage(activity.handler
						.obtainMessage(103));
				return;
			}
			JSONObject object = new JSONObject(json);
			String status = object.getString("status");
			// 兴趣点详情信息status为OK，并且poiList长度大于0时，返回兴趣点详情界面
			if (status.equals("OK")
					&& object.getJSONArray("poiList").length() > 0) {
				// 通过提取兴趣点页面url，发送消息到UI线程在此显示网页详情界面
				JSONArray array = object.getJSONArray("poiList");
				JSONObject result = array.getJSONObject(0);
				// Set before message 101 is sent, so the handler finds the URL when it builds the
				// WebView.
				activity.url = result.getString("business_url");
				activity.handler.sendMessage(activity.handler
						.obtainMessage(101));
				return;
			}
			
			// 获取兴趣点详情信息status不为OK，或poiList为空，调用搜索服务兴趣点查询
			detailUrl = "http://service.map.example/poiInfo/query/poi?&query_type=TQUERY&city={city}&keywords={keywords}&pagesize=10&pagenum=1&qii=true&cluster_state=5&need_utd=true&utd_sceneid=1000&addr_poi_merge=true&is_classify=true&rf=0"
					.replace("{city}", MapFragment.defaultCityCode);
			// The fallback query uses the default city code and the same keyword, URL-encoded.
			detailUrl = detailUrl.replace("{keywords}", Uri.encode(keyword));

			json = HttpUtil.get(detailUrl);
			if (json == null) {
				activity.handler.sendMessage(activity.handler
						.obtainMessage(103));
				return;
				}
			object = new JSONObject(json);
			// 搜索服务兴趣点查询返回正常
			if (object.getString("status").equals("OK")) {
				// Only the first data group and its first list entry are used. An empty array
				// throws JSONException, which sends 102.
				JSONArray array = object.getJSONObject("result").getJSONArray(
						"data").getJSONObject(0).getJSONArray("list");
				JSONObject result = array.getJSONObject(0);
				// 结果中没有pguid键值，发送请求失败消息
				if (JsonUtils.isEmptyArray(result, "pguid")) {
					activity.handler.sendMessage(activity.handler
							.obtainMessage(102));
					return;
				}
				// 提取pguid键值，发送消息在WebView中显示兴趣点详情界面
				String pguid = result.getString("pguid");
				// Set before message 101 for the same reason as the first branch.
				activity.url = "http://ditu.amap.com/detail/"+ pguid;
				activity.handler.sendMessage(activity.handler
						.obtainMessage(101));
				return;
			} else {
				activity.handler.sendMessage(activity.handler
						.obtainMessage(104));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendMessage(activity.handler
					.obtainMessage(102));
		}
	}

}
