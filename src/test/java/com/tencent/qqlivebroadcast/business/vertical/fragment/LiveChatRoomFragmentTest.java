package com.tencent.qqlivebroadcast.business.vertical.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.view.CommonTipsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A live room's chat tab loads its comments, and tells the user when there are none or they fail to load.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatRoomFragmentTest {

    @Test
    public void commentsThatFailToLoadShowTheErrorTip() throws Exception {
        // The server holds no comments for the room and answers the request with an error.
        LocalJceServer server = LocalJceServer.start();
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Bundle args = new Bundle();
            args.putString("pid", "p1");
            args.putString("dataKey", "pid=p1");
            Fragment chat = Fragment.instantiate(host, LiveChatRoomFragment.class.getName(), args);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
            final CommonTipsView tips = (CommonTipsView) chat.getView().findViewById(R.id.tip_view);
            LocalJceServer.await(() -> tips.isError());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRoomWithNoCommentsShowsTheEmptyTipWithItsPicture() throws Exception {
        // The servers' stand-in holds no comments for a room it doesn't know.
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("pid", "p1");
        args.putString("dataKey", "pid=p1");
        Fragment chat = Fragment.instantiate(host, LiveChatRoomFragment.class.getName(), args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        final ImageView picture = (ImageView) chat.getView().findViewById(R.id.iv_empty);
        LocalJceServer.await(() -> picture.getBackground() != null);
    }
}
