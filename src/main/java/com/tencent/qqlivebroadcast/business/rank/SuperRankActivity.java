/*
 * Opens rank pages from a "SuperRankView" action URL, reading type, dataKey, tabId and title from
 * its parameters. The adapter is a RankPagerAdapter keyed by mDataKey. The title text is hidden,
 * and the tab strip fills the title bar container instead.
 */
package com.tencent.qqlivebroadcast.business.rank;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.rank.adapter.RankPagerAdapter;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.HashMap;

public class SuperRankActivity extends BaseNavOperatepageActivity {
	@Override
	protected void createAdapter() {
		mAdapter = new RankPagerAdapter(getSupportFragmentManager(), mType,
				mDataKey);
	};

	@Override
	protected void setupTitleBar() {
		titleBar.findViewById(R.id.titlebar_title).setVisibility(View.GONE);
		FrameLayout frameLayout = (FrameLayout) titleBar
				.findViewById(R.id.titlebar_container);
		frameLayout.addView(mNavView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		frameLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void parseActionUrl(String actionUrl) {
		if ((!TextUtils.isEmpty(actionUrl))
				&& ("SuperRankView".equals(ActionManager
						.parseViewName(actionUrl)))) {
			HashMap<String, String> params = ActionManager
					.parseUrlParams(actionUrl);
			if (!CommonUtils.isMapEmpty(params)) {
				mType = ((String) params.get("type"));
				mDataKey = ((String) params.get("dataKey"));
				// Consumed once by refreshTabs, and used only if the adapter recognizes the tag.
				mTabId = ((String) params.get("tabId"));
				mTitleText = ((String) params.get("title"));
			}
		}
		// The title falls back from the URL to the intent's "title" extra, then to a string
		// resource.
		if ((getIntent() != null) && (TextUtils.isEmpty(mTitleText)))
			mTitleText = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(mTitleText))
			mTitleText = getResources().getString(R.string.popularity_rank);
	}
}
