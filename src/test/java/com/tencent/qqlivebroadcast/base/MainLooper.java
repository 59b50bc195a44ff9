package com.tencent.qqlivebroadcast.base;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Tests wait as a user does: the main looper runs with its clock going on, the app's own threads beside it. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper for steps of 50 ms of its clock each. */
    public static void runFor(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            runFor(1);
        }
        assertTrue(condition.call());
    }
}
