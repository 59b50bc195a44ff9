package com.tencent.qqlivebroadcast.main;

import static com.tencent.qqlivebroadcast.base.ShownTexts.shownTexts;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Home, started as the start does with a kept account, loads its channels and their lives from the
 * app servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFromServerStandInTest {
    /** Later tests of the run find the app pointed at their own local server again. */
    @After
    public void pointBack() throws Exception {
        LocalJceServer.start().stop();
    }

    @Test
    public void homeShowsTheChannelsAndLivesOfTheStandIn() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownTexts(home.getWindow().getDecorView(), new ArrayList<String>()).contains("Evening songs");
            }
        });
        List<String> texts = shownTexts(home.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("Music"));
        assertTrue(texts.toString(), texts.contains("Cooking tomorrow"));
    }
}
