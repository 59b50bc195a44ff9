/*
 * Shows the user's replayable live broadcasts in a pull-to-refresh list backed by
 * VideoListAdapter, and lets the user enter a batch edit mode to select and delete them. The
 * activity listens to the shared UserHomeVidListModel, and to a LiveInfoModel it creates on the
 * first delete; both report through onLoadFinish. Each load or delete shows a loading overlay and
 * queues a 10-second fallback task, and onLoadFinish hides the overlay and cancels that task. A
 * load starts on every onStart, while adapter polling runs only between onResume and onPause.
 * updateEmptyPanel swaps the list for an empty or load-failure panel sized to the visible window,
 * and back again.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;
import com.tencent.qqlivebroadcast.business.personal.adapter.VideoListAdapter;
import com.tencent.qqlivebroadcast.business.personal.reporter.PersonalReporter;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.component.model.UserHomeVidListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import java.util.ArrayList;

/**
 * The activity is its own click handler, model load listener and pull-scroll listener, so every
 * bound button and both models call back into the methods below.
 */
public class LiveBackVideoActivity extends BaseActivity implements View.OnClickListener, LoadFinishListener, PullScrollStateListener{

    private static final String TAG = "LiveBackVideoActivity";
    PullToRefreshSimpleListView mListViewLiveBack;
    VideoListAdapter mLiveBackVideoListAdapter;
    
    private TextView mPanelEmptyText;
    private Button mPanelEmptyButtonStartLive;
    private View mPanelListViewEmpty;
    Button mCheckBoxSelectAll;
    Button mCheckBoxDeleteSelected;
    private Button mButtonBackup;
    private Button mButtonSetting;
    private Button mButtonSettingMini;
    private ImageButton mBtnBackMini;
    private Button mButtonEdit;
    private Button mButtonCancel;
    private View mRlBack;
    FrameLayout mFrameLayoutLoading;
    private View mLinearLayoutBottom;
    private TextView mTextViewTitle;
    private RelativeLayout mRelativeLayoutMiniHead;
    private LiveInfoModel mLiveInfoModel = null;
    private Handler mHandler = new Handler();
    /**
     * Set by updateEmptyPanel: true when the panel shows the load-failure text, false when it
     * shows the plain empty-list text.
     */
    private boolean bIsLoadFail = false;
    
    /**
     * The same instance is posted by loadData and requestLiveInfo and removed in onLoadFinish, so
     * removeCallbacks cancels any pending post of it once a result arrives within 10 s.
     */
    private Runnable mHideLoadingRunnable = new LiveBackHideLoadingTask(this);
        
    /**
     * Enters with right_in/left_out; the back buttons in onClick play the mirrored
     * left_in/right_out pair on finish.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LiveBackVideoActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
   
        setContentView(R.layout.activity_personal_broadcaset_video);
               
        super.onCreate(savedInstanceState);
                        
        initViews(savedInstanceState);
        
        // Registering on the singleton routes this list's load and refresh results to
        // onLoadFinish, where the sender check tells them apart from delete results.
        UserHomeVidListModel.getInstance().addListener(this);

    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
    }
        
    @Override
    protected void onStart() {
        super.onStart();
        // Loading on every onStart refetches the list each time the activity returns to view;
        // dropping edit mode afterwards clears any selection left from before.
        loadData();
        setEditMode(false);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Polling is started here and stopped in onPause, so it runs only while the activity is in
        // the foreground.
        mLiveBackVideoListAdapter.startPolling();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        mLiveBackVideoListAdapter.stopPolling();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Binds the list, adapter and buttons to this activity. The adapter reports selection changes
     * to a LiveBackSelectionListener and starts with an empty list, so getCount is 0 until the
     * first load returns.
     */
    private void initViews(Bundle savedInstanceState) {
        // init view
        mListViewLiveBack = (PullToRefreshSimpleListView) findViewById(R.id.pltf_liveback);

        // adapter
        mLiveBackVideoListAdapter = new VideoListAdapter(this,false);
        // Pull gestures on the list arrive as onScrollStart and onScrollEnd below.
        mListViewLiveBack.setRefreshListener(this);
        mListViewLiveBack.setListAdapter(mLiveBackVideoListAdapter);
        mLiveBackVideoListAdapter.setHost(new LiveBackSelectionListener(this));
               
        
        mPanelListViewEmpty = (View) findViewById(R.id.listview_emptypanel);
        mPanelEmptyText = (TextView) findViewById(R.id.textview_emptypanel_text);
        mPanelEmptyText.setText(R.string.personal_listempty);
        mFrameLayoutLoading = (FrameLayout) findViewById(R.id.framelayout_listloading);
        mButtonSetting = (Button) findViewById(R.id.button_setting);
        mRlBack = findViewById(R.id.rl_back);
        mButtonSettingMini = (Button) findViewById(R.id.button_setting_mini);
        mBtnBackMini = (ImageButton) findViewById(R.id.btn_back_mini);
        mButtonBackup = (Button) findViewById(R.id.button_backup);
        mButtonEdit = (Button) findViewById(R.id.button_mini_edit);
        mButtonCancel = (Button) findViewById(R.id.tv_mini_cancel);
        mRelativeLayoutMiniHead = (RelativeLayout) findViewById(R.id.relativelayout_mini_head);
        mTextViewTitle = (TextView) findViewById(R.id.textview_mini_title);
        mLinearLayoutBottom = findViewById(R.id.relativelayout_bottom);
        mCheckBoxSelectAll = (Button) findViewById(R.id.choice_all);
        mCheckBoxSelectAll.setText(R.string.text_select_all);
        mCheckBoxDeleteSelected = (Button) findViewById(R.id.choice_remove);
        
        mTextViewTitle.setText(getResources().getString(R.string.my_broadcast_video));

        // bind listener
    mRlBack.setOnClickListener(this);
        mButtonSetting.setOnClickListener(this);
    mBtnBackMini.setOnClickListener(this);
        mButtonSettingMini.setOnClickListener(this);
        mCheckBoxSelectAll.setOnClickListener(this);
        mCheckBoxDeleteSelected.setOnClickListener(this);
        mButtonBackup.setOnClickListener(this);
       
        mButtonEdit.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
        
        
        mLiveBackVideoListAdapter.updateList(new ArrayList<VidInfo>());
        
    }

    
    @Override
    public void onClick(View v) {
        // Both back views finish with the reverse slide; edit and cancel toggle batch mode; the
        // two selection buttons act on the adapter's current selection.
        switch (v.getId()) {
          case R.id.rl_back:  
        case R.id.btn_back_mini:
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            break;
        case R.id.button_backup:
            BackupVideoActivity.launch(this, "");
            break;
        case R.id.button_setting:
        case R.id.button_setting_mini:
            SettingActivity.start(this);
            
            break;
        case R.id.button_mini_edit:
            setEditMode(true);
            break;
        case R.id.tv_mini_cancel:
            setEditMode(false);
            break;
        case R.id.relativelayout_enterbackup:
            BackupVideoActivity.launch(this, "");
               break;
        case R.id.choice_all:
            // The adapter flips between all and none selected, and notifyDataSetChanged redraws
            // each row's check state.
            mLiveBackVideoListAdapter.toggleSelectAll();
            mLiveBackVideoListAdapter.notifyDataSetChanged();
            break;
        case R.id.choice_remove:
            deleteSelected();
            break;
        default:
            ;
        }
    }

    /**
     * requestLoad(false) returning false means no request was started, so the overlay stays
     * hidden. Otherwise the overlay is shown and the fallback task is queued 10 * 1000 = 10000 ms
     * later.
     */
    private void loadData() {
        if (!mLiveBackVideoListAdapter.requestLoad(false)) {
            mFrameLayoutLoading.setVisibility(View.GONE);
        }
        else {
            mFrameLayoutLoading.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mHideLoadingRunnable, 10 * 1000);
        }
    }

    /**
     * Returns early when the adapter is already in the requested mode, so the repeated calls from
     * onStart and updateEmptyPanel do nothing. Entering shows the bottom bar and swaps the edit
     * button for the cancel button. Leaving clears the selection before turning batch mode off,
     * hides the bar and restores the delete icon. Both paths end by notifying the adapter so rows
     * redraw.
     */
    public void setEditMode(boolean bEdit) {
        if(mLiveBackVideoListAdapter.isBatchMode() == bEdit)
            return;
        
        if(bEdit) {
            mLiveBackVideoListAdapter.setBatchMode(true);
            
            mLinearLayoutBottom.setVisibility(View.VISIBLE);
            mButtonEdit.setText(R.string.button_cancel);
            mButtonEdit.setBackgroundResource(R.color.transparent);
            
            // forceLayout marks the bar for a fresh layout pass after its visibility changes.
            mLinearLayoutBottom.forceLayout();
            mButtonEdit.setVisibility(View.GONE);
            mButtonCancel.setVisibility(View.VISIBLE);
        } else {
            mLiveBackVideoListAdapter.clearSelection();
            mLiveBackVideoListAdapter.setBatchMode(false);
            
            mLinearLayoutBottom.setVisibility(View.GONE);
            mButtonEdit.setText("");
            mButtonEdit.setBackgroundResource(R.drawable.navbar_ic_delete);
            
            mLinearLayoutBottom.forceLayout();
            mButtonEdit.setVisibility(View.VISIBLE);
            mButtonCancel.setVisibility(View.GONE);
        }
        
        mLiveBackVideoListAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only on a change of state: an empty list while the panel is hidden shows the panel;
     * rows present while the panel is visible hide it. Any other combination leaves the views
     * untouched, so calling it again is harmless.
     */
    public void updateEmptyPanel() {
        
        if(mListViewLiveBack == null)
            return;
        
        if(mPanelListViewEmpty == null)
            return;
        
        LinearLayout.LayoutParams lp;
        
        if (mLiveBackVideoListAdapter.getCount() <= 0 && mPanelListViewEmpty.getVisibility() == View.GONE) {
            // An empty list forces edit mode off, shows the title at full opacity and hides the
            // edit button, since there is nothing to select.
            setEditMode(false);
            setTitleAlpha(1.f);
            mButtonEdit.setVisibility(View.GONE);
            
            if((mLiveBackVideoListAdapter.errorCode == 0) && NetworkUtil.isNetworkAvailable(this)) // 错误码为0表示正常加载，再继续判断网络状态
            {
                mPanelEmptyText.setText(R.string.personal_listempty);
                bIsLoadFail = false;
            }
            else
            {
                mPanelEmptyText.setText(R.string.personal_loadfail);
                bIsLoadFail = true;
            }
            
            int nListHeight = 0;
            for (int i = 0; i < mLiveBackVideoListAdapter.getCount(); i++) {
                View listItem = mLiveBackVideoListAdapter.getView(i, null, mListViewLiveBack);
    
                if (listItem != null) {
                    listItem.measure(0, 0);
                    nListHeight += listItem.getMeasuredHeight();
                }
    
            }          
            lp = (LinearLayout.LayoutParams) mPanelListViewEmpty.getLayoutParams();
            Rect frame = new Rect();
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // When the visible frame begins at y = 0, the status bar height is also taken off;
            // otherwise the frame height is used as is. For example, a 1920 px frame with
            // nListHeight 0 and the 38 px fallback bar gives a 1882 px panel.
            if(frame.top==0){
            	lp.height = frame.height()- nListHeight - getStatusBarHeight();
            }else{
            	lp.height = frame.height() - nListHeight;
            }         
            mPanelListViewEmpty.setLayoutParams(lp);
            
            mPanelListViewEmpty.setVisibility(View.VISIBLE);
            
            mPanelListViewEmpty.requestLayout();

        } else if (mLiveBackVideoListAdapter.getCount() > 0 && mPanelListViewEmpty.getVisibility() == View.VISIBLE) {
            mButtonEdit.setVisibility(View.VISIBLE);
            
            lp = (LinearLayout.LayoutParams) mPanelListViewEmpty.getLayoutParams();
            lp.height = 0;
            mPanelListViewEmpty.setLayoutParams(lp);
            
            mPanelListViewEmpty.setVisibility(View.GONE);
            mPanelListViewEmpty.requestLayout();
        }
    }
    
    /**
     * Reads the status bar height from the internal dimension resources, falling back to 38 px.
     */
    public int getStatusBarHeight() {
    	  // Reflection reads the resource id of the platform's internal status_bar_height
    	  // dimension. Any failure, such as a missing class or field or a bad id, is printed and
    	  // the 38 px default is kept.
    	  int height = 38;
    	  Class<?> dimenClass;
    	  try {
    	   dimenClass = Class.forName("com.android.internal.R$dimen");
    	   Object dimenInstance = dimenClass.newInstance();
    	   int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height")
    	     .get(dimenInstance).toString());
    	   height = getResources().getDimensionPixelSize(resourceId);
    	  } catch (Exception e) {
    	   e.printStackTrace();
    	  }
    	  
    	  // A resource that resolves to 0 px is also replaced by 38, so the method never returns
    	  // 0.
    	  if (height==0){
    		  height = 38;
    	  }
    	  
    	  return height;
    	 }

    /**
     * Sends one delete request for the given live ids through LiveInfoModel. The model is created
     * on first use and registered so its result reaches onLoadFinish. A null or empty list sends
     * nothing. With no network, a toast is shown and the method returns before the report. The
     * report flag is true only when the id count equals the adapter's row count, e.g. 5 ids with 5
     * rows.
     */
    public void requestLiveInfo(ArrayList<String> liveIdList) {
        if (null != liveIdList && liveIdList.size() > 0) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                NetworkUtils.showToast(R.string.network_unavailable);
                return;
            } else {
                if (null == mLiveInfoModel) {
                    mLiveInfoModel = new LiveInfoModel();
                    mLiveInfoModel.addListener(this);
                }

                if (null != mLiveInfoModel) {
                    mLiveInfoModel.delLiveInfo(liveIdList, 0,
                            "fans_live");
                    mFrameLayoutLoading.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(mHideLoadingRunnable, 10 * 1000);
                }
            }

        }
        if (null != liveIdList && liveIdList.size() > 0
                && liveIdList.size() == mLiveBackVideoListAdapter.getCount())
            PersonalReporter.reportDelRemindVideo(true);
        else
            PersonalReporter.reportDelRemindVideo(false);
    }
        
    /**
     * 
     * @param fAlpha 0~1
     */
    public void setTitleAlpha(float fAlpha) {
        // Cross-fade: the backup button gets the complement of the head's alpha, so 0.3 gives head
        // 0.3 and backup 0.7. The title text shows only at effectively full opacity, and the 1e-7
        // tolerance lets 1.f pass despite float rounding.
        mButtonBackup.setAlpha(1-fAlpha);
        mRelativeLayoutMiniHead.setAlpha(fAlpha);
        if(fAlpha >= 1 - 1e-7f)
            mTextViewTitle.setVisibility(View.VISIBLE);
        else
            mTextViewTitle.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Returns without a dialog when nothing is selected. The dialog deletes nothing itself; what
     * follows a confirmation is handled by the LiveBackDeleteDialogListener callback.
     */
    private void deleteSelected() {
        if (mLiveBackVideoListAdapter == null
                || mLiveBackVideoListAdapter.getSelectedCount() == 0) {
            return;
        }
        ConfirmDialog deleteDialog = new ConfirmDialog(this, null, "这是在线直播回看，不占用存储空间，删除后观众将无法观看",
                "确认删除", true, "不删除", false);
        deleteDialog.setCallback(new LiveBackDeleteDialogListener(this));
        deleteDialog.show();
    }

    /**
     * Branches on the sender; results from any other model are ignored. List-model results reset
     * the header on the first page only and update the footer on every page. Delete results from
     * mLiveInfoModel either remove the selected rows or toast the error code. In both cases the
     * overlay is hidden and the fallback task is cancelled.
     */
    @Override
    public void onLoadFinish(BaseDataModel sender, int errCode, boolean isFirstRequest, boolean isHaveNextPage) {
        Log.i(TAG, TAG + "->onLoadFinish:" + errCode + "isFirstPage" + isFirstRequest + "isHaveNextPage" + isHaveNextPage);

        if (sender instanceof UserHomeVidListModel) {   
            mFrameLayoutLoading.setVisibility(View.GONE);
            mHandler.removeCallbacks(mHideLoadingRunnable);
            
            if (isFirstRequest) {
                mListViewLiveBack.resetHeaderTo(isHaveNextPage, errCode);
            }
            mListViewLiveBack.updateFooterWithDelay(isHaveNextPage, errCode);

            // With fewer than 10 rows and another page available, e.g. 6 rows and isHaveNextPage
            // true, the adapter's cancelLoad is called.
            if (mLiveBackVideoListAdapter.getCount() < 10 && isHaveNextPage) {
                mLiveBackVideoListAdapter.cancelLoad();
            }
        } else if ((sender == mLiveInfoModel) && (mLiveInfoModel != null)) {
            if (0 == errCode) {
                // Rows are removed locally before updateEmptyPanel runs, so an emptied list brings
                // up the empty panel at once, ahead of the list model's refresh.
                mLiveBackVideoListAdapter.deleteSelected();
                updateEmptyPanel();
                UserHomeVidListModel.getInstance().refresh();
                mCheckBoxSelectAll.setText(getString(R.string.text_select_all));
                setEditMode(false);
            } else {
                // The toast shows only the bare numeric code; the list model is still refreshed so
                // the rows match the server's state after the attempt.
                NetworkUtils.showToast("" + errCode);
                UserHomeVidListModel.getInstance().refresh();
            }
            mFrameLayoutLoading.setVisibility(View.GONE);
            mHandler.removeCallbacks(mHideLoadingRunnable);

        }
    }

    @Override
    public void onScrollStart() {
        // Starting a pull asks the adapter to refresh its list; ending it calls cancelLoad.
        mLiveBackVideoListAdapter.refreshList();
        
    }

    @Override
    public void onScrollEnd() {
        mLiveBackVideoListAdapter.cancelLoad();
        
    }

    

}
