package com.tencent.qqlivebroadcast.business.live;

import static com.tencent.qqlivebroadcast.base.MainLooper.runFor;
import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.chickendinnerdanmaku.DanmakuIds;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.livegift.view.GiftListItemView;
import com.tencent.qqlivebroadcast.business.personal.activity.MyWalletActivity;
import com.tencent.qqlivebroadcast.business.player.activity.VideoPlayerActivity;
import com.tencent.qqlivebroadcast.business.player.view.WatchFinishedView;
import com.tencent.qqlivebroadcast.business.security.dialog.SecurityManageDialog;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * A live on air and a replay, opened from home as a user taps them, play in the room's player.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlaysFromHomeTest {
    private AppServerStandIn mServer;
    private ActivityController<HomeActivity> mHome;
    /** The room opened last. */
    private ActivityController<VideoPlayerActivity> mRoom;

    /** Home, signed in, once its list shows the lives on the servers' stand-in. */
    private HomeActivity home() throws Exception {
        TestAccount.keepWeChatLogin();
        mServer = AppServerStandIn.get(RuntimeEnvironment.getApplication());
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = mHome.get();
        LocalJceServer.await(() -> shown(home.getWindow().getDecorView(), "Evening songs") != null);
        return home;
    }

    /** Home keeps its one instance; the next test's home starts once this one is gone. */
    @After
    public void closeHome() {
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
    }

    /** Taps the board of a live on home and opens the room that it starts, with its video shown. */
    private VideoPlayerActivity openFromHome(HomeActivity home, String title) throws Exception {
        View board = shown(home.getWindow().getDecorView(), title);
        while (!board.isClickable()) {
            board = (View) board.getParent();
        }
        Finger.tap(board);
        runFor(5);
        Intent room = shadowOf(home).getNextStartedActivity();
        mRoom = Robolectric.buildActivity(VideoPlayerActivity.class, room).setup();
        runFor(10);
        return mRoom.get();
    }

    private static MediaPlayer playing(List<MediaPlayer> players) throws InterruptedException {
        for (int i = 0; i < 100 && (players.isEmpty() || !players.get(players.size() - 1).isPlaying()); i++) {
            runFor(1);
        }
        return players.get(players.size() - 1);
    }

    @Test
    public void aLiveOpenedFromHomePlaysItsStream() throws Exception {
        // Signed in from home, the user goes on air through the app's own model: the live gets its
        // stream. A pull on home's list shows it. Its title is this try's own, so that a rerun opens its own live.
        final HomeActivity home = home();
        final String title = "Night walk " + UUID.randomUUID().toString().substring(0, 4);
        final LiveInfoModel anchor = new LiveInfoModel();
        anchor.startLive(title, "", "", "", "", 0, "", 0, 0, 0, 80, "", null, null, false);
        LocalJceServer.await(() -> anchor.getPid() != null && !anchor.getPid().isEmpty());
        View list = shown(home.getWindow().getDecorView(), "Evening songs");
        while (!(list instanceof PullToRefreshBase)) {
            list = (View) list.getParent();
        }
        final PullToRefreshBase pull = (PullToRefreshBase) list;
        pull.triggerRefresh();
        // the user scrolls down to the new live; a pull taken while the list was still loading brought
        // nothing new, so the user pulls again
        final int[] waited = {0};
        LocalJceServer.await(() -> {
            if (++waited[0] % 50 == 0) {
                pull.triggerRefresh();
            }
            RecyclerView rows = (RecyclerView) pull.getContentView();
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return shown(home.getWindow().getDecorView(), title) != null;
        });
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        openFromHome(home, title);

        MediaPlayer player = playing(players);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(mServer.url("/live/" + anchor.getPid())), shadowOf(player).getDataSource());
    }

    /** Scrolls home down to the replay "Mountain hike" and opens its room; players gets each player made. */
    private VideoPlayerActivity openReplayFromHome(List<MediaPlayer> players) throws Exception {
        final HomeActivity home = scrolledTo("Mountain hike");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return openFromHome(home, "Mountain hike");
    }

    /** Home, scrolled down by the user until the live of the title shows. */
    private HomeActivity scrolledTo(String title) throws Exception {
        final HomeActivity home = home();
        View list = shown(home.getWindow().getDecorView(), "Evening songs");
        while (!(list instanceof PullToRefreshBase)) {
            list = (View) list.getParent();
        }
        final RecyclerView rows = (RecyclerView) ((PullToRefreshBase) list).getContentView();
        for (int i = 0; i < rows.getAdapter().getItemCount() && shown(home.getWindow().getDecorView(), title) == null; i++) {
            rows.scrollToPosition(i);
            runFor(1);
        }
        return home;
    }

    @Test
    public void homesListScrolledDownByAFingerComesBackUpAndItsTabBarWithIt() throws Exception {
        final HomeActivity home = home();
        View list = shown(home.getWindow().getDecorView(), "Evening songs");
        while (!(list instanceof PullToRefreshBase)) {
            list = (View) list.getParent();
        }
        final RecyclerView rows = (RecyclerView) ((PullToRefreshBase) list).getContentView();
        final View bar = home.findViewById(R.id.layout_nagtivie);
        int top = rows.computeVerticalScrollOffset();
        drag(rows, -600);
        drag(rows, -600);
        assertTrue(rows.computeVerticalScrollOffset() > top && bar.getTranslationY() > 0);
        for (int i = 0; i < 3; i++) {
            drag(rows, 600);
        }
        assertTrue(rows.computeVerticalScrollOffset() <= top);
        assertEquals(0, bar.getTranslationY(), 0);
    }

    /** A finger moved up (dy < 0) or down the middle of the view, the window handing each move on as it comes. */
    private static void drag(View view, float dy) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2;
        float y = at[1] + (view.getHeight() - dy) / 2;
        long t = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            runFor(1);
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        runFor(20);
    }

    /** The texts of a view and the views in it that are visible. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void theAnchorsCardOpensFromTheAvatarAndFollowsAndUnfollows() throws Exception {
        final View room = openFromHome(home(), "Evening songs").getWindow().getDecorView();
        // the room's title bar comes with the live's detail
        runUntil(() -> room.findViewById(R.id.anchor_img_avatar) != null);
        Finger.tap(room.findViewById(R.id.anchor_img_avatar));
        // the card shows the anchor once the servers answer who the user and the anchor are, and whether one follows the other
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof SecurityManageDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_attention).isShown()
                && "Anchor Lin".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_anchor_name)).getText()));
        runFor(10);
        final Dialog card = ShadowDialog.getLatestDialog();
        final TextView follow = card.findViewById(R.id.tv_attention);
        assertEquals("+ 关注", follow.getText().toString());
        Finger.tap(follow);
        runUntil(() -> "已关注".contentEquals(follow.getText()));
        Finger.tap(follow);
        runUntil(() -> "+ 关注".contentEquals(follow.getText()));
    }

    /** A finger put down at a share of the view's height and moved across it by dx (0: a tap), as the window hands it on. */
    private static void touch(View view, float height, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + (view.getWidth() - dx) / 2;
        float y = at[1] + (int) (view.getHeight() * height);
        long t = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dx != 0 && i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void aLivesGiftPanelShowsEachGiftsNameAndPriceAndATapOnTheVideoClosesItAndSwipesClearAndBringBackItsControls() throws Exception {
        View room = openFromHome(home(), "Evening songs").getWindow().getDecorView();
        View video = room.findViewById(R.id.layoutVideoViewContainer);
        final View panel = room.findViewById(R.id.player_purchase_gift_panel_view);
        Finger.tap(room.findViewById(R.id.btn_gift));
        runUntil(() -> panel.isShown());
        final List<String> tiles = new ArrayList<String>();
        LocalJceServer.await(() -> {
            tiles.clear();
            collectTiles(panel, tiles);
            return tiles.size() == 2;
        });
        assertEquals("[[Flower, 1钻石, 1], [Rocket, 100钻石, 1]]", tiles.toString());
        touch(video, 1 / 3f, 0);
        runUntil(() -> !panel.isShown());
        final View controls = room.findViewById(R.id.full_live_bottom_controller_view);
        touch(video, 1 / 3f, 500);
        runUntil(() -> !controls.isShown());
        touch(video, 1 / 3f, -500);
        runUntil(() -> controls.isShown());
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

    @Test
    public void aLivesViewersCountTheUserInTheRoom() throws Exception {
        final View room = openFromHome(home(), "Evening songs").getWindow().getDecorView();
        Callable<String> count = () -> room.findViewById(R.id.flip_number_watch_num) == null ? ""
                : ((TextView) room.findViewById(R.id.flip_number_watch_num)).getText().toString();
        // the room polls its live every few seconds
        for (int i = 0; i < 30 && !"1".equals(count.call()); i++) {
            Thread.sleep(500);
            runFor(1);
        }
        assertEquals("1", count.call());
    }

    @Test
    public void aCommentSentInTheRoomShowsOnceThereAndOnComingBackAlsoWhenTheRoomIsLeftAtOnce() throws Exception {
        final HomeActivity home = home();
        final VideoPlayerActivity room = openFromHome(home, "Evening songs");
        // the room's bottom bar is laid out with the live's detail
        runUntil(() -> room.findViewById(R.id.imageButtonOpenCommentOpen).getWidth() > 0);
        typeComment(room.getWindow().getDecorView(), "hello all");
        // it shows at once as the user's own; the polls after it bring the others' comments only
        final RecyclerView strip = room.findViewById(R.id.layout_common_comment_content);
        runUntil(() -> texts(strip).contains("我：hello all"));
        runFor(300);
        assertEquals(1, comments(strip, "hello all"));

        // the user leaves and comes back: the new visit's first poll brings the comment; the user types another at
        // once and leaves before the next poll
        mRoom.pause().stop().destroy();
        final VideoPlayerActivity back = openFromHome(home, "Evening songs");
        final RecyclerView again = back.findViewById(R.id.layout_common_comment_content);
        LocalJceServer.await(() -> texts(again).contains("：hello all"));
        typeComment(back.getWindow().getDecorView(), "bye all");
        runUntil(() -> texts(again).contains("我：bye all"));
        runFor(20);
        mRoom.pause().stop().destroy();
        // on coming back again each shows once, and no later poll brings it again
        final RecyclerView last = openFromHome(home, "Evening songs").findViewById(R.id.layout_common_comment_content);
        LocalJceServer.await(() -> texts(last).contains("：bye all"));
        runFor(240);
        assertEquals(1, comments(last, "hello all"));
        assertEquals(1, comments(last, "bye all"));
    }

    /** The user taps the room's comment button, types the words and sends them. */
    public static void typeComment(View room, String words) throws InterruptedException {
        Finger.tap(room.findViewById(R.id.imageButtonOpenCommentOpen));
        runFor(1);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(DanmakuIds.input)).setText(words);
        Finger.tap(input.findViewById(DanmakuIds.sendButton));
    }

    /** The comments of the strip that hold the words, the user scrolling the strip through them. */
    public static long comments(RecyclerView strip, String words) throws InterruptedException {
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            strip.scrollToPosition(i);
            runFor(1);
            shown.add(texts(strip.findViewHolderForAdapterPosition(i).itemView));
        }
        return shown.stream().filter(t -> t.contains(words)).count();
    }

    @Test
    public void aLiveThatEndsShowsItsEndViewInTheRoom() throws Exception {
        final VideoPlayerActivity activity = openFromHome(scrolledTo("Harbour walk"), "Harbour walk");
        final View room = activity.getWindow().getDecorView();
        // the stand-in's setting: this seeded live ends at once
        System.setProperty(AppServerStandIn.LIVE_MINUTES, "0");
        try {
            runUntil(() -> shownFinishedView(room) != null);
        } finally {
            System.clearProperty(AppServerStandIn.LIVE_MINUTES);
        }
        // the end view's close, tapped by a finger, closes the room
        assertFalse(activity.isFinishing());
        Finger.tap(shownFinishedView(room).findViewById(R.id.btn_close));
        runUntil(activity::isFinishing);
    }

    /** The end view shown in the view, or null. */
    private static View shownFinishedView(View view) {
        View shown = view instanceof WatchFinishedView && view.isShown() ? view : null;
        for (int i = 0; shown == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown = shownFinishedView(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    @Test
    public void theGiftPanelsChargeOpensTheWalletWithItsProducts() throws Exception {
        HomeActivity home = scrolledTo("Kitchen chat");
        final VideoPlayerActivity room = openFromHome(home, "Kitchen chat");
        // the room's chat bar comes with the live's detail
        runUntil(() -> room.findViewById(R.id.chatroom_gift_button) != null);
        Finger.tap(room.findViewById(R.id.chatroom_gift_button));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_charge) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_charge).getHeight() > 0);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_charge));
        Intent charge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final View wallet = Robolectric.buildActivity(MyWalletActivity.class, charge).setup().get().getWindow().getDecorView();
        runUntil(() -> texts(wallet).contains("|60|￥ 6|300|￥ 30|980|￥ 98|"));
        assertEquals("1000", ((TextView) wallet.findViewById(R.id.text_remaining_balance_value)).getText().toString());
    }

    @Test
    public void aReplayOpenedFromHomePlaysPausesSeeksAndGoesBack() throws Exception {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        VideoPlayerActivity activity = openReplayFromHome(players);
        MediaPlayer player = playing(players);
        assertEquals(DataSource.toDataSource(mServer.url("/video/103.mp4")), shadowOf(player).getDataSource());
        assertEquals(3600000, player.getDuration());

        View room = activity.getWindow().getDecorView();
        Finger.tap(room.findViewById(R.id.btnPlay));
        runFor(5);
        assertFalse(player.isPlaying());
        Finger.tap(room.findViewById(R.id.btnPlay));
        runFor(5);
        assertTrue(player.isPlaying());
        // the user drags the progress bar to the middle
        dragBar(room, 500);
        runFor(10);
        assertTrue(player.getCurrentPosition() >= 1800000);
        Finger.tap(room.findViewById(R.id.btnBack));
        assertTrue(activity.isFinishing());
    }

    /** The user drags the room's progress bar to the progress (of 1000). */
    private static void dragBar(View room, int progress) {
        SeekBar bar = room.findViewById(R.id.playerProgressSeekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        drag.onProgressChanged(bar, progress, true);
        drag.onStopTrackingTouch(bar);
    }

    @Test
    public void aReplaysDefinitionSwitchesFromTheBottomBar() throws Exception {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        View room = openReplayFromHome(players).getWindow().getDecorView();
        playing(players);
        runFor(5);
        // the video-info server offers the replay in 标清 and 高清; it plays in 高清, the app's default
        TextView definition = room.findViewById(R.id.btnDefinition);
        assertEquals(View.VISIBLE, definition.getVisibility());
        assertEquals("高清", definition.getText().toString());
        Finger.tap(definition);
        runFor(5);
        int opened = players.size();
        Finger.tap(room.findViewById(R.id.definition_sd));
        runFor(5);
        assertTrue(playing(players).isPlaying());
        assertTrue(players.size() > opened);
        assertEquals("标清", definition.getText().toString());
    }

    @Test
    public void aTapOnAReplaysVideoClosesItsDefinitionList() throws Exception {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        View room = openReplayFromHome(players).getWindow().getDecorView();
        Finger.tap(room.findViewById(R.id.btnDefinition));
        final View definitions = room.findViewById(R.id.player_definition_view);
        runUntil(() -> definitions.isShown());
        // in the middle of the video, where only the gesture layer lies under the finger
        touch(room.findViewById(R.id.layoutVideoViewContainer), 1 / 2f, 0);
        runUntil(() -> !definitions.isShown());
    }

    @Test
    public void aLikeInAReplayReachesTheServersAndItsCountShows() throws Exception {
        // the replay's anchor takes no gifts, so its room counts likes
        final View room = openReplayFromHome(new ArrayList<MediaPlayer>()).getWindow().getDecorView();
        assertEquals("0", ((TextView) room.findViewById(R.id.text_watch_concern_data)).getText().toString());
        Finger.tap(room.findViewById(R.id.button_remind_prise));
        runUntil(() -> "1".contentEquals(((TextView) room.findViewById(R.id.text_watch_concern_data)).getText()));
    }

    @Test
    public void aCommentTypedOnAReplayShowsOnceThereAndAtItsPointOnComingBack() throws Exception {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        final VideoPlayerActivity room = openReplayFromHome(players);
        final MediaPlayer player = playing(players);
        runUntil(() -> room.findViewById(R.id.imageButtonOpenCommentOpen).isShown() && player.getCurrentPosition() > 10000);
        final String words = "over the ridge " + UUID.randomUUID().toString().substring(0, 4);
        final int point = player.getCurrentPosition() / 1000;
        typeComment(room.getWindow().getDecorView(), words);
        final RecyclerView strip = room.findViewById(R.id.layout_common_comment_content);
        runUntil(() -> texts(strip).contains("我：" + words));
        runFor(300);
        assertEquals(1, comments(strip, words));

        // the user comes back (the replay goes on where it was left) and drags the bar to the start: the
        // replay's polls bring the comment as playback reaches its point, and once only
        mRoom.pause().stop().destroy();
        final VideoPlayerActivity again = openFromHome(mHome.get(), "Mountain hike");
        final MediaPlayer replayed = playing(players);
        dragBar(again.getWindow().getDecorView(), 0);
        final RecyclerView strip2 = again.findViewById(R.id.layout_common_comment_content);
        runUntil(() -> replayed.getCurrentPosition() < 5000);
        // a poll brings the next 5 s of play, and the positions that the polls and the comment name are the player's
        // last progress (each second): it shows at most 6 s before the point at which it was typed
        runUntil(() -> texts(strip2).contains("：" + words) || replayed.getCurrentPosition() / 1000 > point);
        assertTrue(replayed.getCurrentPosition() / 1000 >= point - 6);
        runUntil(() -> texts(strip2).contains("：" + words));
        runFor(300);
        assertEquals(1, comments(strip2, words));
    }

    @Test
    public void aLivesDefinitionsAreTheOnesTheVideoInfoServerOffers() throws Exception {
        final HomeActivity home = home();
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        View room = openFromHome(home, "Evening songs").getWindow().getDecorView();
        playing(players);
        runFor(5);
        // the live's stream is offered in 标清 and 高清, as a replay's video is; it plays in 高清
        TextView definition = room.findViewById(R.id.btnLiveDifinition);
        assertEquals("高清", definition.getText().toString());
        Finger.tap(definition);
        runFor(5);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("标清 270P", ((RadioButton) popup.findViewById(R.id.definition_sd)).getText().toString());
        assertEquals("高清 360P", ((RadioButton) popup.findViewById(R.id.definition_hd)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.definition_shd).getVisibility());
    }
}
