/*
 * When the index strip reports a letter that has an entry in letterIndex, scrolls the list to that
 * position and shows letters[position] in the overlay. It then schedules hideOverlayTask 1500 ms
 * later. Removing the pending task first means rapid touches restart the delay instead of stacking
 * several hides.
 */
package com.veldalio.phonemap;

import android.view.View;

import com.veldalio.phonemap.view.PlaceSelectListener;

class LetterChangeAdapterListener implements PlaceSelectListener
{
	final CityListFragment fragment;

	LetterChangeAdapterListener(CityListFragment cityListFragment) {
		this.fragment = cityListFragment;
	}
	
	@Override
	public void onPlaceSelected(String letter) {
		if(fragment.letterIndex.get(letter) != null){
			int position = fragment.letterIndex.get(letter);
			fragment.cityListView.setSelection(position);
			fragment.overlayText.setText(fragment.letters[position]);
			fragment.overlayText.setVisibility(View.VISIBLE);
			fragment.hideHandler.removeCallbacks(fragment.hideOverlayTask);
			// 延迟一定的时间隐藏浮窗口
			fragment.hideHandler.postDelayed(fragment.hideOverlayTask, 1500);
		}
	}
}
