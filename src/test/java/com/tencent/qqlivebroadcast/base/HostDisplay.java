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
 * for the next frame's time. A page just opened is laid out at once, ahead of the messages waiting: a device
 * opens it in one turn of its looper and lays it out at the next vsync, before an answer from the network
 * comes back, while the host opens it in steps as its clock stands, and an answer that came meanwhile waits
 * at the page's own time. Robolectric's own vsync advances the clock by a frame for each frame asked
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
            boolean newPage = newPageWaits(choreographer);
            boolean atOnce = now == mLastFrame ? mFramesAtLast < AT_ONCE && pageWaits(choreographer, now) : newPage;
            if (now < mLastFrame + period && !atOnce) {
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
            if (newPage) {
                // The frame that the receiver posts runs now, ahead of what waits at the page's time.
                Handler frames = ReflectionHelpers.getField(choreographer, "mHandler");
                frames.removeCallbacks((Runnable) realReceiver);
                ((Runnable) realReceiver).run();
            }
        }
    };

    /** Whether the Choreographer holds a page's traversal (layout and draw), not just animation callbacks. */
    private static boolean pageWaits(Object choreographer, long now) {
        Object[] queues = ReflectionHelpers.getField(choreographer, "mCallbackQueues");
        return ReflectionHelpers.callInstanceMethod(queues[Choreographer.CALLBACK_TRAVERSAL], "hasDueCallbacksLocked",
                ClassParameter.from(long.class, now));
    }

    /** Whether a page just opened waits for its first layout (its window's first traversal). */
    private static boolean newPageWaits(Object choreographer) {
        Object[] queues = ReflectionHelpers.getField(choreographer, "mCallbackQueues");
        for (Object record = ReflectionHelpers.getField(queues[Choreographer.CALLBACK_TRAVERSAL], "mHead"); record != null;
                record = ReflectionHelpers.getField(record, "next")) {
            Object action = ReflectionHelpers.getField(record, "action");
            if (action.getClass().getName().equals("android.view.ViewRootImpl$TraversalRunnable")
                    && (boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(action, "this$0"), "mFirst")) {
                return true;
            }
        }
        return false;
    }

    /** Called on the receiver's own looper, as its Choreographer asks for the next frame. */
    @Implementation
    public void scheduleVsync() {
        if (mHandler == null) {
            // Asynchronous, as a vsync passes the barrier that a page waiting for its frame sets.
            mHandler = Handler.createAsync(Looper.myLooper());
        }
        mHandler.removeCallbacks(mVsync);
        if (newPageWaits(ReflectionHelpers.getField(realReceiver, "this$0"))) {
            mHandler.postAtFrontOfQueue(mVsync);
        } else {
            mHandler.post(mVsync);
        }
    }
}
