/*
 * Shows a category list with a search box, and toggles between the normal list and a
 * search-results list as the user types. onCreateView inflates the layout, injects views, then
 * wires the list, close button, tips view, adapters and search bar in that order. Both adapters
 * call back here: selecting a second-level type sends event 46 with it and then 43. Load results
 * drive the tips view. The text watcher and focus listener objects receive this fragment, and
 * updateSearchMode is the entry point that switches modes.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.app.Service;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.adapter.LoadStateListener;
import com.tencent.qqlivebroadcast.business.notice.adapter.NormalCategoryAdapter;
import com.tencent.qqlivebroadcast.business.notice.adapter.SecondTypeClickListener;
import com.tencent.qqlivebroadcast.business.notice.adapter.SmartMatchCategoryAdapter;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.AtmostListView;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class LiveNewCategoryGridFragment extends LiveBaseFragment implements View.OnClickListener, SecondTypeClickListener,
        LoadStateListener {
    private static final String TAG = "LiveNewCategoryGridFrag";
    private View mContentView;
    private ImageView btnCategoryClose;
    private View rlLiveCategoryEmptyView;

    /**
     * These package-private view fields are not looked up with findViewById in this class, so they
     * must be filled before the init steps use them.
     */
    AtmostListView mCategoryListView;

    private View llLiveCategoryView;// 分类列表
    private View llLiveSearch;// 智能搜索列表

    private View liveCategorySearchBar;

    NormalCategoryAdapter mNormalCateGoryAdapter = null;
    PullToRefreshSimpleListView pfLvCategory = null;       //搜索列表
    private SmartMatchCategoryAdapter mSmartMatchCateGoryAdapter = null;

    CommonTipsView mTipsView = null;

    EditText etLiveCategorySearchEdit;
    View llLiveCategorySearchShow;
    ImageView ivLiveCategorySearchIcon;
    ImageView ivLiveCategorySearchClear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_live_category, container, false);
        // injectViews runs before every init step, because those steps read view fields such as
        // mTipsView and mCategoryListView.
        injectViews(mContentView);
        initListViews();
        initCloseButton();
        initTipsView();
        initAdapters();
        initSearchBar();
        return mContentView;
    }

    private void initListViews() {
        pfLvCategory = (PullToRefreshSimpleListView) mContentView.findViewById(R.id.pflv_living_category);
        mContentView.findViewById(R.id.iv_live_topic_search_clear).setOnClickListener(this);
    }

    private void initCloseButton() {
        btnCategoryClose = (ImageView) mContentView.findViewById(R.id.btn_category_fragment_close);
        btnCategoryClose.setOnClickListener(this);
    }

    private void initTipsView() {
        mTipsView.setOnClickListener(new CategoryTipsClickListener(this));
    }

    /**
     * The null checks keep existing adapters when onCreateView runs again on the same fragment
     * instance. Only the list views receive them anew.
     */
    private void initAdapters() {
        if (mNormalCateGoryAdapter == null) {
            mNormalCateGoryAdapter = new NormalCategoryAdapter(getActivity());
        }
        if (mSmartMatchCateGoryAdapter == null) {
            mSmartMatchCateGoryAdapter = new SmartMatchCategoryAdapter(getActivity());
        }

        // Each adapter gets its list, its load-state listener and its click listener before
        // refreshData starts the normal list's data.
        mCategoryListView.setAdapter(mNormalCateGoryAdapter);
        mNormalCateGoryAdapter.setListener(this);
        pfLvCategory.setListAdapter(mSmartMatchCateGoryAdapter);
        mSmartMatchCateGoryAdapter.setListener(this);

        mNormalCateGoryAdapter.refreshData();
        mNormalCateGoryAdapter.setClickListener(this);
        mSmartMatchCateGoryAdapter.setClickListener(this);

    }

    private void initSearchBar() {

        SearchTextWatcher searchTextWatcher = new SearchTextWatcher(this);
        etLiveCategorySearchEdit.addTextChangedListener(searchTextWatcher);

        SearchFocusListener searchFocusListener = new SearchFocusListener(this);
        etLiveCategorySearchEdit.setOnFocusChangeListener(searchFocusListener);
        etLiveCategorySearchEdit.setOnClickListener(this);
        ivLiveCategorySearchClear.setOnClickListener(this);

        // Focus goes to the bar rather than the edit text. The bar is made focusable first,
        // because requestFocus has no effect on a view that is not focusable.
        liveCategorySearchBar.setFocusable(true);
        liveCategorySearchBar.setFocusableInTouchMode(true);
        liveCategorySearchBar.requestFocus();

    }

    /**
     * 根据输入内容在正常模式和搜索模式间切换
     *
     * @param text
     */
    protected void updateSearchMode(String text) {
        // Trimming means whitespace-only input counts as empty: "  " returns to normal mode, while
        // " a" enters search mode. The untrimmed text is what gets passed to search().
        if (text.trim().length() == 0) {  // 正常模式
            llLiveCategorySearchShow.setVisibility(View.VISIBLE);
            ivLiveCategorySearchClear.setVisibility(View.GONE);
            ivLiveCategorySearchIcon.setVisibility(View.GONE);
            pfLvCategory.setVisibility(View.GONE);
            mCategoryListView.setVisibility(View.VISIBLE);
            llLiveCategoryView.setVisibility(View.VISIBLE);
            llLiveSearch.setVisibility(View.GONE);
        } else {  //搜索模式
            llLiveCategorySearchShow.setVisibility(View.GONE);
            ivLiveCategorySearchIcon.setVisibility(View.VISIBLE);
            ivLiveCategorySearchClear.setVisibility(View.VISIBLE);
            pfLvCategory.setVisibility(View.VISIBLE);
            mCategoryListView.setVisibility(View.GONE);
            // The search is run only in search mode. Clearing the text hides the results list but
            // does not reset the search adapter.
            mSmartMatchCateGoryAdapter.search(text);
            llLiveCategoryView.setVisibility(View.GONE);
            llLiveSearch.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSecondTypeSelected(SecondTypeInfo secondTypeInfo) {
        // The selected type is sent with event 46 before event 43.
        sendEvent(46, 0, 0, secondTypeInfo);
        sendEvent(43, 0, 0, LiveNewCategoryGridFragment.class);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids below are handled. Clicks from other wired views, such as the edit
        // text, fall through and do nothing here.
        switch (v.getId()) {
            case R.id.iv_live_topic_search_clear:
                // Setting empty text lets the text watcher switch back to normal mode, without
                // calling updateSearchMode directly.
                etLiveCategorySearchEdit.setText("");
                break;
            case R.id.btn_category_fragment_close:
                // The keyboard is hidden before event 43 is sent, while the edit text still has a
                // window token.
                hideSoftInput();

                sendEvent(43, 0, 0, LiveNewCategoryGridFragment.class);
                break;
        }
    }

    void showSoftInput3(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show even when the user has not explicitly
        // requested it.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etLiveCategorySearchEdit.getWindowToken(), 0);
    }

    @Override
    public void onLoadResult(int errCode, boolean isEmptyData) {
        Logger.logInfo(TAG, "onTopicLoadFinish  errCode" + errCode);
        // 0 hides the tips. Codes in the reserved range show the network error text, and all
        // others show the parse error text. Both texts embed the code.
        if (0 == errCode) {
            mTipsView.setVisibility(View.GONE);
        } else if (ReservedIdRange.isInReservedRange(errCode)) {
            mTipsView.showErrorHideIcon(getString(R.string.error_info_network_no, "" + errCode));
        } else {
            mTipsView.showErrorHideIcon(getString(R.string.error_info_json_parse, "" + errCode));
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        sendEvent(44, 0, 0, TAG + " onVisible");
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        sendEvent(45, 0, 0, TAG + " onInVisible");
    }
    /**
     * Estimates display width by weighting characters. Any char at or above 0x80 counts 3, and
     * plain ASCII counts 1. For example, "ab中" gives 1 + 1 + 3 = 5.
     */
    public static int getTextWidth(String text) {
        int textWidth = 0;

        char[] words = text.toCharArray();

        int textLength = words.length;

        for (int i = 0; i < textLength; i++) {
            //这里因为只需要判断中英文字符，所以只要区分出ASCII和汉字就好
            if ((words[i] >= 0x2E80 && words[i] <= 0xFE4F) ||
                    (words[i] >= 0xA13F && words[i] <= 0xAA40) || words[i] >= 0x80) {    // 汉字范围 \u4e00-\u9fa5 (中文)
                textWidth += 3;// 汉字占3个字符位
            } else {
                textWidth++;
            }
        }

        return textWidth;
    }
}
