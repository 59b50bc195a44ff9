/*
 * Inflates the "my live" block of the personal page, routes clicks on its entries to their
 * activities and reports them, and applies server-provided flags, counts and times in updateInfo.
 * The backup-size text follows UploadManager. The view registers itself as a listener when upload
 * data is not yet loaded and on every onShow, and refreshes when the upload queue empties. It
 * unregisters on hide, on queue empty and on detach. onShow also refreshes directly, so the text
 * is current even when no upload event arrives.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StorageSizeUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.authverified.UserAuthVerifiedActivity;
import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;
import com.tencent.qqlivebroadcast.business.notice.NoticeListActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.LiveBackVideoActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.MySubscribeListActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.PlayHistroryActivity;
import com.tencent.qqlivebroadcast.business.personal.reporter.PersonalReporter;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserFeature;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonHistoryClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonNoticeMoreClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonSubcribeMoreClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PersonMainBtnClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;
import com.tencent.qqlivebroadcast.member.upload.UploadTaskListener;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.ShowHideListener;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

/**
 * 个人页我的直播view
 */
public class PersonalMyLiveView extends RelativeLayout implements View.OnClickListener, UploadTaskListener, ShowHideListener
{
    private LinearLayout liveInfoLayout;
    private View recordView;
    private TextView recordAmountText;
    private View noticeView;
    private TextView noticeAmountText;
    private TextView backupSpaceText;// 容量显示文本框
    private TextView backupCountText;// 已备份数显示文本框
    private RelativeLayout backupEntryLayout;// 备份录像入口
    private View historyView;
    private View mySubscribeView;
    private TextView mySubscribeAmountText;
    /**
     * Obtained once in initViews from the application context; every use below checks it for null
     * first.
     */
    private UploadManager uploadManager;
    private RelativeLayout authLayout;
    private TextView authText;
    /**
     * Context passed at construction; it starts the activities in onClick and builds the token
     * dialog.
     */
    private Context context;

    public PersonalMyLiveView(final Context context)
    {
        super(context);
        initViews(context);
    }

    public PersonalMyLiveView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public PersonalMyLiveView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void initViews(Context context)
    {
        // Inflating into this makes the layout's views children of this RelativeLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_personal_my_live, this);
        this.context = context;
        liveInfoLayout = (LinearLayout) findViewById(R.id.ll_perspon_my_live_info);
        recordView = findViewById(R.id.rl_record_view);
        recordAmountText = (TextView) findViewById(R.id.tv_record_amount);
        noticeView = findViewById(R.id.rl_notice_view);
        noticeAmountText = (TextView) findViewById(R.id.tv_notice_amount);

        backupSpaceText = (TextView) findViewById(R.id.textview_backupspace);
        backupCountText = (TextView) findViewById(R.id.textview_backupcount);
        backupEntryLayout = (RelativeLayout) findViewById(R.id.relativelayout_enterbackup);

        historyView = findViewById(R.id.rl_history_view);
        mySubscribeView = findViewById(R.id.rl_mysubscribe_view);
        mySubscribeAmountText = (TextView) findViewById(R.id.tv_mysubscribe_amount);

        authLayout = (RelativeLayout) findViewById(R.id.rl_my_om_auth);
        authText = (TextView) findViewById(R.id.tv_auth_text);
        authLayout.setOnClickListener(this);
        recordView.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        mySubscribeView.setOnClickListener(this);
        backupEntryLayout.setOnClickListener(this);
        // 获取上传管理类
        uploadManager = UploadManager.getInstance(this.context.getApplicationContext());
        if (uploadManager != null)
        {
            // If upload data is already loaded the size is shown at once; otherwise the view waits
            // as a listener, and onQueueEmpty draws the size and unregisters.
            if (uploadManager.isDataLoaded())
            {
                refreshBackupSpace();
            } else
            {
                uploadManager.addListener(this);
            }
        }
    }

    @Override
    public void onShow()
    {
        if (uploadManager != null)
        {
            // Registered on every show so that a queue finishing while visible refreshes the size;
            // onHide and onDetachedFromWindow undo it.
            uploadManager.addListener(this);
        }
        this.refreshBackupSpace();
    }

    @Override
    public void onHide()
    {
        if (uploadManager != null)
        {
            uploadManager.removeListener(this);
        }
    }

    public void updateInfo(UserFeature userFeature, long videoCount, long lastPresetTime, long lastSubscribeTime, String authContent) 
    {
    	// userFeature must not be null: it is read here and again in the branches below.
    	Logger.logInfo("PersonalMyLiveView", "authenticationFlag" +  userFeature.authenticationFlag + "videoCount"+videoCount+"lastPresetTime"+lastPresetTime+"lastSubscribeTime"+lastSubscribeTime);
    	// Empty or missing auth text leaves the label's current text in place.
    	if(!CommonUtils.isStringEmpty(authContent)){
    		authText.setText(authContent);;
    	}
    	
        // Authentication only decides the record count and the notice text here; the visibility
        // set in this branch is overwritten by the three show flags at the end of the method.
        if (userFeature.authenticationFlag == 1)
        {
            recordView.setVisibility(VISIBLE);
            noticeView.setVisibility(VISIBLE);
            backupEntryLayout.setVisibility(VISIBLE);
            // A zero or negative count leaves the previous record amount text unchanged.
            if (videoCount > 0 )
                recordAmountText.setText(videoCount + "");
            // The time is scaled by 1000 before formatting, so a value of 1700 becomes 1700000 for
            // formatDayLabelSeconds; zero means no notice and hides the text.
            if (lastPresetTime != 0)
            {
                noticeAmountText.setText(context.getResources().getString(R.string.recent_one) + TimeFormatUtil.formatDayLabelSeconds(lastPresetTime * 1000));
                noticeAmountText.setVisibility(VISIBLE);
            } else
            {
                noticeAmountText.setVisibility(GONE);
            }
        } else
        {
            recordView.setVisibility(GONE);
            noticeView.setVisibility(GONE);
            this.backupEntryLayout.setVisibility(View.GONE);
        }

        // Subscribe time follows the same rules regardless of authentication: zero hides the text,
        // and any other value is scaled by 1000 and prefixed with the recent-one string.
        if (lastSubscribeTime != 0)
        {
            mySubscribeAmountText.setText(context.getResources().getString(R.string.recent_one) + TimeFormatUtil.formatDayLabelSeconds(lastSubscribeTime * 1000));
            mySubscribeAmountText.setVisibility(VISIBLE);
        } else
        {
            mySubscribeAmountText.setVisibility(GONE);
        }
        

        // These three flags run last, so they alone fix the final visibility of the record, notice
        // and backup entries, each visible only when its flag is exactly 1.
        if(userFeature.myVideoShowFlag == 1){
            recordView.setVisibility(VISIBLE);
        }else{
            recordView.setVisibility(GONE);
        }
        
        if(userFeature.myNoticeShowFlag == 1){
            noticeView.setVisibility(VISIBLE);
        }else{
            noticeView.setVisibility(GONE);
        }
        
        if(userFeature.myBackShowFlag == 1){
            backupEntryLayout.setVisibility(VISIBLE);
        }else{
            backupEntryLayout.setVisibility(GONE);
        }
        
    }
    /**
     * 打开认证页面
     */
    private void openAuth(){
    	// Uses the application context rather than this view's context.
    	UserAuthVerifiedActivity.launch(BroadcastApplication.getAppContext(), 1);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.rl_record_view:
            // Each start builds the intent with the application context and adds
            // FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting context is not an
            // Activity.
            context.startActivity(new Intent(context.getApplicationContext(), LiveBackVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            PersonalReporter.reportClickRemindVideoListMore();
            break;
        case R.id.rl_notice_view:
            context.startActivity(new Intent(context.getApplicationContext(), NoticeListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            new MyButtonNoticeMoreClickReportObj().report();
            break;
        case R.id.relativelayout_enterbackup:// 进入备份列表页
            context.startActivity(new Intent(context.getApplicationContext(), BackupVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            PersonalReporter.reportClickBackupVideoList();
            break;
        case R.id.rl_my_om_auth:
        	// Without a ready live module the auth page is not opened; the expired-login dialog is
        	// shown instead, and its button logs the user out.
        	if(!LoginManager.getInstance().isLiveModuleReady()){
        		showTokenOverdueDialog();
        	}else{
        		openAuth();
        		new PersonMainBtnClickReportObj("ClickAuth").report();
        	}
            break;
        case R.id.rl_history_view:
            context.startActivity(new Intent(context.getApplicationContext(), PlayHistroryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            new MyButtonHistoryClickReportObj().report();
            break;
        case R.id.rl_mysubscribe_view:
            context.startActivity(new Intent(context.getApplicationContext(), MySubscribeListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            new MyButtonSubcribeMoreClickReportObj().report();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (uploadManager != null)
        {
            // Removing the listener here keeps the upload manager from calling back into a view
            // that has left the window.
            uploadManager.removeListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onError(UploadTask task, Exception e)
    {
        // need not do anything
    }

    @Override
    public void onUploadEvent(UploadTask task, int eventType, long uploadedSize, long totalSize, int percent)
    {

    }

    @Override
    public void onQueueEmpty()
    {
        // An empty queue ends the backup, so the total size is re-read; the listener is then
        // dropped until the next onShow registers it again.
        refreshBackupSpace();// 备份结束，刷新View
        if (uploadManager != null)
        {
            uploadManager.removeListener(this);
        }
    }

    public void refreshBackupSpace()
    {
        if (this.uploadManager != null)
        {
            // Only the backup space text is updated: a total of zero or less hides it, and a
            // positive total is formatted with its unit by StorageSizeUtil.
            long backupSpace = uploadManager.getTotalSize();
            if (backupSpace > 0)
            {
                String str = "" + StorageSizeUtil.formatSizeWithUnit(backupSpace, "");
                this.backupSpaceText.setText(str);
                this.backupSpaceText.setVisibility(View.VISIBLE);
            } else
            {
                this.backupSpaceText.setVisibility(View.GONE);
            }
        }

    }

    private void showTokenOverdueDialog()
    {
        // The title argument is null; the message and button label come from string resources, and
        // the callback is built with this view.
        ConfirmDialog alertDialog = new ConfirmDialog(context, null, BroadcastApplication.getAppContext().getResources().getString(R.string.exception_token_overdue),
                getResources().getString(R.string.exception_dialog_default_button_confrim));
        alertDialog.setCallback(new LogoutDialogListener(this));
        alertDialog.show();
    }
}
