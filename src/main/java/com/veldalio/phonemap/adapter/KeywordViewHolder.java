/*
 * Holds the name TextView of one KeywordSearchAdapter row so recycled rows can reuse it.
 */
package com.veldalio.phonemap.adapter;

import android.widget.TextView;

public class KeywordViewHolder {

	final KeywordSearchAdapter adapter;

	TextView nameView;

	public KeywordViewHolder(KeywordSearchAdapter adapter) {
		this.adapter = adapter;
	}

}
