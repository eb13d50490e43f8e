package com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils;

import android.content.Context;

/**
 * Must be implemented by those who want to handle alarms scheduled by {@link ScheduledAlarmHelper}
 */
public abstract class ScheduledAlarmsFactory {

    /**
     * Will be called when alarm was received to which we attached this ScheduledAlarmsFactory
     */
    public abstract void onAlarmReceived(Context context, int alarmId);
}
