/*
 * Holds two consecutive integer resource ids, the second derived from the first.
 */
package com.tencent.livedevicedetector;

public final class ResourceIds {

    public static final int firstResId = 2131099658;
    /**
     * One above firstResId, computed at compile time.
     */
    public static final int secondResId = firstResId + 1;
}
