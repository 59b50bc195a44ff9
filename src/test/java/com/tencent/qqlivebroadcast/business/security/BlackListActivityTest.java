/*
 * Drives the blacklist screen against a LocalJceServer that gives its queued replies in turn:
 * three QueryBlackList lists and an empty SetBlack reply. setUp keeps a WeChat login before
 * starting the server, and tearDown stops it, so each test starts from fresh replies. blacks
 * builds the canned lists and rows polls the list's row count, so the test waits on what the
 * screen shows rather than on fixed delays. The second load must land before the removal is
 * tapped, because the reload after the removal takes the third reply.
 */
package com.tencent.qqlivebroadcast.business.security;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.security.activity.BlackListActivity;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryBlackListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryBlackListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SetBlackRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SetBlackResponse;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The blacklist shows the users the server lists for the logged-in user, on resume and again 50 ms
 * after it opens; tapping a row's removal and confirming it asks the server to unblock that user and
 * reloads the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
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
     * Builds a QueryBlackList reply whose blacks hold one actor per id, in the order given, each
     * with account type 0 and the display name "user " plus the id. With no ids the list is empty
     * rather than null.
     */
    private static QueryBlackListResponse blacks(String... ids) {
        QueryBlackListResponse rsp = new QueryBlackListResponse();
        rsp.blacks = new ArrayList<ActorInfo>();
        for (String id : ids) {
            ActorInfo actor = new ActorInfo();
            actor.userinfo.account = new Account(0, id);
            actor.userinfo.actorName = "user " + id;
            rsp.blacks.add(actor);
        }
        return rsp;
    }

    /**
     * Condition for LocalJceServer.await that is true once the list's adapter holds exactly count
     * items. A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter
     * whose count includes them, so that adapter is unwrapped first. Before any adapter is set,
     * the condition is false.
     */
    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                if (adapter instanceof android.widget.HeaderViewListAdapter) {
                    adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                return adapter != null && adapter.getCount() == count;
            }
        };
    }

    @Test
    public void confirmingARemovalUnblocksTheUserAndReloads() throws Exception {
        // Three lists for the three loads in turn: 76, 77, 78 on resume; 77, 78 from the delayed
        // load; 78 after the unblock.
        server.reply("QueryBlackList", blacks("76", "77", "78"), blacks("77", "78"), blacks("78"));
        server.reply("SetBlack", new SetBlackResponse());
        BlackListActivity page = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView list = (ListView) ((PullToRefreshSimpleListView) page.findViewById(R.id.pflv_black_list)).getContentView();
        // Both loads, on resume and 50 ms after opening, answered: the second list shows.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        LocalJceServer.await(rows(list, 2));
        // The first query the server recorded must carry vuid 1234, the value the kept login is
        // expected to supply.
        assertEquals(1234L, server.request("QueryBlackList", 0, new QueryBlackListRequest()).vuid);

        // Lets the list lay out its rows, so there are child views to search.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View remove = null;
        // Takes the first laid-out row that has a removal control. With 77 and 78 shown, this is
        // 77's row, as the SetBlack check below expects.
        for (int i = 0; i < list.getChildCount() && remove == null; i++) {
            remove = list.getChildAt(i).findViewById(R.id.rl_cancel_black);
        }
        Finger.tap(remove);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The removal only asks for confirmation; nothing is sent until the dialog's positive
        // button is tapped.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        // After the confirmed unblock, the reload takes the third reply and leaves one row.
        LocalJceServer.await(rows(list, 1));
        SetBlackRequest sent = server.request("SetBlack", 0, new SetBlackRequest());
        // Type 2 and first user id 77 are what the removal on the first row must send.
        assertEquals(2, sent.type);
        assertEquals("77", sent.users.get(0).account.id);
    }
}
