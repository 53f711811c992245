/*
 * Handles a tap on a suggestion row of POISearchActivity. The row's name and converted city code
 * are saved as a recent search. Names matching a fixed line-name pattern then open
 * BusLineSearchResultActivity. Every other name goes to the activity's startSearch.
 */
package com.veldalio.phonemap.poisearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.veldalio.phonemap.busline.BusLineSearchResultActivity;
import com.veldalio.phonemap.util.MapHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索框搜索建议候选项点击监听
 */
class ActivityResultItemClickListener implements OnItemClickListener {

    final POISearchActivity activity;

    ActivityResultItemClickListener(POISearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent();

        String keyword = activity.results.get(position).get_name();
        // The row's adcode is converted with MapHelper.cityCodeOf before use, so both the saved
        // recent entry and the search get the converted code.
        String adcode = MapHelper.cityCodeOf(activity.results.get(position)
                .get_adcode());
        intent.putExtra("adcode", adcode);
        intent.putExtra("keyword", keyword);
        intent.putExtra("address", activity.results.get(position)
                .get_address());
        MapHelper.saveRecentPoi(activity, keyword, adcode);

        Pattern pattern = Pattern.compile(
                "\\d+\u8def|\u5730\u94c1\\d+\u53f7\u7ebf|\\d+\u53f7\u7ebf",
                Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(keyword);
        // find() accepts a match anywhere in the name, not only the whole name; the intent extras
        // set above are used only by this branch.
        if (matcher.find()) {
            intent.setClass(activity, BusLineSearchResultActivity.class);
            activity.startActivity(intent);
        } else {
            activity.startSearch(keyword, adcode, activity.results.get(position).get_address(), position);
        }
    }
}
