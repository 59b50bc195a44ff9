package com.tencent.qqlivebroadcast.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Start times of lives and notices come in seconds (the poll model's liveStartTime, a notice's
 * preSetBeginTime): the card before a live and the notice list show them from that unit.
 */
public class TimeFormatUtilTest {

    @Test
    public void startTimesInSecondsShowCountdownAndDayLabel() {
        long nowSeconds = System.currentTimeMillis() / 1000L;
        assertEquals("30分钟后开始", TimeFormatUtil.formatCountdownOrTime(nowSeconds + 1800));
        String tomorrow = TimeFormatUtil.formatDayLabelMillis(nowSeconds + 86400);
        assertTrue(tomorrow, tomorrow.startsWith("明天 "));
    }
}
