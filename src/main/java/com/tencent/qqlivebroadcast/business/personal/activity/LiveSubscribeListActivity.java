/*
 * Shows a pull-to-refresh list of subscribed lives from LiveSubscribeAdapter, with a
 * CommonTipsView covering it until a load succeeds. onCreate first reads an optional actionUrl
 * extra for a scene number and a title, because the views built afterwards pass scene to the
 * adapter and show the title. Loads go through refreshIfStale, which on resume fires only once 15
 * minutes have passed since the last load. The adapter reports back through onLoadResult, which
 * picks between the list, a no-data message and an error message.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.personal.adapter.LiveSubscribeAdapter;
import com.tencent.qqlivebroadcast.business.personal.adapter.LiveSubscribeListener;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.ServerTimeUtil;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import java.util.HashMap;

public class LiveSubscribeListActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, LiveSubscribeListener, PullScrollStateListener {
    private static final String TAG = "LiveSubscribeListActivity";

    /**
     * 1000 * 60 * 15 = 900000 ms, i.e. 15 minutes between automatic reloads on resume.
     */
    private static final long AUTO_REFRESH_INTERVAL = 1000 * 60 * 15;

    private View mTitleReturn;
    private TextView mTitleName;
    private Button mTitleEdit;
    private Button mTitleCancel;
    private Button mTitleAdd;
    CommonTipsView mTipsView;
    private PullToRefreshSimpleListView mListView;
    private LiveSubscribeAdapter mAdapter;
    private TextView mGroupTitleText;
    private LinearLayout mGroupTitleLayout;
    private long mLastRefreshTime;
    private boolean mReported;
    /**
     * Stays 0 unless the actionUrl carries a numeric scene; it must be set before initListView
     * passes it to the adapter.
     */
    private int scene;
    private String mTitleText ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The intent is read before the views are built, so mTitleText and scene are ready for
    	// initTitleBar and initListView.
    	handleIntent(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_subscribe_list);
   
        initViews();
        // This overwrites the time recorded by the initial load in initListView, so the first
        // onResume finds the data stale and loads once more.
        mLastRefreshTime = -1;
        mReported = false;
        ServerTimeUtil.requestServerTime(null);
    }
    
    
    
    /**
     * A null url finishes the activity. Otherwise the url's parameters are parsed, and an empty
     * map leaves scene and mTitleText unchanged.
     */
    public void parseActionUrl(String actionUrl) {
    	
    	if (actionUrl == null) {
			Logger.logError("params wrong!action url is null");
			finish();
		} else {
			HashMap<String, String> map = ActionManager
					.parseUrlParams(actionUrl);
			if (!CommonUtils.isMapEmpty(map)) {

				
				// A missing or non-numeric scene leaves scene at 0.
				try {
					scene = Integer.valueOf(map.get("scene"));
				} catch (NumberFormatException e) {
					Logger.logError("params wrong!scene is invalid");
				}
				mTitleText = map.get("title");
			}
		}
    	
    }
    
    /**
     * If the url gave no title, the subscribe_future_live string is used. A null intent skips both
     * steps and leaves mTitleText null.
     */
    private void handleIntent(Intent intent){
    	if (null != intent) {
			if (intent.hasExtra("actionUrl")) {
				parseActionUrl(intent.getStringExtra("actionUrl"));

			}
			if (TextUtils.isEmpty(mTitleText)) {
				mTitleText = getString(R.string.subscribe_future_live);
			}
			
    	}
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        refreshIfStale(true);
    }

    @Override
    protected void onDestroy() {
        // The adapter's load is stopped before the activity is torn down.
        mAdapter.stopLoad();
        super.onDestroy();
    }

    /**
     * With ifEnterPage false the load runs unconditionally. With true it runs only after
     * AUTO_REFRESH_INTERVAL: a load at time t followed by a resume at t + 10 min is skipped, while
     * one at t + 15 min reloads. The stored time is when the load started, not when it finished.
     */
    void refreshIfStale(boolean ifEnterPage) {
        if (!ifEnterPage || (System.currentTimeMillis() - mLastRefreshTime) >= AUTO_REFRESH_INTERVAL) {
            mAdapter.startLoad();
            mLastRefreshTime = System.currentTimeMillis();
        }
    }
        
    private void initViews() {
        initTitleBar();
        initListView();
        initTipsView();
        initGroupTitle();
    }
    
    private void initTitleBar() {
        mTitleReturn = findViewById(R.id.titlebar_return);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        mTitleEdit = (Button) findViewById(R.id.titlebar_edit);
        mTitleAdd = (Button) findViewById(R.id.titlebar_add);
        mTitleCancel = (Button) findViewById(R.id.titlebar_cancel);
        mTitleName.setText(mTitleText);
        mTitleReturn.setOnClickListener(this);
        mTitleEdit.setVisibility(View.GONE);
        mTitleCancel.setVisibility(View.GONE);
        mTitleAdd.setVisibility(View.GONE);
    }
    
    private void initTipsView() {
        mTipsView = (CommonTipsView) findViewById(R.id.tip_view);
        // The tips view starts in its loading state while the list stays hidden; onLoadResult
        // decides which of the two becomes visible.
        mTipsView.setLoading(true);
        mTipsView.setOnClickListener(new LiveSubscribeTipsClickListener(this));
    }

    private void initListView() {
        mListView = (PullToRefreshSimpleListView) findViewById(R.id.pull_refresh_list_view);
        mListView.setVisibility(View.GONE);
        mListView.setRefreshListener(this);
        mListView.setOnScrollListener2(this);
        mAdapter = new LiveSubscribeAdapter(this, scene);
        mAdapter.setListener(this);
        mListView.setListAdapter(mAdapter);
        // Triggers the first load as soon as the adapter is attached.
        refreshIfStale(false);
    }
    
    private void initGroupTitle() {
        mGroupTitleText = (TextView) findViewById(R.id.group_title_text);
        mGroupTitleText.setText(getString(R.string.live_today));
        mGroupTitleLayout = (LinearLayout) findViewById(R.id.group_title_layout);
        mGroupTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_return:
            onBackPressed();
            break;

        default:
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScrollStart() {
        // A pull always starts a load, bypassing the 15-minute check; releasing it calls the
        // adapter's refresh.
        refreshIfStale(false);
    }

    @Override
    public void onScrollEnd() {
        mAdapter.refresh();
    }

    /**
     * The header is reset only when hadReadHistory is true, while the footer is updated on every
     * result. A successful empty result shows the no-data tip and hides the list. A successful
     * non-empty one reveals the list only when hadReadHistory is true. On an error, the message
     * uses errorCode as its format argument.
     */
    @Override
    public void onLoadResult(int errorCode, boolean hadReadHistory, boolean isHaveNextPage, boolean isEmpty) {
        if (hadReadHistory) {
            mListView.resetHeaderTo(isHaveNextPage, errorCode);
        }
        mListView.updateFooterWithDelay(isHaveNextPage, errorCode);
        if(errorCode==0){
            if(isEmpty){
                int emptyTextId = R.string.live_subscribe_none;
                mTipsView.showNoDataById(emptyTextId);
                mGroupTitleLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            }else {
                if(hadReadHistory){
                    mTipsView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    
                }
            }
        }else {
        	if(mTipsView.getVisibility()==View.VISIBLE){			//在第一次进页面的时候，如果是出错，才提示这个
                mListView.setVisibility(View.GONE);
                mTipsView.setVisibility(View.VISIBLE);
                mTipsView.showErrorText(BroadcastApplication.getAppContext().getString(R.string.error_info_json_parse, errorCode));
                mGroupTitleLayout.setVisibility(View.GONE);
        	}
        }
    }
}
