package com.tencent.common.account;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.tencent.qqlivebroadcast.Start;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The app's GUID as the start gets it: asked for while the application is created, answered by the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
public class GuidManagerTest {
    @BeforeClass
    public static void noStoredGuid() {
        // As on a first install: no copy from an earlier run, so the app asks the server.
        new File(Environment.getDataDirectory() + "/data/com.tencent.qqlive/files/guid").delete();
    }

    @Test
    public void theApplicationGetsItsGuidFromTheServerAsItStarts() throws Exception {
        RuntimeEnvironment.getApplication();
        LocalJceServer.await(() -> !GuidManager.getInstance().getGuid().isEmpty());
        assertTrue(GuidManager.getInstance().getGuid().matches("[0-9a-f]{32}"));
    }
}
