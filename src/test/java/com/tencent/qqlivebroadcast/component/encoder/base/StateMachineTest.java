/*
 * Steps one StateMachine through start, pause, resume and stop, checking the state with its is…
 * queries after each call. The calls made where they don't apply, resume while idle and start
 * after pause, must leave the state as it was.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StateMachineTest {

    @Test
    public void startsOnlyFromIdleOrStoppedAndPausesOnlyWhileRunning() {
        StateMachine machine = new StateMachine();
        // Resume before any start is ignored, leaving the machine idle.
        machine.resume();
        assertTrue(machine.isIdle());

        machine.start();
        // state 1 is the running state, which this class names isPaused()
        assertTrue(machine.isPaused());
        machine.pause();
        assertTrue(machine.isRunning());
        // start does nothing while paused
        machine.start();
        assertTrue(machine.isRunning());
        machine.resume();
        assertTrue(machine.isPaused());

        machine.stop();
        assertTrue(machine.isStopped());
        machine.start();
        assertFalse(machine.isStopped());
    }
}
