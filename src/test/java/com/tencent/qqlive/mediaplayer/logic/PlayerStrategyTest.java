/*
 * Tests player selection and per-device strategy parsing through shared static configuration.
 * MediaPlayerConfig.applyStrategy and PlayerStrategyHelper.parseStrategies set values, and
 * PlayerStrategy and MediaPlayerConfig.PlayerConfig return the results. Each test puts the static
 * values it changed back at its end, because they outlive the test. Parsed strategies are polled
 * for up to two seconds instead of being expected on return.
 */
package com.tencent.qqlive.mediaplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerStrategyTest {

    @Test
    public void withoutTheNativePlayerTheSystemPlayerIsChosenWithItsRetries() throws Exception {
        // With system_max_retry 2, the list is one system attempt plus two retries, so three
        // entries of player 1.
        MediaPlayerConfig.applyStrategy(new JSONObject("{\"system_max_retry\":2}"));
        TVK_PlayerVideoInfo info = new TVK_PlayerVideoInfo();
        // the app forcing the self player cannot win over a missing native core
        info.setPlayerForceType(2);
        ArrayList<Integer> players = PlayerStrategy.selectPlayers(RuntimeEnvironment.getApplication(), info, "hd", 2, false, null, 0);
        assertEquals(Arrays.asList(1, 1, 1), players);
        // A static switch that selects a second selection path. With no video info at all, it
        // gives the same three entries.
        PlayerStrategy.useNewPlayerSelect = true;
        players = PlayerStrategy.selectPlayers(RuntimeEnvironment.getApplication(), null, "hd", 2, false, null, 0);
        assertEquals(Arrays.asList(1, 1, 1), players);
        PlayerStrategy.useNewPlayerSelect = false;
        // Puts the retry count back to 1, the value this test found in place.
        MediaPlayerConfig.applyStrategy(new JSONObject("{\"system_max_retry\":1}"));
    }

    @Test
    public void theSystemPlayerSupportsOnlyItsFormats() {
        // Arguments are player type then format. Player 1 accepts formats 2 and 6 but not 1,
        // players 2 and 3 accept 1, and player 4 refuses 2.
        assertTrue(PlayerStrategy.isPlayerSupportsFormat(1, 2));
        assertTrue(PlayerStrategy.isPlayerSupportsFormat(1, 6));
        assertFalse(PlayerStrategy.isPlayerSupportsFormat(1, 1));
        assertTrue(PlayerStrategy.isPlayerSupportsFormat(2, 1));
        assertTrue(PlayerStrategy.isPlayerSupportsFormat(3, 1));
        assertFalse(PlayerStrategy.isPlayerSupportsFormat(4, 2));
    }

    @Test
    public void theStrategyForThisDeviceModelIsApplied() throws Exception {
        String before = MediaPlayerConfig.PlayerConfig.vod_player;
        // Only the second strategy's model matches this device. Its vod_player applies, while
        // ha_max_err, given as the string "x", is ignored.
        PlayerStrategyHelper.parseStrategies("{\"strategys\":["
                + "{\"condition\":{\"model\":\"other-phone\"},\"vod_player\":\"self_soft\"},"
                + "{\"condition\":{\"model\":\"" + android.os.Build.MODEL + "\"},\"vod_player\":\"system\",\"ha_max_err\":\"x\"}]}");
        // Polls every 10 ms for up to two seconds until the setting changes.
        for (int i = 0; i < 200 && !"system".equals(MediaPlayerConfig.PlayerConfig.vod_player); i++) {
            Thread.sleep(10);
        }
        assertEquals("system", MediaPlayerConfig.PlayerConfig.vod_player);
        // a value of the wrong type leaves its setting alone
        assertEquals(3, MediaPlayerConfig.PlayerConfig.ha_max_err);
        MediaPlayerConfig.PlayerConfig.vod_player = before;
    }

    @Test
    public void aStrategyForAnotherDeviceIsNotApplied() throws Exception {
        String before = MediaPlayerConfig.PlayerConfig.vod_player;
        // Presets "self" so that a change made by the parsed strategy can be seen.
        MediaPlayerConfig.PlayerConfig.vod_player = "self";
        // The first strategy is conditioned on a guid that this device does not match, so only the
        // model-matched one takes effect.
        PlayerStrategyHelper.parseStrategies("{\"strategys\":["
                + "{\"condition\":{\"guid\":\"another-device\"},\"vod_player\":\"self_soft\"},"
                + "{\"condition\":{\"model\":\"" + android.os.Build.MODEL + "\"},\"vod_player\":\"system\"}]}");
        for (int i = 0; i < 200 && "self".equals(MediaPlayerConfig.PlayerConfig.vod_player); i++) {
            Thread.sleep(10);
        }
        assertEquals("system", MediaPlayerConfig.PlayerConfig.vod_player);
        MediaPlayerConfig.PlayerConfig.vod_player = before;
    }
}
