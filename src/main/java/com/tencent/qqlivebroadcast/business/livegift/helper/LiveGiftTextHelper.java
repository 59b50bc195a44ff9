/*
 * Delegates name shortening to TimeFormatUtil.ellipsizeByBytes with a fixed limit of 6.
 */
package com.tencent.qqlivebroadcast.business.livegift.helper;

import com.tencent.qqlivebroadcast.util.TimeFormatUtil;

public final class LiveGiftTextHelper {

    public static String transform(String name) {
        return TimeFormatUtil.ellipsizeByBytes(name, 6);
    }
}
