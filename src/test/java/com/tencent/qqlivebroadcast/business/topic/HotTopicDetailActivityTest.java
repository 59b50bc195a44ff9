/*
 * Opens the topic detail screen with an action URL naming topic 42. It checks what the screen does
 * with the HotTopicDetailList reply from a LocalJceServer that is started fresh for each test.
 * lines builds a one-page reply of template lines, and each test polls the screen's views through
 * LocalJceServer.await instead of sleeping. On success the list is visible, the tip view is
 * hidden, and the request sent carries the topic id parsed from the URL. On a failed reply the tip
 * view reports an error and the list is gone.
 */
package com.tencent.qqlivebroadcast.business.topic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.topic.activity.HotTopicDetailActivity;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FansInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.HotTopicDetailListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.HotTopicDetailListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveFan;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.view.CommonTipsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A topic's detail page asks for the topic of its action URL and shows what the server returns, or
 * an error tip when the load fails.
 */
@RunWith(RobolectricTestRunner.class)
public class HotTopicDetailActivityTest {
    private LocalJceServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalJceServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a reply with one template line per id, each wrapping a serialized LiveFan as template
     * type 16, with empty fan and user info. hasNextPage is set false.
     */
    private static HotTopicDetailListResponse lines(String... ids) {
        HotTopicDetailListResponse rsp = new HotTopicDetailListResponse();
        rsp.data = new ArrayList<TemplateLine>();
        for (String id : ids) {
            LiveFan item = new LiveFan();
            item.anchorFansItem = new FansInfo();
            item.anchorFansItem.userinfo = new UserInfo();
            rsp.data.add(new TemplateLine(id, id, new TemplateItem(16, item.toByteArray(), null), 0));
        }
        rsp.hasNextPage = false;
        return rsp;
    }

    /**
     * The action URL is the only input. topic_id=42 is what the request must carry, and
     * topic_value is passed along with it.
     */
    private static HotTopicDetailActivity open() {
        return Robolectric.buildActivity(HotTopicDetailActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/TopicDetailView?topic_id=42&topic_value=Cats")).setup().get();
    }

    @Test
    public void showsTheTopicOfItsUrl() throws Exception {
        server.reply("HotTopicDetailList", lines("a", "b"));
        final HotTopicDetailActivity page = open();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both views are checked, so the wait does not end while the tip is still shown
                // over a visible list.
                return page.findViewById(R.id.hot_topic_listview).getVisibility() == View.VISIBLE
                        && page.findViewById(R.id.tip_view).getVisibility() != View.VISIBLE;
            }
        });
        // Decodes the first HotTopicDetailList request the server received; its topicId must be
        // the 42 from the URL.
        assertEquals(42, server.request("HotTopicDetailList", 0, new HotTopicDetailListRequest()).topicId);
    }

    @Test
    public void failedLoadShowsTheErrorTip() throws Exception {
        // Answers with status 500 instead of a body, making the load fail.
        server.reply("HotTopicDetailList", 500);
        final HotTopicDetailActivity page = open();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((CommonTipsView) page.findViewById(R.id.tip_view)).isError()
                        && page.findViewById(R.id.hot_topic_listview).getVisibility() == View.GONE;
            }
        });
    }
}
