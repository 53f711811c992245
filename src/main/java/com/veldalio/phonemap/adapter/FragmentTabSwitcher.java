/*
 * Switches the fragments in one container as the buttons of a RadioGroup are checked, matching the
 * button at child index i to fragments.get(i). The constructor adds the first three fragments in a
 * single transaction. On each check, the current fragment is paused, the chosen one is resumed or
 * added, and then it is shown while every other is hidden, using a slide animation whose direction
 * depends on the index change. currentIndex starts at 0 and records the shown fragment between
 * calls.
 */
package com.veldalio.phonemap.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldalio.phonemap.R;

import java.util.List;

public class FragmentTabSwitcher implements RadioGroup.OnCheckedChangeListener {

	private TabChangeListener listener;
	private FragmentActivity activity;
	private Context context;
	private RadioGroup radioGroup;
	private List<Fragment> fragments;
	private int containerId;
	private int currentIndex;

	public FragmentTabSwitcher(FragmentActivity activity,
			List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
		this.fragments = fragments;
		this.radioGroup = radioGroup;
		this.activity = activity;
		this.containerId = containerId;
		this.context = activity;

		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Fragments 2, 1 and 0 are added in that order, so the list needs at least three entries
		// and fragment 0 is added last.
		transaction.add(containerId, fragments.get(2));
		transaction.add(containerId, fragments.get(1));
		transaction.add(containerId, fragments.get(0));
		transaction.commit();

		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index;
		RadioButton rb;

		// Each child is cast to RadioButton, so a child of any other type throws
		// ClassCastException; the checked button is bolded and the rest unbolded.
		for (index = 0; index < group.getChildCount(); index++) {
			rb = (RadioButton) group.getChildAt(index);
			if (group.getChildAt(index).getId() == checkedId) {
				rb.getPaint().setFakeBoldText(true);
				Fragment fragment = fragments.get(index);

				FragmentTransaction transaction = beginAnimatedTransaction(index);
				Fragment current = getCurrentFragment();
				current.onPause();

				if (fragment.isAdded()) {
					fragment.onResume();
				} else {
					transaction.add(containerId, fragment);
					transaction.commit();
				}

				// selectFragment runs before currentIndex changes, so its animations compare the
				// new index with the previous one.
				selectFragment(index);

				if (listener != null) {
					listener.onTabChanged(group, checkedId, index);
				}
			} else {
				rb.getPaint().setFakeBoldText(false);
			}
		}

	}

	private void selectFragment(int index) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction transaction = beginAnimatedTransaction(index);

			if (index == i) {
				transaction.show(fragment);
			} else {
				transaction.hide(fragment);
			}

			transaction.commit();
		}

		currentIndex = index;
	}

	private FragmentTransaction beginAnimatedTransaction(int index) {
		FragmentTransaction transaction = activity
				.getSupportFragmentManager().beginTransaction();

		// Moving from 0 to 2 uses the bottom slide pair; moving from 2 to 0, or reselecting the
		// same index, uses the top pair.
		if (index > currentIndex) {
			transaction.setCustomAnimations(R.anim.slide_bottom_in,
					R.anim.slide_bottom_out);
		} else {
			transaction.setCustomAnimations(R.anim.slide_top_in,
					R.anim.slide_top_out);
		}

		return transaction;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentIndex);
	}

}
