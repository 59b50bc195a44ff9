/*
 * Retry handler for the person page error tip.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.View;

/**
 * 点击错误提示后重新加载数据
 */
class PersonMainTipsClickListener implements View.OnClickListener{
    final PersonMainFragment fragment;

    PersonMainTipsClickListener(final PersonMainFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // Ignored unless the tip is showing an error; it then shows loading and reloads.
        if (fragment.mTipsView.isError()) {
            fragment.mTipsView.setLoading(true);
            fragment.loadData();
        }
    }
}
