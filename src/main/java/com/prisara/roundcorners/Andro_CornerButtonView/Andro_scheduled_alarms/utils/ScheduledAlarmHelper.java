/*
 * Schedules and cancels alarms through the system AlarmManager and mirrors each scheduled alarm
 * into the database repository. Every alarm is addressed by a broadcast PendingIntent to
 * AlarmSchedulerBroadcastReceiver, which carries the alarm id both as its request code and as an
 * extra, so scheduling and cancelling can rebuild a matching intent from the id alone. A lazily
 * created single instance holds the AlarmManager, which is fetched on the first scheduleAlarm or
 * cancelAlarm call. init registers the stored model types with the repository and records the
 * handling factory's class name; scheduleAlarm then stores each alarm under its id, and
 * cancelAlarm deletes that record.
 */
package com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_broadcast_receivers.AlarmSchedulerBroadcastReceiver;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_model.AlarmInfo;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_model.AlarmInfoFactory;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;

import java.util.ArrayList;
import java.util.List;

public class ScheduledAlarmHelper {
    /**
     * Extra key under which createPendingIntent puts the alarm id into each broadcast intent.
     */
    public static final String ALARM_ID_KEY = "ALARM_ID_KEY";
    /**
     * Stays null until initAlarmManager runs, so the private set and cancel helpers work only when
     * reached through scheduleAlarm or cancelAlarm, which both call initAlarmManager first.
     */
    private AlarmManager alarmManager;

    private static ScheduledAlarmHelper instance;

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static ScheduledAlarmHelper getInstance() {
        if (instance == null) {
            instance = new ScheduledAlarmHelper();
        }

        return instance;
    }

    private ScheduledAlarmHelper() {
    }

    /**
     * Initializes the needed stuff for this helper to work
     * @param context - a {@link Context} object
     * @param factoryClass - The class of the {@link ScheduledAlarmsFactory} that handles the alarms
     */
    public void init(Context context, Class<? extends ScheduledAlarmsFactory> factoryClass) {
        Context appContext = context.getApplicationContext();
        // Register the needed data base models to be stored
        List<Class> typesList = new ArrayList<>();
        typesList.add(AlarmInfo.class);
        typesList.add(AlarmInfoFactory.class);
        Andro_DbRepository.getInstance(appContext).registerTypes(typesList);

        // Save the current factory class name
        AlarmInfoFactory alarmInfoFactory = new AlarmInfoFactory();
        // The record keeps AlarmInfoFactory.DEFAULT_ID, so each init call overwrites the one
        // stored factory entry instead of adding another.
        alarmInfoFactory.className = factoryClass.getName();
        Andro_DbRepository.getInstance(appContext).put(alarmInfoFactory).subscribe();
    }

    @SuppressLint("WrongConstant")
    private void initAlarmManager(Context context) {
        // The service is looked up once and reused for every later schedule and cancel.
        if (alarmManager == null) {
            alarmManager = (AlarmManager)context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        }
    }

    /**
     * Schedule an alarm for run in the future
     */
    public void scheduleAlarm(Context context, AlarmInfo alarm) {
        Context appContext = context.getApplicationContext();
        initAlarmManager(appContext);

        PendingIntent pendingIntent = createPendingIntent(appContext, alarm.alarmId);
        // Cancelling first clears whatever is registered under this id, so scheduling the same id
        // twice leaves one alarm with the newer time and interval.
        cancelScheduledAlarmFromPendingIntent(pendingIntent);
        setScheduledAlarmFromPendingIntent(pendingIntent, alarm.triggerAtMillis, alarm.intervalMillis);

        // Store the alarm with its alarmId as the entity id
        alarm._id = Long.valueOf(alarm.alarmId);
        // Keying the record by alarmId makes a reschedule replace the earlier record and lets
        // cancelAlarm delete it knowing only the id.
        Andro_DbRepository.getInstance(appContext).put(alarm).subscribe();
    }

    public void cancelAlarm(Context context, int alarmId) {
        Context appContext = context.getApplicationContext();
        initAlarmManager(appContext);

        // Rebuilds a PendingIntent equal to the one used at scheduling time, which is what
        // AlarmManager matches against when cancelling.
        PendingIntent pendingIntent = createPendingIntent(appContext, alarmId);
        cancelScheduledAlarmFromPendingIntent(pendingIntent);

        // Delete the matching alarm from db
        AlarmInfo alarm = new AlarmInfo();
        // Only the id is filled in because the delete is keyed by it.
        alarm._id = Long.valueOf(alarmId);
        Andro_DbRepository.getInstance(appContext).delete(alarm).subscribe();
    }

    private PendingIntent createPendingIntent(Context context, int alarmId) {
        Context appContext = context.getApplicationContext();
        Intent startServiceIntent = new Intent(appContext, AlarmSchedulerBroadcastReceiver.class);
        startServiceIntent.putExtra(ALARM_ID_KEY, alarmId);

        // Extras do not count when PendingIntents are compared, so the request code is what keeps
        // alarms with different ids apart. With flags 0, an existing matching PendingIntent is
        // returned unchanged.
        return PendingIntent.getBroadcast(appContext,alarmId, startServiceIntent, 0);
    }

    private void setScheduledAlarmFromPendingIntent(PendingIntent pendingIntent, long triggerAtMillis, long intervalMillis) {
        // Only DO_NOT_REPEAT (-1) picks a one-shot alarm, and every other value, including 0, goes
        // to the repeating branch. With triggerAtMillis = now + 60000 and intervalMillis =
        // 3600000, the alarm fires about a minute later and then roughly hourly. RTC_WAKEUP treats
        // the time as wall-clock time and wakes the device.
        if (intervalMillis == AlarmInfo.DO_NOT_REPEAT) {
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent);
        } else {
            alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    intervalMillis,
                    pendingIntent);
        }
    }

    private void cancelScheduledAlarmFromPendingIntent(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }
}
