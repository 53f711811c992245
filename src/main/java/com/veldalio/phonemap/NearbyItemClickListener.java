/*
 * Turns a tap on a hot-category cell into a screen launch. The last cell opens NearbyMoreActivity
 * with the current center and city code; any other cell starts POISearchResultActivity with that
 * cell's label as the keyword.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldalio.phonemap.nearbysearch.NearbyMoreActivity;
import com.veldalio.phonemap.poisearch.POISearchResultActivity;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyFragment fragment;

    NearbyItemClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The last index is the "more" cell: with eight labels, position 7 comes here and
        // positions 0 to 6 run a keyword search.
        if(position == fragment.hotLabels.size() - 1){
            intent.putExtra("latLng", MapFragment.defaultCenter);// 左纬度右经度
            intent.putExtra("adcode", MapFragment.defaultCityCode);
            intent.setClass(fragment.getActivity(), NearbyMoreActivity.class);
        }else{
            intent.putExtra("adcode", MapFragment.defaultCityCode);
            // The label text itself is the search keyword, sent together with the city code and
            // the NotViewBounds search type.
            intent.putExtra("SearchType", "NotViewBounds");
            intent.putExtra("keyword", fragment.hotLabels.get(position));
            intent.setClass(fragment.getActivity(), POISearchResultActivity.class);
        }
        fragment.startActivity(intent);
    }
}
