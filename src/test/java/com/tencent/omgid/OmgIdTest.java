/*
 * Tests how the OMGID SDK accepts, stores and reloads device ids. idWithCheckCode builds ids
 * carrying a valid CRC16 check code, and restart nulls static singleton fields while stored data
 * stays. The first test feeds a server reply through ServiceRunnable.parserOmgIdEntity. It then
 * reads the ids back after a restart, both directly from OMGIDSdk and through OmgIdManager's
 * asynchronous callback, and checks how OmgHelper reconciles the local copies. The others check
 * that an altered id and a non-zero ret are refused and that CommonUtils.isToday compares calendar
 * days.
 */
package com.tencent.omgid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.preference.PreferenceManager;

import com.tencent.omgid.dencrypt.CRC16;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.exception.OmgLogCallback;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.omgid.util.CommonUtils;
import com.tencent.omgid.utils.OmgHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OmgIdTest {

    /** Puts the CRC16 check code of the 32 digits at positions 8, 13, 18 and 23. */
    private static String idWithCheckCode(String digits) {
        // The key is computed over the 8-4-4-4-12 dashed form. Its first four characters then take
        // the dashes' places, giving a 36-character id.
        String dashed = digits.substring(0, 8) + "-" + digits.substring(8, 12) + "-" + digits.substring(12, 16) + "-"
                + digits.substring(16, 20) + "-" + digits.substring(20);
        String key = CRC16.getCRC16Key(dashed);
        return digits.substring(0, 8) + key.charAt(0) + digits.substring(8, 12) + key.charAt(1) + digits.substring(12, 16)
                + key.charAt(2) + digits.substring(16, 20) + key.charAt(3) + digits.substring(20);
    }

    /** A new process starts without the singletons; what was stored stays. */
    private static void restart(boolean sdkToo) throws Exception {
        // UnifiedStorage is always reset. With sdkToo false, OMGIDSdk keeps its instance, so an
        // sdk object fetched earlier stays usable.
        clear(UnifiedStorage.class, "mInstance");
        if (sdkToo) {
            clear(OmgIdManager.class, "instance");
            clear(OMGIDSdk.class, "instance");
            clear(OMGIDSdk.class, "mContext");
        }
    }

    private static void clear(Class<?> type, String name) throws Exception {
        // The field must be static, since set is called with a null receiver.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void idFromServerReplyIsKeptAcrossRestart() throws Exception {
        restart(true);
        Context context = RuntimeEnvironment.getApplication();
        OMGIDSdk sdk = OMGIDSdk.getInstance(context, "app1", "mid1", null, "10001", "");
        String omgId = idWithCheckCode("0123abcdef0123456789abcdef012345");
        String otherId = idWithCheckCode("fedcba98765432100123456789abcdef");
        // The reply's "ad" matches the app id given above. "oi" carries the id that getOmgId
        // returns, and "ohi" the second id that the callback later delivers.
        String reply = "{\"ret\":0,\"ad\":\"app1\",\"oi\":{\"id\":\"" + omgId + "\",\"ra\":1,\"tm\":100},"
                + "\"ohi\":{\"id\":\"" + otherId + "\",\"ra\":1,\"tm\":100}}";

        // Parses the reply directly, so the ids are stored without any network request.
        new ServiceRunnable(context, ServiceRunnable.REQUEST_TYPE).parserOmgIdEntity(reply);
        assertEquals(omgId, sdk.getOmgId());

        // After a restart the stored ids are read back; checked today, so nothing is fetched.
        restart(false);
        UnifiedStorage.getInstance(context).writeLastRequestTime(System.currentTimeMillis());
        assertEquals(omgId, sdk.getOmgId());
        // The array carries the two values out of the callback, and the latch bounds the wait at
        // 10 seconds.
        final String[] delivered = new String[2];
        final CountDownLatch latch = new CountDownLatch(1);
        OmgIdManager manager = OmgIdManager.init(context, "app1", "mid1", null, "10001", "");
        manager.getOmgId(new OmgIdDispatchCallback() {
            @Override
            public void onDispatch(int errCode, String id, String sid) {
                delivered[0] = id;
                delivered[1] = sid;
                latch.countDown();
            }
        });
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        assertEquals(omgId, delivered[0]);
        assertEquals(otherId, delivered[1]);

        // With the preference copy lost, the settings copy alone is valid (3) and is written back.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        assertEquals(3, OmgHelper.checkLocalConsistency(context, 0));
        // On a second call both copies are present again, so it returns 0.
        assertEquals(0, OmgHelper.checkLocalConsistency(context, 0));
    }

    @Test
    public void idsFailingTheCheckCodeOrServerErrorsAreNotStored() throws Exception {
        restart(true);
        final List<Integer> errors = new ArrayList<>();
        // A static hook that collects the error codes of reported IllegalParamExceptions. It is
        // cleared at the end of the test.
        OMGIDSdk.mOmgLogCallback = new OmgLogCallback() {
            @Override
            public void e(IllegalParamException e) {
                errors.add(e.getErrorCode());
            }
        };
        String valid = idWithCheckCode("0123abcdef0123456789abcdef012345");
        assertTrue(OmgHelper.isMidValid(valid, 0, false));
        // Index 30 falls in the final 12-character group, after the last check character at index
        // 23. Switching it between '0' and '1' leaves the check code mismatched.
        String altered = valid.substring(0, 30) + (valid.charAt(30) == '0' ? '1' : '0') + valid.substring(31);
        assertFalse(OmgHelper.isMidValid(altered, 0, false));
        // 814 must be the most recent code reported.
        assertEquals(Integer.valueOf(814), errors.get(errors.size() - 1));

        Context context = RuntimeEnvironment.getApplication();
        OMGIDSdk.getInstance(context, "app1", "", null, "", "");
        try {
            // A reply with ret 5 throws with that same code, and no id entity is stored at index
            // 0.
            new ServiceRunnable(context, ServiceRunnable.REQUEST_TYPE).parserOmgIdEntity("{\"ret\":5}");
            fail();
        } catch (IllegalParamException e) {
            assertEquals(5, e.getErrorCode());
        }
        assertNull(UnifiedStorage.getInstance(context).readMidEntity(0));
        OMGIDSdk.mOmgLogCallback = null;
    }

    @Test
    public void checkIsNeededOncePerCalendarDay() {
        // Time 0 and a moment two days ago are not today; the current time is.
        assertFalse(CommonUtils.isToday(0));
        assertTrue(CommonUtils.isToday(System.currentTimeMillis()));
        assertFalse(CommonUtils.isToday(System.currentTimeMillis() - 2L * 24 * 3600 * 1000));
    }
}
