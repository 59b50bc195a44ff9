/*
 * Stores a string, an int and a boolean through PreferenceUtil and reads each one back. It also
 * reads through the SharedPreferences it exposes, and with a key of the wrong type.
 */
package com.tencent.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.common.util.init.UtilInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceUtilTest {

    @Test
    public void valuesAreKeptAndReadBack() {
        // PreferenceUtil gets the application through UtilInitializer before any put.
        UtilInitializer.init(RuntimeEnvironment.getApplication());
        PreferenceUtil.putString("city", "Shenzhen");
        PreferenceUtil.putInt("count", 3);
        PreferenceUtil.putBoolean("flag", true);

        // Each default differs from the stored value, so a read that fell back to it would fail.
        assertEquals("Shenzhen", PreferenceUtil.getString("city", ""));
        assertEquals(3, PreferenceUtil.getInt("count", 0));
        assertTrue(PreferenceUtil.getBoolean("flag", false));
        // The same file is what getSharedPreferences() hands to ServerSwitchManager.
        assertEquals(3, PreferenceUtil.getSharedPreferences().getInt("count", 0));
        // A value of another type gives the default instead of throwing.
        assertEquals(9, PreferenceUtil.getInt("city", 9));
    }
}
