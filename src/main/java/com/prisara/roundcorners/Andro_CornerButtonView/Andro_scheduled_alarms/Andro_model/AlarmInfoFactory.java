package com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_model;

/**
 * Stores the class name of the current alarms factory.
 */
public class AlarmInfoFactory {
    /**
     * Every factory entry uses this id, so each put overwrites the single stored row.
     */
    public static final Long DEFAULT_ID = 0L;

    public Long _id = DEFAULT_ID; // Fixed id, so the same factory entry is kept in DB on every update
    public String className; // The FQCN of the factory
}
