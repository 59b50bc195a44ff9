/*
 * Kind of live start, reported by ordinal, so constant order matters.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter;

public enum StartLiveType {
    TYPE_REAL_TIME,
    TYPE_ORDER
}
