/*
 * Starts searchPoi for the typed keyword when the search button is tapped, taking city code and
 * address from the first listed suggestion; empty input or an empty list only produces a toast.
 */
package com.veldalio.phonemap.poisearch;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.veldalio.phonemap.util.MapHelper;

/**
 * 点击搜索框搜索按钮
 */
class FragmentSearchClickListener implements OnClickListener {

    final POISearchFragment fragment;

    FragmentSearchClickListener(POISearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String keyword = fragment.searchInput.getText().toString().trim();
        if (null == keyword || keyword.equals("")) {
            Toast.makeText(fragment.getActivity(), "请输入关键词", Toast.LENGTH_LONG).show();
            return;
        }

        if (fragment.poiList.size() < 1) {
            Toast.makeText(fragment.getActivity(), "无搜索结果", Toast.LENGTH_LONG).show();
            return;
        } else {
            String adcode = MapHelper
                    .cityCodeOf(fragment.poiList
                            .get(0).get_adcode());
            // The typed text is searched, not the first suggestion's name, and index 0 is passed
            // as the selected position.
            fragment.searchPoi(keyword, adcode, fragment.poiList.get(0).get_address(), 0);
        }

    }

}
