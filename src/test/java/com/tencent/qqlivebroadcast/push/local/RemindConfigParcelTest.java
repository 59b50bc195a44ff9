/*
 * Round-trips a ParcelRemindConfigItem through a Parcel and checks that each field it sets comes
 * back, then sorts several items to show that their natural order puts the largest remind time
 * first.
 */
package com.tencent.qqlivebroadcast.push.local;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The remind config crosses the binder to the local PushService, which walks it in firing order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemindConfigParcelTest {

    @Test
    public void remindConfigSurvivesTheBinderAndSortsInFiringOrder() {
        ParcelRemindConfigItem item = new ParcelRemindConfigItem(600, "toast", "%@ starts at [time]");
        item.setEvent("Your live");
        // The delay time comes back in the public reserved field, and the event text comes back as
        // the message param.
        item.setDelayTime(30);

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel; without this, createFromParcel would begin reading
        // at the end of what was just written.
        parcel.setDataPosition(0);
        ParcelRemindConfigItem copy = ParcelRemindConfigItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(600, copy.getRemindTime());
        assertEquals("toast", copy.getRemindType());
        assertEquals("%@ starts at [time]", copy.getMessage());
        assertEquals("Your live", copy.getMessageParam());
        assertEquals(30, copy.reserved);

        // The longest lead time fires first, so it comes first.
        List<ParcelRemindConfigItem> items = new ArrayList<ParcelRemindConfigItem>();
        items.add(new ParcelRemindConfigItem(60, "notify", "a"));
        items.add(copy);
        items.add(new ParcelRemindConfigItem(300, "notify", "b"));
        // The items are added as 60, 600, 300 and must sort to 600, 300, 60, so compareTo orders
        // remind times from largest to smallest.
        Collections.sort(items);
        assertEquals(600, items.get(0).getRemindTime());
        assertEquals(300, items.get(1).getRemindTime());
        assertEquals(60, items.get(2).getRemindTime());
    }
}
