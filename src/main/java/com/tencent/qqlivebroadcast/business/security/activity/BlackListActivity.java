/*
 * Shows a blacklist in a pull-to-refresh list, with a tips view for loading and errors and a
 * separate empty view. The activity owns a BlackListAdapter that fetches through its model and
 * reports each result back through onListLoaded. onListLoaded then decides which of the three
 * views (list, tips, empty) is visible. A load is started by a 50 ms delayed runnable once the
 * list is wired, again on every onResume, when a pull scroll starts, and on a tap of the tips view
 * while it shows an error.
 */
package com.tencent.qqlivebroadcast.business.security.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.security.adapter.BlackListAdapter;
import com.tencent.qqlivebroadcast.business.security.adapter.BlackListListener;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class BlackListActivity extends BaseActivity implements View.OnClickListener, BlackListListener, PullScrollStateListener
{
    private PullToRefreshSimpleListView pfLvBlack;
    private final static String TAG = "BlackListActivity";
    /**
     * Package-visible so LoadDataRunnable and TipsRetryClickListener can start loads through it.
     */
    BlackListAdapter mAdapter;
    private TextView mTitleName;
    private View mTitleReturn;
    private Button mTitleEdit;
    private Button mTitleAdd;
    private Button mTitleCancel;
    /**
     * Bound to the main looper, so the posted first load runs on the UI thread after onCreate has
     * returned.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Package-visible because TipsRetryClickListener checks and resets its error state.
     */
    CommonTipsView mTipsView = null;
    private RelativeLayout rlEmptyView = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_black_list);
        super.onCreate(savedInstanceState);
        initTitleBar();
        // initListView only posts the first load, so initTipsView has assigned mTipsView and
        // rlEmptyView before that load can start and reach onListLoaded, which reads both.
        initListView();
        initTipsView();
    }

    private void initTitleBar()
    {
        mTitleReturn = this.findViewById(R.id.titlebar_return);
        mTitleName = (TextView) this.findViewById(R.id.titlebar_name);
        mTitleEdit = (Button) this.findViewById(R.id.titlebar_edit);
        mTitleAdd = (Button) this.findViewById(R.id.titlebar_add);
        mTitleCancel = (Button) this.findViewById(R.id.titlebar_cancel);
        mTitleCancel.setVisibility(View.GONE);

        mTitleName.setText(R.string.balck_list_titile);
        mTitleReturn.setOnClickListener(this);
        mTitleEdit.setVisibility(View.GONE);
        mTitleCancel.setVisibility(View.GONE);
        mTitleAdd.setVisibility(View.GONE);

    }

    private void initTipsView()
    {
        mTipsView = (CommonTipsView) this.findViewById(R.id.tip_view);
        rlEmptyView = (RelativeLayout) this.findViewById(R.id.rl_empty_view);
        // Starts in the loading state; only a successful, non-empty refresh or an empty result
        // hides it.
        mTipsView.setLoading(true);
        mTipsView.setOnClickListener(new TipsRetryClickListener(this));
    }

    private void initListView()
    {
        mAdapter = new BlackListAdapter(this, TAG);
        pfLvBlack = (PullToRefreshSimpleListView) findViewById(R.id.pflv_black_list);
        pfLvBlack.setRefreshListener(this);
        pfLvBlack.setListAdapter(mAdapter);
        // The listener must be set before any load finishes, or results would not reach
        // onListLoaded.
        mAdapter.setListener(this);
        // The first fetch is posted 50 ms later on the main thread instead of being run inline.
        uiHandler.postDelayed(new LoadDataRunnable(this), 50);
    }

    @Override
    protected void onResume()
    {
        // Fetches again on every resume, including the first one after onCreate.
        if (mAdapter != null)
            mAdapter.reloadBlacks();
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.titlebar_return: // 标题栏返回的处理逻辑
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStart()
    {
        // Starting a pull gesture triggers a full reload of the list, not a next page.
        mAdapter.loadBlacks();
    }

    @Override
    public void onScrollEnd()
    {
    }

    @Override
    public void onListLoaded(int errCode, boolean bRefresh, boolean bHasMore, int count)
    {
        // The header is reset only for refresh results, but the footer is updated for every
        // result.
        if (bRefresh)
            pfLvBlack.resetHeaderTo(bHasMore, errCode);
        pfLvBlack.updateFooterWithDelay(bHasMore, errCode);
        // Zero means success; only then has the adapter replaced its items.
        if (0 == errCode)
        {
            mAdapter.notifyDataSetChanged();
            // An empty result shows the empty view and hides the list and tips. A non-empty result
            // that is not a refresh leaves visibility unchanged.
            if (mAdapter.getCount() == 0)
            {
                rlEmptyView.setVisibility(View.VISIBLE);
                mTipsView.setVisibility(View.GONE);
                pfLvBlack.setVisibility(View.GONE);
            }
            else if (bRefresh)
            {
                mTipsView.setVisibility(View.GONE);
                pfLvBlack.setVisibility(View.VISIBLE);
                rlEmptyView.setVisibility(View.GONE);
            }
        }
        else
        {
            Logger.logError(TAG, "BlackListActivity->onLoadFinish:errCode" + errCode);
            // If the tips view is already hidden because the list is showing, the error is only
            // logged. The list keeps its old rows, since the adapter replaces items only on
            // success.
            if (!mTipsView.isShown())
                return;
            pfLvBlack.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.GONE);
            // Codes in the reserved range get the network message and all others the parse
            // message, both with the code inserted as text.
            if (ReservedIdRange.isInReservedRange(errCode))
            {
                mTipsView.showErrorHideIcon(getString(R.string.error_info_network_no, "" + errCode));
            }
            else
            {
                mTipsView.showErrorHideIcon(getString(R.string.error_info_json_parse, "" + errCode));
            }
        }      
    }
}
