/*
 * True only for ids strictly between -20000 and -10000, i.e. -19999 to -10001.
 */
package com.tencent.qqlivebroadcast.util;

public class ReservedIdRange {
    public static boolean isInReservedRange(int id) {
        return -20000 < id && id < -10000;
    }
}
