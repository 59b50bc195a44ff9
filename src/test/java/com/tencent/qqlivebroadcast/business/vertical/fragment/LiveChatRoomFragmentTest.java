package com.tencent.qqlivebroadcast.business.vertical.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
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
            final CommonTipsView tips = (CommonTipsView) openChatOfRoomP1().findViewById(R.id.tip_view);
            LocalJceServer.await(() -> tips.isError());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRoomWithNoCommentsShowsTheEmptyTipWithItsPicture() throws Exception {
        // The servers' stand-in holds no comments for a room it doesn't know.
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        final ImageView picture = (ImageView) openChatOfRoomP1().findViewById(R.id.iv_empty);
        LocalJceServer.await(() -> picture.getBackground() != null);
    }

    /** Opens the chat tab of room p1 in a plain host activity, as the live room adds it. */
    private static View openChatOfRoomP1() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("pid", "p1");
        args.putString("dataKey", "pid=p1");
        Fragment chat = Fragment.instantiate(host, LiveChatRoomFragment.class.getName(), args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        return chat.getView();
    }
}
