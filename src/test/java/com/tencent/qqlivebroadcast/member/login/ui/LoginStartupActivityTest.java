package com.tencent.qqlivebroadcast.member.login.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The login screen's QQ and WeChat buttons start each sign-in; when it fails (no QQ, no WeChat
 * here), the user is told: the QQ error in a notice, WeChat's absence in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStartupActivityTest {

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String toldAfterClicking(LoginStartupActivity login, int id) {
        ShadowDialog.reset();
        ShadowToast.reset();
        login.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            String shown = texts(dialog.getWindow().getDecorView());
            dialog.dismiss();
            return shown;
        }
        return ShadowToast.getLatestToast() == null ? null : texts(ShadowToast.getLatestToast().getView());
    }

    @Test
    public void failedSignInsAreReported() {
        LoginStartupActivity login = Robolectric.buildActivity(LoginStartupActivity.class).setup().get();

        String qq = toldAfterClicking(login, R.id.ll_qqlogin);
        assertNotNull(qq);
        assertTrue(qq, qq.contains("-1"));

        String wx = toldAfterClicking(login, R.id.ll_wxlogin);
        assertNotNull(wx);
        assertTrue(wx, wx.contains(login.getString(R.string.weixin_not_install_tip)));
    }
}
