/*
 * Checks danmaku display pieces under Robolectric in portrait mode. A bottom text presenter
 * releases a polled batch of comments into its adapter over time, and its adapter binds comment
 * and gift-text rows. A stroke text view is checked for the colour it ends on after drawing. A
 * gift presenter merges or drops pushes of the same session in its queue, and a full gift adapter
 * replaces a lower-priority entry. Rows are bound into views built in code with ViewIds ids, so no
 * layout is inflated.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.chickendinnerdanmaku.ViewIds;
import com.tencent.chickendinnerdanmaku.adapter.CommentViewHolder;
import com.tencent.chickendinnerdanmaku.adapter.GiftDanmakuAdapter;
import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;
import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.model.DanmakuGiftDetail;
import com.tencent.chickendinnerdanmaku.model.DanmakuGiftPushComboInfo;
import com.tencent.chickendinnerdanmaku.model.NormalDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.PushGiftDanmakuContent;
import com.tencent.chickendinnerdanmaku.view.DanmakuStrokeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port", application = android.app.Application.class)
public class DanmakuPresenterTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every test builds its presenters, adapters and views after DanmakuConfig has the
        // application context.
        DanmakuConfig.setContext(context);
    }

    /**
     * Builds a gift push from sender Ann. Its combo info carries the session and, as totalNum, the
     * combo value, which is also passed as the push's own combo argument. count and giftPriority
     * go in as given, and the detail always has num 1.
     */
    private static PushGiftDanmakuContent push(String giftId, String session, int combo, int count, int giftPriority) {
        DanmakuGiftPushComboInfo comboInfo = new DanmakuGiftPushComboInfo();
        comboInfo.sessionId = session;
        comboInfo.totalNum = combo;
        DanmakuGiftDetail detail = new DanmakuGiftDetail();
        detail.num = 1;
        return new PushGiftDanmakuContent(DanmakuContentType.TYPE_COMMENT_GIFT, "Ann", "送出", System.currentTimeMillis(),
                1, 1, giftId, count, null, comboInfo, combo, true, giftPriority, detail, "", "");
    }

    @Test
    public void bottomPresenterShowsPolledCommentsInItsRows() {
        RecyclerView view = new RecyclerView(context);
        // The factory picks the class for the bottom live-text type; the cast fails the test if
        // that is not NormalDanmakuPresenter.
        NormalDanmakuPresenter presenter = (NormalDanmakuPresenter) DanmakuPresenterFactory.create(
                DanmakuPresentType.TYPE_BOTTOM_LIVE_TEXT, context, view, null, null);
        presenter.start();
        NormalDanmakuContent comment = new NormalDanmakuContent(DanmakuContentType.TYPE_COMMENT_NORMAL, "Ann", "hello",
                System.currentTimeMillis(), 1, 1);
        NormalDanmakuContent second = new NormalDanmakuContent(DanmakuContentType.TYPE_COMMENT_NORMAL, "Bo", "hi",
                System.currentTimeMillis(), 1, 1);
        // A polled batch is shown one comment at a time over the poll interval.
        presenter.onSeek(1000);
        presenter.onCommentsLoaded(new ArrayList<DanmakuContent>(Arrays.asList((DanmakuContent) comment, second)));
        ShadowLooper.idleMainLooper();
        // Right after loading, with no looper time passed, only the first comment has reached the
        // adapter.
        assertEquals(1, presenter.adapter.getItemCount());
        // Moving the clock 500 ms releases the second comment, so the two arrive one step of the
        // interval apart.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(2, presenter.adapter.getItemCount());
        FrameLayout row = new FrameLayout(context);
        // The ids are set by hand so that CommentViewHolder finds its root and text views, as it
        // would in an inflated row.
        row.setId(ViewIds.itemRoot);
        TextView text = new TextView(context);
        text.setId(ViewIds.contentText);
        row.addView(text);
        presenter.adapter.onBindViewHolder(new CommentViewHolder(row), 0);
        // A normal comment binds as nickname, full-width colon, then text.
        assertEquals("Ann：hello", text.getText().toString());
    }

    @Test
    public void giftTextRowWithACommaInTheNicknameBinds() {
        NormalDanmakuPresenter presenter = (NormalDanmakuPresenter) DanmakuPresenterFactory.create(
                DanmakuPresentType.TYPE_BOTTOM_LIVE_TEXT, context, new RecyclerView(context), null, null);
        presenter.start();
        presenter.onCommentsLoaded(new ArrayList<DanmakuContent>(Arrays.asList((DanmakuContent) new NormalDanmakuContent(
                DanmakuContentType.TYPE_COMMENT_GIFT_TEXT, "A,nn", "超越了Bob,获得第一", System.currentTimeMillis(), 1, 1))));
        ShadowLooper.idleMainLooper();
        FrameLayout row = new FrameLayout(context);
        row.setId(ViewIds.itemRoot);
        TextView text = new TextView(context);
        text.setId(ViewIds.contentText);
        row.addView(text);
        presenter.adapter.onBindViewHolder(new CommentViewHolder(row), 0);
        // A gift-text row joins nickname and text with a single space instead of the colon, and
        // the commas in either are kept.
        assertEquals("A,nn 超越了Bob,获得第一", text.getText().toString());
    }

    @Test
    public void comboStrokeTextDrawsItsBodyInTheFillColour() {
        DanmakuStrokeTextView text = new DanmakuStrokeTextView(context, null);
        // The colours go in as resource ids; the assertion expects the white resource resolved to
        // its colour value.
        text.setColors(android.R.color.white, android.R.color.black);
        text.setText("x3");
        // Zero specs mean UNSPECIFIED, so the view measures to its text; layout then gives it the
        // bounds that draw needs.
        text.measure(0, 0);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        // The outline is drawn first and the glyphs last, so the last colour drawn is the fill.
        text.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void giftPresenterMergesSameSessionIntoQueuedPush() {
        GiftDanmakuPresenter presenter = new GiftDanmakuPresenter(context, new RecyclerView(context), null, null);
        // Made active before any push arrives; the queue checked below holds only pushes appended
        // while the presenter is active.
        presenter.setActive(true);
        presenter.onCommentsAppended(new ArrayList<DanmakuContent>(Arrays.asList(push("g1", "s1", 3, 1, 1))));
        // A different gift in the same session merges into the queued push instead of queuing a
        // second one, and takes its combo total of 5.
        presenter.onCommentsAppended(new ArrayList<DanmakuContent>(Arrays.asList(push("g2", "s1", 5, 1, 1))));
        // The same gift id again is a repeat and is dropped.
        presenter.onCommentsAppended(new ArrayList<DanmakuContent>(Arrays.asList(push("g1", "s1", 9, 1, 1))));

        assertEquals(1, presenter.danmakuQueue.size());
        // The repeat of g1 with total 9 changed nothing, so the total is still 5 from g2.
        assertEquals(5, ((PushGiftDanmakuContent) presenter.danmakuQueue.get(0)).getCombo().totalNum);
    }

    @Test
    public void giftPresenterQueuesAPushThatHasNoCombo() {
        GiftDanmakuPresenter presenter = new GiftDanmakuPresenter(context, new RecyclerView(context), null, null);
        presenter.setActive(true);
        presenter.onCommentsAppended(new ArrayList<DanmakuContent>(Arrays.asList(push("g1", "s1", 3, 1, 1))));
        DanmakuGiftDetail detail = new DanmakuGiftDetail();
        detail.num = 1;
        // No combo info and a combo of 0: with no session to match, it is queued beside the first
        // push, giving two entries.
        PushGiftDanmakuContent noCombo = new PushGiftDanmakuContent(DanmakuContentType.TYPE_COMMENT_GIFT, "Bo", "送出",
                System.currentTimeMillis(), 2, 1, "g2", 1, null, null, 0, true, 1, detail, "", "");
        presenter.onCommentsAppended(new ArrayList<DanmakuContent>(Arrays.asList((DanmakuContent) noCombo)));

        assertEquals(2, presenter.danmakuQueue.size());
    }

    @Test
    public void giftAdapterReplacesLowerPriorityWhenFull() {
        // Three entries are added to an adapter that this test expects to hold two.
        GiftDanmakuAdapter adapter = new GiftDanmakuAdapter(context, new RecyclerView(context), DanmakuPresentType.TYPE_TOP_TEXT_IMG);
        adapter.addItem(push("a", "s1", 1, 0, 1));
        adapter.addItem(push("b", "s2", 1, 0, 1));
        PushGiftDanmakuContent rich = push("c", "s3", 1, 0, 5);
        // c has priority 5, above a and b at 1; a, added first, is the entry replaced.
        adapter.addItem(rich);

        assertEquals(2, adapter.getDanmakuCount());
        // b moves up to the first place and the new push takes the second.
        assertEquals("b", ((PushGiftDanmakuContent) adapter.getItem(0)).getGiftId());
        assertSame(rich, adapter.getItem(1));
    }
}
