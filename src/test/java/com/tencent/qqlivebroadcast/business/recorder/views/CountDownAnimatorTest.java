/*
 * Drives a CountDownAnimator on Robolectric's main looper. started() begins a countdown with a
 * callback that counts confirms and saves the text shown at that moment. Each test then moves the
 * looper's clock 4000 ms ahead and checks that count.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownAnimatorTest {

    /**
     * JUnit makes a new instance for each test method, so these start at 0 and null every time;
     * only the callback writes them.
     */
    private int confirms;
    private String shownAtConfirm;

    private CountDownAnimator started() {
        final CountDownAnimator view = new CountDownAnimator(RuntimeEnvironment.getApplication());
        view.startCountDown(3, 1, new ActionCallback() {
            @Override
            public void onConfirm() {
                confirms++;
                shownAtConfirm = view.getText().toString();
            }
        });
        view.playAnimation();
        return view;
    }

    @Test
    public void countsDownThenConfirmsOnceAndResets() {
        CountDownAnimator view = started();
        // In 4000 ms of looper time the countdown must confirm once with "1" showing, then go back
        // to "3".
        shadowOf(Looper.getMainLooper()).idleFor(4000, TimeUnit.MILLISECONDS);
        assertEquals(1, confirms);
        assertEquals("1", shownAtConfirm);
        assertEquals("3", view.getText().toString());
    }

    @Test
    public void cancelledCountDownDoesNotConfirm() {
        CountDownAnimator view = started();
        // A cancel before any time passes must keep onConfirm from running, even over the same
        // 4000 ms.
        view.cancelAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(4000, TimeUnit.MILLISECONDS);
        assertEquals(0, confirms);
    }
}
