/*
 * Lets the user search for and pick a location. onCreateView wires a close button, a tips view
 * that starts in a loading state, a search box, and a pull-to-refresh list backed by
 * LocationSearchAdapter. The adapter reports each search outcome through onSearchStatus, which
 * shows one of the list, the empty view or the error tips. Picks go to a LocationSelectionListener
 * built with this fragment. The first load is posted 50 ms after the view is built; typing runs
 * adapter searches, and clearing the box calls retry.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.adapter.LocationSearchAdapter;
import com.tencent.qqlivebroadcast.business.notice.adapter.LocationSelectListener;
import com.tencent.qqlivebroadcast.business.notice.adapter.SearchStatusListener;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class LocationListFragment extends LiveBaseFragment implements View.OnClickListener, SearchStatusListener, PullScrollStateListener {

	private static final String TAG = "LocationListFragment";

	private View locationListView, llLocation, rlEmptyView;
	View llSearchShow, searchTlbar;
	EditText etSearchEdit;
	ImageView ivSearchClear,ivSearchIcon;
	LocationSearchAdapter mAdapter;
	/**
	 * Bound to the main looper, so the delayed task posted in initListView runs on the UI thread.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private PullToRefreshSimpleListView pfLvNotice;
	private Button mTitleClose;
	CommonTipsView mTipsView;
	//标记是否发生过搜索
	boolean hasSearched = false;

	public static String LOCATION_ITEM = "LOCATION_ITEM";
	public static String AFTER_SEARCH_ACTION = "ILocationListFragmentS_AFTER_SEARCH";

	/**
	 * 位置列表选中Listener
	 */
	private LocationSelectListener mOnVideoSelectedListener = new LocationSelectionListener(this);


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		locationListView = inflater.inflate(R.layout.fragment_notice_location_list, container, false);

		// injectViews runs first because the search views and the empty view are used below but
		// never looked up with findViewById here.
		injectViews(locationListView);
		initTitleClose();
		initTipsView();
		initSearch();
		initListView();

		return locationListView;
	}

	private void initTitleClose() {
		mTitleClose = (Button) locationListView.findViewById(R.id.btn_location_fragment_close);
		mTitleClose.setOnClickListener(this);
	}

	private void initTipsView() {
		mTipsView = (CommonTipsView) locationListView.findViewById(R.id.tip_view);
		// Starts as a loading message; onSearchStatus hides it or swaps in an error once the
		// adapter reports.
		mTipsView.showBlankById(R.string.loading_address);
		mTipsView.setLoading(true);
		mTipsView.setOnClickListener(new LocationTipsClickListener(this));
	}

	private void initListView() {
		// The adapter survives view rebuilds, and each new view rebinds it and posts a fresh
		// refresh task.
		if (mAdapter == null) {
			mAdapter = new LocationSearchAdapter(getActivity());
		}

		if (mAdapter != null) {
			pfLvNotice.setListAdapter(mAdapter);
			mAdapter.setSearchListener(this);
			mAdapter.setSelectListener(mOnVideoSelectedListener);
			// The 50 ms delay starts the initial load after onCreateView has returned rather than
			// inside it.
			uiHandler.postDelayed(new LocationRefreshTask(this), 50);
		}


		// Pull gestures come back to onScrollStart and onScrollEnd.
		pfLvNotice.setRefreshListener(this);


	}

	private void initSearch() {
		LocationSearchTextWatcher searchWatcher = new LocationSearchTextWatcher(this);
		etSearchEdit.addTextChangedListener(searchWatcher);
		etSearchEdit.setOnFocusChangeListener(new LocationSearchFocusListener(this));

		ivSearchClear.setOnClickListener(this);
		searchTlbar.setFocusable(true);
		searchTlbar.setFocusableInTouchMode(true);
		searchTlbar.requestFocus();

	}

	final void showSoftInput5(View editTv) {
		InputMethodManager inputManager =
				(InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editTv, InputMethodManager.SHOW_FORCED);
	}

	public void hideSoftInput() {
		InputMethodManager inputManager =
				(InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(etSearchEdit.getWindowToken(), 0);
	}

	protected void onSearchTextChanged(String query) {
		// Whitespace-only text counts as empty: the hint row comes back, the icons are hidden, and
		// the adapter is asked to retry instead of to search.
		if (query.trim().length()==0){
			llSearchShow.setVisibility(View.VISIBLE);
			ivSearchClear.setVisibility(View.GONE);
			ivSearchIcon.setVisibility(View.GONE);
			mAdapter.retry();
		} else {
			llSearchShow.setVisibility(View.GONE);
			ivSearchIcon.setVisibility(View.VISIBLE);
			ivSearchClear.setVisibility(View.VISIBLE);
			mAdapter.search(query);
			// In this class hasSearched only ever goes from false to true; clearing the box does
			// not reset it.
			if (!this.hasSearched) {
				this.hasSearched = true;
			}

		}
	}

	@Override
	public void onScrollStart() {
		//have search
		if (!TextUtils.isEmpty(etSearchEdit.getText().toString())) {
			mAdapter.search(etSearchEdit.getText().toString());
		} else {
			pfLvNotice.resetHeaderTo(false, 0);
		}
	}

	@Override
	public void onScrollEnd() {
		//nothing
	}


	@Override
	public void onSearchStatus(int tag, String msg) {
		// Status tags work as follows: 1 is an empty result, 0 means results to show, and 2 is an
		// error with msg shown in the tips view. Any other tag leaves the three views as they are.
		if(tag == 1) {
			mTipsView.setVisibility(View.GONE);
			rlEmptyView.setVisibility(View.VISIBLE);
			pfLvNotice.setVisibility(View.GONE);
		} else if(tag == 0) {
			mTipsView.setVisibility(View.GONE);
			rlEmptyView.setVisibility(View.GONE);
			pfLvNotice.setVisibility(View.VISIBLE);
		} else if (tag == 2) {
			mTipsView.setVisibility(View.VISIBLE);
			rlEmptyView.setVisibility(View.GONE);
			pfLvNotice.setVisibility(View.GONE);
			mTipsView.showErrorHideIcon(msg);
		}

		// This runs for every tag, so a pull started in onScrollStart is closed whatever the
		// outcome.
		pfLvNotice.resetHeaderTo(false, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_location_fragment_close:
				sendEvent(43, 0, 0, LocationListFragment.class);
				break;
			case R.id.iv_search_clear:
				// setText notifies the watcher added in initSearch, so clearing takes the same
				// path as deleting the text by hand.
				etSearchEdit.setText("");
				break;

		}
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Event 44 is sent on show and 45 on hide, each with a label string.
		sendEvent(44, 0, 0, "LocationListFragment onVisible");
	}

	@Override
	public void onInVisible() {
		super.onInVisible();
		sendEvent(45, 0, 0, "LocationListFragment onVisible");
	}

}
