/*
 * The back button of the POI search fragment. On every click it hides the soft keyboard, tells the
 * listener to select item 0, pops the fragment back stack and shows headerLayout again. These
 * steps run in that order whether or not the keyboard was open.
 */
package com.veldalio.phonemap.poisearch;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

class FragmentBackClickListener implements OnClickListener {

    final POISearchFragment fragment;

    FragmentBackClickListener(POISearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Requires a focused view in the activity and a listener set through setListener; if
        // either is missing, a NullPointerException is thrown.
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus()
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // select(0) goes to the listener given through setListener, and what index 0 means is up
        // to that listener.
        fragment.listener.select(0);
        // popBackStack is asynchronous, so the fragment is still attached when the header is
        // restored below.
        fragment.getFragmentManager().popBackStack();
        // Restores the header in case it was hidden.
        if (fragment.headerLayout.getVisibility() == View.GONE) {
            fragment.headerLayout.setVisibility(View.VISIBLE);
        }
    }

}
