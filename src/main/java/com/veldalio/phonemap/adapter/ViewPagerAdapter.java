/*
 * Pager adapter over a fixed list of prebuilt page views; each view is also its own page key, so
 * isViewFromObject is a plain identity check.
 */
package com.veldalio.phonemap.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> pages;
	
	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Pages are inserted at child index 0, so the container's child order does not follow page
		// order.
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
