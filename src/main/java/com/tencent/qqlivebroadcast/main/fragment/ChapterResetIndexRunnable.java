/*
 * Posted task that clears the fragment's remembered first-visible index while the player is
 * active.
 */
package com.tencent.qqlivebroadcast.main.fragment;

class ChapterResetIndexRunnable implements Runnable {

    final ChapterListFragment fragment;

    ChapterResetIndexRunnable(final ChapterListFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        if (fragment.isPlayerActive()) {
            // Since -1 never equals a real position, the next scroll that reaches index 0 records
            // the top again in ChapterScrollListener.
            fragment.mLastIndex = -1;
        }
    }
}
