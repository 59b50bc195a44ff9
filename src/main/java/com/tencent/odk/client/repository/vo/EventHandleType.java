package com.tencent.odk.client.repository.vo;

/**
 * How a sampling rule picks events: by percentage, or by the ending of a field's value.
 */
public enum EventHandleType {
    PERCENT,
    FIELD
}
