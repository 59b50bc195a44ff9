/*
 * Checks two ShareUtil helpers under Robolectric. One is whether QQ counts as installed and recent
 * enough to offer, read from the package manager. The other is the JPEG bytes used as a share
 * thumbnail.
 */
package com.tencent.qqlivebroadcast.business.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/**
 * What the share dialogs ask before they offer a platform, and the thumbnail that the WeChat and
 * Weibo shares carry.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Test
    public void qqWithATwoDigitMajorVersionIsReadyToShare() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "10.2.1";
        // Registers the package with Robolectric's package manager, so isSharerReady finds it
        // installed with this version name. A major version of 10 must rank above a single-digit
        // major such as 4.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        assertTrue("QQ 10.2.1 is taken for older than 4.1", ShareUtil.isSharerReady(Sharer.SharePlatform.QQ_FRIEND));
    }

    @Test
    public void aThumbnailHoldsOnlyItsLastPass() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream lastPass = new ByteArrayOutputStream();
        // The expected bytes are one JPEG encode, at quality 55, of a blank 100 by 100 bitmap. The
        // helper's output must hold that single pass and nothing written before it.
        picture.compress(Bitmap.CompressFormat.JPEG, 55, lastPass);
        assertArrayEquals(lastPass.toByteArray(), ShareUtil.compressThumbnail(picture));
    }
}
