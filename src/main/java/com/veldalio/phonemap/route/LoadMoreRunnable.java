package com.veldalio.phonemap.route;

class LoadMoreRunnable implements Runnable {
	final RouteSearchActivity activity;

	LoadMoreRunnable(RouteSearchActivity activity) {
		this.activity = activity;
	}

	
	/**
	 * Works out the next page from the count, at 10 per page, a short last page counting as a page.
	 * For example, 20 items gives page 3 and 12 items gives page 3.
	 */
	public void run() {
		int nextPageIndex = (activity.resultAdapter.getCount() + 9) / 10 + 1;
		activity.loadRecords(nextPageIndex);
	}

}
