/*
 * Finishes the BusMapActivity passed in at construction whenever the view it is attached to is
 * clicked.
 */
package com.veldalio.phonemap.route;

import android.view.View;

class  BusMapBackListener implements View.OnClickListener {
    
	final BusMapActivity activity;

	BusMapBackListener(BusMapActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
