package com.tencent.qqlivebroadcast.business.player.activity;

import static com.tencent.qqlivebroadcast.base.MainLooper.runFor;
import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.chickendinnerdanmaku.DanmakuIds;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.livegift.view.GiftListItemView;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The room of the live "Evening songs", opened from home as a user taps its board: one's own comment
 * on coming back, the gift panel's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private ActivityController<HomeActivity> mHome;

    /** Home keeps its one instance; the next test's home starts once this one is gone. */
    @After
    public void closeHome() {
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
    }

    /** Taps the live's board on home and opens the room it starts. */
    private ActivityController<VideoPlayerActivity> openRoom() throws Exception {
        if (mHome == null) {
            TestAccount.keepWeChatLogin();
            AppServerStandIn.get(RuntimeEnvironment.getApplication());
            mHome = Robolectric.buildActivity(HomeActivity.class).setup();
            LocalJceServer.await(() -> shown(mHome.get().getWindow().getDecorView(), "Evening songs") != null);
        }
        Finger.tapText(mHome.get().getWindow().getDecorView(), "Evening songs");
        runUntil(() -> shadowOf(mHome.get()).peekNextStartedActivity() != null);
        ActivityController<VideoPlayerActivity> room = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(mHome.get()).getNextStartedActivity()).setup();
        runFor(200);
        return room;
    }

    /** The rows of the room's comment strip that show a text ending in the words. */
    private static int rows(ActivityController<VideoPlayerActivity> room, String words) {
        ViewGroup strip = room.get().findViewById(R.id.layout_common_comment_content);
        int rows = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            rows += shownTexts(strip.getChildAt(i), new ArrayList<String>()).stream().anyMatch(t -> t.endsWith(words)) ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void aCommentSentInTheRoomShowsOnceOnComingBack() throws Exception {
        ActivityController<VideoPlayerActivity> room = openRoom();
        final String comment = "back soon " + UUID.randomUUID().toString().substring(0, 4);
        runUntil(() -> room.get().findViewById(R.id.imageButtonOpenCommentOpen).getWidth() > 0);
        Finger.tap(room.get().findViewById(R.id.imageButtonOpenCommentOpen));
        runFor(20);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(DanmakuIds.input)).setText(comment);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(DanmakuIds.sendButton));
        runUntil(() -> rows(room, "我：" + comment) == 1);
        room.pause().stop().destroy();

        // the new visit's first poll brings it back, and no later poll again
        ActivityController<VideoPlayerActivity> again = openRoom();
        LocalJceServer.await(() -> rows(again, "：" + comment) > 0);
        runFor(240);
        assertEquals(1, rows(again, "：" + comment));
    }

    @Test
    public void theGiftPanelsTilesShowEachGiftsNameAndPrice() throws Exception {
        ActivityController<VideoPlayerActivity> room = openRoom();
        runUntil(() -> room.get().findViewById(R.id.btn_gift).getWidth() > 0);
        Finger.tap(room.get().findViewById(R.id.btn_gift));
        final View panel = room.get().findViewById(R.id.player_purchase_gift_panel_view);
        List<String> tiles = new ArrayList<String>();
        LocalJceServer.await(() -> {
            tiles.clear();
            collectTiles(panel, tiles);
            return tiles.size() == 2;
        });
        assertEquals("[[Flower, 1钻石, 1], [Rocket, 100钻石, 1]]", tiles.toString());
    }

    /** The shown texts of each gift tile in the view. */
    private static void collectTiles(View view, List<String> tiles) {
        if (view instanceof GiftListItemView && view.isShown()) {
            List<String> texts = shownTexts(view, new ArrayList<String>());
            texts.removeIf(String::isEmpty);
            tiles.add(texts.toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTiles(((ViewGroup) view).getChildAt(i), tiles);
        }
    }
}
