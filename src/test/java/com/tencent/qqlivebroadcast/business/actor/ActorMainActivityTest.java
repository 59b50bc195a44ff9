/*
 * Opens the anchor page from a txlive action URL against a local JCE server and checks what the
 * page shows and what it sends. Each test queues canned replies with reply before building the
 * activity, so they are in place when the page's first requests go out. It then drives the UI with
 * Finger taps and looper idling, and reads back the requests the server recorded. openAnchor and
 * replyReplay build those replies. The server is started before and stopped after every test, so
 * replies and recorded requests do not carry over between tests.
 */
package com.tencent.qqlivebroadcast.business.actor;

import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.business.actor.activity.ActorMainActivity;
import com.tencent.qqlivebroadcast.business.actor.fragment.ActorReplayFragment;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorSpaceReplayListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorSpaceReplayListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveReportReasonRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveVideoPlayItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserFeature;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.view.onarecyclerview.PullToRefreshRecyclerView;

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
 * The anchor page of an action URL: a report option sends the anchor's id with the matching reason,
 * the replays tab lists the anchor's past lives, a tab's tap shows its list, and a match anchor's page
 * shows the gifts received.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorMainActivityTest {
    /**
     * A new server is created for each test in startServer, so this field never refers to an
     * earlier test's server.
     */
    private LocalJceServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalJceServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reportOptionSendsTheMatchingReason() throws Exception {
        // The account_id 555 in the URL is the anchor id that the report request later carries.
        ActorMainActivity page = Robolectric.buildActivity(ActorMainActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/ActorSpaceView?account_id=555&account_type=0")).setup().get();
        // Tapping the report button opens a dialog of report reasons.
        Finger.tap(page.findViewById(R.id.rl_report));
        // the dialog is laid out on the next frame
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The option tapped here is the one whose string the test expects as the first reason
        // sent.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_report_attack));
        // request returns null until a LiveReportReason request has been recorded, so the test
        // polls until one arrives.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.request("LiveReportReason", 0, new LiveReportReasonRequest()) != null;
            }
        });
        // The request is read again after the wait to get the recorded bean itself.
        LiveReportReasonRequest sent = server.request("LiveReportReason", 0, new LiveReportReasonRequest());
        assertEquals(555L, sent.ddwAnchorUin);
        // The URL's account_type is 0, yet the sent anchor type is 2, so the page does not pass
        // the URL's type through unchanged.
        assertEquals(2, sent.dwAnchorType);
        // The reason goes out as the option's displayed text, not as a code.
        assertEquals(page.getString(R.string.actor_report_attack), sent.vecTipOffReason.get(0));
    }

    /** The page of an anchor who shows an introduction and fans, so that it has the three tabs 简介, 直播 and 粉丝. */
    private ActorMainActivity openAnchor(int pageStyle) {
        // Setting both show flags to 1 gives the page its introduction and fans tabs. pageStyle 0
        // gives the plain page used by the tab tests, and 1 gives the match anchor page with the
        // gift strip.
        UserBasicInfoResponse info = new UserBasicInfoResponse();
        info.actorInfo = new ActorInfo();
        info.actorInfo.userinfo.account.id = "555";
        info.actorInfo.userinfo.userFeature = new UserFeature();
        info.actorInfo.userinfo.userFeature.instroShowFlag = 1;
        info.actorInfo.userinfo.userFeature.fansListShowFlag = 1;
        info.actorInfo.userinfo.userPageUIStyle = pageStyle;
        // This is queued before the activity is built, so the page's basic-info request is
        // answered with this anchor.
        server.reply("UserBasicInfo", info);
        return Robolectric.buildActivity(ActorMainActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/ActorSpaceView?account_id=555&account_type=0")).setup().get();
    }

    /** The servers answer the anchor's replays with one past live of the title. */
    private void replyReplay(String title) {
        LiveVideoPlayItem replay = new LiveVideoPlayItem();
        replay.title = title;
        replay.actor = new ActorInfo();
        ActorSpaceReplayListResponse replays = new ActorSpaceReplayListResponse();
        replays.liveAndReplayUI = new ArrayList<TemplateLine>();
        // The replay goes in as a template item of type 7 wrapping the serialized
        // LiveVideoPlayItem, which is the form the replay list's template lines carry.
        replays.liveAndReplayUI.add(new TemplateLine("l1", "g1", new TemplateItem(7, replay.toByteArray(), null), 0));
        // This marks the reply as the last page of replays.
        replays.hasNextPage = false;
        server.reply("ActorSpaceReplayList", replays);
    }

    @Test
    public void replaysTabListsTheAnchorsPastLives() throws Exception {
        replyReplay("last night");
        final ActorMainActivity page = openAnchor(0);
        // The replay list is polled until it holds a row, because the reply and the list update
        // arrive asynchronously.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Queued list changes go out on the next layout.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                // The replays fragment is found by type among the activity's fragments. It only
                // counts once its view exists; until then the poll returns false.
                for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                    if (f instanceof ActorReplayFragment && f.getView() != null) {
                        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView) f.getView()
                                .findViewById(R.id.actor_replay_listview)).getContentView();
                        // The poll passes once the adapter holds at least the one replay that
                        // replyReplay answered with.
                        return list.getAdapter() != null && list.getAdapter().getItemCount() >= 1;
                    }
                }
                return false;
            }
        });
        // The replays request named the anchor from the URL.
        assertEquals("555", server.request("ActorSpaceReplayList", 0, new ActorSpaceReplayListRequest()).account.id);
    }

    @Test
    public void aTabTapShowsThatTabsListOnScreen() throws Exception {
        replyReplay("last night");
        final ActorMainActivity page = openAnchor(0);
        final View tabs = page.findViewById(R.id.actor_main_tabs);
        // Waits until the tab strip has rendered the 直播 label and the replay row exists in the
        // view tree. shown checks only visibility, so the row may still be off screen.
        runUntil(() -> shown(tabs, "直播") != null && shown(page.getWindow().getDecorView(), "last night") != null);
        // the page opens on 简介; the replays list lies beside it, off the screen
        assertFalse(onScreen(shown(page.getWindow().getDecorView(), "last night")));
        // Finger.tapText taps the tab whose label is 直播 within the tab strip.
        Finger.tapText(tabs, "直播");
        // the pager moves to the tab's page frame by frame
        runUntil(() -> onScreen(shown(page.getWindow().getDecorView(), "last night")));
    }

    /**
     * A view counts as on screen when part of it is visible and that part overlaps the root view's
     * bounds. A row on the pager's neighbouring page lies outside those bounds, so it fails until
     * the pager has moved.
     */
    private static boolean onScreen(View view) {
        Rect r = new Rect();
        return view.getGlobalVisibleRect(r) && r.intersect(0, 0, view.getRootView().getWidth(), view.getRootView().getHeight());
    }

    @Test
    public void matchAnchorPageShowsTheGiftsReceived() throws Exception {
        // Two gifts are built, from fan-a and fan-b, three roses each. The wait below keys on the
        // first fan's name reaching the first strip slot.
        GiftDonateResponse gifts = new GiftDonateResponse();
        gifts.giftList = new ArrayList<GiftDonateItem>();
        for (String fan : new String[]{"fan-a", "fan-b"}) {
            GiftDonateItem gift = new GiftDonateItem();
            gift.giftName = "rose";
            gift.num = 3;
            gift.userInfo = new UserInfo();
            gift.userInfo.actorName = fan;
            gifts.giftList.add(gift);
        }
        server.reply("GiftDonate", gifts);
        // pageStyle 1 opens the page whose gift strip is filled from the GiftDonate reply.
        final View strip = openAnchor(1).findViewById(R.id.gift_scroll_view);
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "fan-a".equals(((TextView) strip.findViewById(R.id.gift_scroll_item1)
                        .findViewById(R.id.gift_user_name)).getText().toString());
            }
        });
        // The gifts request carries the anchor id from the URL.
        assertEquals("555", server.request("GiftDonate", 0, new GiftDonateRequest()).account.id);
        // A tap opens the whole list.
        Finger.tap(strip.findViewById(R.id.rl_root));
        // The latest dialog must be the one the tap opened, and it must still be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
