package com.tencent.qqlivebroadcast.business.recorder.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.personal.activity.BigJokerSettingActivity;
import com.tencent.qqlivebroadcast.view.dialog.RememberChooseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The free-traffic choice, remembered in the speed test's dialog or made on the settings page, keeps
 * its meaning: free traffic turns the cloud IP off, picture quality turns it on.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTrafficChoiceTest {

    @Test
    public void speedTestDialogRemembersTheChoiceTheSettingsPageShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RememberChooseDialog dialog = new RememberChooseDialog(activity, null, "", "继续免流直播", false,
                "改用付费流量", false, "记住我的选择", true);
        // The positive button, continue on free traffic, with remember ticked.
        new CloudIpDialogListener(LiveSpeedTest.getInstance()).onButtonClick(dialog, 0, true);
        BigJokerSettingActivity settings = Robolectric.buildActivity(BigJokerSettingActivity.class).setup().get();
        assertTrue(((CheckBox) settings.findViewById(R.id.free_choice)).isChecked());
    }

    @Test
    public void speedTestAppliesTheSettingsPageChoice() {
        BigJokerSettingActivity settings = Robolectric.buildActivity(BigJokerSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_free).performClick();
        LiveSpeedTest.getInstance().onNetworkEvent(1, 110, 0, 0, "");
        // 1: the cloud IP is off, the free-traffic one used.
        assertEquals(1, PreferenceUtil.getInt("bigJokerCloudSelectState", 0));
    }
}
