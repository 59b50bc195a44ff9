/*
 * Runs the avatar flow across two activities by hand: the intents that ModifyPersonInfoActivity
 * starts are read from its shadow and answered with receiveResult, and ClipPictureActivity is
 * built from the crop intent it starts. The first test writes a real PNG to external storage as
 * the gallery's result, lets the crop page finish, and passes its result back. It then compares
 * the cropped file with pictures fetched from the local server and checks that the save dialog
 * finishes the page. The second test registers a Downloads documents provider so that a document
 * URI with a non-numeric id goes straight to the crop page.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import static com.tencent.qqlivebroadcast.base.MainLooper.runFor;
import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.notice.ClipPictureActivity;
import com.tencent.qqlivebroadcast.business.notice.view.ClipView;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A new avatar: picked from the gallery on the edit page, cropped square and uploaded to the
 * servers, then saved as the user's face. A picture the crop page can't read ends it without one.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {

    @Test
    public void aGalleryPictureIsCroppedUploadedAndSaved() throws Exception {
        TestAccount.keepWeChatLogin();
        // The server object is kept so the URLs of the pictures it received can be built later.
        AppServerStandIn server = AppServerStandIn.get(RuntimeEnvironment.getApplication());
        final ModifyPersonInfoActivity page = Robolectric.buildActivity(ModifyPersonInfoActivity.class,
                new Intent().putExtra("nickname", "Ann")).setup().get();
        // Tapping the avatar row opens a chooser dialog; runFor(1) runs the main looper so it
        // shows before its album entry is tapped.
        Finger.tap(page.findViewById(R.id.rl_modify));
        runFor(1);
        Finger.tap(((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ll_album));

        // the gallery gives an 800 x 800 picture
        Intent gallery = shadowOf(page).getNextStartedActivity();
        File png = new File(Environment.getExternalStorageDirectory(), "gallery.png");
        Bitmap picture = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The stream is closed before the result is delivered, so the crop page reads a complete
        // PNG.
        FileOutputStream out = new FileOutputStream(png);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // Handling the gallery result starts the crop page, and its intent is then used to build
        // that page.
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals(ClipPictureActivity.class.getName(), crop.getComponent().getClassName());
        final ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, crop).setup().get();
        // Waits until the clip view has an inner width, so the crop frame has been measured before
        // the page is finished.
        runUntil(() -> ((ClipView) clip.findViewById(R.id.clipview)).getInnerWidth() > 0);
        // Here the titlebar_cancel view ends the crop, and the page must still finish with
        // RESULT_OK.
        Finger.tap(clip.findViewById(R.id.titlebar_cancel));
        runUntil(clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());

        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        // Save becomes clickable once the page has handled the crop result.
        runUntil(() -> page.findViewById(R.id.button_save).isClickable());
        // the servers keep the cropped square among the pictures they were sent
        byte[] cropped = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "clip_avatar.png").toPath());
        boolean kept = false;
        // Tries /pic/0 through /pic/19 and stops at the first picture whose bytes equal the
        // cropped file; a match anywhere among the first 20 counts.
        for (int i = 0; i < 20 && !kept; i++) {
            try (InputStream in = new URL(server.url("/pic/" + i)).openStream()) {
                kept = Arrays.equals(cropped, in.readAllBytes());
            }
        }
        assertTrue(kept);

        Finger.tap(page.findViewById(R.id.button_save));
        // Tapping save raises a dialog; the wait for its positive button plus one more runFor lets
        // it lay out before it is tapped.
        runUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.positive_button) != null);
        runFor(1);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        // Confirming ends the flow by finishing the edit page.
        runUntil(page::isFinishing);
    }

    @Test
    public void aPictureFromDownloadsWithANamedIdEndsTheCropWithoutAPicture() {
        // the device's Downloads provider, whose document ids are not always numbers
        ProviderInfo downloads = new ProviderInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "com.android.providers.downloads.DownloadStorageProvider";
        downloads.authority = "com.android.providers.downloads.documents";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(downloads.packageName, downloads.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // A documents URI whose id, msf:31, is not a plain number.
        Uri picked = DocumentsContract.buildDocumentUri(downloads.authority, "msf:31");

        // a page that finishes in onCreate goes no further, as on a device
        ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class,
                new Intent().putExtra("current_img_path", picked)).create().get();
        assertTrue(clip.isFinishing());
        // -100 is the exact code expected; it differs from RESULT_OK (-1) and RESULT_CANCELED (0),
        // so the caller can tell it apart from both.
        assertEquals(-100, shadowOf(clip).getResultCode());
    }
}
