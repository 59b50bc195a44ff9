/*
 * End-of-broadcast summary panel that inflates a portrait or landscape layout, chosen by a
 * styleable boolean. After construction, bindVideoInfo fills the watch count, a popularity or like
 * counter and the duration from a VideoInfo. share hands share data to the embedded share view.
 * setFinishType sets the title and which blocks are visible for the three FinishType values.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.share.api.NormalShareView;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;

public class WatchFinishedView extends RelativeLayout {

    private TextView titleView;

    private TextView watchNumberView;

    private PlayerTimeTextView durationView;

    private TextView praiseNumberView;

    private TextView praiseLabelView;

    private LinearLayout praiseContainer;

    private LinearLayout watchNumberContainer;

    private View blankView;

    private Button moreButton;

    private ImageView closeButton;

    private NormalShareView shareView;

    /**
     * Package-visible, so other classes in this package can read it.
     */
    WatchFinishedListener listener;

    /**
     * Current mode; setFinishType compares against it and returns early when the value is
     * unchanged.
     */
    private FinishType finishType;

    /**
     * Assigned only by bindVideoInfo, after its null checks pass.
     */
    VideoInfo videoInfo;

    public WatchFinishedView(Context context) {
        super(context);
        initView(context, null);
    }

    public WatchFinishedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WatchFinishedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Shared by all three constructors; the one-argument constructor passes null attributes, which
     * selects the portrait layout.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        boolean portrait = true;
        if (attributeSet != null) {
            TypedArray typedArray = context
                    .obtainStyledAttributes(attributeSet, StyleableAttrs.watchFinishedView);
            // Reads index 0 of the styleable array as the portrait flag, true when the attribute
            // is absent; recycle must come after the last read.
            portrait = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }

        // 根据横竖屏加载不同的layout
        if (portrait) {
            LayoutInflater.from(context).inflate(R.layout.layout_view_live_finsined, this);
        } else {
        	LayoutInflater.from(context).inflate(R.layout.layout_view_live_finsined_land, this);
        }

        // Lookups must follow inflation; both layouts need every id used here, or findViewById
        // returns null and the later calls fail.
        titleView = (TextView) findViewById(R.id.tv_live_end_title);
        watchNumberView = (TextView) findViewById(R.id.tv_live_watch_number);
        durationView = (PlayerTimeTextView) findViewById(R.id.text_view_video_duration);
        praiseNumberView = (TextView) findViewById(R.id.tv_live_praise_or_populraity_number);
        praiseLabelView = (TextView) findViewById(R.id.tv_praise_or_populraity);
        blankView = findViewById(R.id.v_blank);
        praiseContainer = (LinearLayout) findViewById(R.id.ll_praise_or_populraity);
        watchNumberContainer = (LinearLayout) findViewById(R.id.ll_watch_number);


        moreButton = (Button) findViewById(R.id.btn_more_live);
        moreButton.setOnClickListener(new MoreLiveClickListener(this));
        closeButton = (ImageView) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        finishType = FinishType.WatchLiveFinished;
        setFinishType(finishType);

        shareView = (NormalShareView) findViewById(R.id.normal_share_view);

    }

    public void setListener(WatchFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns without storing anything when the video or any of the three text views is missing.
     */
    public void bindVideoInfo(VideoInfo videoInfo, long duration) {
        if (this.watchNumberView == null || this.praiseNumberView == null || this.durationView == null || videoInfo == null) {
            return;
        }

        this.videoInfo = videoInfo;

        // 观看相关
        if (PreferenceUtil.getLong("watchNumEnable", 1L) == 1L) {
        	// Shown only when the watchNumEnable preference is 1, its default; any other value
        	// hides the view.
        	watchNumberView.setText(TimeFormatUtil.formatNumberCompact(this.videoInfo.getExtraRecordTime()));
		} else {
			watchNumberView.setVisibility(View.GONE);
		}

        // 点赞或人气相关
        if (videoInfo.isLocked() || videoInfo.isTrailer()) {
            // Reached for locked or trailer videos; a video that is both takes the locked
            // popularity branch.
            setPraiseAreaVisible(true);
            // 显示人气
            if (videoInfo.isLocked()) {
                // 没带活动或活动没有人气名称时，显示默认文案
                if (videoInfo.getActivityInfo() == null || TextUtils.isEmpty(videoInfo.getActivityInfo().activityPopularityName)) {
                    // Falls back to the default label when there is no activity info or its
                    // popularity name is null or empty.
                    praiseLabelView.setText(R.string.player_popularity_num);
                } else {
                    // 显示活动中人气文案
                    praiseLabelView.setText(videoInfo.getActivityInfo().activityPopularityName);
                }
                // The count comes from getExtraPosition, and the icon goes in the left slot at its
                // intrinsic size.
                praiseNumberView.setText(TimeFormatUtil.formatNumberCompact(videoInfo.getExtraPosition()));
                Drawable drawable  = getResources().getDrawable(R.drawable.icon_live_hot_number);
                praiseNumberView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            } else { // 显示点赞
                praiseLabelView.setText(R.string.live_finished_like_number);
                praiseNumberView.setText(TimeFormatUtil.formatNumberCompact(videoInfo.getExtraStartTime()));
                Drawable drawable  = getResources().getDrawable(R.drawable.icon_live_like_number);
                praiseNumberView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }
        } else {
            setPraiseAreaVisible(false);
        }

        // Set whichever praise branch ran, but seen only in the finish types that show
        // durationView.
        durationView.setCurrentTime(duration);
    }

    /**
     * Builds a fresh ShareReqInfo on each call from the ids and scene and hands it, with the share
     * item, to the share view; this method only passes the data on.
     */
    public void share(String pid, String vid, String cid, String sid, ShareFacade.ShareScene sceneType, ShareItem mShareItem) {
        ShareReqInfo shareReqInfo = new ShareReqInfo();
        shareReqInfo.shareScene = sceneType;
        shareReqInfo.cid = cid;
        shareReqInfo.pid = pid;
        shareReqInfo.vid = vid;
        shareReqInfo.sid = sid;
        shareView.setShareData(mShareItem, shareReqInfo);
    }

    /**
     * The blank spacer is toggled together with the praise container; hiding uses GONE, which
     * frees their space.
     */
    public void setPraiseAreaVisible(boolean visible) {
        if (visible) {
            praiseContainer.setVisibility(View.VISIBLE);
            blankView.setVisibility(VISIBLE);
        } else {
            praiseContainer.setVisibility(GONE);
            blankView.setVisibility(GONE);
        }
    }

    /**
     * Logs and returns when the type is unchanged. Every type sets the same title; they differ in
     * duration visibility, and LocalRecordRemindFinished also hides the share, praise and
     * watch-count blocks.
     */
    public void setFinishType(FinishType finishTypeVal) {
        if (finishTypeVal == this.finishType) {
            Logger.logInfo("Current mType is:" + this.finishType + " need not to change mType");
            return;
        }

        this.finishType = finishTypeVal;
        switch (this.finishType) {
            case WatchLiveFinished: // 看直播-直播结束。
            	titleView.setText(R.string.live_finished_title_remind);
            	
                durationView.setVisibility(View.GONE);
                break;
            case RemindFinished: // 看提醒-直播结束
            	titleView.setText(R.string.live_finished_title_remind);
            	
                durationView.setVisibility(View.VISIBLE);
                break;
            case LocalRecordRemindFinished: // 本地录像-直播结束
            	titleView.setText(R.string.live_finished_title_remind);
            	
                durationView.setVisibility(View.VISIBLE);

                if (shareView.getVisibility() == View.VISIBLE) {
                	shareView.setVisibility(View.GONE);
                }

                if (praiseContainer.getVisibility() == View.VISIBLE) {
                	// INVISIBLE rather than GONE keeps the block's space in the layout, unlike
                	// setPraiseAreaVisible(false); blocks that are already hidden are left as they
                	// are.
                	praiseContainer.setVisibility(INVISIBLE);
                }

                if (watchNumberContainer.getVisibility() == View.VISIBLE) {
                	watchNumberContainer.setVisibility(INVISIBLE);
                }
                break;
        }
    }

    /**
     * Modes for setFinishType; initView sets WatchLiveFinished first.
     */
    public enum FinishType {
        WatchLiveFinished,          // 看直播-直播结束
        RemindFinished,             // 看提醒-直播结束
        LocalRecordRemindFinished,  // 本地录像-直播结束

    }
}
