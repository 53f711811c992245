/*
 * Back button handler: reports tab 0 to the fragment's callback, then pops the fragment back stack
 * to leave the city list.
 */
package com.veldalio.phonemap;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final CityListFragment fragment;

	BackClickListener(CityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View src) {
		fragment.callback.onTabSelected(0);
		fragment.getFragmentManager().popBackStack();
	}
}
