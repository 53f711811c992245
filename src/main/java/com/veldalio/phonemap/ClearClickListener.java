/*
 * Empties the fragment's search field; the text change then reaches SearchTextWatcher, which
 * updates the clear button.
 */
package com.veldalio.phonemap;

import android.view.View;

class ClearClickListener implements View.OnClickListener
{
	final CityListFragment fragment;

	ClearClickListener(CityListFragment cityListFragment) {
		this.fragment = cityListFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.searchEdit.setText( "");
	}
}
