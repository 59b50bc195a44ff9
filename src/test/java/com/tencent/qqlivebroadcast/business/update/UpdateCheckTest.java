/*
 * Taps the update row on the settings screen and waits for the update offer. It checks that the
 * offer's body shows the description held by the update server obtained for the application. The
 * offer is not shown at once, so the test sleeps and runs the main looper in turns until a dialog
 * exists.
 */
package com.tencent.qqlivebroadcast.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.business.personal.activity.SettingActivity;
import com.tencent.qqlivebroadcast.server.UpdateServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings' update row asks the update server, the stand-in on this machine that the app's setting
 * names, and offers the newer version it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void settingsUpdateRowOffersTheNewerVersionTheServerHolds() throws Exception {
        // Fetched before the screen opens, so the server can answer the check the tap starts. Its
        // description is the expected body text.
        UpdateServerStandIn server = UpdateServerStandIn.get(RuntimeEnvironment.getApplication());
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Finger.tap(page.findViewById(R.id.relativelayout_update));

        Dialog offer = null;
        // Each round sleeps 50 ms, then runs the main looper, giving about five seconds in all
        // before offer stays null and the assertion fails.
        for (int i = 0; i < 100 && offer == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            offer = ShadowDialog.getLatestDialog();
        }
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        assertEquals(server.description, ((TextView) offer.findViewById(R.id.body)).getText().toString());
    }

}
