/*
 * A BaseDanmakuContentView that inflates its director-comment layout into itself. It keeps the
 * sink passed to attach, and setPlaying ignores the play state, so any display is left to the base
 * class.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.chickendinnerdanmaku.view.BaseDanmakuContentView;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;

/**
 * 导播评论
 */
public class MiddleDirectorDanmakuView extends BaseDanmakuContentView implements EventSource {
    private EventSink playerListener;

    public MiddleDirectorDanmakuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setContext(context, attrs);
    }

    /**
     * Inflates the director layout into this view; the only constructor calls it.
     */
    private void setContext(final Context context, final AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_middle_director_danmaku, this);
    }

    @Override
    public void attach(final EventSink playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * The body is empty, so starting or stopping playback does not open or close this strip.
     */
    @Override
    public void setPlaying(final boolean isPlaying) {

    }
}
