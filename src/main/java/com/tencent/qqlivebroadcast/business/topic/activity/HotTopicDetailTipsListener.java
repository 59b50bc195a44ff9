/*
 * Retry click handler for the detail page's tips view. It acts only while the tips view shows an
 * error: it hides the list, shows loading and tells the adapter its content is not visible.
 */
package com.tencent.qqlivebroadcast.business.topic.activity;

import android.view.View;

class HotTopicDetailTipsListener implements View.OnClickListener{

        final HotTopicDetailActivity activity;

        HotTopicDetailTipsListener(HotTopicDetailActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.tipsView.isError()) {
                activity.mPullToRefreshView.setVisibility(View.GONE);
                activity.tipsView.setLoading(true);
                activity.mAdapter.onVisibilityChanged(false);
            }
        }
    }
