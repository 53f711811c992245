/*
 * Runnable that, when run, hides the fragment's overlayText view by setting it to GONE.
 */
package com.veldalio.phonemap;

import android.view.View;

class HidePanelTask implements Runnable {
	final CityListFragment fragment;

	HidePanelTask(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.overlayText.setVisibility(View.GONE);
	}
}
