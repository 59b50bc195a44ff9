/*
 * Runs once when the pull-to-refresh view finishes resetting, then shows the refresh tip for the
 * stored tag.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.ResetCallback;

class ChapterRefreshCallback implements ResetCallback {
    final ChapterListFragment fragment;
    final String tag;

    ChapterRefreshCallback(final ChapterListFragment parent, String tag) {
        this.fragment = parent;
        this.tag = tag;
    }

    @Override
    public void onReset() {
        // Unregistering itself first means a later reset will not show the tip a second time
        // unless a new callback is set.
        fragment.mPullToRefreshView.setCompleteListener((ResetCallback) null);
        fragment.showRefreshTip(tag);
    }
}
