/*
 * Finishes the owning NearbyMoreActivity whenever the view this listener is attached to is
 * clicked.
 */
package com.veldalio.phonemap.nearbysearch;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final NearbyMoreActivity activity;

	BackClickListener(NearbyMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
