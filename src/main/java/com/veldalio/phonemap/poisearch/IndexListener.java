/*
 * Callback contract that reports which list position the user selected.
 */
package com.veldalio.phonemap.poisearch;

/**
 * 选中某一项时的回调。
 */
public interface IndexListener {
	void select(int position);
}
