/*
 * Opens the hot topic list with an action URL whose top_name is Hot, feeds it one topic from a
 * LocalJceServer, and follows a tap on that topic to the detail screen. The server is started
 * inside the test once the reply is built, and stopped after it. The test waits for the list to
 * become visible, then for a layout pass, before reading the row. The tap is checked through the
 * next activity the page started, rather than by running that activity.
 */
package com.tencent.qqlivebroadcast.business.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.business.topic.activity.HotTopicDetailActivity;
import com.tencent.qqlivebroadcast.business.topic.activity.HotTopicListActivity;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.HotTopicResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTopicItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The hot topic list shows the topics the server returns, and tapping one opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class HotTopicListActivityTest {
    private LocalJceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheTopicsAndATapOpensTheDetail() throws Exception {
        // Topic 42, named Cats, with count 7 and an action pointing at its detail URL. The row
        // must show the name and count, and the tap must pass this URL on.
        LiveTopicItem item = new LiveTopicItem(new TopicInfo(42, "Cats"), 7,
                new Action("txlive://views/TopicDetailView?topic_id=42", (byte) 0, (byte) 0, "", "", null));
        ArrayList<TemplateLine> data = new ArrayList<TemplateLine>();
        // Wraps the serialized topic as a template line of type 9.
        data.add(new TemplateLine("t", "t", new TemplateItem(9, item.toByteArray(), null), 0));
        // reply returns the server itself, so starting the server and queuing the answer happen in
        // one step.
        server = LocalJceServer.start().reply("HotTopic", new HotTopicResponse(0, false, "", data));

        final HotTopicListActivity page = Robolectric.buildActivity(HotTopicListActivity.class, new Intent()
                .putExtra("actionUrl", "txlive://views/TopicListView?top_name=Hot")).setup().get();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.hot_topic_listview).getVisibility() == View.VISIBLE;
            }
        });
        // The mini title comes from the URL's top_name, not from the server.
        assertEquals("Hot", ((TextView) page.findViewById(R.id.textview_mini_title)).getText().toString());
        ListView list = (ListView) ((PullToRefreshSimpleListView) page.findViewById(R.id.hot_topic_listview)).getContentView();
        // the row shows in the list once the list is laid out
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Finds the first data row's child index. Header views come before it in the adapter, and
        // child indices count from the first visible position. For example, one header with first
        // visible position 0 gives child 1.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals("Cats", ((TextView) row.findViewById(R.id.tv_topic_value)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_topic_count)).getText().toString());

        // Tapping the row's container view is what opens the detail. The intent is read from the
        // shadow instead of starting the activity.
        Finger.tap(row.findViewById(R.id.rl_hot_topic));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HotTopicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail gets the topic's action URL unchanged as its actionUrl extra.
        assertEquals("txlive://views/TopicDetailView?topic_id=42", next.getStringExtra("actionUrl"));
    }
}
