/*
 * Shows five toggle buttons that collect a multi-platform selection, then shares one item to each
 * selected platform in turn. initView tags each button with its SharePlatform and gives a click
 * listener only to buttons whose sharer is ready; a click only toggles selection. The start
 * methods store the item, listener and pid, copy the selected buttons into the selectedPlatforms
 * queue, report the selection and call onReady. startSharing drains that queue one platform per
 * shareNext call. Only onError with a code other than -6 advances on its own; otherwise the next
 * platform waits for resumeSharing. saveState and restoreState carry the queue, sharing flag, item
 * and button states across recreation.
 */
package com.tencent.qqlivebroadcast.business.share.api;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.business.share.reporter.ShareReporter;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MutilChoiceShareView extends RelativeLayout implements View.OnClickListener, SharerCallback {
    private ImageView weixinButton;
    private ImageView weixinCircleButton;
    private ImageView weiboButton;
    private ImageView qzoneButton;
    private ImageView qqFriendButton;
    /**
     * Order is WeChat, WeChat circle, Qzone, Weibo, QQ friend; reportSelection keeps this order in
     * the queue.
     */
    private List<ImageView> shareButtons = new ArrayList<ImageView>();
    private ShareFacade shareFacade = new ShareFacade();
    
    /**待分享的item信息*/
    private ShareItem shareItem;
    /**
     * Actor id from a start method, or pidInfo.pid on restore; passed to every share and to
     * listener.onResult.
     */
    private String pid;
    
    private TextView tipsView;
    
    /**用于文字分享流程是否被取消*/
    private boolean sharing;
    /**
     * Gets onReady after a start method and onResult(pid) once the queue is empty.
     */
    private ShareCallback listener;
    
    /**待分享的列表*/
    private List<Sharer.SharePlatform> selectedPlatforms;
    
    private Context context;
    
    public MutilChoiceShareView(Context context) {
        super(context);
        initView(context);
    }
    
    public MutilChoiceShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public MutilChoiceShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    private void initView(Context context) {
        Logger.logInfo("MutilChoiceShareView", "initView");
        this.context = context;
        // Used as a FIFO queue: shareNext removes index 0 and reportSelection inserts new entries
        // at index 0.
        selectedPlatforms = new LinkedList<Sharer.SharePlatform>();
        sharing = false;
        
        LayoutInflater.from(context).inflate(R.layout.layout_view_mutil_choice_share, this);
        tipsView = (TextView) findViewById(R.id.textViewShareTips);
        weixinButton = (ImageView) findViewById(R.id.imageShareWeiXin);
        weixinButton.setTag(SharePlatform.WEI_XIN);
        shareButtons.add(weixinButton);
        weixinCircleButton = (ImageView) findViewById(R.id.imageShareWeiXinCircle);
        weixinCircleButton.setTag(SharePlatform.WEI_XIN_CIRCLE);
        shareButtons.add(weixinCircleButton);
        qzoneButton = (ImageView) findViewById(R.id.imageQZone);
        qzoneButton.setTag(SharePlatform.QQ_ZONE);
        shareButtons.add(qzoneButton);
        weiboButton = (ImageView) findViewById(R.id.imageShareWeiBo);
        weiboButton.setTag(SharePlatform.SINA_WEIBO);
        shareButtons.add(weiboButton);
        qqFriendButton  = (ImageView) findViewById(R.id.imageShareQQFriend);
        qqFriendButton.setTag(SharePlatform.QQ_FRIEND);
        shareButtons.add(qqFriendButton);
        
        // Stays true only when none of the three readiness checks passes. Buttons of unready
        // platforms get no click listener and keep the visibility set in the layout.
        boolean noWeixinOrWeibo = true;
        if (ShareUtil.isSharerReady(SharePlatform.WEI_XIN)) {
            weixinButton.setVisibility(View.VISIBLE);
            weixinButton.setOnClickListener(this);
            weixinCircleButton.setVisibility(View.VISIBLE);
            weixinCircleButton.setOnClickListener(this);
            noWeixinOrWeibo = false;
        } 
        if (ShareUtil.isSharerReady(SharePlatform.SINA_WEIBO)) {
            weiboButton.setVisibility(View.VISIBLE);
            weiboButton.setOnClickListener(this);
            noWeixinOrWeibo = false;
        }
        if (ShareUtil.isSharerReady(SharePlatform.QQ_ZONE)) {
            qzoneButton.setVisibility(View.VISIBLE);
            qzoneButton.setOnClickListener(this);
            qqFriendButton.setVisibility(View.VISIBLE);
            qqFriendButton.setOnClickListener(this);
            noWeixinOrWeibo = false;
        }
        
        // hide tips if no wechat or weibo or qq
        if (noWeixinOrWeibo) {
            tipsView.setVisibility(GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Selection lives only in the button's selected state until a start method copies it into
        // the queue.
        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            v.setSelected(true);
        }
    }
    
    /**
     * If shareItem is null, reportSelection returns early, so the queue is not filled and nothing
     * is reported, but onReady still fires.
     */
    public void startOrderLiveShare(ShareItem shareItem, String url, String actorId, String timelong, ShareCallback listener) {
        this.listener = listener;
        this.shareItem = shareItem;
        this.pid = actorId;
        
        reportSelection(this.shareItem, actorId, ShareScene.ORDER_LIVE);
        if (listener != null) {
            listener.onReady();
        }
    }
    
    /**
     * Same flow as startOrderLiveShare, reported under the START_RECORD_LIVE scene.
     */
    public void startRecordLiveShare(ShareItem shareItem, String actorId, String timelong, String liveId, ShareCallback listener) {
        this.listener = listener;
        this.shareItem = shareItem;
        this.pid = actorId;
        
        reportSelection(this.shareItem, actorId, ShareScene.START_RECORD_LIVE);
        if (listener != null) {
            listener.onReady();
        }
    }
    
    /**
     * With an empty queue, shareNext at once clears sharing and calls onResult, so nothing is
     * shared.
     */
    public void startSharing() {
        sharing = true;
        shareNext();
    }
    
    /**
     * Reads the buttons, not the queue, so it reflects the current selection even before a start
     * method runs.
     */
    public boolean hasSelection() {
        for (ImageView button : shareButtons) {
            if (button.isSelected()) {
                return true;
            }
        }
        return false;
    }
    
    public void setButtonsEnabled(boolean enable) {
        for (ImageView button : shareButtons) {
            button.setEnabled(enable);
        }
    }
    
    public void saveState(Bundle outState) {
        Logger.logInfo("MutilChoiceShareView", "onSaveInstanceState");
        if (outState == null) {
            Logger.logWarn("outState is null");
            return;
        }
        // Ordinals are stored in queue order, so restoreState rebuilds the same order.
        int[] platforms = new int[selectedPlatforms.size()];
        for (int i = 0; i < selectedPlatforms.size(); ++i) {
            platforms[i] = selectedPlatforms.get(i).ordinal();
        }
        outState.putIntArray("extra_share_platform", platforms);
        outState.putBoolean("extra_is_sharing", sharing);
        outState.putSerializable("extra_share_item_info", shareItem);
        // Button states are saved apart from the queue because the queue is filled only by the
        // start methods.
        outState.putBoolean("extra_share_weixin", weixinButton.isSelected());
        outState.putBoolean("extra_share_weixin_circle", weixinCircleButton.isSelected());
        outState.putBoolean("extra_share_qzone", qzoneButton.isSelected());
        outState.putBoolean("extra_share_weibo", weiboButton.isSelected());
        outState.putBoolean("extra_share_qq_friend", qqFriendButton.isSelected());
    }
    
    public void restoreState(Bundle savedInstanceState) {
        Logger.logInfo("MutilChoiceShareView", "onRestoreInstanceState");
        
        // handle savedInstanceState may be null
        if (savedInstanceState == null) {
            Logger.logWarn("outState is null");
            return;
        }
        
        // getIntArray returns null when the key is absent; the queue is then left as it is.
        int[] platforms = savedInstanceState.getIntArray("extra_share_platform");
        sharing = savedInstanceState.getBoolean("extra_is_sharing");
        if (platforms != null) {
            selectedPlatforms.clear();
            for (int platform : platforms) {
                selectedPlatforms.add(SharePlatform.fromOrdinal(platform));
            }
        }
        shareItem = (ShareItem) savedInstanceState.getSerializable("extra_share_item_info");
        // saveState does not write this key, so pid is restored only if a PidInfo was put there by
        // other code.
        PidInfo pidInfo= (PidInfo) savedInstanceState.getSerializable("SAVE_PID_INFO");
        if(pidInfo!=null)
        {
            this.pid=pidInfo.pid;
        }
        weixinButton.setSelected(savedInstanceState.getBoolean("extra_share_weixin"));
        weixinCircleButton.setSelected(savedInstanceState.getBoolean("extra_share_weixin_circle"));
        qzoneButton.setSelected(savedInstanceState.getBoolean("extra_share_qzone"));
        weiboButton.setSelected(savedInstanceState.getBoolean("extra_share_weibo"));
        qqFriendButton.setSelected(savedInstanceState.getBoolean("extra_share_qq_friend"));
    }
    
    private void reportSelection(ShareItem itemInfo, String actorId, ShareScene scene) {
        if (itemInfo == null) {
            return;
        }
        // Walking backwards and inserting at the head keeps button order. Example: with Qzone and
        // Weibo selected and an empty queue, i=3 gives [SINA_WEIBO], then i=2 gives [QQ_ZONE,
        // SINA_WEIBO]. The contains check stops a repeated start call from adding duplicates.
        for (int i = shareButtons.size() - 1; i >= 0; i--) {
            ImageView button = shareButtons.get(i);
            if (button.isSelected() && !selectedPlatforms.contains(button.getTag())) {
                selectedPlatforms.add(0, (SharePlatform) button.getTag());
            }
        }

        // The report covers the whole queue, including entries still left from an earlier run.
        ShareReporter.report(scene, actorId, selectedPlatforms);
    }
    
    public void setTipsVisible(boolean visible) {
        if (visible) {
            tipsView.setVisibility(VISIBLE);
        } else {
            tipsView.setVisibility(GONE);
        }
    }
    
    /**
     * Advances only while a run started by startSharing, or restored with sharing true, has not
     * reached an empty queue.
     */
    public void resumeSharing() {
        if (sharing) {
            shareNext();
        }
    }
    
    private void shareNext() {
        // An empty queue ends the run: sharing is cleared and the listener gets the pid.
        if (selectedPlatforms.isEmpty()) {
            sharing = false;
            if (listener != null) {
                listener.onResult(pid);
            }
        }
        // With a null shareItem and a non-empty queue, nothing is removed and sharing stays true.
        if (shareItem == null || selectedPlatforms.isEmpty()) {
            return;
        }
        // The platform is removed before sharing, so a later shareNext, from resumeSharing or an
        // error, moves on instead of retrying it.
        SharePlatform platform = selectedPlatforms.remove(0);
        // The facade reports back through this view's onSuccess, onError and onCancel.
        shareFacade.share(context, shareItem, platform, pid, this);
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onSuccess(SharePlatform platform) {
        // Success only logs and toasts; the queue does not advance here.
        Logger.logInfo(platform.name() + " share succeed~!");
        ToastUtils.showLongResource(context, R.string.tips_share_success);        
    }
    
    @Override
    public void onError(SharePlatform platform, int errCode, String errMsg) {
        Logger.logError(platform.name() + " share failed!~!" + "Errmsg:" + errMsg);
        // On -6 the queue and sharing flag stay as they are, so a later resumeSharing can still
        // continue.
        ToastUtils.showLongResource(context, R.string.tips_share_failed);
        // go on with the next platform unless the error code is -6
        if (errCode != -6) {
            shareNext();
        }
    }
    
    @Override
    public void onCancel(SharePlatform platform) {
        // Cancel only logs and toasts; sharing stays true and the queue is not advanced.
        Logger.logError(platform.name() + " share canceled~!");
        ToastUtils.showLongResource(context, R.string.tips_share_canceled);
    }
}
