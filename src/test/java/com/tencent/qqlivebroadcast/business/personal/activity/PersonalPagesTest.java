/*
 * Drives each personal-centre screen under Robolectric, with LocalJceServer answering requests by
 * command name. A test queues replies with reply, builds the activity, then waits with
 * LocalJceServer.await until a Callable condition on the UI holds. Afterwards it reads back what
 * the page sent with request(name, index, template). Tests that start a server stop it in a
 * finally block. The replays and subscription helpers build response payloads, and
 * ViewGroupVisibility renders which history rows show their day header.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.CacheWriter;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.MainLooper;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DelLiveInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DelLiveInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DiamondConsumeItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DiamondListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MySubscribePidInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MyVidInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PropertyItemData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PropertyMineResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoWriteRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoWriteResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserFeature;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The personal centre's pages: settings clears the cache, the debug page enables play once a pid
 * is typed, the edit page saves a changed nickname, the play history groups its records by day, 我的
 * counts the user's replays and its row opens them, the replays page lists them, subscriptions split
 * into notices and replays, and the wallet shows the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    @Test
    public void settingsClearsTheCacheDirOrSaysThereIsNothingToClear() throws Exception {
        // The test expects the cache dir to hold nothing yet, so the first tap must end on the
        // no_need_cleanup text; await keeps polling the condition until it returns true.
        final SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final TextView count = (TextView) page.findViewById(R.id.textview_clean_cache_count);
        Finger.tap(page.findViewById(R.id.relativelayout_clean_cache));
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getString(R.string.no_need_cleanup).contentEquals(count.getText());
            }
        });

        // mkdirs covers the case where the empty cache dir does not exist yet; one 200 × 1024 =
        // 204,800-byte file then gives the second tap something to clear.
        File dir = new File(CacheWriter.getQqliveCacheDir());
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "blob"));
        out.write(new byte[200 * 1024]);
        out.close();
        Finger.tap(page.findViewById(R.id.relativelayout_clean_cache));
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The done step shows a second after clearing.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return page.getString(R.string.cleanup_rubbish_success).contentEquals(count.getText());
            }
        });
        // The size is read from disk, so this proves the files were removed and not only that the
        // label changed.
        assertEquals(0, CacheWriter.getDirSize(CacheWriter.getQqliveCacheDir()));
    }

    @Test
    public void debugPageEnablesPlayOnceAPidIsTyped() {
        // The play button follows the pid field both ways: it turns enabled once the field has
        // text and disabled again when the text is cleared.
        EggsActivity page = Robolectric.buildActivity(EggsActivity.class).setup().get();
        View play = page.findViewById(R.id.btn_pid_play);
        assertFalse(play.isEnabled());
        ((EditText) page.findViewById(R.id.edit_videopid)).setText("pid-42");
        assertTrue(play.isEnabled());
        ((EditText) page.findViewById(R.id.edit_videopid)).setText("");
        assertFalse(play.isEnabled());
    }

    @Test
    public void presetListLinkWithoutASceneOpensUnderItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // The link carries only a title query parameter and no scene; the title must travel
        // through the started intent to the page's title bar.
        ActionManager.doAction("txlive://views/PresetBroadcastListView?title=Upcoming", app);
        // Idling runs any work posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric only records the start, so the recorded intent is used to build the activity
        // by hand.
        LiveSubscribeListActivity page = Robolectric.buildActivity(LiveSubscribeListActivity.class, intent).setup().get();
        assertEquals("Upcoming", ((TextView) page.findViewById(R.id.titlebar_name)).getText().toString());
    }

    @Test
    public void editPageSavesAChangedNicknameAfterConfirming() throws Exception {
        LocalJceServer server = LocalJceServer.start();
        try {
            // Two replies are queued because saving is expected to send two UserBasicInfoWrite
            // requests; they are read back below as requests 0 and 1.
            server.reply("UserBasicInfoWrite", new UserBasicInfoWriteResponse(0, "", 1, 0, null),
                    new UserBasicInfoWriteResponse(0, "", 2, 0, null));
            // The nickname extra is the current value that the typed text is compared against to
            // decide whether save can be clicked.
            final ModifyPersonInfoActivity page = Robolectric.buildActivity(ModifyPersonInfoActivity.class,
                    new Intent().putExtra("nickname", "old name")).setup().get();
            View save = page.findViewById(R.id.button_save);
            assertFalse(save.isClickable());
            ((EditText) page.findViewById(R.id.modify_nickname)).setText("  old name ");
            // Surrounding spaces are ignored, so "  old name " counts as unchanged and save stays
            // unclickable.
            assertFalse(save.isClickable());
            // the field stops at the tip's 16 characters
            ((EditText) page.findViewById(R.id.modify_nickname)).setText("abcdefghijklmnopqrst");
            // Twenty characters are typed but only sixteen are kept, because the field has a
            // length limit.
            assertEquals(16, ((EditText) page.findViewById(R.id.modify_nickname)).length());
            ((EditText) page.findViewById(R.id.modify_nickname)).setText(" newname ");
            // " newname " trims to a value that differs from the extra, so save turns clickable;
            // the request later carries "newname" without the spaces.
            assertTrue(save.isClickable());

            // Save shows a confirmation dialog instead of sending at once, so the wait is for that
            // dialog to be showing.
            Finger.tap(save);
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
                }
            });
            MainLooper.runFor(1);
            // Only the dialog's positive button sends the change.
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The page finishing marks that the write round has completed.
                    return page.isFinishing();
                }
            });
            // Each recorded request is decoded into a fresh template; indexes 0 and 1 follow the
            // order in which they were sent.
            UserBasicInfoWriteRequest first = server.request("UserBasicInfoWrite", 0, new UserBasicInfoWriteRequest());
            UserBasicInfoWriteRequest second = server.request("UserBasicInfoWrite", 1, new UserBasicInfoWriteRequest());
            assertEquals(1, first.emModifyFlag);
            assertEquals(2, second.emModifyFlag);
            // The second request lists one modified field only, holding the trimmed nickname.
            assertEquals(1, second.vecModifyField.size());
            assertEquals("newname", second.vecModifyField.get(0).strValue);
        } finally {
            server.stop();
        }
    }

    @Test
    public void playHistoryGroupsTodaysRecordsApartFromOlderOnes() throws Exception {
        // The model is a shared singleton, so the records uploaded here are the ones the history
        // page later reads.
        WatchRecordModel model = WatchRecordModel.getInstance();
        WatchRecord older = new WatchRecord();
        older.vid = "vid-old";
        older.pid = "pid-old";
        for (String vid : new String[]{"vid-1", "vid-2"}) {
            WatchRecord rec = new WatchRecord();
            rec.vid = vid;
            rec.pid = "pid-" + vid;
            model.uploadWatchRecord(rec);
        }
        // older is uploaded last and then backdated by 3 × 24 × 3600 = 259,200 seconds, which puts
        // it under an earlier day than the two fresh records.
        model.uploadWatchRecord(older);
        // A record synced from another day.
        older.uiDate -= 3 * 24 * 3600;

        final PlayHistroryActivity page = Robolectric.buildActivity(PlayHistroryActivity.class).setup().get();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // historyAdapter stays null until the page creates it, so the null check has to
                // come before the count of 3.
                return page.historyAdapter != null && page.historyAdapter.getCount() == 3;
            }
        });
        assertEquals(page.getString(R.string.live_today), page.listRecords.get(0).getDateLabel());
        assertEquals(page.getString(R.string.live_today), page.listRecords.get(1).getDateLabel());
        // uiDate is in seconds, hence × 1000 before formatDate; the backdated record gets its
        // formatted date while both fresh records read live_today.
        assertEquals(LiveTimeUtils.formatDate(older.uiDate * 1000L, false), page.listRecords.get(2).getDateLabel());
        ListView list = (ListView) page.mPullRefreshView.getContentView();
        assertNotNull(list.getAdapter());
        // The group header shows above the first record of each day only.
        ViewGroupVisibility headers = new ViewGroupVisibility(page, list);
        // Expected "[true, false, true]": row 0 opens today's group, row 1 shares it, and row 2
        // opens the older day.
        assertEquals("[true, false, true]", headers.toString());
    }

    /**
     * Builds a MyVidInfo reply with the given total. Each title gets pid "p-" + title and
     * createTime 1000 + i, so later titles are newer: "older" has 1000 and "newer" has 1001.
     */
    private static MyVidInfoResponse replays(int total, String... titles) {
        ArrayList<VidInfo> vids = new ArrayList<VidInfo>();
        for (int i = 0; i < titles.length; i++) {
            VidInfo v = new VidInfo();
            v.pid = "p-" + titles[i];
            v.title = titles[i];
            v.status = 2;
            v.createTime = 1000 + i;
            vids.add(v);
        }
        return new MyVidInfoResponse(0, "", vids, false, "", total);
    }

    @Test
    public void personalPageShowsTheReplaysCountAndOpensTheList() throws Exception {
        TestAccount.keepWeChatLogin();
        LocalJceServer server = LocalJceServer.start();
        try {
            // The reply sets authenticationFlag and myVideoShowFlag to 1 and videoCount to 7; the
            // personal tab must then show "7" in tv_record_amount.
            UserBasicInfoResponse info = new UserBasicInfoResponse();
            info.actorInfo = new ActorInfo();
            info.actorInfo.userinfo.account = new Account(0, "1234");
            info.actorInfo.userinfo.userFeature = new UserFeature();
            info.actorInfo.userinfo.userFeature.authenticationFlag = 1;
            info.actorInfo.userinfo.userFeature.myVideoShowFlag = 1;
            info.videoCount = 7;
            server.reply("UserBasicInfo", info);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // radio_setting switches home to the personal tab, whose views are then found through
            // home itself.
            Finger.tap(home.findViewById(R.id.radio_setting));
            final TextView amount = (TextView) home.findViewById(R.id.tv_record_amount);
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "7".equals(amount.getText().toString());
                }
            });
            // Idles 100 ms of main-looper time before the record row is tapped.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Finger.tap(home.findViewById(R.id.rl_record_view));
            // The tap on rl_record_view must start LiveBackVideoActivity, which is checked through
            // the started intent's class name.
            assertEquals(LiveBackVideoActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void replaysPageListsNewestFirstAndDeletesTheSelected() throws Exception {
        TestAccount.keepWeChatLogin();
        LocalJceServer server = LocalJceServer.start();
        try {
            // "older" and "newer" arrive in that order with createTime 1000 and 1001, and row 0
            // must show "newer", so the page lists the newest first.
            server.reply("MyVidInfo", replays(2, "older", "newer"));
            server.reply("DelLiveInfo", new DelLiveInfoResponse(0, "", 0));
            final LiveBackVideoActivity page = Robolectric.buildActivity(LiveBackVideoActivity.class).setup().get();
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.mLiveBackVideoListAdapter.getCount() == 2;
                }
            });
            // Rows are built straight from the adapter with a null convertView, so no layout or
            // scrolling is needed to read them.
            View row = page.mLiveBackVideoListAdapter.getView(0, null, (ListView) page.mListViewLiveBack.getContentView());
            assertEquals("newer", ((TextView) row.findViewById(R.id.textview_title)).getText().toString());
            // Once deleted, the server lists them no more.
            server.reply("MyVidInfo", replays(0));

            Finger.tap(page.findViewById(R.id.button_mini_edit));
            MainLooper.runFor(1);
            Finger.tap(page.findViewById(R.id.choice_all));
            // Select-all over two rows makes the delete button read text_delete followed by "(2)".
            assertEquals(page.getString(R.string.text_delete) + "(2)", page.mCheckBoxDeleteSelected.getText().toString());
            Finger.tap(page.mCheckBoxDeleteSelected);
            MainLooper.runFor(1);
            // Confirming sends DelLiveInfo, and the list then reloads from the empty MyVidInfo
            // reply queued above, which brings the count to 0.
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.mLiveBackVideoListAdapter.getCount() == 0;
                }
            });
            // Both pids go out in one request, in list order with the newest first: "[p-newer,
            // p-older]".
            assertEquals("[p-newer, p-older]", String.valueOf(server.request("DelLiveInfo", 0, new DelLiveInfoRequest()).vecPid));
            // With nothing left to edit, 返回 still goes back.
            Finger.tap(page.findViewById(R.id.btn_back_mini));
            // Back is tapped while no rows are left, and the page must still finish rather than
            // stay in edit mode.
            assertTrue(page.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * pollDataKey is set equal to pid, and the poster's first line "live " + pid is the text that
     * the row assertions compare against.
     */
    private static SubscribeInfo subscription(String pid, int status) {
        SubscribeInfo info = new SubscribeInfo();
        info.pid = pid;
        info.pollDataKey = pid;
        info.status = status;
        info.poster = new Poster();
        info.poster.firstLine = "live " + pid;
        return info;
    }

    @Test
    public void subscriptionsSplitIntoNoticesAndReplays() throws Exception {
        LocalJceServer server = LocalJceServer.start();
        try {
            MySubscribePidInfoResponse rsp = new MySubscribePidInfoResponse();
            rsp.errMsg = "";
            rsp.pageContext = "";
            rsp.subscribeInfoList = new ArrayList<SubscribeInfo>();
            // The test expects status 1 to land in the notices tab and status 5 in the replays
            // tab.
            rsp.subscribeInfoList.add(subscription("on-air", 1));
            rsp.subscribeInfoList.add(subscription("ended", 5));
            server.reply("MySubscribePidInfo", rsp);
            final MySubscribeListActivity page = Robolectric.buildActivity(MySubscribeListActivity.class).setup().get();
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.mNoticeAdapter.getCount() == 1;
                }
            });
            View row = page.mNoticeAdapter.getView(0, null, (ListView) page.mNoticeListView.getContentView());
            assertEquals("live on-air", ((TextView) row.findViewById(R.id.tv_mysubscirbe_name)).getText().toString());

            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The replays tab is the second child of the tab strip's first child.
            Finger.tap(((ViewGroup) ((ViewGroup) page.findViewById(R.id.subscibe_main_tabs)).getChildAt(0)).getChildAt(1));
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.mReplayAdapter.getCount() == 1;
                }
            });
            row = page.mReplayAdapter.getView(0, null, (ListView) page.mReplayListView.getContentView());
            assertEquals("live ended", ((TextView) row.findViewById(R.id.tv_mysubscirbe_name)).getText().toString());
            // Switching to replays hides the notice list with GONE rather than INVISIBLE.
            assertEquals(View.GONE, page.mNoticeListView.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void walletShowsTheBalanceWhichOnlyAPaidChargeRenews() throws Exception {
        TestAccount.keepWeChatLogin();
        LocalJceServer server = LocalJceServer.start();
        try {
            PropertyMineResponse property = new PropertyMineResponse();
            property.myProperty = new ArrayList<PropertyItemData>();
            PropertyItemData diamonds = new PropertyItemData();
            diamonds.propertyType = 1;
            // A single property item with count 120 is the balance the page must show.
            diamonds.propertyCount = 120;
            property.myProperty.add(diamonds);
            server.reply("PropertyMine", property);
            DiamondListResponse offers = new DiamondListResponse();
            offers.diamondList = new ArrayList<DiamondConsumeItem>();
            // Two offers, 60 and 300 diamonds, priced at count / 10, which gives 6.0 and 30.0.
            for (int count : new int[]{60, 300}) {
                DiamondConsumeItem item = new DiamondConsumeItem();
                item.count = count;
                item.price = count / 10f;
                offers.diamondList.add(item);
            }
            server.reply("DiamondList", offers);
            MyWalletActivity page = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
            final TextView balance = (TextView) page.findViewById(R.id.text_remaining_balance_value);
            final ListView list = (ListView) ((PullToRefreshSimpleListView) page.findViewById(R.id.list_view_diamond_list)).getContentView();
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "120".equals(balance.getText().toString())
                            && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2;
                }
            });
            // Header views take the first positions, so the first offer sits at
            // getHeaderViewsCount() in the outer adapter.
            int first = list.getHeaderViewsCount();
            View row = list.getAdapter().getView(first, null, list);
            assertEquals("60", ((TextView) row.findViewById(R.id.diamond_count)).getText().toString());

            // Billing answers unpaid: the balance is not asked again.
            int asked = server.requests.size();
            list.performItemClick(row, first, list.getAdapter().getItemId(first));
            ShadowLooper.idleMainLooper();
            // An unchanged request count proves that the click sent nothing to the server.
            assertEquals(asked, server.requests.size());

            APMidasResponse paid = new APMidasResponse();
            paid.resultCode = 0;
            paid.payState = 0;
            // A pay response with resultCode 0 and payState 0 is set for test, and it must lead to
            // a balance refresh.
            APMidasPayAPI.setPayResponseForTest(paid);
            // The same property object is changed to 180 and queued again, so the refreshed
            // balance must read "180".
            diamonds.propertyCount = 180;
            server.reply("PropertyMine", property);
            list.performItemClick(row, first, list.getAdapter().getItemId(first));
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "180".equals(balance.getText().toString());
                }
            });
        } finally {
            // Clearing the pay response in finally keeps it from applying to later payment calls.
            APMidasPayAPI.setPayResponseForTest(null);
            server.stop();
        }
    }

    /** Whether each row's group header is shown. */
    private static final class ViewGroupVisibility {
        private final StringBuilder text = new StringBuilder("[");

        /**
         * Builds each row with a null convertView and appends whether its titleLayout is VISIBLE,
         * comma-separated; three rows give, for example, "[true, false, true]".
         */
        ViewGroupVisibility(PlayHistroryActivity page, ListView list) {
            for (int i = 0; i < page.historyAdapter.getCount(); i++) {
                View row = page.historyAdapter.getView(i, null, list);
                text.append(i > 0 ? ", " : "").append(row.findViewById(R.id.titleLayout).getVisibility() == View.VISIBLE);
            }
            text.append(']');
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
