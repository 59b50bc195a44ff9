/*
 * Puts the bottom comment strip into a plain activity, binds it as a live text strip and feeds one
 * comment through its presenter. It then checks that the comment becomes a single row and that no
 * dialog opens until that row's root is tapped. The strip must be bound and resumed before
 * comments are pushed into it.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.chickendinnerdanmaku.ViewIds;
import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.model.NormalDanmakuContent;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.security.dialog.SecurityManageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The bottom comment strip shows another user's comment as a row; only a tap on the row opens the
 * manage dialog for its sender.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTextDanmakuViewTest {

    @Test
    public void tappingShownCommentOpensManageDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomTextDanmakuView view = new BottomTextDanmakuView(activity);
        activity.setContentView(view);
        // The strip is bound with a live text type and an empty list of extra presenters.
        view.bindData(DanmakuPresentType.TYPE_BOTTOM_LIVE_TEXT, VideoPlayType.TYPE_LIVE, "100", "200",
                new StringBuffer(), "room1", CommentReqType.TYPE_LIVE, new ArrayList<AbstractPresenter>());
        // The strip is resumed before the comment arrives.
        view.resume();
        // The comment's sender is "Ann" with id 42, so the dialog opened later is about another
        // user.
        view.presenter.onCommentsLoaded(new ArrayList<DanmakuContent>(Arrays.asList((DanmakuContent)
                new NormalDanmakuContent(DanmakuContentType.TYPE_COMMENT_NORMAL, "Ann", "hello", System.currentTimeMillis(), 42, 1))));
        // Advancing the looper 100 ms lets the row posted for the comment be added.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(1, view.getChildCount());
        // Showing the row alone opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // The tap goes to the row's itemRoot view inside the first child.
        Finger.tap(view.getChildAt(0).findViewById(ViewIds.itemRoot));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SecurityManageDialog);
        assertTrue(dialog.isShowing());
    }
}
