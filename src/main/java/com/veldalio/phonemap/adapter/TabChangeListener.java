package com.veldalio.phonemap.adapter;

import android.widget.RadioGroup;

/**
 * Callback for tab switches. FragmentTabSwitcher calls it, if one is set, after the new tab is
 * shown.
 */
public class TabChangeListener {

	// Default does nothing; subclasses override to react to tab changes.
	public void onTabChanged(RadioGroup group, int checkedId, int selectedIndex) {
	}

}
