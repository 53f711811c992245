/*
 * Shows the activity's clear button only while the search field holds non-blank text. It reads and
 * trims the field itself instead of using the passed CharSequence, then hides the button when
 * JsonUtils.isEmpty reports the result empty. The other two callbacks do nothing.
 */
package com.veldalio.phonemap;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.veldalio.phonemap.util.JsonUtils;

class CityTextWatcher implements TextWatcher
{
	final CityListActivity activity;

	CityTextWatcher(CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String settext = activity.searchInput.getText().toString().trim();
		if(JsonUtils.isEmpty(settext)){
			activity.clearButton.setVisibility(View.INVISIBLE);
		}else{
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void afterTextChanged(Editable s) { }

}
