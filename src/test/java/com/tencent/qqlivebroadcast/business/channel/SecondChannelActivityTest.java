/*
 * Opens a channel page from an action URL and checks three things: the title comes from the URL,
 * the request carries the channel id, and the server's template lines fill the list. A local
 * server gives a prepared answer for the "ChannelData" call and records requests, so the test can
 * read back what the page sent. The @After method stops the server after each test.
 */
package com.tencent.qqlivebroadcast.business.channel;

import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelDataRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelDataResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTopicItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A channel opened by its action URL asks for that channel's data and shows its lines under the
 * channel's title.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondChannelActivityTest {
    private LocalJceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheLinesOfTheChannel() throws Exception {
        // The topic named "Cats" is the text the list must show once the answer is rendered.
        LiveTopicItem item = new LiveTopicItem(new TopicInfo(1, "Cats"), 7, new Action());
        ArrayList<TemplateLine> data = new ArrayList<TemplateLine>();
        // The topic is serialized into the template item's bytes, so the page has to decode it to
        // show "Cats".
        data.add(new TemplateLine("g1", "g1", new TemplateItem(9, item.toByteArray(), null), 0));
        server = LocalJceServer.start().reply("ChannelData",
                new ChannelDataResponse(0, false, "", data, "", "", (byte) 0, 0, null));

        // The action URL carries both the channel id (105) and the title ("Pets") the page should
        // use.
        final SecondChannelActivity page = Robolectric.buildActivity(SecondChannelActivity.class, new Intent()
                .putExtra("actionUrl", "txlive://views/ChannelDataView?channelItemId=105&title=Pets")).setup().get();
        // The check repeats until the list shows "Cats", so the assertions below run only after
        // the answer has been rendered.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownTexts(page.findViewById(R.id.channel_listview), new ArrayList<String>()).contains("Cats");
            }
        });
        assertEquals("Pets", ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
        // The request at index 0 is decoded into a ChannelDataRequest; its channelItemId must be
        // the 105 taken from the URL.
        assertEquals("105", server.request("ChannelData", 0, new ChannelDataRequest()).channelItemId);
        // The tip view must not be visible once the data loads.
        assertTrue(page.findViewById(R.id.tip_view).getVisibility() != View.VISIBLE);
    }
}
