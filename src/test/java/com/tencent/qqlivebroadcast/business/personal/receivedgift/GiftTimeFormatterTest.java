/*
 * Pins the thresholds of GiftTimeFormatter.format in seconds: anything below 4, negatives
 * included, reads 刚刚, then seconds up to 59, then whole minutes (119 gives 1), hours from 3600,
 * days from 86400 and months from 30 × 86400.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GiftTimeFormatterTest {

    @Test
    public void eachUnitStartsAtItsThreshold() {
        assertEquals("刚刚", GiftTimeFormatter.format(-5));
        assertEquals("刚刚", GiftTimeFormatter.format(3));
        assertEquals("4秒前", GiftTimeFormatter.format(4));
        assertEquals("59秒前", GiftTimeFormatter.format(59));
        assertEquals("1分钟前", GiftTimeFormatter.format(119));
        assertEquals("1小时前", GiftTimeFormatter.format(3600));
        assertEquals("23小时前", GiftTimeFormatter.format(86399));
        assertEquals("1天前", GiftTimeFormatter.format(86400));
        assertEquals("1个月前", GiftTimeFormatter.format(2592000));
    }
}
