/*
 * The danmaku layer of the player. It reads the request type, user type, shortcut type,
 * orientation and bottom margin from XML attributes and inflates the matching layout. It then
 * wires the input dialog and comment model to itself. The view starts GONE and only becomes
 * visible on player event 11 with a String live id, which requests the gift list, binds the
 * content wrapper and starts it. A sent comment goes to the server model and is also shown at once
 * in the local strip. Switch, enable and cancel callbacks keep the open-comment button, the
 * wrapper's visibility and the window's fullscreen flags in step with one another.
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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.constant.CommentShortCutType;
import com.tencent.chickendinnerdanmaku.constant.CommentUserType;
import com.tencent.chickendinnerdanmaku.view.DanmakuInputDialog;
import com.tencent.chickendinnerdanmaku.view.InputListener;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.component.modelv2.PropertyGiftModel;
import com.tencent.qqlivebroadcast.component.modelv2.DMSendCommentModel;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.BulletScreenViewOpenCommentInputReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerShortcutDanmakuBtnClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class DanmakuView extends RelativeLayout implements View.OnClickListener, InputListener,
        EventSource, EventHandler, EventCallback, VerticalComponent {
    CommentReqType reqType;
    CommentUserType userType;
    CommentShortCutType shortCutType;
    ImageButton openCommentButton;
    ImageButton shortcutButton;
    Context context;
    /**
     * Starts false and is written only by setDanmakuSwitch; onCancel reads it to decide whether
     * the open button comes back.
     */
    boolean danmakuSwitchOn;
    private DMSendCommentModel danmakuRequester;

    /**
     * Starts true in init, and setDanmakuEnabled acts only when the requested state differs from
     * it.
     */
    private boolean danmakuActive;
    private ShorcutDanmakuListView shortcutListView;
    EventSink playerListener;
    private GestureDetector.OnGestureListener gestureListener;

    /**
     * Bound to the main looper, so work posted from onGiftSent runs on the UI thread whatever
     * thread calls it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Despite its name, this holds the comment input dialog, and this view listens to it.
     */
    DanmakuInputDialog danmakuManager;
    VideoInfo videoInfo;
    PlayerInfo playerInfo;
    long roomId;

    DanmakuContentWrapperView contentWrapper;

    public DanmakuView(final Context context) {
        super(context);
        init(context, null);
    }


    public DanmakuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DanmakuView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void stopDanmaku() {
        if (contentWrapper != null) {
            contentWrapper.stop();
        }
    }

    private void init(final Context context, final AttributeSet attrs) {
        this.context = context;
        danmakuActive = true;

        // The view is hidden until the start event 11 arrives.
        this.setVisibility(View.GONE);

        // 设置默认属性。
        reqType = CommentReqType.TYPE_VOD;
        userType = CommentUserType.TYPE_WATCHER;
        shortCutType = CommentShortCutType.TYPE_SHORT_CUT_REMIND_WATCHER;

        // Only this branch inflates a layout, so the view must come from XML with attributes for
        // the child lookups below to find anything.
        if (null != attrs) {
            final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.danmakuView);

            // Attribute indices: 0 is the request type, 1 the user type and 2 the shortcut type,
            // each read as an ordinal with 1 as the default. When attributes are present, these
            // replace the defaults set above.
            reqType = CommentReqType.fromOrdinal(a.getInt(0, 1));

            userType = CommentUserType.fromOrdinal(a.getInt(1, 1));
            shortCutType = CommentShortCutType
                    .fromOrdinal(a.getInt(2, 1));
            final boolean isVertical = a.getBoolean(4, false);

            if (isVertical) {
                LayoutInflater.from(context).inflate(R.layout.layout_vertical_bullet_view, this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.layout_landscape_bullet_view, this);
            }

            final RelativeLayout bLayout = (RelativeLayout) findViewById(R.id
                                                                                 .layout_bullet_controller);
            // Index 5 is a bottom margin in dp, and -1 keeps the layout's own margin. For example,
            // a value of 20 becomes dp2px(context, 20) on the controller's bottomMargin, while any
            // negative value changes nothing.
            final int bottomMargin = a.getInt(5, -1);
            if (bottomMargin >= 0) {
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = (LayoutParams) bLayout.getLayoutParams();
                layoutParams.bottomMargin = CommonUtils.dp2px(context, bottomMargin);
                bLayout.setLayoutParams(layoutParams);
            }
            a.recycle();
        }

        contentWrapper = (DanmakuContentWrapperView) this.findViewById(R.id.danmakuWrapperLayout);
        // The context is cast to Activity, so this view must be created with an Activity context.
        danmakuManager = new DanmakuInputDialog((Activity) context);
        danmakuManager.setListener(this);
        danmakuRequester = new DMSendCommentModel();
        // This view receives both the dialog's input callbacks and the model's comment callbacks.
        danmakuRequester.setCommentCallback(this);

        openCommentButton = (ImageButton) this.findViewById(R.id.imageButtonOpenCommentOpen);
        shortcutButton = (ImageButton) this.findViewById(R.id.btn_shortcut_danmaku);

        shortcutButton.setOnClickListener(this);

        // Only watchers get a click handler on the open-comment button.
        if (userType == CommentUserType.TYPE_WATCHER) {
            openCommentButton.setOnClickListener(new DanmakuClickListener(this));
        }

        // With no attributes, the default shortcut type is the remind-watcher one, so the shortcut
        // button starts hidden; recorders always have it hidden.
        if (userType == CommentUserType.TYPE_RECORDER || shortCutType ==
                CommentShortCutType.TYPE_SHORT_CUT_REMIND_WATCHER) {
            shortcutButton.setVisibility(View.GONE);
        }
        shortcutListView = (ShorcutDanmakuListView) this
                .findViewById(R.id.listview_shortcut_danmaku);
    }

    public void setGestureListener(final GestureDetector.OnGestureListener listener) {
        gestureListener = listener;
        // A new detector is built on each call. A null listener, or no wrapper, leaves the earlier
        // touch listener in place.
        if (gestureListener != null && contentWrapper != null) {
            final GestureDetector gestureDetector = new GestureDetector(BroadcastApplication
                                                                                .getAppContext(),
                                                                        gestureListener);
            contentWrapper.setTouchListener(new DanmakuTouchListener(this, gestureDetector));
        }
    }

    /**
     * 用于控制是否显示弹幕。
     */
    public void setDanmakuEnabled(final boolean enabled) {
        // Nothing happens without a wrapper or when the state is unchanged. Disabling hides the
        // strips and then pauses them; enabling shows them and then refreshes them. The switch is
        // reported only on a real change.
        if (this.contentWrapper != null && enabled != danmakuActive) {
            if (!enabled) {
                contentWrapper.setDanmakuVisible(false);
                contentWrapper.pause();
            } else {
                contentWrapper.setDanmakuVisible(true);
                contentWrapper.resume();
            }
            danmakuActive = enabled;
            RecorderReportWrapper.reportCommentSwitch(enabled);
        }

    }

    final void updateLayoutMode(final boolean isFullscreen) {

        // Event 11 passes true here when the device is in portrait, so portrait gets the taller
        // fullscreen heights.
        contentWrapper.updateLayoutHeights(isFullscreen);
    }

    @Override
    public boolean onGiftSent(final Event event) {
        // The event is handled on the main thread later, but the shortcut list gets it at once on
        // the caller's thread; returning false does not consume it.
        mainHandler.post(new DanmakuEventTask(this, event));
        shortcutListView.onGiftSent(event);

        return false;
    }


    public void setDanmakuSwitch(final boolean isSwitch) {
        // 只有观众端的弹幕展示才有相应的开关。
        switch (userType) {

        case TYPE_WATCHER:
            openCommentButton.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            if (!isSwitch) {
                shortcutButton.setVisibility(View.GONE);
            }

            break;
        default:
            break;
        }

        // The server switch is reported only when the value changes. Because the field starts
        // false, a first call with false reports nothing.
        if (danmakuSwitchOn != isSwitch) {
            RecorderReportWrapper.reportServerBulletSwitch(isSwitch);
        }

        danmakuSwitchOn = isSwitch;
        Logger.logInfo("DanmakuView", "setDanmakuSwitch:" + danmakuSwitchOn);

        // The wrapper's onOrientationChanged has no body, so this call changes nothing.
        contentWrapper.onOrientationChanged(danmakuSwitchOn);
    }


    String getTargetId(final CommentReqType type, final VideoInfo videoInfo) {
        String targetId;
        // VOD comments target the video id; live, anchor-live and every other request type target
        // the program id.
        switch (type) {
        case TYPE_VOD:
            targetId = videoInfo.getVid();
            break;
        case TYPE_LIVE:
        case TYPE_ANCHOR_LIVE:
            targetId = videoInfo.getPid();
            break;
        default:
            targetId = videoInfo.getPid();
            break;
        }
        return targetId;
    }

    @Override
    public void attach(final EventSink listener) {
        this.playerListener = listener;
        // The sink is forwarded to the content wrapper and the shortcut list, which pass it on to
        // their strips.
        contentWrapper.attach(listener);
        shortcutListView.attach(listener);
    }

    /**
     * 获取所有弹幕文本。
     *
     * @return 拼接过的所有弹幕文本
     */
    public String getTextContent() {
        // Returns a snapshot of the loader's shared buffer at the moment of the call.
        return contentWrapper.getTextBuffer().toString();
    }

    /**
     * Closes the shortcut danmaku list if it is open.
     */
    public void hideShortcutList() {
        if (shortcutListView != null && shortcutListView.getVisibility() == View.VISIBLE) {
            shortcutListView.setVisibility(View.GONE);
        }
    }

    /**
     * 暂停弹幕滚动。
     */
    public void pauseDanmaku() {
        contentWrapper.pause();
    }

    /**
     * 恢复弹幕滚动。
     */
    public void resumeDanmaku() {
        contentWrapper.resume();
    }


    @Override
    public void onEvent(final int what, final long arg1, final long arg2, final Object data) {

        switch (what) {
        // Event 21 casts data to Boolean and unboxes it for setDanmakuShown, so the data must be a
        // non-null Boolean.
        case 21:

            final Boolean show = (Boolean) data;
            contentWrapper.setDanmakuShown(show);

            break;

        case 11:
            // 开播后开始请求弹幕且开启弹幕。
            if (data instanceof String) {
                updateLayoutMode(
                        context.getResources().getConfiguration().orientation == Configuration
                                .ORIENTATION_PORTRAIT);

                final String liveId = (String) data;
                PropertyGiftModel.getInstance().requestGiftList(liveId, 0, 0, true);
                contentWrapper.showComments(liveId, reqType, VideoPlayType.TYPE_LIVE, LoginSpConfig
                                                    .getInstance().getInnerId(), liveId,
                                            null);
                this.setVisibility(View.VISIBLE);

                contentWrapper.start();
                Logger.logInfo("DanmakuView", "anchor start req danmaku.");
            }
            break;

        case 13:
            // 下播后停止请求弹幕，但不关闭弹幕。
            this.contentWrapper.stop();
            break;
        case 64:
            // Event 64 turns danmaku on when arg1 is 1 and off for any other value.
            setDanmakuEnabled(arg1 == 1);
            break;
        default:
            break;
        }
    }

    @Override
    public void onSend(final String content) {

        // The comment goes to the server and is then shown locally straight away, without waiting
        // for a reply. The wrapper drops empty text locally but still sends it here.
        if (danmakuRequester != null) {
            danmakuRequester.sendComment(reqType, content, roomId, getTargetId(reqType,
                                                                               videoInfo));
        }

        contentWrapper.sendComment(content);

    }


    @Override
    public void onTextChanged(final String s) {
        // The changed text is shown in the bottom strip as a killed comment.
        contentWrapper.showKilledComment(s);
    }

    @Override
    public void onTextCountChanged(final int count) {
        // The count itself is ignored; every call adds the send-failed notice to the bottom strip.
        contentWrapper.showSendFailed();
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onCancel() {
        // The open button returns only for a watcher with the switch on whose button is hidden.
        // The report sends 0 for live video and 1 otherwise, together with the program id.
        if (userType == CommentUserType.TYPE_WATCHER && danmakuSwitchOn && openCommentButton
                .getVisibility() != View.VISIBLE) {
            openCommentButton.setVisibility(View.VISIBLE);
            new BulletScreenViewOpenCommentInputReportObj(this.videoInfo.isLive() ? 0 : 1,
                                                          this.videoInfo.getPid(),
                                                          false)
                    .report();
        }
        // After the dialog closes, the window's fullscreen and no-limits flags are set again.
        if (context instanceof Activity) {
            final WindowManager.LayoutParams attrs2 = ((Activity) context).getWindow()
                    .getAttributes();
            attrs2.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;//实现全屏的效果
            ((Activity) context).getWindow().setAttributes(attrs2);
            ((Activity) context).getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

        case R.id.btn_shortcut_danmaku:
            new PlayerShortcutDanmakuBtnClickReportObj().report();
            // The list is loaded for the current program before the player decides whether to show
            // it.
            shortcutListView.loadShortcutDanmakus(this.videoInfo.getPid(), this);

            if (playerListener != null) {
                // A hidden list is enabled, and event 10103 asks the player to show it; a visible
                // list sends 10005 instead. Without a sink, nothing is sent.
                if (shortcutListView.getVisibility() != View.VISIBLE) {
                    shortcutListView.setEnabled(true);
                    playerListener.consume(Event.create(10103));
                } else {
                    playerListener.consume(Event.create(10005));
                }
            }

            break;
        default:
            break;
        }
    }
}
