/*
 * Drives the comment loader by hand to check that comments reach a listener in arrival order, each
 * once. The task's run is called directly, and server answers are fed straight into the loader's
 * poll loader. The first answer registers the room under a comment key, and the next two deliver
 * comment lists. The listener records each loaded comment's text in the shared list, which the
 * last assertion compares.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.loader;

import static org.junit.Assert.assertEquals;

import com.tencent.chickendinnerdanmaku.comment.CommentListener;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.AnchorLiveDMCommentListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;
import com.tencent.qqlivebroadcast.component.protocol.bean.DMRegistResultInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMRegistTargetIdMoreResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The anchor's comment poll: once the room is registered, each poll's comments reach the screen
 * in the order the server sent them, and each comment only once.
 */
@RunWith(RobolectricTestRunner.class)
public class JceDanmakuLoaderTest {

    /**
     * Each text handed to onCommentsLoaded is appended here, so duplicates or reordering show up
     * in the final string.
     */
    private final List<String> shown = new ArrayList<String>();

    /**
     * Only onCommentsLoaded is recorded; comments passed through the other callbacks would not
     * appear in the result.
     */
    private final CommentListener screen = new CommentListener() {
        @Override
        public void onLoadingChanged(boolean loading) {
        }

        @Override
        public void onCommentsLoaded(List<DanmakuContent> comments) {
            for (DanmakuContent comment : comments) {
                shown.add(comment.getContent());
            }
        }

        @Override
        public void onCommentsAppended(List<DanmakuContent> comments) {
        }

        @Override
        public void onCommentsAdded(List<DanmakuContent> comments) {
        }

        @Override
        public void onCommentsRemoved(List<DanmakuContent> comments) {
        }

        @Override
        public void onSeek(long pos) {
        }
    };

    /**
     * Builds one poll answer whose comment list holds the texts in argument order, e.g.
     * poll("first", "second") gives two comments.
     */
    private static AnchorLiveDMCommentListResponse poll(String... texts) {
        AnchorLiveDMCommentListResponse response = new AnchorLiveDMCommentListResponse();
        response.commentList = new ArrayList<DMComment>();
        for (String text : texts) {
            DMComment comment = new DMComment();
            comment.sContent = text;
            response.commentList.add(comment);
        }
        return response;
    }

    @Test
    public void pollsShowCommentsInOrderOnce() {
        // getInstance returns a shared loader, so it is stopped before use and again after the
        // last poll.
        JceDanmakuLoader loader = JceDanmakuLoader.getInstance();
        loader.stop();
        loader.addListener(screen);
        loader.requestComments("room1", CommentReqType.TYPE_ANCHOR_LIVE);
        // Each call to run below stands for one scheduled fetch; the matching server answer is
        // then delivered through onJceResult.
        CommentFetchTask fetch = new CommentFetchTask(loader);

        // The first fetch registers the room; the server answers with its comment key.
        fetch.run();
        DMRegistTargetIdMoreResponse registered = new DMRegistTargetIdMoreResponse();
        registered.stMap = new HashMap<String, DMRegistResultInfo>();
        DMRegistResultInfo room = new DMRegistResultInfo();
        room.strDanMuKey = "key1";
        room.wOpened = 1;
        room.wDisplay = 1;
        // The map is keyed by the room id that was passed to requestComments, and the result marks
        // the room opened and displayed under "key1".
        registered.stMap.put("room1", room);
        // The first argument counts up 1, 2, 3, one for each run of the fetch task.
        loader.pollLoader.onJceResult(1, 0, null, registered);
        // Results are handed on through the main looper, so it is idled after each answer before
        // the next fetch.
        ShadowLooper.idleMainLooper();

        fetch.run();
        loader.pollLoader.onJceResult(2, 0, null, poll("first", "second"));
        ShadowLooper.idleMainLooper();
        fetch.run();
        loader.pollLoader.onJceResult(3, 0, null, poll("third"));
        ShadowLooper.idleMainLooper();
        loader.stop();

        // Three comments across two polls must arrive in server order with no repeats.
        assertEquals("[first, second, third]", shown.toString());
    }
}
