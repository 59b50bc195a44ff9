/*
 * How the user ended a live, reported by ordinal position.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter;

public enum UserEndType {
    FIRST_CLICK,
    DOUBLE_CLICK
}
