/*
 * Hosts the second-level category list of a category picker. onCreateView inflates the layout, and
 * initAdapter binds an empty CategoryGridAdapter to the list. The owning
 * LiveNormalCategoryFragment later pushes data through showCategories. Each pick in the grid comes
 * back through onCategorySelected and is handed to that owner. setCategoryFragment must be called
 * before any selection, and showCategories only after onCreateView, since both rely on fields that
 * start null.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.adapter.CategoryClickListener;
import com.tencent.qqlivebroadcast.business.notice.adapter.CategoryGridAdapter;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.view.AtmostListView;

import java.util.List;

public class LiveNormalCategorySecondFragment extends LiveBaseFragment implements View.OnClickListener, CategoryClickListener {

    private static final String TAG = "LiveNormalCategorySecon";

    private View mContentView;
    private LiveNormalCategoryFragment mLiveNormalCategoryFragment;
    private List<CategoryInfo> mCategoryInfos;
    private CategoryGridAdapter mLiveCategoryAdapter;
    private AtmostListView mLVFirstLevelCategory;
    private ScrollView mSVSecondCateContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        mContentView = inflater.inflate(R.layout.fragment_live_normal_category_second_layout, container, false);
        injectViews(mContentView);
        initAdapter();
        return mContentView;
    }

    private void initAdapter() {
        mLiveCategoryAdapter = new CategoryGridAdapter(getActivity());
        // Binding with null data lets the list get its adapter before any categories exist;
        // showCategories replaces the data later.
        mLiveCategoryAdapter.setData(null);
        mLiveCategoryAdapter.setClickListener(this);
        mLVFirstLevelCategory.setAdapter(mLiveCategoryAdapter);
    }

    public void showCategories(List<CategoryInfo> categories) {
        mLiveCategoryAdapter.setData(categories);
        // Setting VISIBLE here reveals the content each time data is pushed, whatever visibility
        // the layout gave it.
        mSVSecondCateContent.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCategorySelected(CategoryInfo info) {
        // This is a plain pass-through, so the owner decides what a selection does; with no owner
        // set this throws.
        mLiveNormalCategoryFragment.onCategorySelected(info);
    }

    public void setCategoryFragment(LiveNormalCategoryFragment Fragment) {
        mLiveNormalCategoryFragment = Fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the error tips view runs the onVisible hook again.
            case R.id.tips_error_view:
                onVisible();
                break;
        }
    }

}
