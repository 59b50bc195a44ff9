/*
 * Retries the first load when the tips view is tapped, but only while it shows an error, the
 * adapter exists and the data key is non-empty; meanwhile the list is hidden and the spinner
 * shown.
 */
package com.tencent.qqlivebroadcast.business.rank.fragment;

import android.text.TextUtils;
import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final BaseGlobalRankFragment fragment;

    RetryClickListener(BaseGlobalRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //重新加载
        if(fragment.tipsView.isError() && fragment.mAdapter != null && !TextUtils.isEmpty(fragment.mDataKey)){
            fragment.mPullToRefreshListView.setVisibility(View.GONE);
            fragment.tipsView.setLoading(true);
            fragment.mAdapter.loadData();
        }
    }
}
