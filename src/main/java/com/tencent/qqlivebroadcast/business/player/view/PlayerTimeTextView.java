/*
 * Shows a playback time given in milliseconds as text, with an optional prefix read from a styled
 * attribute. Each setCurrentTime call reuses one Formatter over one StringBuilder, clearing the
 * builder first. An hours field appears only once the time reaches one hour.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.StyleableAttrs;

import java.util.Formatter;
import java.util.Locale;

public class PlayerTimeTextView extends TextView {

    /**
     * Every constructor creates the builder and formatter before init, because init calls
     * setCurrentTime, which writes through them.
     */
    private final StringBuilder formatBuilder;

    private final Formatter formatter;

    private String prefix;

    private long currentTime;

    public PlayerTimeTextView(Context context) {
        super(context);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        init(context, null);
    }

    public PlayerTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        init(context, attrs);
    }

    public PlayerTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.PLAYER_TIME_TEXT_VIEW);
            prefix = arr.getString(0);
            arr.recycle();
        }
        // Shows the zero time with the prefix as soon as the view exists.
        setCurrentTime(0);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long time) {
        currentTime = time;

        // Example: 3725000 ms gives 3725 s, which is 5 seconds, 2 minutes and 1 hour, shown as
        // 1:02:05. 65000 ms shows as 01:05. Any remainder below one second is dropped.
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // Formatter appends to its builder, so without this reset each call would add to the
        // previous text.
        formatBuilder.setLength(0);

        // With no attrs or no attribute the prefix stays null, and it becomes empty here so the
        // text carries no null.
        if (prefix == null) {
            prefix = "";
        }

        if (hours > 0) {
            setText(prefix + formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString());
        } else {
            setText(prefix + formatter.format("%02d:%02d", minutes, seconds).toString());
        }
    }
}
