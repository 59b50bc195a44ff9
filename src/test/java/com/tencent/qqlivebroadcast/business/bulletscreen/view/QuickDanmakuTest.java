package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import static com.tencent.qqlivebroadcast.base.MainLooper.runFor;
import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static com.tencent.qqlivebroadcast.business.live.LivePlaysFromHomeTest.comments;
import static com.tencent.qqlivebroadcast.business.live.LivePlaysFromHomeTest.typeComment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.player.activity.VideoPlayerActivity;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.server.CgiServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick danmaku in a live room opened from home: the live's poll opens its button, a tap lists the
 * phrases its server answers, and a tap on one sends it as a comment that the room shows, each of
 * two sent one after the other as a whole row of its comment list; a comment typed before them stays shown once.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickDanmakuTest {
    /** Whether a row of the comment list shows a text ending in the words, the whole row inside the list. */
    private static boolean wholeRow(ViewGroup list, String words) {
        Rect shownList = new Rect();
        list.getGlobalVisibleRect(shownList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Rect shownRow = new Rect();
            for (String text : shownTexts(row, new ArrayList<String>())) {
                if (text.endsWith(words) && row.getGlobalVisibleRect(shownRow) && shownRow.height() == row.getHeight()
                        && shownList.contains(shownRow)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void phrasesFromTheQuickDanmakuListAreSentAndShownAsWholeRows() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        CgiServerStandIn.get();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        runUntil(() -> shown(home.getWindow().getDecorView(), "Evening songs") != null);
        View board = shown(home.getWindow().getDecorView(), "Evening songs");
        while (!board.isClickable()) {
            board = (View) board.getParent();
        }
        Finger.tap(board);
        runUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        final View room = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();

        // the room's player comes in a moment, and the room polls its live every few seconds
        for (int i = 0; i < 60 && (room.findViewById(R.id.btn_shortcut_danmaku) == null
                || !room.findViewById(R.id.btn_shortcut_danmaku).isShown()); i++) {
            Thread.sleep(500);
            runFor(2);
        }
        // a comment typed first: the phrases' own register of the room's danmaku starts no new visit
        typeComment(room, "typed first");
        runFor(1);
        Finger.tap(room.findViewById(R.id.btn_shortcut_danmaku));
        final ListView list = room.findViewById(R.id.listview_shortcut_danmaku);
        runUntil(() -> list.isShown() && shown(list, "来了来了") != null);
        List<String> phrases = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            phrases.add((String) list.getAdapter().getItem(i));
        }
        assertEquals("[主播好, 666, 来了来了, 支持主播]", phrases.toString());

        // two phrases sent one after the other each show as a whole row of the room's comments
        for (final String phrase : new String[] {"来了来了", "666"}) {
            if (!list.isShown()) {
                Finger.tap(room.findViewById(R.id.btn_shortcut_danmaku));
                runUntil(() -> list.isShown() && shown(list, phrase) != null);
            }
            // a finger on the phrase's row
            View row = (View) shown(list, phrase).getParent();
            assertTrue(row.isShown() && row.getHeight() > 0);
            list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
            runUntil(() -> wholeRow((ViewGroup) room.findViewById(R.id.layout_common_comment_content), "：" + phrase));
        }
        runFor(300);
        assertEquals(1, comments((RecyclerView) room.findViewById(R.id.layout_common_comment_content), "typed first"));
        controller.pause().stop().destroy();
    }
}
