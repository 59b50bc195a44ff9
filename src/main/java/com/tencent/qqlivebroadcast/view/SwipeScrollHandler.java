/*
 * Animates a view's horizontal scroll offset toward a target in steps every 10 ms, invalidating
 * the list view after each step. A message arriving while speed is 0 starts a run, with obj as the
 * view, arg1 as the start x and arg2 as the target x. Later ticks are empty messages that the
 * handler sends to itself. speed and scrolling carry the run's state between ticks and return to 0
 * and false when it ends.
 */
package com.tencent.qqlivebroadcast.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
final class SwipeScrollHandler extends Handler {
    int currentX;
    int speed;
    View targetView;
    int targetX;
    private boolean scrolling;
    final SwipeListView listView;

    SwipeScrollHandler(SwipeListView view) {
        this.speed = 0;
        this.scrolling = false;
        this.listView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.speed == 0) {
            if (this.scrolling)
                return;

            this.scrolling = true;
            this.targetView = (View) msg.obj;
            this.currentX = msg.arg1;
            this.targetX = msg.arg2;
            // The step is a tenth of the distance, truncated toward zero. From 0 to 200 the step
            // is 20; from 0 to -15 it would be -1.
            this.speed = (int) ((this.targetX - this.currentX) * 10 * 1.0
                    / 100);

            if ((this.speed < 0) && (this.speed >= 0))
                this.speed = -1;
            else if ((this.speed > 0) && (this.speed <= 0))
                this.speed = 1;

            // Distances under 10 would give a zero step, so the view jumps straight to the target
            // and no tick is scheduled.
            if (Math.abs(this.targetX - this.currentX) < 10) {
                if (this.targetView != null)
                    this.targetView.scrollTo(this.targetX, 0);
                this.scrolling = false;
                speed = 0;
                return;
            }
        }

        // Ticks continue until a step passes the target. From 0 to 200 in steps of 20, the tick
        // that reaches 220 is clamped back to 200 and ends the run.
        currentX = (currentX + speed);
        boolean hasFinished = false;
        if (speed > 0) {
            if (currentX > targetX)
                hasFinished = true;
        } else if (speed < 0) {
            if (currentX < targetX) {
                hasFinished = true;
            }
        }
        if (hasFinished)
            currentX = targetX;

        if (this.targetView != null) {
            targetView.scrollTo(currentX, 0);
        }
        this.listView.invalidate();

        if (!hasFinished)
            sendEmptyMessageDelayed(0, 10L);
        else {
            // Resetting speed to 0 lets the next message that carries a view start a new run.
            this.scrolling = false;
            speed=0;
        }
    }
}
