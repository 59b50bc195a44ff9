package com.tencent.qqlivebroadcast.component.jsapi.listener;

import android.os.Handler;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.component.jsapi.PlayerCallback;
import com.tencent.qqlivebroadcast.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player side of an H5 layer laid over the player. WebAppInterface maps the page's closeH5 to
 * play(), hideH5 to setPlayerMode() and showH5 to pause(); these end in the effect hooks that a
 * subclass overrides. Seeks and pauses asked by the page go to the player as events, posted on the
 * main handler; the queries read the PlayerInfo.
 */
public class H5WebInterfaceListener implements PlayerCallback {
    private static final String TAG = "H5WebInterfaceListener";

    protected final WebView webView;
    protected final PlayerInfo playerInfo;
    protected final EventSink eventSink;
    protected final Handler mainHandler;

    private String shareTitle = "";
    private String shareContent = "";
    private String shareImgUrl = "";
    private String shareUrl = "";

    public H5WebInterfaceListener(WebView webView, PlayerInfo playerInfo, EventSink eventSink, Handler mainHandler) {
        this.webView = webView;
        this.playerInfo = playerInfo;
        this.eventSink = eventSink;
        this.mainHandler = mainHandler;
    }

    /** The page closed its layer. */
    public void onClearEffect() {
    }

    /** The page hid its layer, with the control mode it asked for. */
    public void onClearEffect(int mode) {
    }

    /** The page asked to be shown. */
    public void onShowEffect() {
    }

    private void sendEvent(final Event event) {
        if (eventSink == null || mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                eventSink.consume(event);
            }
        });
    }

    @Override
    public void play() {
        onClearEffect();
    }

    @Override
    public void setPlayerMode(int mode) {
        onClearEffect(mode);
    }

    @Override
    public void pause() {
        onShowEffect();
    }

    /** The page paused the video. */
    @Override
    public void stop() {
        sendEvent(Event.create(10001, Boolean.TRUE));
    }

    /** Follows setShareInfo; the page's share info is in place, the player is left as it is. */
    @Override
    public void resume() {
        Logger.logInfo(TAG, "share info set: " + shareTitle);
    }

    @Override
    public void seekPlayback(long position) {
        sendEvent(Event.create(10002, Long.valueOf(position)));
    }

    @Override
    public void setShareInfo(String title, String content, String imgUrl, String shareURL) {
        shareTitle = title;
        shareContent = content;
        shareImgUrl = imgUrl;
        shareUrl = shareURL;
    }

    /** The share info the page set, under the keys it sent them with. */
    @Override
    public String getShareInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("webShareTitle", shareTitle);
            json.put("webShareSubTitle", shareContent);
            json.put("webShareImageURL", shareImgUrl);
            json.put("webShareURL", shareUrl);
        } catch (JSONException e) {
            Logger.logError(TAG, e);
        }
        return json.toString();
    }

    /** The size of the layer over the player. */
    @Override
    public String getShareDetail() {
        JSONObject json = new JSONObject();
        try {
            json.put("width", webView != null ? webView.getWidth() : 0);
            json.put("height", webView != null ? webView.getHeight() : 0);
        } catch (JSONException e) {
            Logger.logError(TAG, e);
        }
        return json.toString();
    }

    /** Seconds played. */
    @Override
    public int getPlayerProgress() {
        return playerInfo != null ? (int) (playerInfo.getCurrentPosition() / 1000) : 0;
    }

    /** 1 playing, 2 paused, 0 otherwise. */
    @Override
    public int getPlayerStatus() {
        if (playerInfo == null) {
            return 0;
        }
        return playerInfo.isPlaying() ? 1 : (playerInfo.isPaused() ? 2 : 0);
    }

    /** Key 0 the duration and 1 the position, in seconds; -1 for any other key. */
    @Override
    public int getPlayerValue(int key) {
        if (playerInfo == null) {
            return -1;
        }
        switch (key) {
            case 0:
                return (int) (playerInfo.getDuration() / 1000);
            case 1:
                return (int) (playerInfo.getCurrentPosition() / 1000);
            default:
                return -1;
        }
    }

    @Override
    public int queryPlayerState(boolean isPlaying) {
        return getPlayerStatus();
    }

    @Override
    public void notifyPlaybackInfo(String title, String formattime, String desc, long startPos, boolean isPlaying) {
        Logger.logInfo(TAG, "notifyPlaybackInfo " + title + " at " + startPos);
    }

    @Override
    public void notifyVideoInfo(String title, String desc, String detailurl, String path, String vid, String cid, int playType) {
        Logger.logInfo(TAG, "notifyVideoInfo " + vid + " " + cid);
    }

    @Override
    public String getPlayerJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", playerInfo != null ? playerInfo.getDuration() : 0);
            json.put("currentTime", playerInfo != null ? playerInfo.getCurrentPosition() : 0);
            json.put("isPlaying", isPlaying());
        } catch (JSONException e) {
            Logger.logError(TAG, e);
        }
        return json.toString();
    }

    @Override
    public boolean isPlaying() {
        return playerInfo != null && playerInfo.isPlaying();
    }

    @Override
    public boolean isFullScreen() {
        return webView != null && webView.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
