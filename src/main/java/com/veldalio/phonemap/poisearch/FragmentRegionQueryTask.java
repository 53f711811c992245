/*
 * Worker-thread step of a fragment search that asks the region service whether the keyword names a
 * region. On a match, the region's outline, center and adcode go into POISearchFragment's static
 * fields, the keyboard is hidden, the listener is called with 1, and the fragment's back stack is
 * popped. With no match, POISearchResultActivity is opened for the keyword. A null response sends
 * message 103 to the fragment's handler.
 */
package com.veldalio.phonemap.poisearch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veldalio.phonemap.http.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class FragmentRegionQueryTask implements Runnable {

    final POISearchFragment fragment;
    final String keyword;
    final String adcode;
    final String address;

    FragmentRegionQueryTask(final POISearchFragment fragment, final String keyword,
            final String adcode, final String address) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.adcode = adcode;
        this.address = address;
    }

    /**
     * Worker-thread task. Any exception, such as a missing field, is only printed, and nothing
     * further happens.
     */
    @Override
    public void run() {
        try {
            // The statics are reset before the request, so a failed or unmatched query leaves no
            // region from an earlier search; regionAdcode goes back to the same default as its
            // field initializer.
            POISearchFragment.regionOutline = null;
            POISearchFragment.regionCenter = null;
            POISearchFragment.regionAdcode = "110000";
            // Uri.encode keeps characters such as '&' or spaces inside the keyword parameter.
            String url = "http://service.map.example/region/query?keyword="
                    + Uri.encode(keyword);
            String response = HttpUtil.get(url);
            if (response == null) {
                final Message msg = fragment.handler.obtainMessage(103);
                fragment.handler.sendMessage(msg);
            } else {
                JSONObject json = new JSONObject(response);
                // An OK answer without a region falls back to the POI search below.
                if (json.getString("status").equals("OK")
                        && json.getJSONArray("result").length() > 0) {
                    JSONArray result = json.getJSONArray("result");
                    // Only the first region in the result array is used.
                    JSONObject region = result.getJSONObject(0);
                    String ad = region.getString("adcode");
                    String mapcenter = region.getString("center");
                    POISearchFragment.regionOutline = region.getString("region");
                    POISearchFragment.regionCenter = mapcenter;
                    POISearchFragment.regionAdcode = ad;
                    // getInt throws when "level" is missing or not a number, which ends the task
                    // in the catch below before the keyboard, listener or back stack are touched.
                    region.getInt("level");

                    InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The listener must have been set through setListener before a region match
                    // reaches this call.
                    fragment.listener.select(1);
                    // Restores the header as the Back path does; views belong to the main thread.
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (fragment.headerLayout.getVisibility() == View.GONE) {
                                fragment.headerLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    fragment.getFragmentManager().popBackStack();
                } else {
                    // 没有对应的行政区划时按关键词搜索POI
                    final Intent intent = new Intent();
                    // The fallback keeps the adcode and address of the tapped item, not region
                    // values.
                    intent.putExtra("adcode", adcode);
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("address", address);
                    intent.putExtra("SearchType", "NotViewBounds");
                    intent.setClass(fragment.getActivity(), POISearchResultActivity.class);
                    fragment.startActivity(intent);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
