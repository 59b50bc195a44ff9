package com.tencent.odk.client.repository.vo;

/**
 * Server rule for one event id: keep percent of them, or only those whose field ends in suffix.
 */
public class EventSamplingRule {
    private final EventHandleType handleType;
    private final int percent;
    private final String field;
    private final String suffix;

    public EventSamplingRule(EventHandleType handleType, int percent, String field, String suffix) {
        this.handleType = handleType;
        this.percent = percent;
        this.field = field;
        this.suffix = suffix;
    }

    public EventHandleType getHandleType() {
        return handleType;
    }

    public int getPercent() {
        return percent;
    }

    public String getField() {
        return field;
    }

    public String getSuffix() {
        return suffix;
    }
}
