/*
 * Defines the preference keys the app stores and registers each with a starting value in one
 * shared helper, built on first request.
 */
package com.prisara.roundcorners.Andro_Extra;

import android.content.Context;

import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.PreferencesHelper;

public class Andro_PrefsRepository extends PreferencesHelper {

    public static final String CURRENT_APP_VERSION_CODE = "CURRENT_APP_VERSION_CODE";
    public static final String ONBOARDING_INTRO_SHOWN = "ONBOARDING_INTRO_SHOWN";
    public static final String ONBOARDING_USAGE_STATS_REFUSED = "ONBOARDING_USAGE_STATS_REFUSED";
    public static final String OVERLAY_SETTING_ENABLED = "OVERLAY_SETTING_ENABLED";
    public static final String TIMED_RATE_NOTIFICATION_INITIALIZED = "TIMED_RATE_NOTIFICATION_INITIALIZED";
    public static final String CONTROL_NOTIFICATION_ENABLED = "CONTROL_NOTIFICATION_ENABLED";

    private Andro_PrefsRepository(Context context) {
        super(context);

        // Starting values are -1 for the version code, true for the control notification, and
        // false for every other flag.
        addPreference(CURRENT_APP_VERSION_CODE, -1);
        addPreference(ONBOARDING_INTRO_SHOWN, false);
        addPreference(ONBOARDING_USAGE_STATS_REFUSED, false);
        addPreference(OVERLAY_SETTING_ENABLED, false);
        addPreference(TIMED_RATE_NOTIFICATION_INITIALIZED, false);
        addPreference(CONTROL_NOTIFICATION_ENABLED, true);
    }

    public static PreferencesHelper getInstance(Context context) {
        // Later calls return the first object, whatever context is passed.
        if (instance == null) {
            instance = new Andro_PrefsRepository(context);
        }
        return instance;
    }
}
