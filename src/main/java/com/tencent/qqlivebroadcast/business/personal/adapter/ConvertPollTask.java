/*
 * Polls transcoding state. Each run asks the adapter to refresh every visible row's convert state
 * through the host. While any row is still converting, it starts a silent reload and reposts
 * itself after 1.1 s; otherwise it reposts after 4 s. startPolling posts the first run and
 * stopPolling removes it.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.view.View;

class ConvertPollTask implements Runnable {
    final VideoListAdapter adapter;

    ConvertPollTask(VideoListAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void run() {

        // With no child views, nothing is checked or reloaded. The task only reposts itself so it
        // resumes once rows are shown.
        if (adapter.host.getChildCount() <= 0) {
            // 没有子节点，此时暂不发出更新请求，也不更新状态，等待有子节点显示时再更新

            this.adapter.handler.postDelayed(this.adapter.pollRunnable, 4000L);

        } else {
            int needRefresh = 0;
            int first = this.adapter.host.getFirstVisiblePosition();
            int last = this.adapter.host.getLastVisiblePosition();

            // 遍历子节点更新转码状态
            for (int i = first; i <= last; ++i) {
                // getChildView takes an index counted from the first visible row. For example,
                // first=5 and last=8 map to children 0 through 3.
                int index = i - first;
                View view = this.adapter.host.getChildView(index);

                if (view != null) {
                    // updateConvertState returns 0 or 1, so OR-ing the results leaves 1 if any
                    // visible row is still converting.
                    needRefresh |= this.adapter.updateConvertState(view);
                }
            }

            if (needRefresh == 1) {

                this.adapter.requestLoad(true);
                this.adapter.handler.postDelayed(this.adapter.pollRunnable, 1100L);
            } else {
                this.adapter.handler.postDelayed(this.adapter.pollRunnable, 4000L);
            }
        }
    }
}
