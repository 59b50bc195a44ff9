/*
 * Opens the fans contribution page as logged-in user 1234 against a local JCE server and checks
 * that its fans fragment lists the two fans of a canned first page. It also checks that the first
 * request asked for user 1234's list with an empty page context. page builds that canned
 * ActorSpaceFansListResponse, and items supplies the poll condition that LocalJceServer.await
 * runs. setUp stores the login before the activity is built; the request's expected account id
 * 1234 is the one TestAccount saves.
 */
package com.tencent.qqlivebroadcast.business.actor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.actor.fragment.ActorFansListFragment;
import com.tencent.qqlivebroadcast.business.personal.activity.FansContributionActivity;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorSpaceFansListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorSpaceFansListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FansInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveFan;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.view.onarecyclerview.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The fans list of the logged-in anchor (the fans contribution page) loads its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class FansListTest {
    /**
     * A new server is started in setUp and stopped in tearDown for each test.
     */
    private LocalJceServer server;

    @Before
    public void setUp() throws Exception {
        TestAccount.keepWeChatLogin();
        server = LocalJceServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one page of fans: each name becomes a template line of type 16 wrapping a serialized
     * LiveFan, with the name also used as both of the line's ids. context and hasNext become the
     * page context and the next-page flag. For example, page("", false, "a", "b") gives two lines
     * and no next page.
     */
    private static ActorSpaceFansListResponse page(String context, boolean hasNext, String... names) {
        ActorSpaceFansListResponse rsp = new ActorSpaceFansListResponse();
        rsp.fansList = new ArrayList<TemplateLine>();
        for (String name : names) {
            LiveFan fan = new LiveFan();
            fan.anchorFansItem = new FansInfo();
            fan.anchorFansItem.userinfo = new UserInfo();
            fan.anchorFansItem.userinfo.actorName = name;
            rsp.fansList.add(new TemplateLine(name, name, new TemplateItem(16, fan.toByteArray(), null), 0));
        }
        rsp.pageContext = context;
        rsp.hasNextPage = hasNext;
        return rsp;
    }

    /**
     * Returns a poll condition that idles the main looper and then holds once the list's adapter
     * exists with at least count items. Before an adapter is attached it returns false rather than
     * throwing.
     */
    private static Callable<Boolean> items(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Queued list changes go out on the next layout.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= count;
            }
        };
    }

    @Test
    public void firstPageLoads() throws Exception {
        server.reply("ActorSpaceFansList", page("", false, "a", "b"));
        FansContributionActivity page = Robolectric.buildActivity(FansContributionActivity.class).setup().get();
        // The fans fragment is taken to be the first fragment the activity added.
        ActorFansListFragment fans = (ActorFansListFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The pull-to-refresh view wraps the RecyclerView; getContentView unwraps it so the
        // adapter's items can be counted.
        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView) fans.getView().findViewById(R.id.channel_listview)).getContentView();
        LocalJceServer.await(items(list, 2));
        // The request at index 0 is read as the page's first fans request.
        ActorSpaceFansListRequest first = server.request("ActorSpaceFansList", 0, new ActorSpaceFansListRequest());
        assertEquals("1234", first.account.id);
        // The first request carries an empty page context, since no earlier page has supplied one.
        assertEquals("", first.pageContext);
    }
}
