/*
 * Whether a live started early, on time or late, reported by ordinal.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter;

public enum StartLiveTiming {
    EARLY,
    IN_TIME,
    LATE
}
