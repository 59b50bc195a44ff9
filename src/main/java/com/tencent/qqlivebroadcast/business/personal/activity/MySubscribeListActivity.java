/*
 * Shows the user's subscriptions in two pull-to-refresh lists, one per tab, each backed by its own
 * MySubscribeListAdapter. The isReplayMode flag picks which adapter and list every click, scroll,
 * load and selection handler acts on. isEditting holds one edit state shared by both tabs and is
 * reset on each tab switch. onCreate must build the views before reading the intent, because tab
 * selection and the adapters need them, and onResume then reloads the active adapter. Adapters
 * report back through onLoadResult, onItemSelected and onDeleteFinished, which switch the empty
 * view, tips view, edit button and bottom action bar.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.personal.adapter.MySubscribeListAdapter;
import com.tencent.qqlivebroadcast.business.personal.adapter.MySubscribeListener;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import java.lang.reflect.Field;
import java.util.HashMap;

public class MySubscribeListActivity extends BaseActivity implements View.OnClickListener, MySubscribeListener, PullScrollStateListener, AbsListView.OnScrollListener {
    private static final long AUTO_REFRESH_INTERVAL = 1000 * 60 * 15; // 15 minute
    private static final String TAG = "MySubscribeListActivity";

    PullToRefreshSimpleListView mNoticeListView;
    PullToRefreshSimpleListView mReplayListView;
    View mEmptyView;
    CommonTipsView mTipsView;

    private LinearLayout mGroupTitleLayout;
    private TextView mGroupTitleText;
    private View mSubscirbeActionLayout;
    private LinearLayout mCancelChoiceAllLayout;
    private LinearLayout mChoiceAllLayout;
    private LinearLayout mChoiceRemoveLayout;
    private TextView mChoiceRemoveCountView;
    private TextView tvDelelteAll;

    private View mTitleReturn;
    private TextView mTitleName;
    private Button mTitleEdit;
    private Button mTitleCancel;
    private Button mTitleAdd;
    private String mTitleText;


    /**
     * Bound to the main looper, so posted tasks run on the UI thread after the current callback
     * returns, whichever thread posted them.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    MySubscribeListAdapter mNoticeAdapter;
    MySubscribeListAdapter mReplayAdapter;
    /**
     * Shared by both tabs; true while the active list is in multi-select delete mode. onClick
     * toggles it, and setReplayMode forces it back to false.
     */
    boolean isEditting = false;
    /**
     * Chooses the active tab: true means the replay adapter and list, false the notice ones. It is
     * set from the action URL before onCreate applies it.
     */
    boolean isReplayMode = false;
    TabLayout.Tab mAllTab;
    TabLayout.Tab mReplayTab;
    TabLayout mTabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe_list);

        // initViews must run first: applyIntentTab calls select() on the tabs and setReplayMode
        // uses the adapters, and both are null until then.
        initViews();
        applyIntentTab(getIntent());
        // Applies whatever mode applyIntentTab left, which stays false (notice) when the intent
        // has no usable URL, so the matching adapter loads and the edit controls start hidden.
        setReplayMode(isReplayMode);

    }

    /**
     * 验证url参数,如果不合法则关闭
     */
    public void validateActionUrl(String actionUrl) {
        // selectTabFromUrl both switches the tab and reports whether the URL could be parsed; a
        // failed parse closes the activity.
        boolean paramsGood = selectTabFromUrl(actionUrl);
        if (!paramsGood) {
            // Replaces null so the log shows an empty URL instead of the word null.
            if (actionUrl == null) {
                actionUrl = "";
            }
            Logger.logError(TAG, "params wrong!action url is:" + actionUrl);
            finish();
        }
    }

    /**
     * Returns true only when the URL is non-empty and parseUrlParams gives a map. A selected_index
     * of "1" then picks the replay tab, and any other value, including a missing key, picks the
     * notice tab: 1 gives replay, while 0 or no selected_index gives notice.
     */
    private boolean selectTabFromUrl(String actionUrl) {
        if (!TextUtils.isEmpty(actionUrl)) {
            HashMap<String, String> params = ActionManager.parseUrlParams(actionUrl);
            if (params != null) {
                String selectedTab = params.get("selected_index");
                if ("1".equals(selectedTab)) {
                    isReplayMode = true;
                    // The tab listener is already installed by initTabs, so the select() calls
                    // here reach MySubscribeTabListener as well.
                    mReplayTab.select();
                } else {
                    isReplayMode = false;
                    mAllTab.select();
                }
                Logger.logInfo(TAG, "tab" + selectedTab + "isReplay" + isReplayMode);
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same selected_index rule as selectTabFromUrl to the actionUrl extra of the
     * activity's intent, but returns nothing and never finishes on bad input. A missing URL leaves
     * the mode unchanged. It also fills mTitleText with the default title when it is empty.
     */
    private void applyIntentTab(Intent intent) {
        if (intent != null) {
            if (TextUtils.isEmpty(mTitleText)) {
                mTitleText = getString(R.string.my_subscribe);
            }
            String actionUrl = getIntent().getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(actionUrl)) {
            HashMap<String, String> params = ActionManager.parseUrlParams(actionUrl);
              if (params != null) {
                        String selectedTab = params.get("selected_index");
                        if ("1".equals(selectedTab)) {
                            isReplayMode = true;
                            mReplayTab.select();
                        } else {
                            isReplayMode = false;
                            mAllTab.select();
                        }
                        Logger.logInfo(TAG, "tab" + selectedTab + "isReplay" + isReplayMode);
                    }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only the active tab's adapter each time the activity becomes visible, including
        // right after onCreate.
        refreshList();
    }


    @Override
    protected void onDestroy() {
        // Both adapters are released before super.onDestroy, whichever tab was last shown.
        mNoticeAdapter.release();
        mReplayAdapter.release();
        super.onDestroy();
    }

    final void refreshList() {
        if (isReplayMode) {
            mReplayAdapter.resume();
        }else{
            mNoticeAdapter.resume();
        }
    }

    private void initViews() {
        initTitleBar();
        initListViews();
        initEmptyAndTips();
        initGroupTitle();
        initActionBar();
        initTabs();
    }

    private void initTabs() {
        mTabLayout = (TabLayout) findViewById(R.id.subscibe_main_tabs);
        // Spaces pad the titles to widen the tabs: three on both sides of the notice title, and
        // one before and three after the replay title.
        String allTitle = "   " + getResources().getString(R.string.subscribe_notice ) + "   ";
        String replayTitle = " " + getResources().getString(R.string.subscribe_replay ) + "   ";
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Clears any tabs declared in the layout so only the two built here exist, notice first
        // and replay second.
        mTabLayout.removeAllTabs();
        mAllTab = mTabLayout.newTab().setText(allTitle);
        mReplayTab = mTabLayout.newTab().setText(replayTitle);
        // Adding the first tab to an empty TabLayout selects it, so the notice tab starts
        // selected.
        mTabLayout.addTab(mAllTab);
        mTabLayout.addTab(mReplayTab);
        // Set after both tabs are added, so the automatic selection of the first tab does not
        // reach the listener.
        mTabLayout.setOnTabSelectedListener(new MySubscribeTabListener(this));
        // 这段代码为了修改tabLayout指示器的宽度
        Field field = null;
        try {
            // Reads the private "slidingTabIndicator" field of the support TabLayout. If the field is
            // missing or of another type, the exception is caught and the tabs keep their default
            // layout. Each tab view otherwise gets an equal weight of 1 and a 42dp margin on both
            // sides.
            field = mTabLayout.getClass().getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) field.get(mTabLayout);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(CommonUtils.dp2px(BroadcastApplication.getAppContext(), 42f), 0, CommonUtils.dp2px(BroadcastApplication.getAppContext(), 42f), 0);
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "转换TABLAYOUT失败");
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        mTitleReturn = findViewById(R.id.titlebar_return);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        mTitleEdit = (Button) findViewById(R.id.titlebar_edit);
        mTitleAdd = (Button) findViewById(R.id.titlebar_add);
        mTitleCancel = (Button) findViewById(R.id.titlebar_cancel);
        mTitleName.setText(getString(R.string.my_subscribe));
        mTitleReturn.setOnClickListener(this);
        mTitleEdit.setOnClickListener(this);
        mTitleCancel.setOnClickListener(this);
        // Edit, cancel and add all start hidden; onLoadResult shows edit once the active list has
        // rows.
        mTitleEdit.setVisibility(View.GONE);
        mTitleCancel.setVisibility(View.GONE);
        mTitleAdd.setVisibility(View.GONE);
    }

    private void initEmptyAndTips() {
        mEmptyView = findViewById(R.id.rl_empty_view);
        mTipsView = (CommonTipsView) findViewById(R.id.tip_view);
        // The tips view starts visible and loading; onLoadResult checks that visibility to decide
        // whether a load error should be shown in it.
        mTipsView.setLoading(true);
        mTipsView.setOnClickListener(new MySubscribeTipsClickListener(this));
    }

    /**
     * 初始化ListView
     */
    private void initListViews() {
        mNoticeListView = (PullToRefreshSimpleListView) findViewById(R.id.pull_refresh_list_view_notice);
        mReplayListView = (PullToRefreshSimpleListView) findViewById(R.id.pull_refresh_list_view_replay);
        // Both lists report pull and scroll events to this activity, which routes them to the
        // active adapter by isReplayMode.
        mNoticeListView.setRefreshListener(this);
        mNoticeListView.setOnScrollListener2(this);
        mReplayListView.setRefreshListener(this);
        mReplayListView.setOnScrollListener2(this);
        // The boolean sets the adapter's kind: false for the notice list and true for the replay
        // list, matching the tab each one is shown under.
        mNoticeAdapter = new MySubscribeListAdapter(this, false);
        mNoticeAdapter.setListener(this);
        mReplayAdapter = new MySubscribeListAdapter(this, true);
        mReplayAdapter.setListener(this);
        mNoticeListView.setListAdapter(mNoticeAdapter);
        mReplayListView.setListAdapter(mReplayAdapter);
    }

    private void initGroupTitle() {
        int paddingTb = ConfigUtil.getAttrDimension(new int[]{R.attr.spacedp_15}, 30);
        mGroupTitleText = (TextView) this.findViewById(R.id.group_title_text);
        mGroupTitleText.setText(getString(R.string.live_today));
        mGroupTitleLayout = (LinearLayout) this.findViewById(R.id.group_title_layout);
        mGroupTitleLayout.setPadding(0, paddingTb, 0, paddingTb);
        // Clickable so the bar consumes taps; it starts invisible but still takes layout space
        // until a load result sets it to GONE.
        mGroupTitleLayout.setClickable(true);
        mGroupTitleLayout.setVisibility(View.INVISIBLE);
    }

    private void initActionBar() {
        mSubscirbeActionLayout = this.findViewById(R.id.subscribe_action_layout);
        mChoiceAllLayout = (LinearLayout) this.findViewById(R.id.choice_all);
        tvDelelteAll = (TextView) this.findViewById(R.id.tv_delelte_all);
        tvDelelteAll.setText(R.string.text_select_all);
        mCancelChoiceAllLayout = (LinearLayout) this.findViewById(R.id.cancel_choice_all);
        mChoiceRemoveLayout = (LinearLayout) this.findViewById(R.id.choice_remove);
        mChoiceRemoveCountView = (TextView) this.findViewById(R.id.choice_remove_count);

        // Each of the three action-bar buttons routes to onClick, which acts on the active tab's
        // adapter.
        mChoiceAllLayout.setOnClickListener(this);
        mCancelChoiceAllLayout.setOnClickListener(this);
        mChoiceRemoveLayout.setOnClickListener(this);
    }


    /**
     * Enters the edit layout with nothing selected: select-all shown, cancel-select-all hidden,
     * and the delete label black with no count, the same state onItemSelected shows for zero
     * selected.
     */
    private void showEditActions() {
        mTitleCancel.setVisibility(View.VISIBLE);
        mSubscirbeActionLayout.setVisibility(View.VISIBLE);
        mChoiceAllLayout.setVisibility(View.VISIBLE);
        mCancelChoiceAllLayout.setVisibility(View.GONE);
        mChoiceRemoveLayout.setVisibility(View.VISIBLE);
        mChoiceRemoveCountView.setTextColor(getResources().getColor(R.color.black));
        mChoiceRemoveCountView.setText(getString(R.string.delete));
    }

    final void hideEditButton() {
        mTitleEdit.setVisibility(View.GONE);
    }

    final void hideEditActions() {
        mTitleCancel.setVisibility(View.GONE);
        mSubscirbeActionLayout.setVisibility(View.GONE);
    }

    final void showEditButton() {
        mTitleEdit.setVisibility(View.VISIBLE);
    }


    /**
     * Leaves edit mode, clears the selection on the target adapter, reloads it, hides the edit
     * controls, then posts the tab switch so it runs after this call returns. The parameter
     * shadows the field, and this method does not assign isReplayMode itself. Only the target
     * adapter is reset; the other keeps its state.
     */
    void setReplayMode(Boolean isReplayMode) {
        isEditting = false;
        if (isReplayMode) {
            mReplayAdapter.setEditMode(isEditting);
            mReplayAdapter.clearSelection();
            mReplayAdapter.resume();
        } else {
            mNoticeAdapter.setEditMode(isEditting);
            mNoticeAdapter.clearSelection();
            mNoticeAdapter.resume();

        }
        hideEditButton();
        hideEditActions();
        uiHandler.post(new MySubscribeTabSwitchTask(this, isReplayMode));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_return:
                onBackPressed();
                break;
            case R.id.titlebar_edit:
                // Toggled, not set: the edit button is shown only outside edit mode, so this
                // normally turns editing on.
                isEditting = !isEditting;
                if (isReplayMode) {
                    mReplayAdapter.setEditMode(isEditting);
                    mReplayAdapter.notifyDataSetChanged();
                } else {
                    mNoticeAdapter.setEditMode(isEditting);
                    mNoticeAdapter.notifyDataSetChanged();
                }
                hideEditButton();
                // The edit button gives way to the cancel button and the bottom action bar.
                showEditActions();
                break;
            case R.id.titlebar_cancel:
                // Toggles editing back off and drops the selection, so a later edit starts with
                // nothing selected.
                isEditting = !isEditting;
                if (isReplayMode) {
                    mReplayAdapter.setEditMode(isEditting);
                    mReplayAdapter.clearSelection();
                    mReplayAdapter.notifyDataSetChanged();
                } else {
                    mNoticeAdapter.setEditMode(isEditting);
                    mNoticeAdapter.clearSelection();
                    mNoticeAdapter.notifyDataSetChanged();
                }
                showEditButton();
                hideEditActions();

                break;
            case R.id.choice_all:
                if (isReplayMode) {
                    // Only the adapter changes here; the action bar labels are updated in
                    // onItemSelected.
                    mReplayAdapter.selectAll();
                } else {
                    mNoticeAdapter.selectAll();
                }
                break;

            case R.id.cancel_choice_all:
                if (isReplayMode) {
                    mReplayAdapter.clearSelection();
                } else {
                    mNoticeAdapter.clearSelection();
                }
                break;
            case R.id.choice_remove:
                if (isReplayMode) {
                    // This case changes no views itself; onDeleteFinished is where the activity
                    // reacts to a finished delete.
                    mReplayAdapter.deleteSelected();
                } else {
                    mNoticeAdapter.deleteSelected();
                }

                break;
        }

    }


    @Override
    public void onScrollStart() {
        // Pull and scroll callbacks drive only the active adapter: resume on start, pause on end.
        // The hidden tab's adapter is left as it is.
        if (isReplayMode) {
            mReplayAdapter.resume();
        } else {
            mNoticeAdapter.resume();
        }
    }

    @Override
    public void onScrollEnd() {
        if (isReplayMode) {
            mReplayAdapter.pause();
        } else {
            mNoticeAdapter.pause();
        }
    }

    @Override
    public void onLoadResult(Boolean isResumeMode, int errCode, boolean isDropdown, boolean isLoadCache, boolean isempty) {
        Logger.logInfo(TAG, "MySubscribeListActivity->onLoadFinish:errCode" + errCode + "isFirstPage" + isDropdown + "isEmpty"+isempty+"isReplayMode"+isResumeMode);
        MySubscribeListAdapter adapter;
        PullToRefreshSimpleListView listView;
        // isResumeMode picks the adapter and list pair the same way isReplayMode does elsewhere.
        if(isResumeMode){
            adapter = mReplayAdapter;
            listView=mReplayListView;
        }else{
            adapter=mNoticeAdapter;
            listView=mNoticeListView;
        }

        // Only a pull-down (first page) load resets the header, while the footer is updated for
        // every load.
        if(isDropdown){
            listView.resetHeaderTo(isLoadCache,errCode);
        }
        listView.updateFooterWithDelay(isLoadCache,errCode);
        if(errCode==0){
            adapter.notifyDataSetChanged();
            // Shows the empty view when a first-page load came back empty, or when the adapter
            // holds no rows at all. For example, a later page with isempty true but 20 rows loaded
            // keeps the list, while a first page with isempty true shows the empty view whatever
            // the count.
            if((isempty&&isDropdown)||adapter.getCount()==0){
                mEmptyView.setVisibility(View.VISIBLE);
                mTipsView.setVisibility(View.GONE);
                mGroupTitleLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);

                // No edit button when there is nothing to edit.
                mTitleEdit.setVisibility(View.GONE);
            }else{
                mEmptyView.setVisibility(View.GONE);
                mTipsView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The edit button appears only outside edit mode, where the cancel button is not
                // taking its place.
                if(!isEditting){
                    mTitleEdit.setVisibility(View.VISIBLE);
                }
            }
        }else if(mTipsView.getVisibility()== View.VISIBLE){
            // Errors take over the screen only while the tips view is still visible, that is
            // before any successful load has hidden it. Once content has been shown, a failed
            // refresh keeps the list, and only the header and footer reflect the error.
            mEmptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            mTipsView.setVisibility(View.VISIBLE);
            // The error text embeds errCode through the format string.
            mTipsView.showErrorText(this.getString(R.string.error_info_json_parse,errCode));
            mGroupTitleLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Required by OnScrollListener; no per-scroll work is done.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onItemSelected(Boolean isReplayMode, SubscribeInfo subscribeType, int selectCount, boolean isInit) {
        MySubscribeListAdapter adapter;
        if (isReplayMode) {
            adapter = mReplayAdapter;
        } else {
            adapter = mNoticeAdapter;
        }
        // The count view is made visible on every selection event.
        mChoiceRemoveCountView.setVisibility(View.VISIBLE);
        // Compared against the full adapter count, so 3 of 3 selected shows cancel-select-all and
        // 2 of 3 shows select-all. An empty list with zero selected also counts as all selected.
        if (selectCount == adapter.getCount()) {
            mChoiceAllLayout.setVisibility(View.GONE);
            mCancelChoiceAllLayout.setVisibility(View.VISIBLE);
        } else {
            mChoiceAllLayout.setVisibility(View.VISIBLE);
            mCancelChoiceAllLayout.setVisibility(View.GONE);
        }

        // Any selection turns the delete label orange with the count, for example 2 selected gives
        // the delete_count text with "2". Zero restores the plain black label.
        if (selectCount > 0) {
            mChoiceRemoveCountView.setTextColor(getResources().getColor(R.color.orange));
            mChoiceRemoveCountView.setText(getString(R.string.delete_count, selectCount + ""));
        } else {
            mChoiceRemoveCountView.setTextColor(getResources().getColor(R.color.black));
            mChoiceRemoveCountView.setText(getString(R.string.delete));
        }
    }


    @Override
    public void onDeleteFinished(Boolean isReplayMode) {
        // Posted so the refresh task runs on the main thread after this callback returns, whatever
        // thread delivers it.
        uiHandler.post(new MySubscribeRefreshTask(this,isReplayMode));
    }


}
