package com.veldalio.phonemap.poisearch;

class DelayedLoadTask implements Runnable {

    final POISearchFragment fragment;

    DelayedLoadTask(POISearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Next page after all pages shown, a short last page counting as a page. For example, 20 rows
        // gives page 3 and 19 rows gives page 3.
        int page = (fragment.adapter.getCount() + 9) / 10 + 1;
        fragment.loadTips(page);
    }

}
