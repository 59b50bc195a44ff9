/*
 * Checks log filtering by looking for the message that Logger writes under the tag QQLivePMnt.Log,
 * as Robolectric's ShadowLog captures it. AppConfig.updateAllConfigFromValidateAccount parses the
 * model's config JSON. Its config_long.log_level sets the level that the next logInfo call is
 * compared against.
 */
package com.tencent.qqlivebroadcast.config;

import static org.junit.Assert.assertTrue;

import com.tencent.qqlivebroadcast.component.model.ValidateAccountModel;
import com.tencent.qqlivebroadcast.log.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The config that account validation hands back sets the app's log settings: a log level of 4
 * drops info lines from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * Matches the exact text with both numbers filled in. Info lines are level 2 here, so
     * dropped(2, 4) means an info line was checked against level 4.
     */
    private static boolean dropped(int level, int configLevel) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QQLivePMnt.Log")) {
            if (item.msg.equals("level<configLevel level = " + level + " configLevel = " + configLevel)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void validatedConfigSetsTheLogLevel() {
        // Clearing first keeps messages from other tests out of the search.
        ShadowLog.clear();
        Logger.logInfo("AppConfigTest", "kept at the default level");
        // At the default level, no drop message appears for an info line.
        assertTrue(!dropped(2, 2));

        ValidateAccountModel model = new ValidateAccountModel();
        model.config = "{\"config_long\":{\"log_level\":4,\"app_log_max_file_count\":3},\"broadcast\":{\"x\":\"y\"}}";
        AppConfig.updateAllConfigFromValidateAccount(model);

        Logger.logInfo("AppConfigTest", "dropped now");
        assertTrue(dropped(2, 4));
    }

    @Test
    public void aLiveStreamConfigThatIsNoObjectLeavesTheRestOfTheConfigApplied() {
        ShadowLog.clear();
        ValidateAccountModel model = new ValidateAccountModel();
        // liveStreamConfig is a string rather than an object, yet config_long's level 3 still
        // takes effect.
        model.config = "{\"liveStreamConfig\":\"off\",\"config_long\":{\"log_level\":3}}";
        AppConfig.updateAllConfigFromValidateAccount(model);

        Logger.logInfo("AppConfigTest", "dropped at level 3");
        assertTrue(dropped(2, 3));
    }
}
