package com.tencent.qqlivebroadcast.business.remind.view;

import static com.tencent.qqlivebroadcast.base.MainLooper.runFor;
import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.player.activity.VideoPlayerActivity;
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

/** A tap on a replay's video reaches the player's gesture layer, as on a live. */
@RunWith(RobolectricTestRunner.class)
public class ReplayGestureTest {
    private ActivityController<HomeActivity> mHome;

    @After
    public void closeHome() {
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
    }

    @Test
    public void aTapOnAReplaysVideoClosesItsDefinitionList() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        final View home = mHome.get().getWindow().getDecorView();
        runUntil(() -> shown(home, "Evening songs") != null);
        // the user scrolls home's list down to the replay and opens it
        View list = shown(home, "Evening songs");
        while (!(list instanceof PullToRefreshBase)) {
            list = (View) list.getParent();
        }
        RecyclerView rows = (RecyclerView) ((PullToRefreshBase) list).getContentView();
        for (int i = 0; i < rows.getAdapter().getItemCount() && shown(home, "Mountain hike") == null; i++) {
            rows.scrollToPosition(i);
            runFor(1);
        }
        Finger.tapText(home, "Mountain hike");
        runFor(5);
        final View room = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(mHome.get()).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        // the bottom bar offers the definitions once the video's info is in
        runUntil(() -> room.findViewById(R.id.btnDefinition) != null && room.findViewById(R.id.btnDefinition).isShown()
                && room.findViewById(R.id.btnDefinition).getWidth() > 0);
        Finger.tap(room.findViewById(R.id.btnDefinition));
        final View definitions = room.findViewById(R.id.player_definition_view);
        runUntil(() -> definitions.isShown());

        // a finger put down and lifted in the middle of the video, as the window hands it on
        View video = room.findViewById(R.id.layoutVideoViewContainer);
        int[] at = new int[2];
        video.getLocationInWindow(at);
        float x = at[0] + video.getWidth() / 2f;
        float y = at[1] + video.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        runUntil(() -> !definitions.isShown());
    }
}
