/*
 * Checks that level 2 of LevelVideoConfig selects a 1280x720, 20 fps, 2,400,000 bit/s preset. The
 * width and bitrate setters must write into the one VideoConfig2 that getEncodeParams returns, and
 * level 4 must throw.
 */
package com.tencent.qqlivebroadcast.component.encoder.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LevelVideoConfigTest {

    @Test
    public void levelPicksPresetAndSettersChangeTheSharedParams() {
        LevelVideoConfig config = new LevelVideoConfig(2);
        VideoConfig2 params = config.getEncodeParams();
        assertEquals(1280, config.getWidth());
        assertEquals(720, config.getHeight());
        assertEquals(20, config.getFrameRate());
        assertEquals(2400000, config.getBitrate());

        config.setBitrate(1800000);
        config.setWidth(960);
        // The encoder holds the same object, so it sees the change.
        assertSame(params, config.getEncodeParams());
        assertEquals(1800000, params.getBitrate());
        assertEquals(960, params.getWidth());
        // The setters leave rate control at 0.
        assertEquals(0, params.getRateControl());
    }

    @Test(expected = RuntimeException.class)
    public void unknownLevelIsRefused() {
        new LevelVideoConfig(4);
    }
}
