package com.tencent.qqlivebroadcast.main.fragment;

class ChapterDeferredRunnable implements Runnable {

    final ChapterListFragment fragment;

    ChapterDeferredRunnable(final ChapterListFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        // Pending data is read when the runnable runs, not when it is created.
        fragment.applyData(fragment.getPendingData());
    }
}
