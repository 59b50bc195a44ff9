package com.tencent.qqlivebroadcast.push.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A live set ahead of time gets an alarm for each of the default reminders (30 and 5 minutes
 * before it); the first alarm's start shows the notification reminder and sets the next alarm.
 * Lives that are not set ahead, or whose reminders have passed, get no alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalReminderTest {

    private static PidInfo live(String pid, int status, long beginSeconds) {
        PidInfo info = new PidInfo();
        info.pid = pid;
        info.status = status;
        info.preSetBeginTime = beginSeconds;
        return info;
    }

    /** The reminder alarms; the app's start may set alarms of its own. */
    private static List<ShadowAlarmManager.ScheduledAlarm> reminders(ShadowAlarmManager alarms) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && PushService.class.getName().equals(intent.getComponent().getClassName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    @Test
    public void presetLiveIsRemindedByNotificationThenTheNextAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // As an activity's start does; the host binds the service.
        NativePushManager.startPush(app);
        ShadowLooper.idleMainLooper();

        long now = System.currentTimeMillis() / 1000;
        NativePushManager.updateNotices(Arrays.asList(
                live("not-preset", 2, now + 3600), live("past", 1, now + 60), live("preset", 1, now + 3600)));

        assertEquals(1, reminders(alarms).size());
        ShadowAlarmManager.ScheduledAlarm alarm = reminders(alarms).get(0);
        // 30 minutes before the live begins
        long inSeconds = (alarm.triggerAtTime - SystemClock.elapsedRealtime()) / 1000;
        assertTrue(String.valueOf(inSeconds), Math.abs(inSeconds - 1800) <= 2);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm starts the service with its intent.
        Robolectric.buildService(PushService.class, fired).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(String.valueOf(shadowOf(shown).getContentText()),
                !String.valueOf(shadowOf(shown).getContentText()).contains("[time]"));
        // the 5-minute reminder is next
        assertEquals(1, reminders(alarms).size());
        ShadowAlarmManager.ScheduledAlarm next = reminders(alarms).get(0);
        inSeconds = (next.triggerAtTime - SystemClock.elapsedRealtime()) / 1000;
        assertTrue(String.valueOf(inSeconds), Math.abs(inSeconds - 3300) <= 2);
    }
}
