package com.tencent.qqlivebroadcast.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.DisplayEventReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDisplayEventReceiver;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host: the display's vsync comes at a display's rate and leaves the clock alone, as on a device: a
 * frame asked for comes once a frame's time (Robolectric's frame delay, 15 ms) has passed since the last
 * one, the looper waiting for it as for any message. While the clock stands, a page that waits to be laid
 * out or drawn (as one just opened or tapped) gets its frames at once, a few at most; an animation waits
 * for the next frame's time. Robolectric's own vsync advances the clock by a frame for each frame asked
 * for, so an animation ran the clock ahead of the time waited.
 */
@Implements(className = "android.view.DisplayEventReceiver", isInAndroidSdk = false)
public class HostDisplay extends ShadowDisplayEventReceiver {
    /** The frames a page waiting to be laid out or drawn may get at one time of the clock. */
    private static final int AT_ONCE = 10;

    private Handler mHandler;
    private Application mApplication;
    private long mLastFrame;
    private int mFramesAtLast;
    private int mFrame;

    private final Runnable mVsync = new Runnable() {
        @Override
        public void run() {
            if ((long) ReflectionHelpers.getField(realReceiver, "mReceiverPtr") == 0) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long period = ShadowChoreographer.getFrameDelay().toMillis();
            // Each test runs a new application on a clock that starts again.
            if (mApplication != RuntimeEnvironment.getApplication()) {
                mApplication = RuntimeEnvironment.getApplication();
                mLastFrame = -period;
            }
            Object choreographer = ReflectionHelpers.getField(realReceiver, "this$0");
            if (now < mLastFrame + period && !(now == mLastFrame && mFramesAtLast < AT_ONCE && pageWaits(choreographer, now))) {
                // Meanwhile the Choreographer may ask again, as a page's layout comes.
                ReflectionHelpers.setField(choreographer, "mFrameScheduled", false);
                mHandler.postAtTime(this, mLastFrame + period);
                return;
            }
            mFramesAtLast = now == mLastFrame ? mFramesAtLast + 1 : 1;
            mLastFrame = now;
            ReflectionHelpers.setField(choreographer, "mFrameScheduled", true);
            DisplayEventReceiver.VsyncEventData data = ReflectionHelpers.getField(realReceiver, "mVsyncEventData");
            data.frameInterval = period * 1000000;
            realReceiver.onVsync(ShadowSystem.nanoTime(), 0, mFrame++, data);
        }
    };

    /** Whether the Choreographer holds a page's traversal (layout and draw), not just animation callbacks. */
    private static boolean pageWaits(Object choreographer, long now) {
        Object[] queues = ReflectionHelpers.getField(choreographer, "mCallbackQueues");
        return ReflectionHelpers.callInstanceMethod(queues[Choreographer.CALLBACK_TRAVERSAL], "hasDueCallbacksLocked",
                ClassParameter.from(long.class, now));
    }

    /** Called on the receiver's own looper, as its Choreographer asks for the next frame. */
    @Implementation
    public void scheduleVsync() {
        if (mHandler == null) {
            // Asynchronous, as a vsync passes the barrier that a page waiting for its frame sets.
            mHandler = Handler.createAsync(Looper.myLooper());
        }
        mHandler.removeCallbacks(mVsync);
        mHandler.post(mVsync);
    }
}
