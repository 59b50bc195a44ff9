/*
 * Reasons a live ended abnormally; the report sends each constant's name, not its position.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter;

public enum ExceptionEndLiveType {
    NO_NET,
    OPERATOR_SHUT_DOWN,
    OUT_OF_TIME,
    CLICK_HOME,
    PHONE,
    BY_ANOTHER_LIVE,
    PID_TIMEOUT,
    CAMERA_ERROR,
    MICROPHONE_ERROR,
    CAMERA_MICROPHONE_ERROR,
    HWENCODER_ERROR,
    OTHER
}
