/*
 * Shows the rotation lock button while the screen is portrait and the target is landscape, then
 * taps it. The lock must then read as set both on this view and on a new view built from the
 * application context. The button must still be visible after 2499 ms of main-looper time and gone
 * at 2500 ms.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.tencent.common.util.app.AppContextHolder;
import com.tencent.qqlivebroadcast.base.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerRotationLockTest {

    @Test
    public void clickKeepsTheLockAndTheButtonHidesAfterAWhile() {
        Context context = RuntimeEnvironment.getApplication();
        // Assigned before either lock view is created. The second view is built from this same
        // application context.
        AppContextHolder.context = context;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerRotationLock lock = new PlayerRotationLock(activity);
        activity.setContentView(lock);
        // the screen is laid out on the next frame
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        lock.setCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        lock.showLock(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Showing alone does not lock; the click does, and a new button reads it back.
        assertFalse(lock.isRotationLocked());
        Finger.tap(lock);
        assertTrue(lock.isRotationLocked());
        // A view built fresh from the application context can only report true if the lock state
        // is kept outside the first view.
        assertTrue(new PlayerRotationLock(context).isRotationLocked());

        // Running 2499 ms and then 1 ms pins the hide delay to exactly 2500 ms of looper time. A
        // shorter delay fails the first visibility check and a longer one fails the second.
        ShadowLooper.idleMainLooper(2499, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, lock.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, lock.getVisibility());
    }
}
