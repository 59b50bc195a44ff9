package com.tencent.qqlivebroadcast.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DisplayEventReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplayEventReceiver;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host: the display's vsync comes at a display's rate, one frame each 16 ms of the clock at most, and
 * leaves the clock alone, as on a device: a frame asked for comes at once when the last one is a frame
 * ago, else at the next frame's time, which the looper waits for as it waits for any message. Robolectric's
 * own vsync advances the clock by a frame for each frame asked for, so an animation ran the clock ahead of
 * the time waited.
 */
@Implements(className = "android.view.DisplayEventReceiver", isInAndroidSdk = false)
public class HostDisplay extends ShadowDisplayEventReceiver {
    private static final long FRAME_MS = 16;

    private Handler mHandler;
    private long mLastFrame = -FRAME_MS;
    private int mFrame;

    private final Runnable mVsync = new Runnable() {
        @Override
        public void run() {
            if ((long) ReflectionHelpers.getField(realReceiver, "mReceiverPtr") == 0) {
                return;
            }
            mLastFrame = SystemClock.uptimeMillis();
            DisplayEventReceiver.VsyncEventData data = ReflectionHelpers.getField(realReceiver, "mVsyncEventData");
            data.frameInterval = FRAME_MS * 1000000;
            realReceiver.onVsync(ShadowSystem.nanoTime(), 0, mFrame++, data);
        }
    };

    /** Called on the receiver's own looper, as its Choreographer asks for the next frame. */
    @Implementation
    public void scheduleVsync() {
        if (mHandler == null) {
            // Asynchronous, as a vsync passes the barrier that a page waiting for its frame sets.
            mHandler = Handler.createAsync(Looper.myLooper());
        }
        if (mHandler.hasCallbacks(mVsync)) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The clock starts again for each test.
        mHandler.postAtTime(mVsync, mLastFrame > now ? now : Math.max(now, mLastFrame + FRAME_MS));
    }
}
