/*
 * How a location was chosen; it is reported by ordinal, so constant order matters.
 */
package com.tencent.qqlivebroadcast.business.recorder.reporter;

public enum LocationSelectType {
    BY_RECOMMEND,
    BY_SEARCH
}
