/*
 * Switches LiveNewCategoryGridFragment between its category list and its search result list as the
 * search edit gains or loses focus, and shows or hides the soft keyboard to match.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final LiveNewCategoryGridFragment fragment;

    SearchFocusListener(LiveNewCategoryGridFragment liveNewCategoryGridFragment) {
        this.fragment = liveNewCategoryGridFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks the edit's own focus, not hasFocus. On focus it shows the search list, hides the
        // category list and shows the soft keyboard for the view.
        if (this.fragment.etLiveCategorySearchEdit.hasFocus()) {
            this.fragment.ivLiveCategorySearchIcon.setVisibility(View.VISIBLE);
            this.fragment.llLiveCategorySearchShow.setVisibility(View.GONE);
            this.fragment.pfLvCategory.setVisibility(View.VISIBLE);
            this.fragment.mCategoryListView.setVisibility(View.GONE);
            this.fragment.showSoftInput3(v);
            return;
        }
        // On focus loss the keyboard always hides, but the category list returns only when the
        // search text is empty. If text was entered, the search results stay on screen.
        this.fragment.hideSoftInput();
        if (this.fragment.etLiveCategorySearchEdit.getText().toString().equals("")) {
            this.fragment.llLiveCategorySearchShow.setVisibility(View.VISIBLE);
            this.fragment.ivLiveCategorySearchClear.setVisibility(View.GONE);
            this.fragment.ivLiveCategorySearchIcon.setVisibility(View.GONE);
            this.fragment.pfLvCategory.setVisibility(View.GONE);
            this.fragment.mCategoryListView.setVisibility(View.VISIBLE);
        }
    }
}
