package com.tencent.qqlivebroadcast.business.recorder.views;

import static com.tencent.qqlivebroadcast.base.MainLooper.runFor;
import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.business.recorder.views.GoingLiveFromHomeTest.next;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.qq.taf.jce.JceStruct;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.personal.activity.SettingActivity;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.business.security.dialog.SecurityManageDialog;
import com.tencent.qqlivebroadcast.component.modelv2.DMSendCommentModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMPostCommentResponse;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.member.livestart.LiveStartManager;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.server.LiveConfigServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The blacklist: the anchor, live from home, hides a viewer's comment with the comment switch and shows
 * it again, taps it and blacklists him from his card; settings' 黑名单 lists him, and removing him there
 * takes him off. While on the blacklist his comments are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistFromLiveTest {

    /** The shown text under root that ends with end, as a comment's line ends with what was said; null if none. */
    private static String endingWith(View root, String end) {
        for (String text : shownTexts(root, new ArrayList<String>())) {
            if (text.endsWith(end)) {
                return text;
            }
        }
        return null;
    }

    /** The view of the latest dialog, once the dialog is laid out. */
    private static View laidOut(int id) throws Exception {
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(id).getHeight() > 0);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The app's requests go out under this user, as after a sign-in. */
    private static void signedInAs(String vuid) {
        LoginSpConfig.getInstance().setInnerId(vuid);
        ProtocolManager2.getInstance().onLoginAuthFinish(0, "");
    }

    /** The answer to a comment a second user sends in the live as the app sends one, signed in as him; then the anchor's requests again. */
    private static DMPostCommentResponse commentAs2345(String pid, String text) throws Exception {
        String anchor = LoginSpConfig.getInstance().getInnerId();
        signedInAs("2345");
        final AtomicReference<DMPostCommentResponse> answer = new AtomicReference<DMPostCommentResponse>();
        DMSendCommentModel comment = new DMSendCommentModel() {
            @Override
            public void onJceResult(int id, int errCode, JceStruct request, JceStruct response) {
                super.onJceResult(id, errCode, request, response);
                if (response instanceof DMPostCommentResponse) {
                    answer.set((DMPostCommentResponse) response);
                }
            }
        };
        comment.sendComment(CommentReqType.TYPE_LIVE, text, 0, pid);
        runUntil(() -> answer.get() != null);
        signedInAs(anchor);
        return answer.get();
    }

    @Test
    public void theAnchorBlacklistsACommenterAndSettingsRemovesHim() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        LiveConfigServerStandIn.get();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runUntil(() -> LiveHelper.getInstance().canStartLive() && LiveStartManager.getInstance().getType() == 3);
        Finger.tap(home.findViewById(R.id.radio_live));
        // the menu opens in an animation
        runFor(20);
        Finger.tapText(home.findViewById(R.id.start_record_layout_without_cam), "Go live");
        runFor(1);
        next();
        // the device check runs on the detector's threads and ends in its dialog
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(200);
            runFor(4);
        }
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.single_button).isShown());
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.single_button));
        final View screen = next().getWindow().getDecorView();
        ((EditText) screen.findViewWithTag("etTitle")).setText("Blacklist live");
        Finger.tap(screen.findViewById(R.id.ll_notice_category));
        runUntil(() -> shown(screen, "Singing") != null);
        Finger.tapText(screen, "Singing");
        // a tap within a second of the one before is dropped; the category list closes
        Thread.sleep(1000);
        runUntil(() -> screen.findViewById(R.id.ll_publish_notice).isShown());
        Finger.tap(screen.findViewById(R.id.ll_publish_notice));
        runUntil(() -> screen.findViewWithTag("rlRecordLayout") != null);
        final RecordLayout layout = (RecordLayout) screen.findViewWithTag("rlRecordLayout");
        String pid = null;
        try {
            runUntil(() -> layout.isLiveEncoding());
            pid = layout.liveInfoModel.getPid();
            // once it is posted, the anchor's screen polls as the anchor again: a poll leaves out the poller's own comments
            assertEquals(0, commentAs2345(pid, "Hello anchor").errCode);
            runUntil(() -> endingWith(screen, "Hello anchor") != null);

            // the more menu's comment switch hides the comments, and shows them again
            Finger.tap(screen.findViewById(R.id.iv_show_more));
            runUntil(() -> shown(screen, "关闭弹幕") != null && shown(screen, "关闭弹幕").getHeight() > 0);
            Finger.tapText(screen, "关闭弹幕");
            runUntil(() -> endingWith(screen, "Hello anchor") == null);
            Finger.tap(screen.findViewById(R.id.iv_show_more));
            runUntil(() -> shown(screen, "打开弹幕") != null && shown(screen, "打开弹幕").getHeight() > 0);
            Finger.tapText(screen, "打开弹幕");
            runUntil(() -> endingWith(screen, "Hello anchor") != null);

            Finger.tapText(screen, endingWith(screen, "Hello anchor"));
            runUntil(() -> ShadowDialog.getLatestDialog() instanceof SecurityManageDialog
                    && ShadowDialog.getLatestDialog().findViewById(R.id.rl_manage).isShown());
            Finger.tap(laidOut(R.id.rl_manage));
            Finger.tap(laidOut(R.id.rl_black));
            Finger.tap(laidOut(R.id.positive_button));
            runUntil(() -> ShadowToast.getLatestToast() != null
                    && shownTexts(ShadowToast.getLatestToast().getView(), new ArrayList<String>()).contains("已拉黑"));
            // his next comment is refused, and the anchor's polls bring it not
            assertNotEquals(0, commentAs2345(pid, "After the blacklist").errCode);
            runFor(200);
            assertNull(endingWith(screen, "After the blacklist"));
        } finally {
            layout.stopRecord(false);
        }

        Finger.tap(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.relativelayout_black_list));
        final View blacks = next().getWindow().getDecorView();
        runUntil(() -> shown(blacks, "User 2345") != null);
        // the page loads again 50 ms after it opens: that answer lands before the removal, not after its reload
        runFor(100);
        Finger.tap(blacks.findViewById(R.id.rl_cancel_black));
        Finger.tap(laidOut(R.id.positive_button));
        runUntil(() -> shown(blacks, "User 2345") == null && blacks.findViewById(R.id.rl_empty_view).isShown());
        assertEquals(0, commentAs2345(pid, "Back again").errCode);
    }
}
