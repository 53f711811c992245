package com.veldalio.phonemap;

import android.view.View;

/**
 * When run, hides the fragment's overlay letter text.
 */
class HidePanelTask implements Runnable {
	final CityListFragment cityView;

	HidePanelTask(CityListFragment cityView) {
		this.cityView = cityView;
	}

	@Override
	public void run() {
		cityView.overlayText.setVisibility(View.GONE);
	}
}
