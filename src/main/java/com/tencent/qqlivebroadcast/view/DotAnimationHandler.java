/*
 * Drives a repeating dots animation on an AnimationDot: each message appends one to three dots to
 * the dot's base text and queues the next message 250 ms later. The cycle continues for as long as
 * the dot is still reachable.
 */
package com.tencent.qqlivebroadcast.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DotAnimationHandler extends Handler{  
    /**
     * Held weakly so queued messages do not keep the view alive; once it is cleared, the message
     * is dropped, no next one is sent, and the loop ends.
     */
    private WeakReference<AnimationDot> animationDotRef;
  
    public DotAnimationHandler(AnimationDot dot){
        animationDotRef =  new WeakReference<AnimationDot>(dot);
    }
      
    @Override
    public void handleMessage(Message msg) {
        final AnimationDot animationDot = animationDotRef.get();
        if (animationDot != null) {
            switch (msg.what) {
                case 506428: {
                    String text = animationDot.dotsText;
                    animationDot.dotIndex++;

                    // Example: dotIndex 3 becomes 4 and wraps to 1, so the text gets one dot; a
                    // value below 1 wraps to 3.
                    if (animationDot.dotIndex > 3) {
                        animationDot.dotIndex = 1;
                    } else if (animationDot.dotIndex < 1) {
                        animationDot.dotIndex = 3;
                    }
                    for (int i = 1; i <= animationDot.dotIndex; i++) {
                        text += ".";
                    }
                    animationDot.setText(text);
                    this.sendEmptyMessageDelayed(506428, 250L);
                    break;
                }

                default:
                    break;
            }
        }
    }
}
