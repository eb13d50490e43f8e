/*
 * Keeps a repeating wake-up alarm that broadcasts to Andro_RestartServiceReciver roughly every 30
 * minutes. init must run first, as Andro_RoundApp.onCreate does, because the static methods use
 * the instance it creates. Scheduling always cancels the earlier alarm first, so only one restart
 * alarm is ever pending.
 */
package com.prisara.roundcorners.Andro_CornerUtils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prisara.roundcorners.Andro_Receiver.Andro_RestartServiceReciver;

import java.util.Calendar;

public class Andro_RoundServiceRestartHelper {

    /**
     * A fixed request code and the same target component make every createPendingIntent call match
     * the same PendingIntent, which is what lets cancel remove an earlier alarm.
     */
    private static final int SERVICE_RESTART_REQUEST_CODE = 0;

    private AlarmManager alarmManager;

    private static Andro_RoundServiceRestartHelper instance;

    private Andro_RoundServiceRestartHelper() {

    }

    /**
     * Replaces any earlier instance; calling it more than once just fetches the AlarmManager
     * again.
     */
    @SuppressLint("WrongConstant")
    public static void init(Context context) {
        context = context.getApplicationContext();
        instance = new Andro_RoundServiceRestartHelper();
        instance.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Cancel-then-set restarts the 30-minute countdown from now instead of leaving the earlier
     * schedule running.
     */
    public static void scheduleServiceRestart(Context context) {
        context = context.getApplicationContext();
        PendingIntent pendingIntent = instance.createPendingIntent(context);
        instance.cancelTimedNotificationFromPendingIntent(pendingIntent);
        instance.setTimedNotificationFromPendingIntent(pendingIntent);
    }

    public static void cancelScheduleRestart(Context context) {
        context = context.getApplicationContext();
        PendingIntent pendingIntent = instance.createPendingIntent(context);
        instance.cancelTimedNotificationFromPendingIntent(pendingIntent);
    }

    private PendingIntent createPendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, SERVICE_RESTART_REQUEST_CODE,
                new Intent(context, Andro_RestartServiceReciver.class), 0);
    }

    private void setTimedNotificationFromPendingIntent(PendingIntent pi) {
        int delayInMinutes = 30;
        // 30 * 60 * 1000 = 1,800,000 ms is used as both the first delay and the repeat interval,
        // and fits easily in an int. RTC_WAKEUP measures from wall-clock time, matching the
        // Calendar timestamp, and wakes the device. Inexact repeating lets the system batch the
        // firing times.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + delayInMinutes * 60 * 1000, delayInMinutes * 60 * 1000, pi);
    }

    private void cancelTimedNotificationFromPendingIntent(PendingIntent pi) {
        alarmManager.cancel(pi);
    }


}
