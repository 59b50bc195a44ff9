package com.tencent.odk.client.service.event;

/**
 * Whether the app reported the exception itself or the crash handler caught it.
 */
public enum ErrorType {
    USER_EXCEPTION,
    AUTO_EXCEPTION
}
