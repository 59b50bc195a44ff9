/*
 * Counts consecutive true updates and reports satisfied once the run reaches the threshold; any
 * false update resets the count to zero.
 */
package com.tencent.qqlive.mediaplayer.vr;

class Hysteresis {
    private final int threadhold;
    private int count;

    Hysteresis(int threadhold) {
        this.threadhold = threadhold;
    }

    void update(boolean condition) {
        if (!condition) {
            count = 0;
        } else {
            count++;
        }
    }

    boolean isSatisfied() {
        // With a threshold of 3, three true updates in a row satisfy it, and one false update
        // clears it again.
        return count >= threadhold;
    }
}
