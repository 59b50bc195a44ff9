/*
 * Writes an 8×8 JPEG to the cache directory and hands its path to the identity check activity as
 * the photo page's result. It then waits until the activity's WebView loads a
 * personalAuthImageReply call. The call must carry the photo as a base64 JPEG data URL with no
 * line breaks.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The identity check page hands the clipped ID card photo to its web page as a JPEG data URL.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthVerifiedActivityTest {

    /**
     * Searches depth first and returns the first WebView found, counting the view itself; it
     * returns null when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void clippedPhotoReachesThePageAsAJpegDataUrl() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A real JPEG is written so that the page has image bytes to encode; the 8×8 size keeps
        // the data URL short.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        UserAuthVerifiedActivity page = Robolectric.buildActivity(UserAuthVerifiedActivity.class,
                new Intent().putExtra("extra_key_web_url", "http://localhost/auth.html")).setup().get();
        // The WebView is looked up once, before the result arrives, so the later loads are read
        // from this same WebView's shadow.
        final WebView web = findWebView(page.getWindow().getDecorView());

        // The photo page's result, as asked for by the web page's personalAuthTakePhoto.
        page.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("cliped_picture_path", photo.getPath()));
        // The reply reaches the page asynchronously, so the test polls the last loaded URL until
        // it is the personalAuthImageReply call.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                return url != null && url.contains("personalAuthImageReply");
            }
        });
        // The photo reaches the page inline as base64 JPEG data, not as a file path.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("data:image/jpeg;base64,"));
        // A line break inside the script's quoted message would end the page's script early.
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("\n"));
    }
}
