package com.veldalio.phonemap.poisearch;

class LoadMoreRunnable implements Runnable {
    final POISearchActivity activity;
    LoadMoreRunnable(POISearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Pages hold 10 rows and a short last page counts as a page, so 25 rows already loaded gives
        // page 4.
        int page = (activity.adapter.getCount() + 9) / 10 + 1;
        this.activity.loadPage(page);
    }
}
