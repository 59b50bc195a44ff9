/*
 * Checks that cookiePing returns false for a tenvideo2 link whose ckurl names a host outside QQ,
 * and that it leaves the intent's data unchanged.
 */
package com.tencent.tads.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TadUtilTest {

    @Test
    public void cookiePingSendsNothingToAHostOutsideQQ() {
        // Uri.encode escapes the inner URL's colon, slashes, question mark and equals sign, so it
        // travels as a single ckurl value.
        Uri link = Uri.parse("tenvideo2://?ckurl=" + Uri.encode("http://example.org/ck?f=0"));
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        assertFalse(TadUtil.cookiePing(RuntimeEnvironment.getApplication(), intent));
        // The link is left as it came, so no ping was started for it.
        assertEquals(link, intent.getData());
    }
}
