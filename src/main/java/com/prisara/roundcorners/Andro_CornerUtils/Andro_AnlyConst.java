/*
 * Holds the fixed category, action and label strings passed to Andro_AnalyticsUtils.sendEvent;
 * each value is spelled exactly like its constant name.
 */
package com.prisara.roundcorners.Andro_CornerUtils;

public class Andro_AnlyConst {

    //events
    public static final String
	    ACTION_OVERLAY_SETTING_ENABLED = "ACTION_OVERLAY_SETTING_ENABLED",
	    CATEGORY_OVERLAY_SETTING_ENABLED = "CATEGORY_OVERLAY_SETTING_ENABLED",
	    CATEGORY_USAGE_STATS_ENABLED = "CATEGORY_USAGE_STATS_ENABLED",
            CATEGORY_NOTIFICATION_CORNERS_TOGGLE_CLICKED = "CATEGORY_NOTIFICATION_CORNERS_TOGGLE_CLICKED",

            LABEL_OVERLAY_SETTING_ENABLED_AUTO = "LABEL_OVERLAY_SETTING_ENABLED_AUTO",
            LABEL_OVERLAY_SETTING_ENABLED_MANUAL = "LABEL_OVERLAY_SETTING_ENABLED_MANUAL";

}
