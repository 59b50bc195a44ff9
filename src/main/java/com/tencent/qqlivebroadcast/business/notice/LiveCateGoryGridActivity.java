/*
 * Screen for picking a live category, with a category grid and a search list. The grid is fed by a
 * normal adapter that loads at creation. While the search text is non-blank, updateSearchState
 * hides the grid, shows the pull-to-refresh list and passes the keyword to the smart-match
 * adapter. Both adapters report back through onLoadResult, which either shows the panel for the
 * current mode or shows an error in the tips view. Every exit through finish() first closes the
 * soft keyboard.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.notice.adapter.NormalCategoryAdapter;
import com.tencent.qqlivebroadcast.business.notice.adapter.LoadStateListener;
import com.tencent.qqlivebroadcast.business.notice.adapter.SmartMatchCategoryAdapter;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class LiveCateGoryGridActivity extends BaseActivity implements View.OnClickListener, LoadStateListener
{
	private Button mTitleReturn;
	private View liveCategorySearchBar;
	private Button mTitleCancel;
	private View llLiveCategoryView;
	GridView GvCategory ;
	ImageView ivLiveCategorySearchIcon;
	EditText etLiveCategorySearchEdit;
	ImageView ivLiveCategorySearchClear;
	View llLiveCategorySearchShow;
	/**
	 * Feeds the grid shown when no search text is entered.
	 */
	NormalCategoryAdapter mNormalCateGoryAdapter = null;
	PullToRefreshSimpleListView pfLvCategory = null;
	/**
	 * Feeds the pull-to-refresh list shown while a search keyword is present.
	 */
	private SmartMatchCategoryAdapter mSmartMatchCateGoryAdapter = null;
	private View llLiveSearch;
	CommonTipsView mTipsView = null;
	private View rlLiveCategoryEmptyView;
	
	private static final String TAG = "LiveCateGoryGridActivity";

	/**
	 * SHOW_FORCED opens the keyboard even when the user has not asked for it, and the view passed
	 * in receives the input.
	 */
	static void showKeyboard(LiveCateGoryGridActivity activity, View view)
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public static void start(BaseActivity activity)
	{
		Intent intent = new Intent(activity, LiveCateGoryGridActivity.class);
		// Request code 6 is what the calling activity will see in onActivityResult when this
		// screen closes.
		activity.startActivityForResult(intent, 6);
	}

	private TextView tvTitleName;
	private Button mTitleAdd;
	private Button mTitleEdit;

	@Override
	public void onCreate(Bundle arg0)
	{
		setContentView(R.layout.activity_live_category);
		// Locks the screen to whatever orientation it is in at creation.
		setRequestedOrientation( android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		super.onCreate(arg0);
		GvCategory = (GridView) findViewById(R.id.live_category_grid_view);
		pfLvCategory = (PullToRefreshSimpleListView) findViewById(R.id.pflv_living_category);
		liveCategorySearchBar = findViewById(R.id.live_category_search_bar);

		tvTitleName = (TextView) findViewById(R.id.titlebar_name);
		mTitleCancel = (Button) findViewById(R.id.titlebar_cancel);
		mTitleEdit = (Button) findViewById(R.id.titlebar_edit);
		mTitleAdd = (Button) findViewById(R.id.titlebar_add);
		mTitleReturn = (Button) findViewById(R.id.titlebar_return);
		String title = getResources().getString(R.string.select_category);
		tvTitleName.setText(title);
		tvTitleName.setVisibility(View.VISIBLE);
		mTitleCancel.setVisibility(View.VISIBLE);
		mTitleEdit.setVisibility(View.GONE);
		mTitleAdd.setVisibility(View.GONE);
		mTitleReturn.setVisibility(View.GONE);
		mTitleCancel.setOnClickListener(this);
		// Adapters are built only when missing, so an instance that already has them keeps them
		// and their loaded data.
		if (mNormalCateGoryAdapter == null)
		{
			mNormalCateGoryAdapter = new NormalCategoryAdapter(this);
		}
		if (mSmartMatchCateGoryAdapter == null)
		{
			mSmartMatchCateGoryAdapter = new SmartMatchCategoryAdapter(this);
		}
		GvCategory.setAdapter(mNormalCateGoryAdapter);
		// Each adapter reports load results back to onLoadResult through this activity.
		mNormalCateGoryAdapter.setListener(this);
		pfLvCategory.setListAdapter(mSmartMatchCateGoryAdapter);
		mSmartMatchCateGoryAdapter.setListener(this);
		
		((NormalCategoryAdapter) mNormalCateGoryAdapter).refreshData();

		
		
		// add editText textWatcher
		LiveCateGorySearchWatcher textWatcher = new LiveCateGorySearchWatcher(LiveCateGoryGridActivity.this);
		etLiveCategorySearchEdit.addTextChangedListener(textWatcher);
		etLiveCategorySearchEdit.setOnFocusChangeListener(new LiveCateGoryFocusListener(LiveCateGoryGridActivity.this));
		etLiveCategorySearchEdit.setOnClickListener(this);
		ivLiveCategorySearchClear.setOnClickListener(this);
        liveCategorySearchBar.setFocusable(true);
        liveCategorySearchBar.setFocusableInTouchMode(true);
        // The search bar takes focus at start, which leaves the search field unfocused until the
        // user taps it.
        liveCategorySearchBar.requestFocus();	
		
		mTipsView = (CommonTipsView) findViewById(R.id.live_category_tips_view);
		mTipsView.setOnClickListener(new LiveCateGoryTipsClickListener(LiveCateGoryGridActivity.this));
	}

	public final void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etLiveCategorySearchEdit.getWindowToken(), 0);
	}

	/**
	 * A keyword that is blank after trimming, such as "  ", brings back the grid. Any other
	 * keyword is passed untrimmed to the smart-match adapter. A null keyword throws.
	 */
	protected final void updateSearchState(String mSmartSearchKeyword)
	{
		if (mSmartSearchKeyword.trim().length() == 0)
		{
			llLiveCategorySearchShow.setVisibility(View.VISIBLE);
			ivLiveCategorySearchClear.setVisibility(View.GONE);
			ivLiveCategorySearchIcon.setVisibility(View.GONE);
			pfLvCategory.setVisibility(View.GONE);
			GvCategory.setVisibility(View.VISIBLE);
			llLiveCategoryView.setVisibility(View.VISIBLE);
			llLiveSearch.setVisibility(View.GONE);
		}
		else
		{
			llLiveCategorySearchShow.setVisibility(View.GONE);
			ivLiveCategorySearchIcon.setVisibility(View.VISIBLE);
			ivLiveCategorySearchClear.setVisibility(View.VISIBLE);
			pfLvCategory.setVisibility(View.VISIBLE);
			GvCategory.setVisibility(View.GONE);
			mSmartMatchCateGoryAdapter.search(mSmartSearchKeyword);
			llLiveCategoryView.setVisibility(View.GONE);
			llLiveSearch.setVisibility(View.VISIBLE);
		}
	
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titlebar_cancel:
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etLiveCategorySearchEdit.getWindowToken(), 0);
				finish();
				break;
			// Setting empty text fires the text-changed listener attached in onCreate, just like a
			// manual edit.
			case R.id.iv_live_category_search_clear://将一键直播搜索文本栏内容清空
				etLiveCategorySearchEdit.setText("");
				break;
		}

	}

	/**
	 * 计算文字长度，非ASCII字符算3，其余算1
	 */
	public static int getTextWidth(String text)
	{
		int length = 0;

		char[] c = text.toCharArray();
		for (int i = 0; i < c.length; i++)
		{
			// The last test, c >= 0x80, already covers the two ranges before it. So each char unit
			// at or above 0x80 adds 3. For example, "ab中" gives 1+1+3 = 5, and an emoji stored as
			// two surrogate chars adds 6.
			if (c[i] >= 0x2e80 && c[i] <= 0xfe4f || c[i] >= 0xa13f && c[i] <= 0xaa40 || c[i] >= 0x80)
			{
				length = length + 3;
			}
			else
			{
				length = length + 1;
			}
		}
		return length;
	}

	@Override
	public void finish()
	{
		// The edit field's window token closes the keyboard on every finish path, including the
		// cancel button and the default back action.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etLiveCategorySearchEdit.getWindowToken(), 0);
		super.finish();
	}
	
	@Override
	public final void onLoadResult(int errorCode, boolean bSearchMode)
	{
		Logger.log(TAG, "onTopicLoadFinish  errCode" + errorCode, 2);
		// Zero means success, and bSearchMode picks which panel to show. Any other code is treated
		// as an error.
		if (errorCode == 0)
		{
			if (!bSearchMode)
			{
				llLiveCategoryView.setVisibility(View.VISIBLE);
				llLiveSearch.setVisibility(View.GONE);
			}
			else
			{
				llLiveCategoryView.setVisibility(View.GONE);
				llLiveSearch.setVisibility(View.VISIBLE);
			}
			mTipsView.setVisibility(View.GONE);
		}
		else
		{
			// The error display changes only while the tips view is already on screen. Otherwise
			// the current views are left as they are.
			if (mTipsView.isShown())
				{
					pfLvCategory.setVisibility(View.GONE);
					GvCategory.setVisibility(View.GONE);
					mTipsView.setVisibility(View.VISIBLE);
					// The bounds are exclusive. For example, -10001 shows the network message,
					// while -10000 or -20000 shows the parse message. The code itself is passed
					// into the string format.
					if (-20000 < errorCode && errorCode < -10000)
					{
						mTipsView.showErrorText(getString(R.string.error_info_network_no, errorCode));
					}
					else
					{
						mTipsView.showErrorText(getString(R.string.error_info_json_parse, errorCode));
					}
				}
		}

	}
}
