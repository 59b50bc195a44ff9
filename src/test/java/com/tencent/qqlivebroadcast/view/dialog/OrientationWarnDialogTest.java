/*
 * Shows an OrientationWarnDialog over a plain activity and advances the main looper's clock to
 * check which of text_src's frames it shows and that the bottom menu stays hidden.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The orientation warning opens over the page that creates it and steps through its frames, the
 * confirm menu hidden until every frame has shown.
 */
@RunWith(RobolectricTestRunner.class)
public class OrientationWarnDialogTest {
    @Test
    public void opensAndStepsThroughItsFrames() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        OrientationWarnDialog dialog = new OrientationWarnDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_content_text);
        // Idling the looper for 500 ms runs the frame steps that are due by then, which leaves the
        // first frame showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(OrientationWarnDialog.text_src[0], text.getText().toString());
        // After 2600 ms in total the second frame shows, and the menu is still GONE because not
        // every frame has been shown yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(OrientationWarnDialog.text_src[1], text.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_bottom_menu).getVisibility());
    }
}
