package com.tencent.qqlivebroadcast.main;

import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertBeforeActivity;
import com.tencent.qqlivebroadcast.business.rank.SuperRankActivity;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.business.topic.activity.HotTopicListActivity;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.AllTopicListModel;
import com.tencent.qqlivebroadcast.component.model.TopicAddModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.ShareModel;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshBase;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranks, the topics, a concert's page and a live's share item, reached as a signed-in user
 * reaches them from home, show what the app servers' stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesFromServerStandInTest {
    /**
     * Set only by openFromHot, so it stays null in the tests that never build home; closeHome
     * checks for that.
     */
    private ActivityController<HomeActivity> mHome;
    /**
     * Set by signIn; its url() gives the address the share test expects a share link to start
     * with.
     */
    private AppServerStandIn mServer;
    /** Held here: the models keep their listeners weakly. */
    private LoadFinishListener mFinished;

    /** Home keeps its one instance; later tests find the app pointed at their own local server again. */
    @After
    public void closeHome() throws Exception {
        if (mHome != null) {
            // Walks home back through its lifecycle in reverse order before it is dropped.
            mHome.pause().stop().destroy();
        }
        LocalJceServer.start().stop();
    }

    private void signIn() throws Exception {
        TestAccount.keepWeChatLogin();
        mServer = AppServerStandIn.get(RuntimeEnvironment.getApplication());
    }

    private static List<String> texts(Activity page) {
        // Builds a fresh list on every call, so calls made inside runUntil see what the page shows
        // at that moment.
        return shownTexts(page.getWindow().getDecorView(), new ArrayList<String>());
    }

    /** Signs in, scrolls home's Hot list down to the row of the title and taps it; answers the page it opens. */
    private <T extends Activity> T openFromHot(String title, Class<T> page) throws Exception {
        signIn();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        final View home = mHome.get().getWindow().getDecorView();
        // The live "Evening songs" showing means the Hot list has loaded.
        runUntil(() -> shown(home, "Evening songs") != null);
        View list = shown(home, "Evening songs");
        // Climbs the parents from the text view until it reaches the PullToRefreshBase that wraps
        // the list.
        while (!(list instanceof PullToRefreshBase)) {
            list = (View) list.getParent();
        }
        RecyclerView rows = (RecyclerView) ((PullToRefreshBase) list).getContentView();
        // Scrolls to the last item so the rows below the first screen are bound and their texts
        // can be found.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        runUntil(() -> shown(home, title) != null);
        View row = shown(home, title);
        // The text itself may not be clickable, so the tap goes to its nearest clickable ancestor.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        Finger.tap(row);
        // Runs the work the click queued, including the startActivity that the next line reads
        // back.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(mHome.get()).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        // Built with the started intent so its extras reach the page.
        return Robolectric.buildActivity(page, next).setup().get();
    }

    @Test
    public void hotsRanksRowOpensTheRanksWithTheAnchorsRanked() throws Exception {
        final SuperRankActivity ranks = openFromHot("Ranks", SuperRankActivity.class);
        // Waits for a ranked anchor, then checks the heading; the assertion message is the page's
        // whole text list.
        runUntil(() -> texts(ranks).contains("Anchor Lin"));
        assertTrue(texts(ranks).toString(), texts(ranks).contains("Anchors"));
    }

    @Test
    public void hotsTopicsRowOpensTheTopicsWithTheirLiveCounts() throws Exception {
        final HotTopicListActivity topics = openFromHot("Topics", HotTopicListActivity.class);
        final ListView list = (ListView) ((PullToRefreshSimpleListView) topics.findViewById(R.id.hot_topic_listview)).getContentView();
        // Header views come first in the adapter, so the first topic row is at index
        // getHeaderViewsCount(); this waits until at least one row follows them.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Asking the adapter with a null convertView builds the row fresh, whether or not the list
        // has laid it out.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Songs", ((TextView) row.findViewById(R.id.tv_topic_value)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_topic_count)).getText().toString());
    }

    @Test
    public void aTopicSearchAnswersTheMatchingTopicsOnlyAnAddedOneToo() throws Exception {
        signIn();
        final AllTopicListModel model = new AllTopicListModel();
        // A one-element array so the lambda can bump it. Each later step waits for the count to
        // pass its previous value, so it waits for that step's own callback: search "cook" makes
        // 1, "zzz" 2, the add 3, the search 4, the second add 5, the last search 6.
        final int[] finished = {0};
        mFinished = (m, errCode, isRefresh, hasMore) -> finished[0]++;
        model.addListener(mFinished);
        model.searchTopics("cook");
        runUntil(() -> finished[0] > 0);
        List<String> found = new ArrayList<String>();
        for (TopicInfo t : model.getSmartMatchTopics()) {
            found.add(t.topicValue);
        }
        assertEquals("[Cooking]", found.toString());
        // a search that matches nothing answers no topic
        model.searchTopics("zzz");
        runUntil(() -> finished[0] > 1);
        assertTrue(model.getSmartMatchTopics().isEmpty());
        // a topic added, as the picker adds one no topic names, is answered and found by the next search
        TopicAddModel.getInstance().addListener(mFinished);
        TopicAddModel.getInstance().requestAddTopic("zzz");
        runUntil(() -> finished[0] > 2);
        assertEquals("zzz", TopicAddModel.getInstance().getTopic().topicValue);
        model.searchTopics("zzz");
        runUntil(() -> finished[0] > 3);
        assertEquals(TopicAddModel.getInstance().getTopic().topicId, model.getSmartMatchTopics().get(0).topicId);
        // the picker's 新建 of a name that a topic has, in another case, is that topic, and a search lists it once
        final long added = TopicAddModel.getInstance().getTopic().topicId;
        TopicAddModel.getInstance().requestAddTopic("ZZZ");
        runUntil(() -> finished[0] > 4);
        // Adding "ZZZ" answers the id the earlier "zzz" add got, rather than a new topic.
        assertEquals(added, TopicAddModel.getInstance().getTopic().topicId);
        model.searchTopics("zzz");
        runUntil(() -> finished[0] > 5);
        assertEquals(1, model.getSmartMatchTopics().size());
    }

    @Test
    public void theConcertNoticesPageShowsItsTitleAndTheSubscribeButton() throws Exception {
        signIn();
        // Started from the application context, so the started intent is read from the
        // application's shadow, not from an activity's.
        ActionManager.doAction("txlive://views/ScheduleDetailView?id=106", RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ConcertBeforeActivity page = Robolectric.buildActivity(ConcertBeforeActivity.class, open).setup().get();
        runUntil(() -> texts(page).contains("Concert night") && texts(page).contains("立即预约"));
        // the countdown row: the live's start, two days on
        String start = new java.text.SimpleDateFormat("M月d日", java.util.Locale.CHINA).format(System.currentTimeMillis() + 2 * 86400000L);
        assertTrue(texts(page).toString(), texts(page).toString().contains(start));
    }

    @Test
    public void aLivesShareItemIsThatLivesTitleAndPage() throws Exception {
        signIn();
        final ShareModel model = new ShareModel();
        final int[] finished = {0};
        mFinished = (m, errCode, isRefresh, hasMore) -> finished[0]++;
        model.addListener(mFinished);
        ShareReqInfo info = new ShareReqInfo();
        // The live scene with pid "101" asks for the share item of the live with that id.
        info.shareScene = ShareFacade.ShareScene.WATCH_LIVE;
        info.pid = "101";
        model.requestShare(info);
        runUntil(() -> finished[0] > 0);
        ShareItem item = model.getShareItem();
        assertEquals("Evening songs", item.shareTitle);
        // The message is the actual URL, shown when the prefix does not match.
        assertTrue(item.shareUrl, item.shareUrl.startsWith(mServer.url("/share?pid=101")));
    }
}
