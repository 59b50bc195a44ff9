package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

/**
 * Retries only while the tips show an error: shows loading and reloads the category list. A
 * click in any other state does nothing.
 */
class CategoryTipsClickListener implements View.OnClickListener {
    final LiveNewCategoryGridFragment fragment;

    CategoryTipsClickListener(LiveNewCategoryGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.mTipsView.isError()) {
            this.fragment.mTipsView.setLoading(true);
            this.fragment.mNormalCateGoryAdapter.refreshData();
        }
    }
}
