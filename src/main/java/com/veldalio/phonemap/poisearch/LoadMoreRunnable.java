package com.veldalio.phonemap.poisearch;

class LoadMoreRunnable implements Runnable {
    final POISearchActivity activity;
    LoadMoreRunnable(POISearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Pages hold 10 rows, so 25 rows already loaded gives page 3.
        int page = activity.adapter.getCount() / 10 + 1;
        this.activity.loadPage(page);
    }
}
