/*
 * A Button whose progress value picks one of four states and, in PROGRESS, draws a ring over its
 * text. setProgress stores the value and records it in the StateManager, then moves to the
 * matching state unless a change is already under way. Moves into COMPLETE, and into PROGRESS from
 * another state, set morphingInProgress and call ButtonCompleteEndListener or
 * ButtonProgressEndListener at once. ERROR and IDLE switch the text directly, and the setText
 * override keeps the idle text current.
 */
package com.tencent.qqlivebroadcast.view.circelProgressButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows a progress ring. Progress 0 is the idle button, 1 to 99 draws the ring over
 * that share of the circle, 100 shows the complete text or icon, and -1 the error text.
 */
public class CircularProgressButton extends Button {
    public enum State {
        IDLE, PROGRESS, COMPLETE, ERROR
    }

    /**
     * Still null while the Button constructor runs, because field initializers run after super();
     * text set during inflation therefore never reaches idleText, which the constructor reads back
     * itself.
     */
    State state = State.IDLE;
    boolean morphingInProgress;
    StateManager stateManager;
    int completeIcon;
    String completeText;
    String errorText;
    private CharSequence idleText;
    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(getCurrentTextColor());
        idleText = getText();
        stateManager = new StateManager(this);
    }

    public int getProgress() {
        return progress;
    }

    public State getState() {
        return state;
    }

    public void setCompleteText(String text) {
        completeText = text;
    }

    public void setCompleteIcon(int resId) {
        completeIcon = resId;
    }

    public void setErrorText(String text) {
        errorText = text;
    }

    /** Shows the drawable centred above the text, or none for 0. */
    public void setIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setProgress(int value) {
        progress = value;
        // While a state change is under way only the value is kept; StateManager.checkState later
        // compares it with the value it saved last.
        if (morphingInProgress) {
            return;
        }
        stateManager.saveProgress(this);
        // For example 100 or 150 go to COMPLETE, 1 to 99 to PROGRESS, -1 to ERROR, and 0 or any
        // other negative value to IDLE.
        if (value >= 100) {
            morphingInProgress = true;
            new ButtonCompleteEndListener(this).onAnimationEnd();
        } else if (value > 0) {
            if (state != State.PROGRESS) {
                morphingInProgress = true;
                new ButtonProgressEndListener(this).onAnimationEnd();
            }
            invalidate();
        } else if (value == -1) {
            setIcon(0);
            setText(errorText);
            state = State.ERROR;
            invalidate();
        } else {
            setIcon(0);
            if (state != State.IDLE) {
                setText(idleText);
            }
            state = State.IDLE;
            invalidate();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (state == State.IDLE) {
            idleText = text;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.PROGRESS && progress > 0 && progress < 100) {
            // The ring sits in the largest centred square, inset by half the stroke plus one pixel
            // so the stroke is not clipped. At density 2 the stroke is 6 px and the inset 4, so a
            // 200 x 100 button gets a 92 px square at (54, 4), and progress 25 sweeps 90 degrees
            // clockwise from the top.
            float inset = ringPaint.getStrokeWidth() / 2 + 1;
            float size = Math.min(getWidth(), getHeight()) - 2 * inset;
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) / 2;
            ringBounds.set(left, top, left + size, top + size);
            canvas.drawArc(ringBounds, -90, 360f * progress / 100, false, ringPaint);
        }
    }
}
