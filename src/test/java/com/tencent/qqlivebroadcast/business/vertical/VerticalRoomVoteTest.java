/*
 * Opens the vertical room for program 104, taps the anchor's avatar on its tab to open the vote,
 * picks the Noodles choice, submits it, and waits for the counts to return. shown finds views by
 * their text within visible branches. runUntil drives the main looper until each condition holds.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.player.activity.VideoPlayerActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The vertical room's anchor tab: the anchor's vote is tapped open at its author, a choice is cast,
 * and the servers' counts come back into the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalRoomVoteTest {

    /** The shown view with this text, or the first clickable one holding it; null if none. */
    private static View shown(View view, String text) {
        // A branch that is not VISIBLE is skipped whole, so hidden text is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters whatever CharSequence type the view holds,
        // including a spanned string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                // A match that is not clickable, found under a clickable parent, is replaced by
                // that parent. Applied level by level, this returns the nearest clickable
                // ancestor, so a tap reaches the view that handles it. The walk stops at the first
                // match in child order.
                return found.isClickable() || !view.isClickable() ? found : view;
            }
        }
        return null;
    }

    @Test
    public void aVoteCastFromTheAnchorTabComesBackWithTheCounts() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn server = AppServerStandIn.get(RuntimeEnvironment.getApplication());
        VideoPlayerActivity room = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/LiveDetailView?program_id=104&style=2&stream_style=1&stream_id=" + Uri.encode(server.url("/live/104"))))
                .setup().get();
        final View tab = room.findViewById(R.id.tab_content_page);
        runUntil(() -> shown(tab, "参与") != null);
        final View vote = tab.findViewById(R.id.vote_view);
        // The vote panel starts hidden; only the avatar tap opens it.
        assertEquals(View.GONE, vote.getVisibility());
        Finger.tap(tab.findViewById(R.id.host_item_avatar));
        // Waits for a height above zero, so the tap lands on a choice that has been laid out.
        runUntil(() -> vote.isShown() && shown(vote, "Noodles") != null && shown(vote, "Noodles").getHeight() > 0);

        Finger.tap(shown(vote, "Noodles"));
        Finger.tap(vote.findViewById(R.id.vote_btn));
        // A count of 1 shown in the panel is taken as the counts having come back after the single
        // vote.
        runUntil(() -> shown(vote, "1") != null);
        assertEquals("Next dish?", ((TextView) vote.findViewById(R.id.vote_title)).getText().toString());
    }
}
