/*
 * Shows the video backups held by UploadManager as a list, refreshes each visible row's upload
 * status on a timer, and lets the user select and delete entries. UploadManager supplies the tasks
 * and, with this activity as its listener, pushes per-row events and queue-empty notices back.
 * ApplyUploadModel is asked for info about finished tasks, and its reply is merged into
 * UploadManager before the list is rebuilt. Helper classes in this package hold a reference to the
 * activity and use its package-private views, adapter and handler directly, so those fields are
 * shared state. The progress timer runs only between onResume and onPause.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.component.model.ApplyUploadModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;
import com.tencent.qqlivebroadcast.member.upload.UploadTaskListener;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class BackupVideoActivity extends BaseActivity implements View.OnClickListener, LoadFinishListener, UploadTaskListener
{
    private static final int TIME_UPDATE_PROGRESS = 1024;
    private static final int TIME_UPDATE = 3000;
    protected static final String TAG = "BackupVideoActivity";

    /**
     * Static, so the alternation counter in submitPendingUploads is shared by every instance of
     * this activity; after each call it holds 0 or 1.
     */
    private static long g_index = 0;

    ListView mListViewBackup;
    View mPanelListViewEmpty;
    LinearLayout mPanelListViewContainer;
    private TextView mPanelEmptyText;
    FrameLayout mFrameLayoutLoading;
    BackupVideoAdapter mLiveBackVideoListAdapter;
    Button mButtonEdit;
    Button mButtonCancel;
    View mBackupTips;
    // 顶部条
    private View mRlBack;
    private TextView mTextViewTitle;
    // 底部删除条
    private View mLinearLayoutBottom;
    Button mCheckBoxSelectAll;
    Button mCheckBoxDeleteSelected;

    /**
     * One main-thread handler carries both the progress timer and the delayed hide of the loading
     * overlay, so removing one runnable leaves the other scheduled.
     */
    Handler mHandler = new Handler();

    private UploadManager mUploadModel = null;
    private ApplyUploadModel mApplyUploadModel = null;

    /**
     * Guards against posting mUpdateProgress twice; onResume sets it when it starts the chain, and
     * onPause clears it together with the pending callback.
     */
    private boolean bIsUpdateProgressRuning = false;

    private Runnable mHideLoadingRunnable = new HideLoadingTask(this);

    Runnable mUpdateProgress = new ProgressUpdateTask(this);

    /**
     * A non-empty key is passed under the extra that onCreate and onNewIntent read to stop that
     * upload task; a null or empty key passes no extra.
     */
    public static void launch(Activity parent, String path) {
        Logger.logInfo(TAG, "startActivity, key=" + path);
        Intent intent = new Intent(parent, BackupVideoActivity.class);
        if (path != null && path.length() > 0)
        {
            intent.putExtra("backupvideoactivity.backupvideopath", path);
        }
        parent.startActivity(intent);
        parent.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_backupvideo);

        super.onCreate(savedInstanceState);

        initViews(savedInstanceState);

        mUploadModel = UploadManager.getInstance(this.getApplicationContext());
        mUploadModel.addListener(this);
        // The key is wrapped in a one-element list because stopTasks takes a list of keys.
        String path = getIntent().getStringExtra("backupvideoactivity.backupvideopath");
        if (path != null && path.length() > 0)
        {
            ArrayList<String> mKeyList = new ArrayList<String>();
            mKeyList.add(path);
            mUploadModel.stopTasks(mKeyList);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        
        // Does the same as onCreate for an intent delivered to an existing instance; mUploadModel
        // is already set by then.
        String path = intent.getStringExtra("backupvideoactivity.backupvideopath");
        if (path != null && path.length() > 0)
        {
            ArrayList<String> mKeyList = new ArrayList<String>();
            mKeyList.add(path);
            mUploadModel.stopTasks(mKeyList);
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen refreshes the list and leaves edit mode
        // with any selection cleared.
        updateLoadingState();
        setEditMode(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        
        mUploadModel.addListener(this);
        // The first onResume posts the chain 3000 ms out; a second onResume without an onPause in
        // between finds the flag set and posts nothing, so one chain runs.
        if (bIsUpdateProgressRuning == false)
        {
            bIsUpdateProgressRuning = true;
            mHandler.postDelayed(mUpdateProgress, TIME_UPDATE);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        
        mUploadModel.removeListener(this);
        // Each tick reposts itself, so removing the pending one here ends the chain until the next
        // onResume.
        mHandler.removeCallbacks(mUpdateProgress);
        bIsUpdateProgressRuning = false;
    }

    private void initViews(Bundle savedInstanceState) {
        // list view
        mListViewBackup = (ListView)findViewById(R.id.listview_liveback);
        mLiveBackVideoListAdapter = new BackupVideoAdapter(this);
        mListViewBackup.setAdapter(mLiveBackVideoListAdapter);

        // The listener switches the empty panel, edit buttons and delete label whenever the
        // adapter reports data or selection changes.
        mLiveBackVideoListAdapter.setChangeListener(new BackupVideoListListener(this));
        mPanelListViewContainer = (LinearLayout)findViewById(R.id.linearlayout_listviewcontainer);

        // emptyview
        mPanelListViewEmpty = (View)findViewById(R.id.listview_emptypanel);

        // emptyview text
        mPanelEmptyText = (TextView)findViewById(R.id.textview_emptypanel_text);
        mPanelEmptyText.setText(R.string.backup_listempty);

        // loading view
        mFrameLayoutLoading = (FrameLayout)findViewById(R.id.framelayout_listloading);

        // title
        mButtonEdit = (Button) findViewById(R.id.button_edit);
        mButtonCancel = (Button) findViewById(R.id.button_cancel);
        mRlBack = findViewById(R.id.rl_back);
        mBackupTips = findViewById(R.id.backup_tips);
        mTextViewTitle = (TextView) findViewById(R.id.textview_title);
        
        // bottom view
        mLinearLayoutBottom = findViewById(R.id.relativelayout_bottom);
        mCheckBoxSelectAll = (Button) findViewById(R.id.choice_all);
        mCheckBoxDeleteSelected = (Button) findViewById(R.id.choice_remove);
        
        mTextViewTitle.setText("备份视频");
        mRlBack.setOnClickListener(this);
        mButtonEdit.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
        mCheckBoxSelectAll.setOnClickListener(this);
        mCheckBoxDeleteSelected.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back:
            // The closing animation is the reverse of the one launch applies.
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            break;
            
        case R.id.button_edit:
            toggleEditMode();
            break;

        case R.id.button_cancel:
            setEditMode(false);
            break;
            
        case R.id.choice_all:
            // notifyDataSetChanged redraws the rows so their check marks follow the new selection.
            mLiveBackVideoListAdapter.toggleSelectAll();
            mLiveBackVideoListAdapter.notifyDataSetChanged();
            break;

        case R.id.choice_remove:
            showDeleteConfirm();
            break;
            
        default:
            break;
        }
    }
    
    private void updateLoadingState()
    {
        // If the tasks are already loaded, the list is filled at once and a forced info request is
        // sent. Otherwise the overlay stays up until onQueueEmpty hides it, or until the 10000 ms
        // hide runs.
        if (mUploadModel.isDataLoaded()) 
        {
            mFrameLayoutLoading.setVisibility(View.GONE);
            updateAdapterList(true);
            submitPendingUploads(true);
        }
        else
        {
            mFrameLayoutLoading.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mHideLoadingRunnable, 10000);
        }
    }

    /**
     * Gathers the vids of finished tasks and asks ApplyUploadModel for their info; the reply comes
     * back through onLoadFinish. Null entries and unfinished tasks are skipped. A null or empty
     * queue returns before anything is sent, but a queue with no finished tasks still sends a
     * request with an empty list.
     */
    public void submitPendingUploads(boolean force)
    {
        List<UploadTask> queue = mUploadModel.getTaskQueue();
        if (queue == null || queue.isEmpty())
        {
            return;
        }
        ArrayList<String> vids = new ArrayList<String>();
        for (UploadTask item : queue)
        {
            if (item == null || !item.isFinished())
            {
                continue;
            }
            
            vids.add(item.vid);
        }
        
        // Created on first use and registered so that onLoadFinish receives its results; later
        // calls reuse the same model.
        if (mApplyUploadModel == null)
        {
            mApplyUploadModel = new ApplyUploadModel();
            mApplyUploadModel.addListener(this);
        }
        
        // unless forced, only every second call sends a request
        g_index++;
        // Worked case: g_index 0 becomes 1, so no request is sent unless forced; on the next call
        // 1 becomes 2 % 2 = 0, and the request is sent.
        g_index = g_index%2;
        if (g_index == 0 || force)
        {
            mApplyUploadModel.requestVideoInfos(vids);
        }
    }

    public void toggleEditMode()
    {
        // With an empty list, edit mode cannot be entered and the button press does nothing.
        if (mLiveBackVideoListAdapter.getCount() > 0)
        {
            setEditMode(!mLiveBackVideoListAdapter.isSelectionMode());
        }
    }
    
    public void setEditMode(boolean mode)
    {
        // Returning early when the mode already matches keeps the selection untouched and avoids a
        // redraw.
        if (mLiveBackVideoListAdapter.isSelectionMode() == mode) return;

        if (mode)
        {
            mLiveBackVideoListAdapter.setSelectionMode(true);
            mLinearLayoutBottom.setVisibility(View.VISIBLE);
            mButtonEdit.setVisibility(View.GONE);
            mButtonCancel.setVisibility(View.VISIBLE);
        }
        else
        {
            // The selection is cleared before selection mode is left, so re-entering starts with
            // nothing selected.
            mLiveBackVideoListAdapter.clearSelection();
            mLiveBackVideoListAdapter.setSelectionMode(false);
            mLinearLayoutBottom.setVisibility(View.GONE);
            mButtonCancel.setVisibility(View.GONE);
            mButtonEdit.setVisibility(View.VISIBLE);
        }

        mLiveBackVideoListAdapter.notifyDataSetChanged();
    }

    public ListView getListView() 
    {
        return mListViewBackup;
    }

    private void updateAdapterList(boolean force)
    {
        // The queue is copied into a fresh list so the adapter gets its own list rather than
        // UploadManager's queue; force is passed through to updateTasks.
        ArrayList<UploadTask> mArrayListTasks = new ArrayList<UploadTask>();
        mArrayListTasks.addAll(mUploadModel.getTaskQueue());
        mLiveBackVideoListAdapter.updateTasks(mArrayListTasks, force);
    }

    /**
     * A null or empty list does nothing; otherwise the keys go to UploadManager first, and then
     * the adapter drops its selected rows.
     */
    public void deleteVideos(ArrayList<String> vidObjects)
    {
        if (vidObjects == null || vidObjects.size() <= 0) return;

        if (mUploadModel != null)
        {
            mUploadModel.deleteTasks(vidObjects);
        }
        mLiveBackVideoListAdapter.removeSelectedTasks();
    }

    private void showDeleteConfirm() {
        // Does nothing unless at least one row is selected, so the dialog never offers to delete
        // zero items.
        if (mLiveBackVideoListAdapter == null || mLiveBackVideoListAdapter.getSelectedCount() == 0 ) return;

        String title = null;
        String content = "这是本地备份，会占用一定存储空间，删除后无法替换线上的直播回看";
        String positiveButtonText = "确认删除";
        boolean isPositiveButtonHighlight = true;
        String negativeButtonText = "不删除";
        boolean isNegativeButtonHighlight = false;
        ConfirmDialog dialog = new ConfirmDialog(this,title, content,
                positiveButtonText, isPositiveButtonHighlight, 
                negativeButtonText, isNegativeButtonHighlight);
        // DeleteDialogListener performs the deletion for the confirming button and only dismisses
        // the dialog for the other button.
        dialog.setCallback(new DeleteDialogListener(this));
        dialog.show();
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errorCode, boolean isFirstPage, boolean isLastPage)
    {
        Logger.logInfo(TAG, "onLoadFinish:"+errorCode);
        // Only replies from this activity's own ApplyUploadModel are handled; results from any
        // other model are logged and dropped.
        if (model instanceof ApplyUploadModel && model == mApplyUploadModel)
        {
            if (errorCode == 0)
            {
                // On success the fetched info is merged into UploadManager before the list is
                // rebuilt without forcing, so the rows show the new data.
                mUploadModel.applyVideoInfo(mApplyUploadModel.videoInfoMap);
                updateAdapterList(false);
            }
            else if (errorCode == -376)
            {
                // Only error code -376 shows the model's error message as a long toast; any other
                // nonzero code is only logged above.
                NetworkUtils.showToast(mApplyUploadModel.getErrMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onError(UploadTask task, Exception e) 
    {
    }

    @Override
    public void onUploadEvent(UploadTask task, int event, long p1, long p2, int notifyIndex) 
    {
        // Every event type falls into the default branch, so the event value does not change what
        // happens.
        switch (event)
        {
        default:
        {
            // Negative indexes, or indexes at or past the adapter count, are ignored.
            if ((notifyIndex < 0) || (notifyIndex >= mLiveBackVideoListAdapter.getCount()))
            {
                return;
            }
    
            int first = mListViewBackup.getFirstVisiblePosition();
            int last = mListViewBackup.getLastVisiblePosition();
            if (notifyIndex < first || notifyIndex > last)
            {
                return;
            }
            // A list position maps to a child by its distance from the first visible position:
            // with first = 5 and notifyIndex = 7, the row is child 2.
            View v = mListViewBackup.getChildAt(notifyIndex-first);
            if (v != null)
            {
                mLiveBackVideoListAdapter.updateItemStatus(v);
            }
            break;
        }
        }
    }

    @Override
    public void onQueueEmpty()
    {
        // Once the queue is empty the 10000 ms fallback hide is cancelled, the overlay is hidden
        // here, and the list is rebuilt with force.
        mHandler.removeCallbacks(mHideLoadingRunnable);
        mFrameLayoutLoading.setVisibility(View.GONE);  
        updateAdapterList(true);
    }
}
