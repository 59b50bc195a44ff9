/*
 * Asks AppInfo2 for a frame-rate sample twice and moves the main looper one second after each
 * request, so that Robolectric's Choreographer produces frames. The callback must get one value
 * per request, close to the rate that the frame delay gives. CpuMonitor must report -1 afterwards.
 */
package com.tencent.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.goodow.realtime.channel.ChannelHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CpuMonitorTest {

    @Test
    public void fpsSampleCountsTheFramesOfOneSecond() {
        final List<Float> samples = new ArrayList<Float>();
        // Collects every value delivered; two requests should give exactly two.
        ChannelHandler<Float> callback = new ChannelHandler<Float>() {
            @Override
            public void handleChannelMessage(Float fps) {
                samples.add(fps);
            }
        };
        AppInfo2.requestCpuUsage(callback);
        // Only Robolectric's looper clock moves, not real time, and the Choreographer's frames
        // follow that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AppInfo2.requestCpuUsage(callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(2, samples.size());
        // One frame every Choreographer frame delay (15 ms here: about 66 fps), each second
        // counted afresh.
        float expected = 1000f / ShadowChoreographer.getFrameDelay().toMillis();
        // With a 2 fps tolerance, up to two frames more or fewer than the exact count over the
        // second still pass.
        assertEquals(expected, samples.get(0), 2f);
        assertEquals(expected, samples.get(1), 2f);
        // Stopped after the sample: no more frames are counted.
        assertEquals(-1f, CpuMonitor.getInstance().getUsage(), 0f);
    }
}
