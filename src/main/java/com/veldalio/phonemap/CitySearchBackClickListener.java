/*
 * A click handler built with the CitySearchActivity it closes. finish sets no result, so a caller
 * waiting in onActivityResult gets RESULT_CANCELED.
 */
package com.veldalio.phonemap;

import android.view.View;

/**
 * Finishes the owning activity when the view is clicked.
 */
class CitySearchBackClickListener implements View.OnClickListener {
	final CitySearchActivity activity;

	CitySearchBackClickListener(CitySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
