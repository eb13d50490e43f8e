/*
 * Robolectric tests of the alarm flows: the service restart alarm, the rate reminder scheduled
 * from the main screen, and one-shot versus repeating alarms with cancellation. Alarms are
 * captured through the shadow AlarmManager and fired by sending their PendingIntent directly, with
 * idle() called before asserting.
 */
package com.prisara.roundcorners;

import static com.prisara.roundcorners.Andro_OnboardingTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.prisara.roundcorners.Andro_Act.Andro_CornersService;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_model.AlarmInfo;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils.ScheduledAlarmHelper;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_RoundServiceRestartHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class Andro_AlarmsTest extends RoundTestBase {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * getNextStartedService removes the intent it returns, so each call sees the next start; null
     * means none is left.
     */
    private String nextStartedService() {
        Intent started = shadowOf(app()).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void restartAlarmAndTaskRemovalStartTheService() throws Exception {
        Andro_RoundServiceRestartHelper.scheduleServiceRestart(app());
        // getNextScheduledAlarm also removes the alarm from the shadow's list, unlike
        // peekNextScheduledAlarm.
        ShadowAlarmManager.ScheduledAlarm restart = alarms().getNextScheduledAlarm();
        restart.operation.send();
        idle();
        assertEquals(Andro_CornersService.class.getName(), nextStartedService());

        // The earlier call already consumed the first start, so this assertion sees only the start
        // caused by onTaskRemoved.
        Robolectric.buildService(Andro_CornersService.class).create().get().onTaskRemoved(new Intent());
        idle();
        assertEquals(Andro_CornersService.class.getName(), nextStartedService());
    }

    @Test
    public void rateReminderIsScheduledOnceAndPostsTheStorePage() throws Exception {
        prefs().setValue("ONBOARDING_INTRO_SHOWN", true);
        allowOverlay(true);
        long before = System.currentTimeMillis();
        startMain();
        ShadowAlarmManager.ScheduledAlarm rate = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, rate.getType());
        // The trigger is at least 60 * 1000 = 60000 ms after the test began.
        assertTrue(rate.getTriggerAtMs() >= before + 60 * 1000);
        // With the reminder already removed, an empty list proves that only one alarm was set.
        assertNull(alarms().getNextScheduledAlarm());

        startMain();
        // A second launch schedules nothing, so the reminder is set only once.
        assertNull(alarms().getNextScheduledAlarm());

        rate.operation.send();
        idle();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        Intent store = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("market://details?id=com.prisara.roundcorners", store.getDataString());
    }

    @Test
    public void onlyDoNotRepeatIsOneShotAndCancelDeletesTheAlarm() {
        AlarmInfo once = new AlarmInfo();
        once.alarmId = 3;
        once.triggerAtMillis = 1000;
        once.intervalMillis = AlarmInfo.DO_NOT_REPEAT;
        ScheduledAlarmHelper.getInstance().scheduleAlarm(app(), once);
        // DO_NOT_REPEAT yields interval 0, which the shadow reports for a one-shot alarm; getNext
        // also removes alarm 3 from the list.
        assertEquals(0, alarms().getNextScheduledAlarm().getIntervalMs());

        AlarmInfo repeating = new AlarmInfo();
        repeating.alarmId = 4;
        repeating.triggerAtMillis = 1000;
        repeating.intervalMillis = 5000;
        ScheduledAlarmHelper.getInstance().scheduleAlarm(app(), repeating);
        // peek keeps alarm 4 in the list so the cancel below can be checked.
        assertEquals(5000, alarms().peekNextScheduledAlarm().getIntervalMs());
        // Scheduling also stores the AlarmInfo under its id.
        assertEquals(1, (long) db().get(AlarmInfo.class, 4).count().blockingGet());

        ScheduledAlarmHelper.getInstance().cancelAlarm(app(), 4);
        // Alarm 3 is already removed, so an empty list means the cancel took alarm 4 away; the
        // stored record goes too.
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(0, (long) db().get(AlarmInfo.class, 4).count().blockingGet());
    }
}
