/*
 * Drives the chat input bar against a local JCE server. The test scripts the PostComment reply,
 * types a comment through the input dialog, and Seen records each listener callback as a string.
 * send() waits until the event count is even again, because each comment adds one posted event and
 * later one updated or failed event. The first send gets a stored copy back. The second gets
 * result 5 with no list. Both checks use the position from the posted event as the id.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.tencent.chickendinnerdanmaku.DanmakuIds;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PostCommentRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PostCommentResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The chat room's input bar: a comment typed in the input dialog is shown at once under its
 * request id, then replaced by the server's copy, or reported failed, under the same id.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomCommentInputViewTest {
    private LocalJceServer server;

    /**
     * Records only posted, updated and failed, each as "kind position content", so the position
     * can be split out as the id; the click, show and hide callbacks add nothing, keeping two
     * events per sent comment.
     */
    static class Seen implements CommentInputListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onCommentPosted(int position, CommentItem content) {
            events.add("posted " + position + " " + content.content);
        }

        @Override
        public void onInputClick() {
        }

        @Override
        public void onInputShown() {
        }

        @Override
        public void onInputHidden() {
        }

        @Override
        public void onCommentUpdated(int position, CommentItem content) {
            events.add("updated " + position + " " + content.content);
        }

        @Override
        public void onCommentFailed(int position, String content) {
            events.add("failed " + position + " " + content);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the input dialog by tapping the bar's text field, fills in the dialog and taps send,
     * then polls while the count is odd, meaning the posted event is in but not its answer. The
     * loop counts on the posted event being added during the tap: if the count is still even right
     * after it, the loop doesn't wait at all. Each round runs pending main-looper work and sleeps
     * 50 ms of real time so the server's reply can arrive; it gives up after 100 rounds.
     */
    private static void send(ChatRoomCommentInputView view, String text, Seen seen) throws InterruptedException {
        // the screen and then the input dialog are laid out on their next frames
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Finger.tap(view.findViewById(R.id.chatroom_input_text));
        // The dialog is found as the latest one shown, so it must be the one the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        ((EditText) dialog.findViewById(DanmakuIds.input)).setText(text);
        Finger.tap(dialog.findViewById(DanmakuIds.sendButton));
        for (int i = 0; i < 100 && seen.events.size() % 2 == 1; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void aSentCommentIsPostedThenUpdatedOrFailedUnderOneId() throws Exception {
        CommentItem stored = new CommentItem();
        stored.content = "hello (server copy)";
        stored.actorInfo = new ActorInfo();
        ArrayList<CommentItem> list = new ArrayList<>();
        list.add(stored);
        // The reply is registered for PostComment: result 0 with the one stored item should
        // replace the pending comment with the server's copy.
        server = LocalJceServer.start().reply("PostComment", new PostCommentResponse(0, list));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatRoomCommentInputView view = new ChatRoomCommentInputView(activity);
        activity.setContentView(view);
        Seen seen = new Seen();
        view.setInputListener(seen);
        // The first value is the comment key the request must carry, checked below as commentKey.
        view.setCommentParams("room-key", "p1");

        send(view, "hello", seen);
        assertEquals(2, seen.events.size());
        // The second word of the posted event is the position, which both events of one comment
        // must share.
        String id = seen.events.get(0).split(" ")[1];
        assertEquals("posted " + id + " hello", seen.events.get(0));
        assertEquals("updated " + id + " hello (server copy)", seen.events.get(1));
        // Reads back the PostComment request at index 0, decoded into the given bean, to check
        // that the key set above reached the server.
        assertEquals("room-key", server.request("PostComment", 0, new PostCommentRequest()).commentKey);

        // Result 5 with a null list is the answer to the next PostComment call, so the next
        // comment should be reported failed.
        server.reply("PostComment", new PostCommentResponse(5, null));
        send(view, "again", seen);
        String id2 = seen.events.get(2).split(" ")[1];
        // Each send gets a fresh id, so the failure can't be confused with the earlier comment.
        assertTrue(!id.equals(id2));
        assertEquals("failed " + id2 + " again", seen.events.get(3));
    }
}
