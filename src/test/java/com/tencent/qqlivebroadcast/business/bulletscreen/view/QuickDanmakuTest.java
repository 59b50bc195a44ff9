package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import static com.tencent.qqlivebroadcast.base.MainLooper.runFor;
import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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
 * phrases its server answers, and a tap on one sends it as a comment that the room shows.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickDanmakuTest {
    @Test
    public void aPhraseFromTheQuickDanmakuListIsSentAndShown() throws Exception {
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
        Finger.tap(room.findViewById(R.id.btn_shortcut_danmaku));
        final ListView list = room.findViewById(R.id.listview_shortcut_danmaku);
        runUntil(() -> list.isShown() && shown(list, "来了来了") != null);
        List<String> phrases = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            phrases.add((String) list.getAdapter().getItem(i));
        }
        assertEquals("[主播好, 666, 来了来了, 支持主播]", phrases.toString());

        // a finger on the phrase's row
        View row = (View) shown(list, "来了来了").getParent();
        assertTrue(row.isShown() && row.getHeight() > 0);
        list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
        runUntil(() -> {
            for (String text : shownTexts(room.findViewById(R.id.danmakuWrapperLayout), new ArrayList<String>())) {
                if (text.endsWith("：来了来了")) {
                    return true;
                }
            }
            return false;
        });
        controller.pause().stop().destroy();
    }
}
