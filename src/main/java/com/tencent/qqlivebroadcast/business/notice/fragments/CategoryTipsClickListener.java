package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

/**
 * Dismisses the tips only while they are showing and notifies the adapter. A click while they are
 * hidden does nothing.
 */
class CategoryTipsClickListener implements View.OnClickListener {
    final LiveNewCategoryGridFragment fragment;

    CategoryTipsClickListener(LiveNewCategoryGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.mTipsView.isShowing()) {
            this.fragment.mTipsView.dismiss(true);
            this.fragment.mNormalCateGoryAdapter.onTipsDismissed();
        }
    }
}
