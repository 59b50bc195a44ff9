/*
 * Shows the user's watch history as a pull-to-refresh list, with an edit mode for selecting and
 * deleting records. onCreate builds the views, subscribes a listener to the WatchRecordModel
 * singleton and calls its refreshOnResume. Records are loaded by a PlayHistoryLoadTask run on
 * TaskExecutor, and updateRecordList copies them into listRecords for the adapter. Selection flags
 * live on the PlayHistoryItem objects in listRecords, which the counting, select-all and delete
 * methods all read. While EditBarController reports edit mode, reloads are only flagged in
 * dataUpdatedWhenEditing and are run once edit mode is left.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.personal.adapter.PlayHistoryAdapter;
import com.tencent.qqlivebroadcast.component.manager.EditBarController;
import com.tencent.qqlivebroadcast.component.modelv2.ResultCallback;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import java.util.ArrayList;

public class PlayHistroryActivity extends BaseActivity implements View.OnClickListener, PullScrollStateListener {
    EditBarController mEditManager;
    PullToRefreshSimpleListView mPullRefreshView;
    LinearLayout mSuspendTitleBar;
    TextView mSuspendTitleTextView;
    /**
     * List object owned by this activity and handed to the adapter through setItems;
     * updateRecordList replaces its contents in place rather than swapping in the caller's list,
     * so the same object stays in use.
     */
    ArrayList<PlayHistoryItem> listRecords;
    Handler uiHandler;
    PlayHistoryAdapter historyAdapter;
    /**
     * List position that updateRecordList scrolls to after every load; onScrollStart resets it to
     * 0 so a pulled refresh lands at the top.
     */
    int hitPosition = 0;
    private final static String TAG = "PlayHistroryActivity";
    private ListView mContentListView;
    private Button mTitleEdit;
    private Button mTitleAdd;
    private View mTitleReturn;
    private TextView mTitleName;
    private Button mTitleCancel;
    private FrameLayout layoutContent;
    private LinearLayout mLinearLayoutEmptyView;
    /**
     * Set when a reload is asked for during edit mode, cleared on entering edit mode, and consumed
     * by exitEditMode to run exactly one deferred reload.
     */
    private boolean dataUpdatedWhenEditing;
    /**
     * Time of the last scheduleUpload call, used by onResume to skip uploads that are less than
     * 500 ms apart.
     */
    private long lastUploadTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stamped before anything else, so the onResume that directly follows creation usually
        // falls inside the 500 ms window and skips the upload. For example, created at t and
        // resumed at t+100 gives 100 > 500, which is false, so nothing is uploaded; a later resume
        // at t+2000 uploads and stores t+2000.
        this.lastUploadTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);
        this.uiHandler = new Handler();
        this.listRecords = new ArrayList<PlayHistoryItem>();
        initViews();
        resetRecordSelection();
        subscribeRecordListener();
        WatchRecordModel.getInstance().refreshOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In edit mode neither an upload nor a reload happens, so the user's current selection is
        // not replaced by a fresh list.
        if (!this.mEditManager.isEditMode()) {
            // Throttle uploads so quick resume cycles do not trigger repeated syncs
            long now = System.currentTimeMillis();
            if (now - this.lastUploadTime > 500) {
                this.lastUploadTime = now;
                WatchRecordModel.getInstance().scheduleUpload(true);
            }
            refreshRecords();
        }
    }

    private void subscribeRecordListener() {
        WatchRecordModel.getInstance().addListener(this.iWatchRecordModelListener);
    }

    private ResultCallback iWatchRecordModelListener = new PlayHistoryRefreshListener(this);

    /**
     * Shared entry point for reloads from onResume and exitEditMode. The load task is handed this
     * activity and runs through TaskExecutor instead of directly on this thread.
     */
    final void refreshRecords() {
        // While editing, defer the reload until edit mode is left
        if (this.mEditManager.isEditMode()) {
            this.dataUpdatedWhenEditing = true;
            return;
        }
        TaskExecutor.getInstance().execute(new PlayHistoryLoadTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null list leaves the current records and visibility as they are, but the header is still
     * reset and hitPosition is still applied. The adapter is created once and reused. An empty
     * list hides the content, shows the empty view and hides the edit button.
     */
    final void updateRecordList(ArrayList<PlayHistoryItem> recordList) {
        this.mPullRefreshView.resetHeaderTo(false, 1);
        if (recordList != null) {
            this.listRecords.clear();
            this.listRecords.addAll(recordList);
            if (this.historyAdapter == null) {
                this.historyAdapter = new PlayHistoryAdapter(this);
            }
            this.historyAdapter.setItems(this.listRecords);
            this.mContentListView.setAdapter(this.historyAdapter);
            boolean isEmpty = recordList.size() <= 0;
            this.layoutContent.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            this.mLinearLayoutEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            this.mEditManager.setEditButtonHidden(isEmpty);
        }
        ((ListView) this.mPullRefreshView.getContentView()).setSelection(this.hitPosition);
    }

    /**
     * Used after every record has been deleted. Unlike updateRecordList, it also hides the
     * title-bar edit button directly.
     */
    private void showEmptyState() {
        this.layoutContent.setVisibility(View.GONE);
        this.mTitleEdit.setVisibility(View.GONE);
        this.mLinearLayoutEmptyView.setVisibility(View.VISIBLE);
        this.mEditManager.setEditButtonHidden(true);
    }

    private void initViews() {
        this.layoutContent = (FrameLayout) findViewById(R.id.layout_content);
        this.mPullRefreshView = (PullToRefreshSimpleListView) findViewById(R.id.layout_history_list);
        this.mPullRefreshView.setRefreshListener(this);
        this.mPullRefreshView.setOnScrollListener2(this.scrollListener);
        this.mContentListView = (ListView) this.mPullRefreshView.getContentView();
        this.mContentListView.setOnItemClickListener(this.onItemClickListener);
        this.mLinearLayoutEmptyView = (LinearLayout) findViewById(R.id.emptyView);
        // INVISIBLE rather than GONE keeps the empty view's layout space until the first load
        // decides which view to show.
        this.mLinearLayoutEmptyView.setVisibility(View.INVISIBLE);
        // Must exist before onResume runs, because onResume and refreshRecords query isEditMode on
        // it.
        this.mEditManager = new PlayHistoryActivityCallback(this, this);
        this.mSuspendTitleBar = (LinearLayout) findViewById(R.id.suspend_title_bar);
        this.mSuspendTitleTextView = (TextView) findViewById(R.id.timeline_group_title);
        this.mTitleReturn = findViewById(R.id.titlebar_return);
        this.mTitleName = (TextView) findViewById(R.id.titlebar_name);
        this.mTitleEdit = (Button) findViewById(R.id.titlebar_edit);
        this.mTitleAdd = (Button) findViewById(R.id.titlebar_add);
        this.mTitleCancel = (Button) findViewById(R.id.titlebar_cancel);
        this.mTitleName.setText(getString(R.string.my_watchrecord));
        this.mTitleEdit.setVisibility(View.GONE);
        this.mTitleAdd.setVisibility(View.GONE);
        this.mTitleCancel.setVisibility(View.GONE);
        this.mTitleReturn.setOnClickListener(this);
    }

    android.widget.AbsListView.OnScrollListener scrollListener = new PlayHistoryScrollListener(this);
    private AdapterView.OnItemClickListener onItemClickListener = new PlayHistoryItemClickListener(this);

    private void resetRecordSelection() {
        if (this.listRecords != null) {
            int size = this.listRecords.size();
            for (int i = 0; i < size; i++) {
                this.listRecords.get(i).setSelected(false);
            }
        }
    }

    final void enterEditMode() {
        this.dataUpdatedWhenEditing = false;
        if (this.historyAdapter != null) {
            this.historyAdapter.setEditMode(true);
            this.historyAdapter.notifyDataSetChanged();
        }
    }

    final void exitEditMode() {
        resetRecordSelection();
        if (this.historyAdapter != null) {
            this.historyAdapter.setEditMode(false);
            this.historyAdapter.notifyDataSetChanged();
        }
        if (this.dataUpdatedWhenEditing) {
            this.dataUpdatedWhenEditing = false;
            refreshRecords();
        }
    }

    /**
     * Linear scan over the selection flags. Returns 0 when the list is null or empty.
     */
    private int countSelectedRecords() {
        int selected = 0;
        if (this.listRecords != null) {
            int size = this.listRecords.size();
            for (int i = 0; i < size; i++) {
                if (this.listRecords.get(i).isSelected()) {
                    selected++;
                }
            }
        }
        return selected;
    }

    /**
     * The second argument means "all selected". With an empty list, 0 == 0, so it reports true.
     */
    final void updateSelectionState() {
        int selectedCount = countSelectedRecords();
        this.mEditManager.updateSelection(selectedCount, selectedCount == this.listRecords.size());
    }

    final void selectAllRecords() {
        if (this.listRecords != null) {
            int size = this.listRecords.size();
            for (int i = 0; i < size; i++) {
                this.listRecords.get(i).setSelected(true);
            }
            if (this.historyAdapter != null) {
                this.historyAdapter.notifyDataSetChanged();
            }
        }
        // Passes true for "all selected" without checking it; after the loop every item is
        // selected, so the count equals the list size.
        this.mEditManager.updateSelection(countSelectedRecords(), true);
    }

    /**
     * Clears every flag but leaves edit mode as it is; the adapter is told so the checkmarks
     * redraw.
     */
    final void clearSelectionAndRefresh() {
        resetRecordSelection();
        if (this.historyAdapter != null) {
            this.historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The zero check comes first, so an empty list only shows the toast and never reaches the
     * clear-all branch.
     */
    final void deleteSelectedRecords() {
        int selected = countSelectedRecords();
        if (selected == 0) {
            ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.select_delete_records));
            return;
        }
        // Example: 5 records with all 5 selected takes this branch. With only indices 1 and 3
        // selected, the else loop visits 4 down to 0 and removes 3 and then 1, so deletedRecords
        // holds them in reverse list order.
        if (selected == this.listRecords.size()) {
            // Everything selected: clear the whole history
            this.listRecords.clear();
            this.mEditManager.exitEditMode();
            showEmptyState();
            // Uses the null-list, true-flag form of deleteRecords instead of listing each record.
            WatchRecordModel.getInstance().deleteRecords(null, true);
            this.mTitleEdit.setVisibility(View.GONE);
            this.mTitleCancel.setVisibility(View.GONE);
        } else {
            // Iterate backwards so removals keep the remaining indices valid
            ArrayList<WatchRecord> deletedRecords = new ArrayList();
            for (int i = this.listRecords.size() - 1; i >= 0; i--) {
                PlayHistoryItem item = this.listRecords.get(i);
                if (item.isSelected()) {
                    deletedRecords.add(item.getRecord());
                    this.listRecords.remove(i);
                }
            }
            WatchRecordModel.getInstance().deleteRecords(deletedRecords, false);
            this.mEditManager.exitEditMode();
            // Records remain after a partial delete, so the edit button stays visible.
            this.mTitleEdit.setVisibility(View.VISIBLE);
            this.mTitleCancel.setVisibility(View.GONE);
        }
        if (this.historyAdapter != null) {
            this.historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the title-bar return button is registered with this listener; it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_return:
                finish();
                return;
            default:
        }
    }

    /**
     * Runs when a pull-to-refresh starts. In edit mode the pull view is reset with resetAll, but
     * the record list is requested from the model in every mode.
     */
    @Override
    public void onScrollStart() {
        this.hitPosition = 0;
        if (this.mEditManager.isEditMode()) {
            this.mPullRefreshView.resetAll();
        }
        WatchRecordModel.getInstance().requestRecordList();
    }

    /**
     * Nothing to do here; the header is reset in updateRecordList when the new data arrives.
     */
    @Override
    public void onScrollEnd() {
    }
}
