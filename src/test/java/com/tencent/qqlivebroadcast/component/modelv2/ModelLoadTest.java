/*
 * Drives the subscribe-list, live list, rank, detail, follow, channel and comment models against a
 * LocalJceServer that is started before each test and stopped after it. Each test queues replies
 * per command with server.reply, starts a load, then awaits a condition built from what the
 * listener recorded, because results arrive later. The shared listener logs each finish as
 * "errCode,isRefresh,hasMore" beside the model that sent it. server.request decodes the n-th
 * request of a command, so tests can check what the models sent.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlivebroadcast.component.model.FansRankModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.qqlivebroadcast.component.protocol.bean.DMRegistResultInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.AnchorFansRankResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelDataResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMPostCommentRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMRegistTargetIdMoreResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveDetailRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveDetailResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveVideoItemData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveWhyMeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MySubscribePidInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MySubscribePidInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Models load their data through ProtocolManager2 from a JCE server on this machine and hand it to
 * their listeners on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelLoadTest {
    /**
     * Set in startServer and stopped in stopServer, so each test queues its own replies.
     */
    private LocalJceServer server;
    /**
     * One entry per onLoadFinish call, in arrival order; loaded(n) waits on its size.
     */
    private final List<String> loads = new ArrayList<String>();
    /**
     * Runs parallel to loads: senders.get(i) is the model that sent loads.get(i).
     */
    private final List<BaseDataModel> senders = new ArrayList<BaseDataModel>();
    private final LoadFinishListener listener = new LoadFinishListener() {
        @Override
        public void onLoadFinish(BaseDataModel model, int errCode, boolean isRefresh, boolean hasMore) {
            senders.add(model);
            loads.add(errCode + "," + isRefresh + "," + hasMore);
        }
    };

    private VPlusSubscribeListener followListener;

    @Before
    public void startServer() throws Exception {
        server = LocalJceServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the condition for LocalJceServer.await. It is true once at least count loads are
     * recorded, so it still holds if more arrive before the check.
     */
    private Callable<Boolean> loaded(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loads.size() >= count;
            }
        };
    }

    /**
     * Builds one MySubscribePidInfoResponse page: one SubscribeInfo per pid and the cursor for the
     * next request in pageContext. totalCount is fixed at 3 whatever the pid count, and the first
     * test reads it back through getTotalCount.
     */
    private static MySubscribePidInfoResponse page(boolean hasNext, String context, String... pids) {
        ArrayList<SubscribeInfo> list = new ArrayList<SubscribeInfo>();
        for (String pid : pids) {
            SubscribeInfo info = new SubscribeInfo();
            info.pid = pid;
            list.add(info);
        }
        MySubscribePidInfoResponse rsp = new MySubscribePidInfoResponse();
        rsp.errMsg = "";
        rsp.subscribeInfoList = list;
        rsp.hasNext = hasNext;
        rsp.pageContext = context;
        rsp.totalCount = 3;
        return rsp;
    }

    @Test
    public void subscribeListLoadsFirstPageThenNextPageWithItsContext() throws Exception {
        // Two replies are handed out in order: the first has hasNext and context "page-2", the
        // second ends the list. The model fetches the second page after the first without the test
        // calling loadNextPage.
        server.reply("MySubscribePidInfo", page(true, "page-2", "p1", "p2"), page(false, "", "p3"));
        MySubscribeListModel model = new MySubscribeListModel();
        model.addListener(listener);

        model.refreshFromNetwork();
        LocalJceServer.await(loaded(2));

        // The first finish is the refresh with more to come. The second, the appended page, has
        // isRefresh false and hasMore false.
        assertEquals(Arrays.asList("0,true,true", "0,false,false"), loads);
        List<String> pids = new ArrayList<String>();
        for (SubscribeInfo info : model.getItems()) {
            pids.add(info.pid);
        }
        assertEquals(Arrays.asList("p1", "p2", "p3"), pids);
        assertEquals(3, model.getTotalCount());
        // Index 1 decodes the second request sent, which must carry the cursor from the first
        // reply.
        assertEquals("page-2", server.request("MySubscribePidInfo", 1, new MySubscribePidInfoRequest()).pageContext);
    }

    @Test
    public void subscribeListReportsServerAndNetworkErrorsAndKeepsItsItems() throws Exception {
        // An empty page whose errCode is then set to 7.
        MySubscribePidInfoResponse failed = page(false, "");
        failed.errCode = 7;
        // Three answers in turn: a good page, a reply carrying errCode 7, and a plain 500 in place
        // of a reply, which the model reports as errCode 500.
        server.reply("MySubscribePidInfo", page(false, "", "p1"), failed, 500);
        MySubscribeListModel model = new MySubscribeListModel();
        model.addListener(listener);

        // Each refresh waits for its own finish before the next starts, so the three answers are
        // used in order.
        model.refreshFromNetwork();
        LocalJceServer.await(loaded(1));
        model.refreshFromNetwork();
        LocalJceServer.await(loaded(2));
        model.refreshFromNetwork();
        LocalJceServer.await(loaded(3));

        // A server error keeps hasMore as it was; a head error always reports more to load.
        assertEquals(Arrays.asList("0,true,false", "7,true,false", "500,true,true"), loads);
        // The failed refreshes leave p1 from the first reply in place.
        assertEquals(1, model.getItems().size());
    }

    /**
     * Builds a one-item SubscribeListResponse page with the given cursor and hasNext flag. Tests
     * that need a refusal change its errCode afterwards.
     */
    private static SubscribeListResponse livePage(boolean hasNext, String context, String pid) {
        SubscribeInfo info = new SubscribeInfo();
        info.pid = pid;
        return new SubscribeListResponse(0, new ArrayList<SubscribeInfo>(Arrays.asList(info)), context, hasNext,
                new ArrayList<SubscribeInfo>());
    }

    @Test
    public void liveSubscribeListPrefetchesTheNextPageAndServesItFromMemory() throws Exception {
        server.reply("SubscribeList", livePage(true, "c2", "s1"), livePage(true, "c3", "s2"), livePage(false, "", "s3"));
        // pendingItems holds a page fetched before any loadNextPage; the prefetched condition
        // waits until it holds exactly one.
        final LiveSubscribeListModel model = new LiveSubscribeListModel(1);
        model.addListener(listener);
        Callable<Boolean> prefetched = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return model.pendingItems.size() == 1;
            }
        };

        // The refresh alone makes two requests: s1 is delivered, and s2 is fetched into
        // pendingItems without a finish being reported.
        model.refreshFromNetwork();
        LocalJceServer.await(prefetched);
        // The prefetched page waits unseen until the list asks for it, and then comes at once.
        assertEquals(Arrays.asList("0,true,true"), loads);
        // This page is served from pendingItems and its load is reported. The model then fetches
        // s3 ahead, which the second await on prefetched waits for.
        model.loadNextPage();
        LocalJceServer.await(loaded(2));
        assertEquals("0,false,true", loads.get(1));
        LocalJceServer.await(prefetched);
        model.loadNextPage();
        LocalJceServer.await(loaded(3));
        // By now the last reply had hasNext false, so this call finishes with hasMore false and
        // sends no request; the request count stays at three.
        model.loadNextPage();
        LocalJceServer.await(loaded(4));

        assertEquals(Arrays.asList("0,true,true", "0,false,true", "0,false,false", "0,false,false"), loads);
        assertEquals(3, model.getItems().size());
        assertEquals(3, server.requests.size());
        // Request 2, the one fetched ahead after s2, carries c3 from the second reply.
        assertEquals("c3", server.request("SubscribeList", 2, new SubscribeListRequest()).pageContext);
    }

    @Test
    public void aNextPageTheServerRefusesIsReportedByItsModel() throws Exception {
        // A refusal page: the same shape as a good page, with errCode 7.
        SubscribeListResponse refused = livePage(false, "", "x");
        refused.errCode = 7;
        server.reply("SubscribeList", livePage(true, "c2", "s1"), refused);
        LiveSubscribeListModel model = new LiveSubscribeListModel(1);
        model.addListener(listener);

        model.refreshFromNetwork();
        LocalJceServer.await(loaded(1));
        model.loadNextPage();
        LocalJceServer.await(loaded(2));

        // Lists tell their own model's results apart by the sender (LiveBackVideoActivity).
        assertEquals("7,false,true", loads.get(1));
        assertEquals(model, senders.get(1));
    }

    @Test
    public void aFansRankTheServerRefusesIsReportedAsItsError() throws Exception {
        FansRankModel model = new FansRankModel();
        model.addListener(listener);

        // onJceResult is called directly with the refusal, so no reply is queued on the server.
        // The finish still arrives later, hence the await.
        model.onJceResult(1, 0, null, new AnchorFansRankResponse(7, "refused", null));
        LocalJceServer.await(loaded(1));

        assertEquals(Arrays.asList("7,true,false"), loads);
        // A refused rank leaves getItems null, not an empty list.
        assertNull(model.getItems());
    }

    @Test
    public void liveDetailFillsTheRoomFromItsReply() throws Exception {
        LiveDetailResponse rsp = new LiveDetailResponse();
        rsp.attentItem = new VideoAttentItem();
        rsp.attentItem.poster = new Poster();
        rsp.attentItem.attentState = 1;
        rsp.liveStatus = 2;
        rsp.liveInfo = new LiveWhyMeInfo();
        rsp.liveInfo.vid = "vid-9";
        ActorInfo actor = new ActorInfo();
        actor.userinfo.actorName = "anchor";
        rsp.liveInfo.actors = new ArrayList<ActorInfo>(Arrays.asList(actor));
        rsp.liveItemData = new LiveVideoItemData();
        rsp.liveItemData.isHaveDM = true;
        rsp.liveItemData.DMIsOpen = false;
        rsp.liveItemData.streamId = "stream-1";
        rsp.liveItemData.title = "evening live";
        // Failed requests are sent again, so the third answer fills the room.
        server.reply("LiveDetail", 500, 500, rsp);
        LiveDetailModel model = new LiveDetailModel();
        model.addListener(listener);

        // requestDetail sends the failed exchanges again itself; the listener sees a single
        // finish, for the third try.
        model.requestDetail("pid-5");
        LocalJceServer.await(loaded(1));

        assertEquals(Arrays.asList("0,true,false"), loads);
        // Two failed tries plus the one that succeeded.
        assertEquals(3, server.requests.size());
        assertEquals("pid-5", server.request("LiveDetail", 0, new LiveDetailRequest()).pid);
        assertEquals(2, model.liveStatus);
        assertEquals("vid-9", model.vid);
        assertEquals("anchor", model.actorInfo.userinfo.actorName);
        assertEquals("stream-1", model.streamId);
        assertEquals("evening live", model.title);
        // DMIsOpen false on the reply gives danmakuOpen false; attentState 1 gives attented true.
        assertFalse(model.danmakuOpen);
        assertTrue(model.attented);

        // After five failed tries the last error reaches the listener and the room stays.
        server.reply("LiveDetail", 500);
        model.requestDetail("pid-6");
        LocalJceServer.await(loaded(2));
        assertEquals("500,true,false", loads.get(1));
        // The first call made 3 requests and this one made 5 tries: 3 + 5 = 8.
        assertEquals(8, server.requests.size());
        // vid-9 from the earlier reply survives the failed request for pid-6.
        assertEquals("vid-9", model.vid);
    }

    @Test
    public void followSendsTheRequestAndTheServersStateReachesListeners() throws Exception {
        final List<String> states = new ArrayList<String>();
        ActorFollowModel model = ActorFollowModel.getInstance();
        // Listeners are held weakly: the field keeps this one.
        followListener = new VPlusSubscribeListener() {
            @Override
            public void onVPlusSubscribeOptionStated(int requestCode, FollowItem followItem, boolean added) {
                // The follow list's own reload reports no item.
                if (followItem != null) {
                    states.add(requestCode + "," + followItem.account.id + ":" + followItem.state + "," + added);
                }
            }
        };
        model.addCallback(followListener);
        // The item sent has state 0. The server's answer carries state 1 for the same account, and
        // that state is what listeners see.
        FollowItem item = new FollowItem(new Account(1, "actor-7"), 0);
        server.reply("Follow", new FollowResponse(0, "", new FollowItem(new Account(1, "actor-7"), 1)));

        // Asks to follow; the request sent carries option 1 for true.
        model.setSubscription(item, true);
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return states.size() >= 2;
            }
        });

        // One call gives two notices, first with added false and then with added true, both
        // carrying the server's state 1.
        assertEquals("0,actor-7:1,false", states.get(0));
        assertEquals("0,actor-7:1,true", states.get(1));
        FollowRequest sent = server.request("Follow", 0, new FollowRequest());
        assertEquals("actor-7", sent.account.id);
        assertEquals(1, sent.option);
        // The item passed here has state 0, so a true answer comes from what the model kept after
        // the reply, not from the item.
        assertTrue(model.isSubscribed(new FollowItem(new Account(1, "actor-7"), 0), false));
    }

    @Test
    public void aChannelPageWithNoLinesFinishesItsLoad() throws Exception {
        // A reply whose line list is left at its default. The model must still call its listener,
        // with hasMore false.
        ChannelDataResponse empty = new ChannelDataResponse();
        empty.hasNextPage = false;
        server.reply("ChannelData", empty);
        ChannelChapterListModel model = new ChannelChapterListModel("channel-3");
        model.addListener(listener);

        model.refreshFromNetwork();
        LocalJceServer.await(loaded(1));

        assertEquals(Arrays.asList("0,true,false"), loads);
        // An empty channel gives an empty list from getItems, not null.
        assertTrue(model.getItems().isEmpty());
    }

    @Test
    public void twoCommentsSentBeforeTheDanmakuKeyArrivesArePostedOnce() throws Exception {
        // One registration reply maps pid-8 to its key, and only that one reply is queued for
        // DMRegistTargetIdMore.
        HashMap<String, DMRegistResultInfo> keys = new HashMap<String, DMRegistResultInfo>();
        keys.put("pid-8", new DMRegistResultInfo("key-8", 1, 1));
        server.reply("DMRegistTargetIdMore", new DMRegistTargetIdMoreResponse(0, keys));
        DMSendCommentModel model = new DMSendCommentModel();

        // Both comments are sent back to back, before any registration reply has come in.
        model.sendComment(CommentReqType.TYPE_LIVE, "first", 0, "pid-8");
        model.sendComment(CommentReqType.TYPE_LIVE, "second", 0, "pid-8");
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // request returns null until a DMPostComment request is recorded, so this waits
                // for the first post.
                return server.request("DMPostComment", 0, new DMPostCommentRequest()) != null;
            }
        });
        // Leaves the second registration time to be answered.
        Thread.sleep(500);

        // The one post made carries the second text; the first comment is not posted on its own.
        assertEquals("second", server.request("DMPostComment", 0, new DMPostCommentRequest()).sContent);
        assertNull(server.request("DMPostComment", 1, new DMPostCommentRequest()));
    }
}
