package com.tencent.qqlivebroadcast.main.fragment;

class ChapterDeferredRunnable implements Runnable {

    final ChapterListFragment fragment;

    ChapterDeferredRunnable(final ChapterListFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        // Slides the refresh hint out 2 s after it was shown.
        fragment.animateRefreshTextOut(fragment.getRefreshTextHeight());
    }
}
