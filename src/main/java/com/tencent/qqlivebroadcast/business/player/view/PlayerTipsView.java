/*
 * Layers the player's tip screens over the video: a loading spinner with text, a before-live
 * panel, an error panel and a watch-finished panel, tracked by one State value. Player events
 * arrive through onGiftSent. Those carrying player or video info are stored at once, while those
 * that change what is shown go out as handler messages and are applied in onMessage through
 * switchState, resetState, showLoading or showLastWatchPosition. The before-live, error and
 * finished panels come from ViewStubs inflated on first use and then reused. A styled attribute
 * picks the portrait or landscape layout, whose loading views exist from the start.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.WeakMessageHandler;
import com.tencent.common.util.MessageListener;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoFormat;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class PlayerTipsView extends RelativeLayout implements MessageListener, EventHandler, EventSource, VerticalComponent {

    /**
     * Names the tip that is showing; switchState and resetState keep it in step with the visible
     * panels.
     */
    private State state;
    /**
     * Set by event 1. Both showLastWatchPosition and message 303 do nothing while it is null.
     */
    private PlayerInfo playerInfo;
    /**
     * Set by events 2 and 20000, and read for the resume text, the background choice and the
     * finished panel.
     */
    private VideoInfo videoInfo;

    private Context context;
    private ViewGroup loadingLayout;
    private VideoLoadingView loadingView;
    private LiveTXImageView loadingBackground;
    /**
     * Kept across events, so a 20000 event with a null payload leaves the previous URL in place.
     */
    private String backgroundUrl;
    private PlayerErrorInfoView errorView;
    private WatchFinishedView finishedView;
    private LiveBeforeView beforeLiveView;

    private TextView loadingText;
    /**
     * Taken from the player duration on event 6 and handed to the finished panel on each
     * completion.
     */
    private long startPosition;

    private Handler handler;

    public PlayerTipsView(Context context) {
        super(context);
        init(context, null);
    }

    public PlayerTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlayerTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        state = State.Nothing;
        this.context = context;

        // Falls back to the portrait layout when there are no attrs or the attribute is absent.
        boolean isPortrait = true;
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.PLAYER_TIPS_VIEW);
            isPortrait = arr.getBoolean(0, true);
            arr.recycle();
        }

        if (isPortrait) {
            LayoutInflater.from(context).inflate(R.layout.layout_view_player_tips, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_view_player_tips_land, this);
        }

        // showLoading and the 304 handler use these views without null checks, so both layouts
        // must provide them.
        loadingLayout = (ViewGroup) findViewById(R.id.player_video_loading_layout);
        loadingView = (VideoLoadingView) findViewById(R.id.player_tips_progress);
        loadingText = (TextView) findViewById(R.id.player_tips_loading_text);
        loadingBackground = (LiveTXImageView) findViewById(R.id.img_loading_bg);
        // Events from onGiftSent that change the UI are queued here and applied in onMessage.
        handler = new WeakMessageHandler(this);
    }

    /**
     * Hides only the panel that belongs to the current state, then returns to Nothing; from
     * Nothing it changes nothing. Panels never inflated are skipped through the null checks.
     */
    private void resetState() {
        switch (state) {
            case Loading:
                loadingView.hide();
                loadingLayout.setVisibility(View.GONE);
                break;
            case BeforeLive: {
                if (beforeLiveView != null) {
                    beforeLiveView.setVisibility(View.GONE);
                }
            }
            break;
            case Error:
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                break;
            case Completion:
                if (finishedView != null) {
                    finishedView.setVisibility(View.GONE);
                }
                break;
        }

        state = State.Nothing;
    }


    /**
     * Does nothing when newState equals the current state, so a second Error with a different
     * format keeps the old error text. The branches hide different panels: Error hides only the
     * loading layout, while BeforeLive hides loading, error and finished.
     */
    private void switchState(State newState, Object arg) {
        if (state != newState) {
            switch (newState) {
                case Loading: {
                    loadingLayout.setVisibility(View.VISIBLE);
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                }
                break;
                case BeforeLive: {
                    // A ViewStub leaves the hierarchy once inflated, so it is inflated only on
                    // first use and the cached view is reused afterwards.
                    if (beforeLiveView == null) {
                        ViewStub stub = (ViewStub) findViewById(R.id.live_before_view);
                        beforeLiveView = (LiveBeforeView) stub.inflate();
                        beforeLiveView.setListener(new TipsRetryCallback(this));
                    }
                    beforeLiveView.setVisibility(View.VISIBLE);

                    // Without a VideoInfo argument the panel shows whatever it was last bound to.
                    if (arg instanceof VideoInfo) {
                        VideoInfo info = (VideoInfo) arg;
                        beforeLiveView.setOrderNumber(info.getExtraViewCount());
                        beforeLiveView.setStartTime(info.getExtraDuration());
                        beforeLiveView.bindItem(info.getAttentItem());
                    }

                    loadingLayout.setVisibility(View.GONE);
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (finishedView != null) {
                        finishedView.setVisibility(View.GONE);
                    }
                }
                break;
                case Error: {
                    if (errorView == null) {
                        ViewStub stub = (ViewStub) findViewById(R.id.player_err_info_view);
                        errorView = (PlayerErrorInfoView) stub.inflate();
                        errorView.setRetryListener(new TipsClickListener(this));
                        errorView.setListener(new TipsActionCallback(this));
                    }
                    // The error text joins width and bitrate with a comma: a width of 1280 and a
                    // bitrate of 2000 give 1280,2000.
                    if (arg instanceof VideoFormat) {
                        VideoFormat format = (VideoFormat) arg;
                        String info = format.getWidth() + "," + format.getBitrate();
                        errorView.showError(info);
                    }
                    errorView.setVisibility(View.VISIBLE);

                    loadingLayout.setVisibility(View.GONE);
                }
                break;
                case Completion: {
                    // updateFinishedView runs only on this first inflation, so the share data and
                    // finish type come from the videoInfo held at that moment.
                    if (finishedView == null) {
                        ViewStub stub = (ViewStub) findViewById(R.id.player_watch_finished_view_info_view);
                        finishedView = (WatchFinishedView) stub.inflate();
                        finishedView.setListener(new TipsFinishedCallback(this));
                        updateFinishedView(videoInfo);
                    }


                    // Binding happens on every entry to Completion, unlike the one-time setup
                    // above.
                    finishedView.bindVideoInfo(videoInfo, startPosition);
                    finishedView.setVisibility(View.VISIBLE);
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }

                    loadingLayout.setVisibility(View.GONE);
                }
                break;
            }

            state = newState;
        }
    }

    /**
     * Needs a PlayerInfo and no ad playing, or nothing changes. Unlike showLoading, it runs even
     * when already in Loading and always rewrites the text.
     */
    private void showLastWatchPosition() {
        if (playerInfo != null && !playerInfo.isAdPlaying()) {
            switchState(State.Loading, null);
            loadingView.show();
            String text;
            // Example: a timestamp of 3725000 ms gives 1 hour, 2 minutes and 5 seconds and uses
            // the with-hour string. 125000 gives 2 minutes 5 seconds, and 30000 gives the
            // seconds-only string. A value of 1000 or less shows the plain loading text.
            if (videoInfo != null && videoInfo.getTimestamp() > 1000) {
                int totalSeconds = (int) (videoInfo.getTimestamp() / 1000);
                int seconds = totalSeconds % 60;
                int minutes = (totalSeconds / 60) % 60;
                int hours = totalSeconds / 3600;
                if (hours > 0) {
                    text = String.format(context.getResources().getString(R.string.last_watch_position_withhour), hours, minutes, seconds);
                } else if (minutes > 0) {
                    text = String.format(context.getResources().getString(R.string.last_watch_position), minutes, seconds);
                } else {
                    text = String.format(context.getResources().getString(R.string.last_watch_position_second), seconds);
                }
            } else {
                text = context.getString(R.string.loading_video);
            }
            if (loadingText != null) {
                loadingText.setText(text);
            }
        }
    }

    /**
     * Skipped while already loading, so repeated buffering events do not overwrite a
     * resume-position text.
     */
    protected void showLoading() {
        if (state != State.Loading) {
            switchState(State.Loading, null);
            loadingView.show();
            loadingText.setText(context.getString(R.string.loading_video));
        }
    }

    /* (non-Javadoc)
     * @details: 自定义动作回调处理函数
     */
    @Override
    public boolean onGiftSent(Event e) {
        // Info and position events update fields right here. Events that change the visible panels
        // are queued to the handler, with the event type as the message code and, for 12 and
        // 20300, the payload as obj.
        switch (e.getType()) {
            case 1:
                playerInfo = (PlayerInfo) e.getPayload();
                break;
            case 2:
                videoInfo = (VideoInfo) e.getPayload();
                break;
            case 6:
                if (playerInfo != null) {
                    // Left unchanged when no PlayerInfo has arrived yet.
                    startPosition = playerInfo.getDuration();
                }
                Logger.logDebug("PlayerTipsView", "VIDEO_PREPARED...");
                break;
            case 11:
                handler.sendEmptyMessage(e.getType());
                break;
            case 12: {
                handler.sendMessage(handler.obtainMessage(e.getType(), e.getPayload()));
            }
            break;
            case 301:
                Logger.logInfo("PlayerTipsView", "show loading...");
                handler.sendEmptyMessage(e.getType());
                break;
            case 302:
                Logger.logInfo("PlayerTipsView", "BUFFERING_END...");
                handler.sendEmptyMessage(e.getType());
                break;
            case 303:
                handler.sendEmptyMessage(e.getType());
                Logger.logInfo("PlayerTipsView", "show  begin loading...");
                break;
            case 304:
                Logger.logInfo("PlayerTipsView", "GET_FIRST_FRAME...");
                handler.sendEmptyMessage(e.getType());
                break;
            case 20000:
                // Replaces videoInfo even with null, which makes updateLoadingBackground pick the
                // vertical drawable.
                videoInfo = (VideoInfo) e.getPayload();
                if (videoInfo != null) {
                    backgroundUrl = videoInfo.getExtraTitle();
                }

                // The placeholder drawable is set first, then a non-empty URL is loaded with the
                // same drawable as its default.
                updateLoadingBackground();
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    if (videoInfo != null && !videoInfo.isFullScreen()) {
                        loadingBackground.loadImage(backgroundUrl, R.drawable.bg_loading_land);
                    } else {
                        loadingBackground.loadImage(backgroundUrl, R.drawable.bg_loading_vertical);
                    }
                }
                break;
            case 20300: {
                handler.sendMessage(handler.obtainMessage(e.getType(), e.getPayload()));
            }
            break;
            default:
                break;
        }
        return false;
    }

    private void updateLoadingBackground() {
        if (loadingBackground != null) {
            if (videoInfo != null && !videoInfo.isFullScreen()) {
                loadingBackground.setImageResource(R.drawable.bg_loading_land);
            } else {
                loadingBackground.setImageResource(R.drawable.bg_loading_vertical);
            }
        }
    }

    /**
     * Set by attach.
     */
    public EventSink listener;

    @Override
    public void attach(EventSink listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(Message msg) {

        if (msg != null) {
            // Each code matches a type queued in onGiftSent: 11 always shows the finished panel,
            // and 12 the error panel with the payload as its format.
            switch (msg.what) {
                case 11:
                    switchState(State.Completion, null);
                    break;
                case 12: {
                    switchState(State.Error, msg.obj);
                }
                break;
                case 301:
                    Logger.logInfo("PlayerTipsView", "show loading...");
                    showLoading();
                    break;
                case 302:
                    Logger.logInfo("PlayerTipsView", "BUFFERING_END...");
                    resetState();
                    break;
                case 303:
                    // Local files skip the resume-position text entirely.
                    if (playerInfo != null && playerInfo.getUiType() != PlayerViewUIType.LOCAL_FILE) {
                        showLastWatchPosition();
                    }
                    Logger.logInfo("PlayerTipsView", "show  begin loading...");
                    break;
                case 304: {
                    // Clears whatever tip is showing and also hides the loading background, which
                    // no path in this class shows again.
                    resetState();

                    if (loadingBackground.getVisibility() == View.VISIBLE) {
                        loadingBackground.setVisibility(View.GONE);
                    }
                }
                break;
                case 20300:
                    switchState(State.BeforeLive, msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nothing happens until both the info and the inflated panel exist. Vod videos get a share,
     * with the scene picked by UI type, and the remind finish type. Live videos get the live
     * finish type and share, and all others only the local-record finish type with no share.
     */
    private void updateFinishedView(VideoInfo videoInfo) {
        if (videoInfo != null && finishedView != null) {
            if (videoInfo.isVod()) {
                if (videoInfo.getUiType() == PlayerViewUIType.CONCERT_REMIND) {
                    finishedView.share(videoInfo.getPid(), videoInfo.getVid(), videoInfo.getTitle(), null, ShareScene.WATCHING_VING_REMIND_FINISH, videoInfo.getShareItemExtra());
                } else {
                    finishedView.share(videoInfo.getPid(), videoInfo.getVid(), videoInfo.getTitle(), null, ShareScene.WATCHED_REMIND_FINISH, videoInfo.getShareItemExtra());
                }
                finishedView.setFinishType(WatchFinishedView.FinishType.RemindFinished);
            } else if (videoInfo.isLive()) {
                finishedView.setFinishType(WatchFinishedView.FinishType.WatchLiveFinished);
                finishedView.share(videoInfo.getPid(), videoInfo.getVid(), videoInfo.getTitle(), null, ShareScene.WATCH_LIVE_FINISH, videoInfo.getShareItemExtra());
            } else {
                finishedView.setFinishType(WatchFinishedView.FinishType.LocalRecordRemindFinished);
            }
        }
    }
}
