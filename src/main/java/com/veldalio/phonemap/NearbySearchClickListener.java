/*
 * Opens POISearchActivity when the nearby search box is tapped, adding the fragment's
 * selectedKeyword to the intent only when one is set.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.poisearch.POISearchActivity;

class NearbySearchClickListener implements View.OnClickListener {
    final NearbyFragment fragment;

    NearbySearchClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        if(fragment.selectedKeyword != null){
            intent.putExtra("", fragment.selectedKeyword);
        }
        intent.setClass(fragment.getActivity(), POISearchActivity.class);
        fragment.startActivity(intent);
    }
}
