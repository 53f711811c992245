/*
 * Closes the driving navigation screen when its close control is tapped. The listener holds no
 * state beyond the activity it finishes.
 */
package com.veldalio.phonemap.route;

import android.view.View;
import android.view.View.OnClickListener;

class DrivingCloseClickListener implements OnClickListener {
	final DrivingNavigationActivity activity;
	
	DrivingCloseClickListener(DrivingNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
