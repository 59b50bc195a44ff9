/*
 * Player overlay for the like button: it inflates the button and gives it to
 * LikeAnimationController2 along with the root layout. Player events come in through onGiftSent
 * and are posted to the main thread for handling. attach passes the player's event sink on to the
 * controller, and bindVideo passes the current video info.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.overlay.LikeAnimationController2;

public class LivePraiseIconView extends FrameLayout implements EventHandler,
        EventSource {
    FrameLayout rootLayout;
    private LikeAnimationController2 praiseController;
    VideoInfo videoInfo;
    EventSink playerController;

    /**
     * Main-looper handler, so event handling always runs on the UI thread whatever thread
     * delivered the event.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public LivePraiseIconView(Context context) {
        super(context);
        initView(context, null);
    }

    public LivePraiseIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        FrameLayout rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_live_praise_icon, this);
        ImageView rotatableButton = (ImageView) rootLayout.findViewById(R.id.player_live_praise_button);
        this.rootLayout = rootLayout;
        this.praiseController = new LikeAnimationController2(rotatableButton, rootLayout);
        this.praiseController.setListener(new PraiseEventForwarder(this));
        this.praiseController.setEventListener(this.playerController);
    }

    /**
     * Leaves the controller's video unchanged when no video info is held yet.
     */
    final void bindVideo() {
        if(this.videoInfo != null) {
            this.praiseController.setVideoInfo(this.videoInfo);
        }
    }

    /**
     * Also updates the controller, which was given the sink field in initView before any attach.
     */
    @Override
    public void attach(EventSink playerController) {
        this.playerController = playerController;
        this.praiseController.setEventListener(playerController);
    }

    /**
     * Handling is deferred to the UI thread, so the returned false never depends on the event.
     */
    @Override
    public boolean onGiftSent(Event event) {
        this.handler.post(new PraiseIconEventRunnable(this, event));

        return false;
    }
}
