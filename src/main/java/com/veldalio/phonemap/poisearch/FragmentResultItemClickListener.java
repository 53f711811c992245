/*
 * Fragment counterpart of the suggestion-row tap. The row's name and converted city code are saved
 * as a recent search. A name matching a fixed line-name pattern then opens
 * BusLineSearchResultActivity. Every other row is handed to searchPoi, which checks for a region
 * on a worker thread.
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
class FragmentResultItemClickListener implements OnItemClickListener {

    final POISearchFragment fragment;

    FragmentResultItemClickListener(POISearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent();

        String keyword = fragment.poiList.get(position).get_name();
        String adcode = MapHelper.cityCodeOf(fragment.poiList.get(position)
                .get_adcode());
        intent.putExtra("adcode", adcode);
        intent.putExtra("keyword", keyword);
        intent.putExtra("address", fragment.poiList.get(position)
                .get_address());
        // Saved before either branch, so every tapped row enters the history, whichever screen it
        // leads to.
        MapHelper.saveRecentPoi(fragment.getActivity(), keyword, adcode);

        Pattern pattern = Pattern.compile(
                "\\d+\u8def|\u5730\u94c1\\d+\u53f7\u7ebf|\\d+\u53f7\u7ebf",
                Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(keyword);
        // find() matches anywhere in the name; only this branch uses the intent extras set above.
        if (matcher.find()) {
            intent.setClass(fragment.getActivity(), BusLineSearchResultActivity.class);
            fragment.getActivity().startActivity(intent);
        } else {
            fragment.searchPoi(keyword, adcode, fragment.poiList.get(position).get_address(), position);
        }


    }

}
