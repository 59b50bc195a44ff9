package com.tencent.qqlivebroadcast.business.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.channel.list.ChannelAdapter;
import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import java.util.HashMap;

/**
 * Column / subject detail page. The action url decides whether a ColumnDataView or a SubjectDataView is shown.
 */
public class ColumnDetailActivity extends BaseActivity implements IActionListener, StateChangeListener, PullScrollStateListener {

    /**
     * the log tag.
     */
    private static final String TAG = "ColumnDetailActivity";

    /**
     * target ID
     */
    private String id;

    /**
     * title text
     */
    private String title;

    /**
     * the target view, 0 for SubjectDataView, 1 for ColumnDataView
     */
    private int target = 0;

    /**
     * pull to refresh view for list
     */
    protected PullToRefreshSimpleListView mPullToRefreshListView = null;

    /**
     * inner list view
     */
    private ListView mInnerListView = null;

    /**
     * common tips view
     */
    protected CommonTipsView tipsView = null;

    /**
     * back btn of top
     */
    private View mBackBtn;

    /**
     * title of top
     */
    private TextView mTitle;

    /**
     * data adapter for list.
     */
    protected BaseRankAdapter mAdapter;

    /**
     * optional description header of the list.
     */
    protected TextView mDescView;

    /**
     * title bar layout at the top
     */
    View mRlTitle;

    /**
     * split line under the title bar
     */
    View mSpliteLine;

    /**
     * background at the top
     */
    View mTopBj;

    /**
     * image of the back button
     */
    ImageView mBackImage;

    /**
     * parse action url and define which view to show
     * @param actionUri the action of url
     */
    public void parseActionUrl(String actionUri) {
        // avoid null point exception
        if (TextUtils.isEmpty(actionUri)) {
            // An empty or null url returns here, so id and title stay null and target stays 0.
            return;
        }
        // parse the url action
        if ("SubjectDataView".equals(ActionManager.parseViewName(actionUri)) || "ColumnDataView".equals(ActionManager.parseViewName(actionUri))) {
            // Only these two view names change state; any other name leaves target 0 and id and
            // title null. Each check parses the url again.
            if ("SubjectDataView".equals(ActionManager.parseViewName(actionUri))) {
                target = 0;
            } else if ("ColumnDataView".equals(ActionManager.parseViewName(actionUri))) {
                target = 1;
            }
            // When the url has no parameters, id and title stay null. A url without "title" gives
            // the top bar a null title.
            HashMap<String, String> paramsMap = ActionManager.parseUrlParams(actionUri);
            if (!CommonUtils.isMapEmpty(paramsMap)) {
                id = paramsMap.get("id");
                title = paramsMap.get("title");
            }
        }
    }

    /**
     * init the main view
     */
    private void initViews() {
        // Needs mAdapter to be set already, because the adapter is bound and loaded at the end;
        // onCreate creates it first.
        setContentView(R.layout.layout_column_activity);
        mBackBtn = findViewById(R.id.column_page_back);
        mBackImage = (ImageView) findViewById(R.id.column_page_back_image);
        mTitle = (TextView) findViewById(R.id.column_page_title);
        mRlTitle = findViewById(R.id.column_page_rl_title);
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        mSpliteLine = findViewById(R.id.column_page_tabline);
        mTopBj = findViewById(R.id.column_page_bj_jb);
        mBackBtn.setOnClickListener(new ColumnBackClickListener(this));
        mTitle.setText(title);
        tipsView.setOnClickListener(new ColumnTipsClickListener(this));
        mPullToRefreshListView = (PullToRefreshSimpleListView) findViewById(R.id.channel_listview);
        mInnerListView = (ListView) mPullToRefreshListView.getContentView();
        mPullToRefreshListView.setScrollEnabled(false);
        // mDescView is never assigned in this class, so the header is added only when it was set
        // before this call.
        if (mDescView != null) {
            mPullToRefreshListView.addHeaderView2(mDescView);
        }
        mPullToRefreshListView.setListAdapter(mAdapter);
        mPullToRefreshListView.setRefreshListener(this);
        mAdapter.setStateListener(this);
        // On a fresh start this and onResume both call loadData.
        mAdapter.loadData();

    }

    /**
     * create the view by action url, the originally passed parameters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: parse the url, build the adapter from id and target, then inflate the
        // views that bind it.
        Intent intent = getIntent();
        // Parse the action url
        if (intent.hasExtra("actionUrl")) {
            String actionUri = intent.getStringExtra("actionUrl");
            parseActionUrl(actionUri);
        }
        // create view type adapter
        mAdapter = new ChannelAdapter(this, id, target);
        mAdapter.setActionListener(this);
        initViews();
        super.onCreate(savedInstanceState);
        // This listener fades the title bar from getScrollFraction.
        mPullToRefreshListView.setOnScrollListener2(new ColumnScrollListener(this));
    }

    @Override
    public void onViewActionClick(Action action, View view, Object obj) {
        // handle the action and route to right place
        ActionManager.doAction(action, this);
    }

    @Override
    public void onStateChanged(int errorCode, boolean isFirstPage, boolean hasNextPage, boolean isEmpty) {
        // The header is reset only for the first page, while the footer is updated for every page.
        if (isFirstPage) {
            mPullToRefreshListView.resetHeaderTo(hasNextPage, errorCode);
        }
        mPullToRefreshListView.updateFooterWithDelay(hasNextPage, errorCode);

        if (errorCode == 0) {
            // An empty success hides the list, shows the empty message and turns off pulling.
            if (isEmpty) {
                mPullToRefreshListView.setVisibility(View.GONE);
                tipsView.showErrorById(R.string.common_text_video_list_empty);
                mPullToRefreshListView.setPullEnabled(false);
            } else {
                // A later non-empty page changes nothing here beyond the footer.
                if (isFirstPage) {
                    mPullToRefreshListView.setPullEnabled(true);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    tipsView.setLoading(false);
                }
            }
        } else if (tipsView.getVisibility() == View.VISIBLE) {
            // With no items, the error text carries the code: reserved-range codes get the network
            // message and all others the parse message. With items, only the loading state ends
            // and the list stays.
            if (mAdapter == null || mAdapter.getCount() <= 0) {
                if (ReservedIdRange.isInReservedRange(errorCode)) {
                    tipsView.showErrorText(BroadcastApplication.getAppContext().getString(R.string.error_info_network_no, errorCode));
                } else {
                    tipsView.showErrorText(BroadcastApplication.getAppContext().getString(R.string.error_info_json_parse, errorCode));
                }
            } else {
                tipsView.setLoading(false);
            }
        }
    }

    @Override
    public void onScrollStart() {
        mAdapter.refresh();
    }

    @Override
    public void onScrollEnd() {
        mAdapter.loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.loadData();
    }

    /**
     * defined the top head scroll parameters
     * @return the scroll fraction
     */
    public float getScrollFraction() {
        // Past the second item the title bar is fully opaque.
        if (mInnerListView.getFirstVisiblePosition() > 1) {
            return 1;
        } else {
            // The scrolled-off part of the first child is divided by 260dp. For example, at 2 px
            // per dp (520 px), a top of -130 gives 0.25. The result is not clamped, and at least
            // one child must be laid out.
            return (-(float) mInnerListView.getChildAt(0).getTop()) / DisplayUtils.dpToPx(this, 260.0F);
        }
    }

}
