/*
 * Hosts the bullet-comment overlay on a player: it inflates the layout, reads styled attributes
 * and wires a CommentLayout with layout, touch and gesture listeners. userType decides which
 * button is shown and clickable: the open-comment button for viewers, the switch button for
 * broadcasters. Player events are re-posted to the main thread. Recorder events arriving through
 * onEvent start, reset or toggle gifts on the comment layout. Comment callbacks forward to the
 * player event handler and add lines to the layout, so setPlayerListener must run before
 * onCommentSent or onOpenInput. serverBulletEnabled is shared between updateServerBulletState and
 * onOpenInput.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.bulletscreen.model.CommentReqType;
import com.tencent.qqlivebroadcast.business.bulletscreen.model.CommentUserType;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEventHandler;
import com.tencent.qqlivebroadcast.business.player.PlayerListener;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEventListener;
import com.tencent.qqlivebroadcast.business.player.gesture.SimpleGestureListener;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.component.reporter.api.Reporter;
import com.tencent.qqlivebroadcast.component.reporter.bean.SwitchReporterObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.BulletScreenViewOpenCommentInputReportObj;
import com.tencent.common.util.DisplayUtils;

public class BulletView extends RelativeLayout implements CommentEventListener, PlayerListener,
        PlayerEventListener, EventCallback {
    CommentLayout commentLayout;
    Context context;
    boolean enabled;
    SimpleGestureListener gestureListener;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    PlayerEventHandler playerListener;
    CommentReqType reqType;
    boolean serverBulletEnabled;
    ImageButton switchCommentButton;
    CommentUserType userType;
    ImageButton openCommentButton;
    VideoInfo videoInfo;
    PlayerInfo playerInfo;
    ScreenOrientationHelper orientationHelper;

    // Live requests use the live id, VOD requests use the vid
    static String getVideoId(CommentReqType type, VideoInfo info) {
        String videoId;
        switch (type) {
            case TYPE_ANCHOR_LIVE:
            case TYPE_LIVE:
                videoId = info.getLiveId();
                break;
            case TYPE_VOD:
                videoId = info.getVid();
                break;
            default:
                videoId = info.getLiveId();
                break;
        }
        return videoId;
    }

    // Shows or hides the comment button and reports when the server bullet state changes
    static void updateServerBulletState(BulletView view, boolean serverBulletEnabled) {
        // Viewers get INVISIBLE, which keeps the button's space in the layout; broadcasters get
        // GONE, which removes it.
        switch (view.userType) {
            case TYPE_WATCHER:
                view.openCommentButton.setVisibility(serverBulletEnabled ? View.VISIBLE : View.INVISIBLE);
                break;
            case TYPE_RECORDER:
                view.switchCommentButton.setVisibility(serverBulletEnabled ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
        // Compares against the stored state before overwriting it, so a report is sent only on an
        // actual change, not on repeated calls with the same value.
        if (serverBulletEnabled != view.serverBulletEnabled) {
            Reporter.reportEvent("event_switch_server_bullet",
                    new SwitchReporterObj(serverBulletEnabled).toJson());
        }
        view.serverBulletEnabled = serverBulletEnabled;
    }

    static void applyVertical(BulletView view, boolean vertical) {
        view.setVertical(vertical);
    }

    public BulletView(Context context) {
        super(context);
        init(context, null);
    }

    public BulletView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public BulletView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet);
    }

    /**
     * 重置弹幕内容
     */
    public final void resetComments(){
        if(commentLayout!=null){
            commentLayout.release();
        }
    }

    /**
     * The context must be an Activity, since it is cast for ScreenOrientationHelper. Styled
     * attributes are read at indexes 0 to 3 of StyleableAttrs.BulletView.
     */
    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        enabled = true;
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_bullet_view, this);
        // These defaults apply only when no attribute set is given. With an attribute set, a
        // missing index falls back to 1, which gives TYPE_ANCHOR_LIVE and TYPE_RECORDER.
        reqType = CommentReqType.TYPE_VOD; // 默认为点播视频
        userType = CommentUserType.TYPE_WATCHER; // 默认为观众
        RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.layout_bullet_controller);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.BulletView);
            reqType = CommentReqType.fromCode(obtainStyledAttributes.getInt(0, 1));
            userType = CommentUserType.fromCode(obtainStyledAttributes.getInt(1, 1));
            if (obtainStyledAttributes.getBoolean(2, false)) {
                ((FrameLayout) findViewById(R.id.bullet_bottom_mask)).setVisibility(View.VISIBLE);
            }
            // Index 3 is a bottom margin in dp for the controller area; the -1 default and any
            // negative value keep the layout's own margin.
            int i = obtainStyledAttributes.getInt(3, -1);
            if (i >= 0) {
                LayoutParams layoutParams = (LayoutParams) linearLayout.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtils.dpToPx(context, i);
                linearLayout.setLayoutParams(layoutParams);
            }
            // The TypedArray is recycled only after all four indexes are read.
            obtainStyledAttributes.recycle();
        }
        gestureListener = new SimpleGestureListener();
        GestureDetector gestureDetector = new GestureDetector(this.context, gestureListener);
        commentLayout = (CommentLayout) inflate.findViewById(R.id.remindCommentLayout);
        // The layout is initialized with the final reqType, so the attribute parsing above must
        // finish first.
        commentLayout.initialize(context, reqType);
        commentLayout.setLayoutListener(new CommentLayoutListener(this));
        commentLayout.setTouchListener(new CommentTouchListener(this, gestureDetector));
        orientationHelper = new ScreenOrientationHelper((Activity) context);
        orientationHelper.setCallback(this);
        openCommentButton = (ImageButton) inflate.findViewById(R.id.imageButtonOpenCommentOpen);
        switchCommentButton = (ImageButton) inflate.findViewById(R.id.btn_switch_comment);
        // Only one of the two buttons is made visible and given a click listener; the other keeps
        // its visibility from the layout.
        if (userType == CommentUserType.TYPE_WATCHER) { // 观众端
            openCommentButton.setVisibility(View.VISIBLE);
            openCommentButton.setOnClickListener(new OpenCommentClickListener(this));
        } else if (userType == CommentUserType.TYPE_RECORDER) { // 主播端
            switchCommentButton.setVisibility(View.VISIBLE);
            switchCommentButton.setSelected(true);
            switchCommentButton.setOnClickListener(new SwitchCommentClickListener(this));
        }
    }

    private void setVertical(boolean vertical) {
        commentLayout.setFullScreen(vertical);
        Logger.logInfo("BulletView", "setIsVertical:" + vertical);
    }

    @Override
    public final boolean handleEvent(PlayerEvent event) {
        // Handling is posted to the main looper, so the event can arrive from any thread; false
        // returns without waiting for the posted work.
        this.mainHandler.post(new PlayerEventRunnable(this, event));
        return false;
    }

    @Override
    public final void setPlayerListener(PlayerEventHandler eventSink) {
        // The same sink goes to the comment layout and the gesture listener, so taps and comment
        // actions reach one handler.
        playerListener = eventSink;
        commentLayout.setEventSink(eventSink);
        gestureListener.setEventSink(eventSink);
    }

    public final void showBullets() {
        // Pauses the comment layout.
        commentLayout.pause();
    }

    public final void hideBullets() {
        // Resumes the comment layout.
        commentLayout.resume();
    }

    @Override
    public void onEvent(int what, long arg1, long arg2, Object data) {
        switch (what) {
            case 11:
                // Non-String data is ignored. Portrait orientation maps to the vertical
                // full-screen mode before comments start for that id.
                if (data instanceof String) {
                    setVertical(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    commentLayout.startComment((String) data,null, true);
                }
                break;
            case 13:
                commentLayout.reset();
                break;
            case 21:
                // data must be a non-null Boolean, or the cast or unboxing throws.
                Boolean enabled = (Boolean) data;
                commentLayout.setGiftEnabled(enabled.booleanValue());
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCommentSent(String comment) {
        // Sends player event 10005 before adding the user's own line locally; playerListener must
        // be set.
        playerListener.handleEvent(PlayerEvent.create(10005));
        commentLayout.addSelfComment(comment);
    }

    @Override
    public final void onCommentReceived(String comment) {
        commentLayout.addNoticeComment(comment);
    }

    @Override
    public final void onSendFailed() {
        commentLayout.addSystemComment(getResources().getString(R.string.comment_send_comment_failed));
    }

    @Override
    public final void onOpenInput() {
        playerListener.handleEvent(PlayerEvent.createWithPayload(10006, BasePlayerControllerView.ShowType.Large));
        // The button is shown and the report sent only if the viewer side has server bullets on
        // and the button is not already visible. videoInfo is dereferenced here, so it must be set
        // whenever this branch runs.
        if (userType == CommentUserType.TYPE_WATCHER && serverBulletEnabled && openCommentButton.getVisibility() != View.VISIBLE) {
            openCommentButton.setVisibility(View.VISIBLE);
            int i = 1;
            BulletScreenViewOpenCommentInputReportObj bulletScreenViewOpenCommentInputReportObj;
            // The report code is 0 for live and 1 otherwise; the live id is sent in both cases.
            if (videoInfo.isLive()) {
                i = 0;
            }
            bulletScreenViewOpenCommentInputReportObj = new BulletScreenViewOpenCommentInputReportObj(i, videoInfo.getLiveId(), false);
            bulletScreenViewOpenCommentInputReportObj.report();
        }
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Adds the full-screen flag to the current window attributes rather than replacing
            // them, then lets the layout extend past the screen limits.
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attributes);
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
