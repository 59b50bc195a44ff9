/*
 * First page of the category picker: it shows the chosen first-level category and a grid of its
 * second-level categories. Each time onVisible runs, it asks CategoryPresenter for the first-level
 * list. When that arrives through showCategories(1, ...), it keeps the preset category or takes
 * the first entry, then requests that category's second level. showCategories(2, ...) fills the
 * grid. Picking a grid item builds a CategoryPair and hands it to the parent fragment set through
 * setCategoryFragment. updateViewState switches between loading, error and content for every step.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.adapter.CategoryClickListener;
import com.tencent.qqlivebroadcast.business.notice.adapter.CategoryGridAdapter;
import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.notice.fragments.presenter.CategoryPresenter;
import com.tencent.qqlivebroadcast.business.notice.fragments.presenter.CategoryView;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.AtmostListView;
import com.tencent.qqlivebroadcast.view.CommonTipsView;

import java.util.List;

public class LiveNormalCategoryFirstFragment extends LiveBaseFragment implements View.OnClickListener, CategoryClickListener
        , CategoryView {

    private static final String TAG = "LiveNormalCategoryFirst";
    private View mContentView;
    private TextView mTvFirstCategory;
    // 二级分类的LV
    private AtmostListView mLVSecondLevelCategory;
    // 二级分类的适配器
    private CategoryGridAdapter mCategoryAdapter;
    // 错误提示
    private CommonTipsView mErrorTipsView;

    private LiveNormalCategoryFragment mLiveNormalCategoryFragment;

    /**
     * Kept so the parent can pass the same list to the second page through
     * getFirstLevelCategoryList. It is null until the first level has loaded.
     */
    private List<CategoryInfo> mFirstLevelCategoryList;
    private CategoryInfo mFirstCategory;
    private LinearLayout mFirstCategroyContent;
    private ScrollView mScrollViewContent;
    private CategoryPresenter mFirstFragPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.logInfo(TAG, "onCreateView: ");
        mContentView = inflater.inflate(R.layout.fragment_live_normal_category_first_layout, container, false);
        injectViews(mContentView);
        initContent();
        return mContentView;
    }

    private void initContent() {
        // The presenter is created before onVisible is called below, because onVisible uses it at
        // once.
        mFirstFragPresenter = new CategoryPresenter(this);
        mFirstCategroyContent.setOnClickListener(this);
        mCategoryAdapter = new CategoryGridAdapter(getActivity());
        // The grid starts with no data, so nothing stale shows while loading.
        mCategoryAdapter.setData((List<CategoryInfo>) null);
        mCategoryAdapter.setClickListener(this);
        mLVSecondLevelCategory.setAdapter(mCategoryAdapter);
        mErrorTipsView.setOnClickListener(this);
        // Calling onVisible here starts the first load as soon as the view exists, without waiting
        // for a visibility callback.
        onVisible();
    }

    public void setCategoryFragment(LiveNormalCategoryFragment liveNormalCategoryFragment) {
        this.mLiveNormalCategoryFragment = liveNormalCategoryFragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_first_category:
                if (mLiveNormalCategoryFragment != null) {
                    // Tapping the current first-level name opens page 1, where the parent shows
                    // the full first-level list.
                    mLiveNormalCategoryFragment.showPage(1);
                }
                break;
            case R.id.tips_error_view:
                // 将整个界面显示loading
                onVisible();
                break;
            default:
                break;
        }
    }


    @Override
    public void onVisible() {
        Logger.logInfo(TAG, "onVisible: ");
        // 当界面显示的时候，开始加载所以的一级分分
        mFirstFragPresenter.loadFirstCategories();
        updateViewState(true, false, null);

    }

    @Override
    public void onInVisible() {
        super.onInVisible();
    }

    public List<CategoryInfo> getFirstLevelCategoryList() {
        return mFirstLevelCategoryList;
    }

    /**
     * categoryInfo must not be null, since its name is read. A blank name clears the preset, so
     * the first loaded entry is used instead.
     */
    public void setFirstCategory(CategoryInfo categoryInfo) {
        mFirstCategory = categoryInfo;
        if (TextUtils.isEmpty(mFirstCategory.categoryName)) {
            mFirstCategory = null;
        }
    }

    public void selectFirstCategory(CategoryInfo categoryInfo) {
        showFirstCategory(categoryInfo);
    }

    /**
     * A null category is stored as the current choice, but nothing is loaded and the view state is
     * left as it was.
     */
    private void showFirstCategory(CategoryInfo categoryInfo) {
        mFirstCategory = categoryInfo;

        if (mFirstCategory != null) {
            mTvFirstCategory.setText(mFirstCategory.categoryName);
            //加载二级分类
            mFirstFragPresenter.loadSecondCategories(categoryInfo);
            // The view stays in the loading state until the second level arrives in
            // showCategories.
            updateViewState(true, false, null);
        }
    }

    @Override
    public void showCategories(int levelType, List<CategoryInfo> categoryInfoList) {
        Logger.logInfo(TAG, "onCategoryInfoLoaded");
        if (levelType == 1) { //一级分类
            mFirstLevelCategoryList = categoryInfoList;
            // A null or empty list leaves the view in its loading state and does not request a
            // second level. For example, with a preset "A" the preset stays chosen; with no
            // preset, index 0 is chosen.
            if (mFirstLevelCategoryList != null && mFirstLevelCategoryList.size() > 0) {
                if (mFirstCategory == null || TextUtils.isEmpty(mFirstCategory.categoryName)) {
                    mFirstCategory = mFirstLevelCategoryList.get(0);
                }
                showFirstCategory(mFirstCategory);
            }
        } else if (levelType == 2) { //二级分类
            updateViewState(false, false, null);
            mCategoryAdapter.setData(categoryInfoList);
        }
    }

    @Override
    public void onCategorySelected(CategoryInfo selectedCategory) {
        Logger.logDebug(TAG, "onTopicAdapterItemClick = " + selectedCategory.toString());
        CategoryPair categoryPair = new CategoryPair();
        categoryPair.liveCategory = mFirstCategory;
        categoryPair.fansCategory = selectedCategory;
        // No null check is made, so setCategoryFragment must have been called before a grid item
        // can be clicked. The pair combines the current first-level choice with the clicked item.
        mLiveNormalCategoryFragment.onCategoryPairSelected(categoryPair);

    }

    @Override
    public void showError(boolean isNeedRepeadLoad, int errorCode, String errorMsg) {
        Logger.logDebug(TAG, "isNeedRepeadLoad == " + isNeedRepeadLoad + " errorCode = " + errorCode + " errorMsg = " + errorMsg);
        // The message always uses the network error text with the code, whatever kind of error
        // occurred. isNeedRepeadLoad is only logged.
        updateViewState(false, true, getString(R.string.error_info_network_no, String.valueOf(errorCode)));
    }


    private void updateViewState(boolean isLoading, boolean isError, String errorMsg) {
        // Error takes priority over loading, so (true, true) shows the error. Loading sets the
        // tips state to 1, and both other branches set it to 0.
        if (isError) {
            mScrollViewContent.setVisibility(View.GONE);
            mErrorTipsView.setVisibility(View.VISIBLE);
            mErrorTipsView.setState(0);
            mErrorTipsView.showErrorHideIcon(errorMsg);
        } else if (isLoading) {
            mScrollViewContent.setVisibility(View.GONE);
            mErrorTipsView.setLoading(true);
            mErrorTipsView.setState(1);
            mErrorTipsView.setVisibility(View.VISIBLE);
        } else {
            mScrollViewContent.setVisibility(View.VISIBLE);
            mErrorTipsView.setState(0);
            mErrorTipsView.setVisibility(View.GONE);
        }
    }

}
