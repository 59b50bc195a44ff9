/*
 * Returns increasing int ids under a class lock, skipping zero after wraparound.
 */
package com.tencent.qqlivebroadcast.net.net;

public class RequestIdGenerator {
    static int sequence = 1;

    public static synchronized int nextId() {
        sequence++;
        if (sequence == 0) sequence = 1;
        return sequence;
    }
}
