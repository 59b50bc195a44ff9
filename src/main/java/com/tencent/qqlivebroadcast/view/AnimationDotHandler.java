package com.tencent.qqlivebroadcast.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Shows dot.dotsText followed by one to three dots, advancing every 250 ms. The view is held
 * weakly, so once it is gone no new message is sent and the loop stops.
 */
final class AnimationDotHandler extends Handler {
    private static final int DOT_MSG_WHAT = 506428;
    private static final int DOT_MSG_DELAY = 250;
    private WeakReference<AnimationDot> dotRef;
    private int phase;

    public AnimationDotHandler(AnimationDot dot) {
        this.dotRef = new WeakReference<AnimationDot>(dot);
    }

    @Override
    public final void handleMessage(Message msg) {
        AnimationDot dot = dotRef.get();
        if (dot != null) {
            switch (msg.what) {
                case DOT_MSG_WHAT: {
                    String text = dot.dotsText;
                    // phase cycles 1, 2, 3, 1; any out-of-range value restarts the cycle.
                    phase++;

                    if (phase > 3) {
                        phase = 1;
                    } else if (phase <= 0) {
                        phase = 3;
                    }

                    for (int i = 1; i <= phase; i++)
                        text = text + ".";

                    dot.setText(text);
                    this.sendEmptyMessageDelayed(DOT_MSG_WHAT, DOT_MSG_DELAY);
                    break;
                }
            }
        }
    }
}
