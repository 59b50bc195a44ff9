package com.tencent.qqlivebroadcast.business.personal.activity;

import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.log.FileLogger;
import com.tencent.qqlivebroadcast.main.QQLiveOpenActivity;
import com.tencent.qqlivebroadcast.server.CgiServerStandIn;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The log upload: three quick taps on the settings' title open the eggs page, whose 上传日志 posts
 * the app's logs to the log server, and the upload reports success; a link's uploadLog does the same.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLogTest {
    /**
     * Both tests' uploads end in the same toast, which the app drops when its one toast showed it within two
     * seconds; each test starts, as a new process does, without that toast.
     */
    @Before
    public void noToastYet() {
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
    }

    @Test
    public void theEggsPagesUploadLogReachesTheLogServer() throws Exception {
        TestAccount.keepWeChatLogin();
        final CgiServerStandIn server = CgiServerStandIn.get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            Finger.tap(settings.findViewById(R.id.textview_title));
        }
        EggsActivity eggs = Robolectric.buildActivity(EggsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Finger.tap(eggs.findViewById(R.id.relativelayout_report_logs));
        runUntil(() -> ShadowToast.getLatestToast() != null
                && eggs.getString(R.string.upload_log_success_tip).contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
        // the log server keeps the app's log files, zipped
        ZipInputStream log = new ZipInputStream(new ByteArrayInputStream(server.log("uploadurllog_33293292")));
        Set<String> names = new TreeSet<String>();
        for (ZipEntry e; (e = log.getNextEntry()) != null; ) {
            names.add(e.getName());
        }
        assertEquals(new TreeSet<String>(Arrays.asList(new File(FileLogger.logDir).list())), names);
    }

    @Test
    public void aLinksUploadLogReachesTheLogServer() throws Exception {
        TestAccount.keepWeChatLogin();
        final CgiServerStandIn server = CgiServerStandIn.get();
        // the link, opened from outside, asks for the upload under its own id
        Robolectric.buildActivity(QQLiveOpenActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("qqlivebroadcast://open?action=uploadLog&reportLogID=link_4711"))).setup();
        runUntil(() -> server.log("link_4711") != null && ShadowToast.getLatestToast() != null
                && RuntimeEnvironment.getApplication().getString(R.string.upload_log_success_tip).contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
    }

    @Test
    public void aLinksValueWithASpaceStillUploadsUnderItsId() throws Exception {
        TestAccount.keepWeChatLogin();
        final CgiServerStandIn server = CgiServerStandIn.get();
        Robolectric.buildActivity(QQLiveOpenActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("qqlivebroadcast://open?action=uploadLog&reportLogID=link_4712&note=slow%20stream"))).setup();
        runUntil(() -> server.log("link_4712") != null);
    }
}
