/*
 * Container for the two-page category picker. On creation it applies an optional translucent
 * background, shows a loading tip and asks NoticePresenter for the user's preset. onDataLoaded
 * builds a ViewPager holding the first-level page and the second-level page, with the preset's
 * category as the default. Swiping is disabled, so pages change only through showPage and
 * onBackPressed. A first-level choice returns to page 0 and loads its second level. A second-level
 * choice sends event 57 with the pair, then event 43, and reports the choice.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.adapter.LiveFragmentPagerAdapter;
import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.notice.fragments.presenter.NoticePresenter;
import com.tencent.qqlivebroadcast.business.notice.fragments.presenter.NoticeView;
import com.tencent.qqlivebroadcast.business.notice.view.LiveCategoryViewPager;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.RecordLiveCategorySelectReportObj;
import com.tencent.qqlivebroadcast.view.CommonTipsView;

import java.util.ArrayList;
import java.util.List;

public class LiveNormalCategoryFragment extends LiveBaseFragment implements View.OnClickListener, NoticeView {

    private static final String TAG = "LiveNormalCategoryFragm";
    private View contentView;
    private CommonTipsView mErrorTipsView;

    private ImageView btnCategoryClose;
    private LinearLayout llContentView;

    private LiveCategoryViewPager mViewPagerContent;
    private LiveFragmentPagerAdapter mLiveCategoryViewPagerAdapter;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private LiveNormalCategoryFirstFragment mFirstFragment;
    private LiveNormalCategorySecondFragment mSecondFragment;

    private NoticePresenter mGetUserPresetConfigPresenter;
    private List<LiveBaseFragment> mLiveBaseFragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        contentView = inflater.inflate(R.layout.fragment_live_normal_category_layout, container, false);
        injectViews(contentView);

        initPresenterAndTips();
        return contentView;
    }

    private void initPresenterAndTips() {
        // Both branches give translucent black. For example, backAlpha 128 gives about half
        // opacity. The default of -1, or any value outside 0..255, leaves the layout's own
        // background unchanged.
        if (backAlpha >= 0 && backAlpha <= 255) {
            // setBackground exists only from Jelly Bean onward, so older versions fall back to
            // setBackgroundColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                llContentView.setBackground(new ColorDrawable(Color.argb(backAlpha, 0, 0, 0)));
            } else {
                llContentView.setBackgroundColor(Color.argb(backAlpha, 0, 0, 0));
            }
        }
        btnCategoryClose.setOnClickListener(this);
        // This also serves as the retry path from the error tip, so each retry creates a new
        // presenter and loads again.
        mGetUserPresetConfigPresenter = new NoticePresenter(this);
        mViewPagerContent.setVisibility(View.GONE);
        mErrorTipsView.setOnClickListener(this);
        mErrorTipsView.setState(1);
        mErrorTipsView.setVisibility(View.VISIBLE);
        mErrorTipsView.setLoading(true);
        mGetUserPresetConfigPresenter.load();
    }

    /**
     * initPages must have run first, because the page fragments are null until then.
     */
    public void showPage(int index){
        mViewPagerContent.setCurrentItem(index);
        if(index == 1) {
            // Page 1 is refreshed with the first page's current first-level list each time it is
            // shown. That list may be null if the first level has not loaded yet.
            mSecondFragment.showCategories(mFirstFragment.getFirstLevelCategoryList());
        }
    }

    private void showContent(CategoryInfo defaultCategory) {
        mViewPagerContent.setVisibility(View.VISIBLE);
        mErrorTipsView.setVisibility(View.GONE);
        initPages(defaultCategory);

    }

    /**
     * Each call builds new page fragments and a new adapter. Child fragment manager is used
     * because the pages are nested inside this fragment.
     */
    private void initPages(CategoryInfo defaultCategory) {
        /* Fragment列表 */
        mLiveBaseFragments = new ArrayList<>();
        mFirstFragment = new LiveNormalCategoryFirstFragment();
        mSecondFragment = new LiveNormalCategorySecondFragment();

        mFirstFragment.setCategoryFragment(this);
        mSecondFragment.setCategoryFragment(this);
        // The default is set before the pages are attached, so the first page uses it when its
        // first-level list arrives. defaultCategory must not be null, since setFirstCategory reads
        // its name.
        mFirstFragment.setFirstCategory(defaultCategory);

        mLiveBaseFragments.add(mFirstFragment);
        mLiveBaseFragments.add(mSecondFragment);

        mLiveCategoryViewPagerAdapter = new LiveFragmentPagerAdapter(getChildFragmentManager());
        mLiveCategoryViewPagerAdapter.setFragments(mLiveBaseFragments);
        mViewPagerContent.setAdapter(mLiveCategoryViewPagerAdapter);
        /* 禁止左右滑动 */
        mViewPagerContent.setScrollEnabled(false);
        mViewPagerContent.setScrollDuration(300);

        mViewPagerContent.setCurrentItem(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        sendEvent(44, 0, 0, "LiveTopicGridFragment onVisible");
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        sendEvent(45, 0, 0, "LiveTopicGridFragment onInVisible");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_error_view:
                // 将整个界面显示loading
                initPresenterAndTips();
                break;
            case R.id.btn_category_fragment_close:

                sendEvent(43, 0, 0, LiveNormalCategoryFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // From page 1 this steps back to page 0 and consumes the press. On page 0, or before the
        // pager has an adapter, the base method returns false.
        if (mViewPagerContent != null && mViewPagerContent.getCurrentItem() != 0) {
            mViewPagerContent.setCurrentItem(mViewPagerContent.getCurrentItem() - 1);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    // 一级分类选中
    public void onCategorySelected(CategoryInfo category) {
        // The first page is shown before the selection is made, so the second-level load and
        // loading state appear on the visible page. A null category still clears the first page's
        // choice, but it is not reported.
        showPage(0);
        mFirstFragment.selectFirstCategory(category);
        if (category != null) {
            new RecordLiveCategorySelectReportObj(1, category.categoryName).report();
        }
    }

    // 二级分类选中
    public void onCategoryPairSelected(CategoryPair categoryPair) {
        // Event 57 with the pair is sent before event 43. Reporting happens only when a
        // second-level category is present.
        sendEvent(57, 0, 0, categoryPair);
        sendEvent(43, 0, 0, LiveNormalCategoryFragment.class);
        if (categoryPair != null && categoryPair.fansCategory != null) {
            new RecordLiveCategorySelectReportObj(2, categoryPair.fansCategory.categoryName).report();
        }
    }

    @Override
    public void onDataLoaded(CategoryPair categoryPair) {
        // categoryPair must not be null, and its liveCategory is passed on as the first page's
        // default.
        showContent(categoryPair.liveCategory);
    }

    @Override
    public void onLoadError(int errorCode) {
        // The error tip replaces the pager, and tapping it reruns initPresenterAndTips to load
        // again.
        mViewPagerContent.setVisibility(View.GONE);
        mErrorTipsView.setVisibility(View.VISIBLE);
        mErrorTipsView.setState(0);
        mErrorTipsView.showErrorHideIcon(getString(R.string.error_info_network_no, String.valueOf(errorCode)));
    }
}
