/*
 * Scroll listener that HotTopicDetailActivity registers on its pull-to-refresh view to track which
 * item is first on screen in the topic list.
 */
package com.tencent.qqlivebroadcast.business.topic.activity;

import android.support.v7.widget.RecyclerView;

class HotTopicDetailScrollListener extends RecyclerView.OnScrollListener{
        final HotTopicDetailActivity activity;

        HotTopicDetailScrollListener(HotTopicDetailActivity activity){
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // mLastIndex is only ever set to 0 here. When the first position changes to 0 it is
            // stored, while other positions leave it unchanged; for example, moving from 0 to 3
            // keeps 0.
            if(activity.mPullToRefreshView != null) {
                int index = activity.mPullToRefreshView.getFirstItemPosition();
                if (activity.mLastIndex != index) {
                    if (index == 0) {
                        activity.mLastIndex = index;
                    }
                }
            }
        }
    }
