package com.tencent.qqlivebroadcast.business.livegift.view;

import static com.tencent.qqlivebroadcast.base.MainLooper.runFor;
import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.player.activity.VideoPlayerActivity;
import com.tencent.qqlivebroadcast.component.modelv2.PropertyGiftModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A live room's 人气: the gifts given in the live raise it, and its panel lists the givers ranked by
 * the diamonds they gave, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class PopRankInRoomTest {
    private ActivityController<HomeActivity> mHome;

    @After
    public void closeHome() {
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
    }

    @Test
    public void giftsInALiveRaiseItsPopularityAndItsPanelListsTheGivers() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        final View home = mHome.get().getWindow().getDecorView();
        runUntil(() -> shown(home, "Evening songs") != null);
        Finger.tapText(home, "Evening songs");
        runFor(5);
        final View room = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(mHome.get()).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        // the room's player shows once the live's detail is in
        runUntil(() -> room.findViewById(R.id.text_watch_concern_data) != null);
        final TextView popularity = room.findViewById(R.id.text_watch_concern_data);
        runUntil(() -> "0".contentEquals(popularity.getText()));

        // nine rockets and two flowers, given to the anchor in this live as the room's gift panel gives them
        PropertyGiftModel.getInstance().sendGift(9, "101", new ArrayList<GiftItem>(Arrays.asList(
                new GiftItem("g2", 9, 0, "", "", 0), new GiftItem("g1", 2, 0, "", "", 0))), 2, 6, "501", 0, "", null);
        runUntil(() -> "902".contentEquals(popularity.getText()));

        Finger.tap(room.findViewById(R.id.layout_anchor_concern_data));
        final View panel = room.findViewById(R.id.player_pop_rank_panel_view);
        // the panel's list was loaded as the room opened, before the gifts; its tip loads it again
        runUntil(() -> panel.isShown() && shown(panel, "加载失败，请稍后重试") != null);
        Finger.tapText(panel, "加载失败，请稍后重试");
        runUntil(() -> shown(panel, "No.1") != null && shown(panel, "User 1234") != null && shown(panel, "贡献902人气") != null);
        // 人气 tapped again asks the list for its next page: the one page the servers hold lists each giver once
        Finger.tap(room.findViewById(R.id.layout_anchor_concern_data));
        runFor(40);
        assertEquals(1, shownTexts(panel, new ArrayList<String>()).stream().filter("No.1"::equals).count());
    }
}
