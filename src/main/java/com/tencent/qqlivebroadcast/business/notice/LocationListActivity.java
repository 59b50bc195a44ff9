/*
 * Screen for picking one location from a list filled by LocationSearchAdapter, optionally narrowed
 * by typed search text. onCreate wires the title bar, the loading tips, the search bar and the
 * pull-to-refresh list, then schedules LocationRefreshTask for 50 ms later on the main thread.
 * onSearchTextChanged turns text into adapter searches, or into a retry when blank. The adapter
 * reports back through onSearchStatus, which switches between the list, the empty view and the
 * error tips. The title-bar confirm button returns the one selected item with result code 1.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.notice.adapter.LocationSearchAdapter;
import com.tencent.qqlivebroadcast.business.notice.adapter.SearchStatusListener;
import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import java.util.ArrayList;

public class LocationListActivity extends BaseActivity implements View.OnClickListener, SearchStatusListener,
        PullScrollStateListener {
    /**
     * Intent extra keys for the chosen LocationItem and for whether any search was typed.
     */
    public static String locationItemKey = "LOCATION_ITEM";
    public static String isAfterSearchKey = "IS_AFTER_SEARCH";
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Views of the title bar
     */
    private View mTitleReturn;
    private TextView mTitleName;
    private Button mTitleEdit;
    private Button mTitleAdd;
    Button mTitleCancel;

    /**
     * View of the search bar
     */
    View searchTlbar;

    View llSearchShow;
    ImageView ivSearchIcon;
    ImageView ivSearchClear;
    EditText etSearchEdit;
    private PullToRefreshSimpleListView pfLvNotice;

    private View rlEmptyView;

    /**
     * Loading and error tips.
     */
    CommonTipsView mTipsView;

    private View llLocation;

    LocationSearchAdapter mAdapter;
    /**
     * Latches true on the first non-blank search text and is never reset; returned with the
     * selection.
     */
    boolean hasSearched = false;
    
	/**
	 * Typed as the adapter's select-listener interface; initListView hands this instance to the
	 * adapter.
	 */
	private com.tencent.qqlivebroadcast.business.notice.adapter.LocationSelectListener mOnVideoSelectedListener = new LocationSelectListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.notice_location_list_activity);
        super.onCreate(savedInstanceState);
        Logger.logInfo("BaseActivity", "onCreate");
        initTitleBar();
        initTipsView();
        initSearchBar();
        initListView();
    }

    // 初始化titlebar
    private void initTitleBar() {
        mTitleReturn = findViewById(R.id.titlebar_return);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        mTitleEdit = (Button) findViewById(R.id.titlebar_edit);
        mTitleAdd = (Button) findViewById(R.id.titlebar_add);
        mTitleCancel = (Button) findViewById(R.id.titlebar_cancel);
        mTitleName.setText(R.string.notice_location_titile);
        mTitleReturn.setOnClickListener(this);
        mTitleEdit.setOnClickListener(this);
        mTitleCancel.setOnClickListener(this);
        // Return and confirm start invisible although both already have click listeners.
        mTitleReturn.setVisibility(View.INVISIBLE);
        mTitleAdd.setVisibility(View.GONE);
        mTitleEdit.setVisibility(View.GONE);
        mTitleCancel.setVisibility(View.INVISIBLE);
    }

    private void initTipsView() {
        mTipsView = (CommonTipsView) findViewById(R.id.tip_view);
        // The tips view starts in its loading state until onSearchStatus hides it or shows an
        // error.
        mTipsView.showBlankById(R.string.loading_address);
        mTipsView.setLoading(true);
        mTipsView.setOnClickListener(new LocationTipsClickListener(this));
    }

    private void initListView() {
        if (mAdapter == null) {
            mAdapter = new LocationSearchAdapter(this);
        }
        if (mAdapter != null) {
            pfLvNotice.setListAdapter(mAdapter);
            mAdapter.setSearchListener(this);
            mAdapter.setSelectListener(mOnVideoSelectedListener);
            // Posted on the main looper from onCreate, so it runs only after onCreate has
            // returned.
            uiHandler.postDelayed(new LocationRefreshTask(this), 50);
        }
        pfLvNotice.setRefreshListener(this);
    }

    @Override
    protected void onResume() {
        prepareOnResume();
        Logger.logInfo("BaseActivity", "onResume begin");
        if (mAdapter != null) {
            // retry here pairs with stopLocating in onPause.
            mAdapter.retry();
        }
        Logger.logInfo("BaseActivity", "onResume end");
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAdapter != null) {
            mAdapter.stopLocating();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ####Start####方法回调实现####
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_search_clear:
            etSearchEdit.setText("");
            break;
        case R.id.titlebar_return:
            onBackPressed();
            break;
        case R.id.titlebar_cancel:
        {

            // Only exactly one selected item produces a result (code 1, with the item and
            // hasSearched); with zero or several selected the screen finishes with no result set.
            mAdapter.setNotifyEnabled(true);
            ArrayList<LocationItem> items = mAdapter.getSelectedItems();
            
            if(items.size() == 1)
            {
            LocationItem locItem = items.get(0);
            Intent intent = new Intent();
            intent.putExtra(locationItemKey, locItem);
            intent.putExtra(isAfterSearchKey, hasSearched);
            setResult(1, intent);
            }
            finish();
        }
            break;
        }
    }

    private void initSearchBar() {
        LocationSearchTextWatcher textWatcher = new LocationSearchTextWatcher(this);
        etSearchEdit.addTextChangedListener(textWatcher);
        etSearchEdit.setOnFocusChangeListener(new LocationSearchFocusListener(this));

        ivSearchClear.setOnClickListener(this);
        // Focus goes to the search bar container, not the edit field, when the screen opens.
        searchTlbar.setFocusable(true);
        searchTlbar.setFocusableInTouchMode(true);
        searchTlbar.requestFocus();
    }

    void showSoftInput2(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, e.g. by hideSoftInput.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearchEdit.getWindowToken(), 0);
    }

    /**
     * 搜索栏文本改变响应
     * 
     * @param s 输入的文本
     */
    protected void onSearchTextChanged(String s) {
        // 如果输入的文字为空，则显示正常主页面
        if (s.trim().length() == 0) {
            // Whitespace-only text counts as empty: llSearchShow comes back and the adapter
            // reloads through retry. Otherwise the untrimmed text is searched.
            llSearchShow.setVisibility(View.VISIBLE);
            ivSearchClear.setVisibility(View.GONE);
            ivSearchIcon.setVisibility(View.GONE);

            mAdapter.retry();
        } else {
            llSearchShow.setVisibility(View.GONE);
            ivSearchIcon.setVisibility(View.VISIBLE);
            ivSearchClear.setVisibility(View.VISIBLE);
            mAdapter.search(s);
            if (!hasSearched) {
                hasSearched = true;
            }
        }
    }

    @Override
    public void onScrollStart() {
    	// A pull re-runs the current search; with no text the header is reset at once, while for a
    	// search onSearchStatus resets it when status arrives.
    	if(!TextUtils.isEmpty(etSearchEdit.getText().toString())) {
    		mAdapter.search(etSearchEdit.getText().toString());
    	} else {
    		pfLvNotice.resetHeaderTo(false, 0);
    	}
    }

    @Override
    public void onScrollEnd() {

    }

	/**
	 * Any type other than 0, 1 or 2 leaves visibility as it is but still resets the pull header.
	 */
	@Override
	public void onSearchStatus(int type, String msg) {
		// 1: 无数据, 0: 有数据, 2: 出错
		if(type == 1) {
            mTipsView.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
            pfLvNotice.setVisibility(View.GONE);
        } else if(type == 0) {
            mTipsView.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.GONE);
            pfLvNotice.setVisibility(View.VISIBLE);
        } else if(type == 2) {
            mTipsView.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            pfLvNotice.setVisibility(View.GONE);
            // The error text comes from the adapter's msg and is shown without the icon.
            mTipsView.showErrorHideIcon(msg);
        }
		pfLvNotice.resetHeaderTo(false, 0);
	}

}
