package com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_model;

/**
 * Plain data record for one scheduled alarm, persisted by ScheduledAlarmHelper under its alarmId.
 */
public class AlarmInfo {
    /**
     * Marker for intervalMillis that makes the helper use a one-shot alarm instead of a repeating
     * one.
     */
    public static final long DO_NOT_REPEAT = -1;

    public long triggerAtMillis; // The time in milliseconds at which the alarm will be scheduled.
    public int alarmId;
    public long intervalMillis; // Time in milliseconds between repeats of an alarm or DO_NOT_REPEAT in case the alarm should not be repeated
    public Long _id; // Needed for storing  - the value will be the same as alarmId
}
