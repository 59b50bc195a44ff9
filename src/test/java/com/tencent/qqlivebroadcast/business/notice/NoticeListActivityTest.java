/*
 * Drives the notice list page under Robolectric against a LocalJceServer that is given a reply for
 * each named request, so every test starts the server with its replies before the activity is
 * built, and the @After method stops it. Helpers build list responses from titles and read the
 * first data row's title from the list inside the pull-to-refresh view. Tests wait for that title,
 * then trigger a header or footer pull, the share dialog, or the edit-mode delete, and check what
 * the page shows or what the server received.
 */
package com.tencent.qqlivebroadcast.business.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.component.model.UserHomePidListModel;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DelLiveInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DelLiveInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MyPidInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.webPage.share.WebShareDialog;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import org.junit.After;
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
 * The notice list shows the user's notices, a pull on its header loads them again, a row's share
 * opens the share dialog and its 取消 closes it, and the selected ones are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {
    /**
     * Assigned at the start of every test; stopServer depends on that.
     */
    private LocalJceServer server;

    /**
     * JUnit runs this after every test, passing or failing, so the server one test started is
     * stopped before the next test starts its own.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a response with one PidInfo per title, in order, each with pid "p-" + title; e.g.
     * "Morning show" gives pid "p-Morning show", which the delete test later expects in the
     * request.
     */
    private static MyPidInfoResponse notices(String... titles) {
        ArrayList<PidInfo> list = new ArrayList<PidInfo>();
        for (String title : titles) {
            PidInfo pid = new PidInfo();
            pid.pid = "p-" + title;
            pid.title = title;
            // Start time in seconds, 3600 seconds (one hour) after now, so each notice is still
            // upcoming.
            pid.preSetBeginTime = System.currentTimeMillis() / 1000 + 3600;
            list.add(pid);
        }
        // The list is passed together with its size, so no titles gives an empty list with a count
        // of 0.
        return new MyPidInfoResponse(0, "", list, false, "", list.size());
    }

    /**
     * Returns the text of the first row after any list headers, or null while the adapter is
     * missing or holds only header rows. The row is rendered through the adapter's getView rather
     * than read from an on-screen child, so it works before the list is laid out.
     */
    private static String firstTitle(NoticeListActivity page) {
        ListView list = (ListView) ((PullToRefreshSimpleListView) page.getWindow().getDecorView()
                .findViewWithTag("pfLvNotice")).getContentView();
        // Adapter positions include the headers: with one header, a count of 1 still means there
        // is no data row.
        if (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount()) {
            return null;
        }
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.tv_notice_name)).getText().toString();
    }

    /**
     * Polls through LocalJceServer.await until the first row shows the given title; the callback
     * reads the list again on every poll.
     */
    private static void awaitTitle(final NoticeListActivity page, final String title) throws Exception {
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.equals(firstTitle(page));
            }
        });
    }

    @Test
    public void showsTheNoticesAndAHeaderPullLoadsThemAgain() throws Exception {
        server = LocalJceServer.start().reply("MyPidInfo", notices("Morning show"));
        NoticeListActivity page = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        awaitTitle(page, "Morning show");
        // Lets any delayed work from the first load run, then checks that the first title still
        // holds before the reply is changed.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        awaitTitle(page, "Morning show");

        // From here the server answers the same request name with a different title, so a reload
        // shows up as a changed first row.
        server.reply("MyPidInfo", notices("Evening show"));

        // What the pull-to-refresh view calls when its header is released.
        page.onScrollStart();
        awaitTitle(page, "Evening show");
    }

    @Test
    public void aPullAtTheEndListsEachLoadedNoticeOnce() throws Exception {
        server = LocalJceServer.start().reply("MyPidInfo", notices("Morning show"));
        NoticeListActivity page = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        awaitTitle(page, "Morning show");
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // What the pull-to-refresh view calls when its footer is released.
        page.onScrollEnd();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The adapter must hold exactly as many rows as the shared model has items, so a footer
        // load that appended already-loaded notices a second time would make the two counts
        // differ.
        assertEquals(UserHomePidListModel.getInstance().getItems().size(), page.mAdapter.getCount());
    }

    @Test
    public void aRowsShareOpensTheShareDialogAndItsCancelClosesIt() throws Exception {
        server = LocalJceServer.start().reply("MyPidInfo", notices("Morning show"));
        NoticeListActivity page = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        awaitTitle(page, "Morning show");
        // the row shows in the list once the list is laid out
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The row's share control is found by the personal_share string, and the looper is run
        // afterwards so the dialog gets shown.
        Finger.tapText(page.getWindow().getDecorView(), page.getString(R.string.personal_share));
        ShadowLooper.idleMainLooper();
        // getLatestDialog gives the last dialog Robolectric saw, which must be the share dialog
        // and must still be showing.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebShareDialog && dialog.isShowing());

        // 取消 is tapped once the dialog is laid out
        Finger.tapText(dialog.getWindow().getDecorView(), "取消");
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSelectedNoticeIsDeleted() throws Exception {
        // Two replies are registered: the notice list and an empty delete response.
        server = LocalJceServer.start().reply("MyPidInfo", notices("Morning show"))
                .reply("DelLiveInfo", new DelLiveInfoResponse());
        final NoticeListActivity page = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        awaitTitle(page, "Morning show");

        // The title bar's edit button puts the page into edit mode, where each row shows its
        // choice box.
        Finger.tap(page.findViewById(R.id.titlebar_edit));
        ListView list = (ListView) ((PullToRefreshSimpleListView) page.getWindow().getDecorView()
                .findViewWithTag("pfLvNotice")).getContentView();
        // the row shows in the list once the list is laid out
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Child views are indexed from the first visible position, so the first data row's child
        // index is the header count minus that position; e.g. one header with nothing scrolled
        // gives child 1.
        Finger.tapOn(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.choice));
        Finger.tap(page.findViewById(R.id.choice_remove));
        // The page leaving edit mode is taken as the point where the delete round trip has
        // finished.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !page.isEditting;
            }
        });
        // Reads the DelLiveInfo request at index 0 as a DelLiveInfoRequest and checks that its pid
        // list holds only the selected notice's pid, as built by notices().
        assertEquals("[p-Morning show]", server.request("DelLiveInfo", 0, new DelLiveInfoRequest()).vecPid.toString());
    }
}
