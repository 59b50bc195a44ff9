/*
 * Starts a JCE server before each test and stops it after. Between those, the rank screens run
 * against fixed replies, and the requests they sent are read back. server.request fetches a sent
 * request by command and 0-based index and returns null when there is none at that index. The
 * helpers below build on this to wait for and count requests through LocalJceServer.await. Two
 * tests open SuperRankActivity from an action URL: one checks the RankTab request and the selected
 * tab, the other checks that a type-400 tab sends its own ActorsRank request. One test hosts a
 * popularity list fragment to check first load, refresh and paging. The last checks the
 * NavOperatePage request.
 */
package com.tencent.qqlivebroadcast.business.rank;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.rank.fragment.ActorPopularityListFragment;
import com.tencent.qqlivebroadcast.business.rank.fragment.BaseGlobalRankFragment;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorsRankRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorsRankResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveActor;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.NavOperatePageRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.NavOperatePageResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RankTabRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RankTabResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The rank pages read their tabs' type and data key from the action URL and ask the server for
 * them; a rank list loads its first page, pull-up asks for the next page with the server's page
 * context and pull-down starts again from the first.
 */
@RunWith(RobolectricTestRunner.class)
public class RankPagesTest {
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
     * Builds a one-tab list titled 'week' with tabId t1. Callers change tabId when they need two
     * different tabs.
     */
    private static ArrayList<LiveTabModuleInfo> tabs(int modType, String dataKey) {
        LiveTabModuleInfo tab = new LiveTabModuleInfo();
        tab.modType = modType;
        tab.title = "week";
        tab.dataKey = dataKey;
        tab.tabId = "t1";
        return new ArrayList<LiveTabModuleInfo>(Arrays.asList(tab));
    }

    /**
     * Relies on a new ActorInfo already holding a userinfo object to write the name into.
     */
    private static LiveActor actor(String name) {
        LiveActor actor = new LiveActor();
        actor.actor = new ActorInfo();
        actor.actor.userinfo.actorName = name;
        return actor;
    }

    /**
     * Builds one rank page in which each group name becomes a TemplateLine holding a type-12
     * TemplateItem made from that actor's bytes. For example, page("p2", true, "a", "b") gives two
     * rows with next-page context p2 and more pages to come.
     */
    private static ActorsRankResponse page(String context, boolean hasNext, String... groups) {
        ArrayList<TemplateLine> lines = new ArrayList<TemplateLine>();
        for (String group : groups) {
            lines.add(new TemplateLine(group, group, new TemplateItem(12, actor(group).toByteArray(), null), 0));
        }
        ActorsRankResponse rsp = new ActorsRankResponse();
        rsp.actorList = lines;
        rsp.pageContext = context;
        rsp.isHaveNextPage = hasNext;
        return rsp;
    }

    /**
     * True once the count-th request for the command has arrived. count is 1-based while
     * server.request takes a 0-based index, hence count - 1; into is the request type to read it
     * as.
     */
    private Callable<Boolean> requests(final String command, final int count, final JceStruct into) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.request(command, count - 1, into) != null;
            }
        };
    }

    /**
     * True when the list's adapter holds between min and max rows. A HeaderViewListAdapter is
     * unwrapped first so header and footer views are not counted.
     */
    private static Callable<Boolean> rows(final PullToRefreshSimpleListView listView, final int min, final int max) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.ListAdapter adapter = ((android.widget.ListView) listView.getContentView()).getAdapter();
                if (adapter instanceof android.widget.HeaderViewListAdapter) {
                    adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                return adapter != null && adapter.getCount() >= min && adapter.getCount() <= max;
            }
        };
    }

    @Test
    public void superRankReadsItsUrl() throws Exception {
        // Two type-300 tabs with keys week-key and month-key. The second is given tabId t2 so that
        // the URL's tabId can select it.
        ArrayList<LiveTabModuleInfo> tabs = tabs(300, "week-key");
        tabs.addAll(tabs(300, "month-key"));
        tabs.get(1).tabId = "t2";
        server.reply("RankTab", new RankTabResponse(0, tabs, null, null, "", ""));
        // type and dataKey from this URL must appear in the RankTab request, and tabId=t2 must
        // select the second tab.
        final SuperRankActivity activity = Robolectric.buildActivity(SuperRankActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/SuperRankView?type=popularity&dataKey=tabs-key&tabId=t2&title=Stars")).setup().get();
        LocalJceServer.await(requests("RankTab", 1, new RankTabRequest()));
        RankTabRequest tabRequest = server.request("RankTab", 0, new RankTabRequest());
        assertEquals("popularity", tabRequest.type);
        assertEquals("tabs-key", tabRequest.dataKey);
        // The link's tab is selected, and the nav in the title bar holds the tabs.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mNavView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("t2", ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertEquals(2, ((TabWidget) activity.mNavView.findViewById(android.R.id.tabs)).getTabCount());
    }

    @Test
    public void superRankShowsATabOfAnotherTypeAsARankList() throws Exception {
        // Type 400 is not the 300 used above; such a tab must still send an ActorsRank request
        // with its own dataKey.
        server.reply("RankTab", new RankTabResponse(0, tabs(400, "other-key"), null, null, "", ""));
        Robolectric.buildActivity(SuperRankActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/SuperRankView?type=popularity&dataKey=tabs-key&title=Stars")).setup();
        LocalJceServer.await(requests("ActorsRank", 1, new ActorsRankRequest()));
        assertEquals("other-key", server.request("ActorsRank", 0, new ActorsRankRequest()).dataKey);
    }

    /**
     * Counts ActorsRank requests by probing indexes from 0 until one is missing. With three sent
     * it tries 0, 1, 2 and 3 and returns 3.
     */
    private int sent() {
        int n = 0;
        while (server.request("ActorsRank", n, new ActorsRankRequest()) != null) {
            n++;
        }
        return n;
    }

    private Callable<Boolean> sentMoreThan(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent() > count;
            }
        };
    }

    @Test
    public void rankListLoadsThenRefreshesOnPullDownAndPagesOnPullUp() throws Exception {
        // Every ActorsRank request gets this same page: rows a and b, context p2 and more to come.
        server.reply("ActorsRank", page("p2", true, "a", "b"));
        // Hosted as the rank pager hosts a popularity tab.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("dataKey", "rank-key");
        // Created the way the pager creates it, with only the dataKey argument.
        final BaseGlobalRankFragment list = (BaseGlobalRankFragment) Fragment.instantiate(host,
                ActorPopularityListFragment.class.getName(), args);
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        final PullToRefreshSimpleListView listView = (PullToRefreshSimpleListView) list.getView().findViewById(R.id.channel_listview);
        // Exactly two rows means the first page is shown and the next page is not yet.
        LocalJceServer.await(rows(listView, 2, 2));
        assertEquals(View.VISIBLE, listView.getVisibility());
        // no next page is asked for while the first one loads (it would bring the first page's anchors again):
        // the one asked for next carries the first page's context
        LocalJceServer.await(sentMoreThan(1));
        // Index 0 is the first load and index 1 is the next-page request, which must carry the
        // first reply's context p2.
        assertEquals("p2", server.request("ActorsRank", 1, new ActorsRankRequest()).pageContext);
        assertEquals("rank-key", server.request("ActorsRank", 0, new ActorsRankRequest()).dataKey);

        // Counted rather than assumed, since any number of requests may have gone out by now;
        // later indexes are taken relative to this count.
        int before = sent();
        // What the list's pull-down calls (its header can't lay out yet: see the report).
        list.onScrollStart();
        // More than before + 1 means both the refresh and the next-page request after it have been
        // sent.
        LocalJceServer.await(sentMoreThan(before + 1));
        // After the refresh the list must hold one page of two rows again, not four.
        LocalJceServer.await(rows(listView, 2, 2));
        // The refresh, at index before, starts over with an empty page context.
        assertEquals("", server.request("ActorsRank", before, new ActorsRankRequest()).pageContext);

        // The next page was fetched ahead with the first page's context, and pull-up shows it.
        list.onScrollEnd();
        // Every reply carries the same two rows, so showing the fetched page makes four.
        LocalJceServer.await(rows(listView, 4, 4));
        // Index before + 1 is the request sent after the refresh, carrying that reply's context
        // p2.
        assertEquals("p2", server.request("ActorsRank", before + 1, new ActorsRankRequest()).pageContext);
    }

    @Test
    public void operationPageReadsItsUrl() throws Exception {
        server.reply("NavOperatePage", new NavOperatePageResponse(0, tabs(0, "op-key")));
        Robolectric.buildActivity(NavOperatePageActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/NavOperatePageView?dataType=op&dataKey=page-key&title=Events")).setup().get();
        // The request must carry the URL's dataType as type and its dataKey as dataKey; the title
        // is not checked.
        LocalJceServer.await(requests("NavOperatePage", 1, new NavOperatePageRequest()));
        NavOperatePageRequest request = server.request("NavOperatePage", 0, new NavOperatePageRequest());
        assertEquals("op", request.type);
        assertEquals("page-key", request.dataKey);
    }
}
