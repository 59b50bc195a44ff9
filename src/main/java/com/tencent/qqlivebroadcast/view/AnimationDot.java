/*
 * A TextView whose dot animation is driven by a DotAnimationHandler created with this view.
 * startAnimation shows the view and removes any pending messages of the handler's type before
 * sending a new one, so only that one is queued at that moment. stopAnimation removes the pending
 * messages and hides the view.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimationDot extends TextView {
    private Handler handler;
    String dotsText = "";
    int dotIndex;

    public AnimationDot(Context context) {
        super(context);
        initHandler();
    }

    public AnimationDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public AnimationDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    private void initHandler() {
        dotIndex = 0;
        // The null check means a second call keeps the existing handler and only resets dotIndex.
        if (handler == null) {
            handler = new DotAnimationHandler(this);
        }
    }

    public void startAnimation() {
        this.setVisibility(VISIBLE);
        handler.removeMessages(506428);
        handler.sendEmptyMessage(506428);
    }

    public void stopAnimation() {
        if(handler != null) {
            handler.removeMessages(506428);
        }
        this.setVisibility(GONE);
    }
}
