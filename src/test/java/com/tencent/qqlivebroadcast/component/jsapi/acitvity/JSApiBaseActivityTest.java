/*
 * Calls the activity's uploadHandler as a page's file input would and catches the chooser it
 * starts for a result through Robolectric's shadow. It then feeds a picked URI back as a RESULT_OK
 * result and checks that the page's callback receives it.
 */
package com.tencent.qqlivebroadcast.component.jsapi.acitvity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A page's file request opens the picker, and the file the user picks comes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JSApiBaseActivityTest {

    @Test
    public void pickedFileReachesThePageThatAskedForIt() {
        JSApiBaseActivity activity = Robolectric.buildActivity(JSApiBaseActivity.class).setup().get();
        final Uri[] received = new Uri[1];
        activity.uploadHandler.openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                received[0] = value;
            }
        }, "image/*");

        // The recorded start carries the request code; receiveResult finds it by the intent and
        // delivers the result to the activity's onActivityResult.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/5");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0]);
    }
}
