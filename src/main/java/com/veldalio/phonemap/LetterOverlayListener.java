/*
 * Activity version of the letter handler. CityListAdapter writes cityIndex[type] = i and
 * letters[i] = type together. So for a position taken from cityIndex, letters[position] holds the
 * same type the index was keyed on, and the overlay shows that value.
 */
package com.veldalio.phonemap;

import android.view.View;

import com.veldalio.phonemap.view.PlaceSelectListener;

// 字母索引选中时，列表滚动到对应位置并在浮窗中显示该字母
class LetterOverlayListener implements PlaceSelectListener
{
	final CityListActivity activity;

	LetterOverlayListener(CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}

	@Override
	public void onPlaceSelected(String letter) {
		if(activity.cityIndex.get(letter) != null){
			int position = activity.cityIndex.get(letter);
			activity.cityListView.setSelection(position);
			activity.overlayText.setText(activity.letters[position]);
			activity.overlayText.setVisibility(View.VISIBLE);
			// Removing the pending hide first makes each touch restart the 1500 ms delay.
			activity.handler.removeCallbacks(activity.overlayHelper);
			// 延迟一定的时间隐藏浮窗口
			activity.handler.postDelayed(activity.overlayHelper, 1500);
		}
		
	}

}
