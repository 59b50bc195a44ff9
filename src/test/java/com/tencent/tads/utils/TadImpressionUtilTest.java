package com.tencent.tads.utils;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.ads.server.AdServerStandIn;
import com.tencent.tads.data.ChannelAdLoader;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.report.TadPing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The periodic impression detection of channel ads: an item that stays shown long enough has its
 * exposure pinged, also after a detection pass that failed on another item.
 */
@RunWith(RobolectricTestRunner.class)
public class TadImpressionUtilTest {

    @Test
    public void aShownItemIsPingedAfterADetectionPassThatFailed() throws Exception {
        final AdServerStandIn server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
        TadPing.start();
        ChannelAdLoader.currentChannel = "news";
        TadImpressionUtil detector = TadImpressionUtil.getInstance();
        // An item whose channel was never set makes the passes fail until the channel is shown again.
        detector.addImpressionItem(shownView(), null, new TadEmptyItem(), 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TadImpressionUtil.setCurChannelId("news");

        int before = server.hits("/exp");
        TadEmptyItem shown = new TadEmptyItem();
        shown.channel = "news";
        shown.oid = "1";
        detector.addImpressionItem(shownView(), null, shown, 1);
        for (int i = 0; i < 250 && server.hits("/exp") == before; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(shown.isExposured);
        assertTrue(server.hits("/exp") > before);
    }

    private static View shownView() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        return view;
    }
}
