package com.veldalio.phonemap.poisearch;

class DelayedLoadTask implements Runnable {

    final POISearchFragment fragment;

    DelayedLoadTask(POISearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Next page from the rows shown. For example, 20 rows gives page 3.
        int page = fragment.adapter.getCount() / 10 + 1;
        fragment.loadTips(page);
    }

}
