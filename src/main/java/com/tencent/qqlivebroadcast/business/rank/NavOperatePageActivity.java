/*
 * Opens the tabbed operation pages from a "NavOperatePageView" action URL, reading dataType,
 * dataKey, selected and title from its parameters. The adapter is an OperationPagerAdapter keyed
 * by reqDataKey. The selected value is later matched against tab titles to choose the starting
 * tab. The title bar shows a text title, and the tab strip sits below it in the main container.
 */
package com.tencent.qqlivebroadcast.business.rank;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.rank.adapter.OperationPagerAdapter;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.HashMap;

public class NavOperatePageActivity extends BaseNavOperatepageActivity {
	@Override
	protected void createAdapter() {
		// Uses reqDataKey from the URL; mDataKey stays empty on this screen.
		mAdapter = new OperationPagerAdapter(getSupportFragmentManager(),
				mType, reqDataKey);
	};

	@Override
	protected void setupTitleBar() {
		// Set before the strip is added to the layout below.
		mNavView.setTabTextSize(14);
		titleBar.findViewById(R.id.titlebar_title).setVisibility(View.VISIBLE);
		titleBar.setTitle(mTitleText);
		titleBar.setVipMode(false);
		titleBar.setVipDividersVisible(false);
		splitLineTop.setVisibility(View.VISIBLE);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.main_container);
		frameLayout.addView(mNavView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		frameLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void parseActionUrl(String actionUrl) {
		if (!TextUtils.isEmpty(actionUrl)
				&& "NavOperatePageView".equals(ActionManager
						.parseViewName(actionUrl))) {
			HashMap<String, String> params = ActionManager
					.parseUrlParams(actionUrl);
			if (!CommonUtils.isMapEmpty(params)) {
				mType = params.get("dataType");
				reqDataKey = params.get("dataKey");
				reqSelected = params.get("selected");
				mTitleText = params.get("title");
			}
		}
		// The title falls back from the URL to the intent's "title" extra, then to a string
		// resource.
		if ((getIntent() != null) && (TextUtils.isEmpty(mTitleText))) {
			mTitleText = getIntent().getStringExtra("title");
		}
		if (TextUtils.isEmpty(mTitleText))
			mTitleText = getResources().getString(R.string.popularity_rank);
	}
}
