/*
 * Edits the general entry on the general settings screen while the corners service is running, and
 * checks that each change lands both in the stored entry and on the overlay view. Setup swaps the
 * RxJava computation scheduler for the trampoline scheduler, so work scheduled there runs on the
 * calling thread. The After method resets the plugins so the swap does not carry into other tests.
 * openGeneralSettings creates the service before starting the activity, so the overlay already
 * exists when a setting changes.
 */
package com.prisara.roundcorners;

import static com.prisara.roundcorners.Andro_OnboardingTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.prisara.roundcorners.Andro_Act.Andro_CornersService;
import com.prisara.roundcorners.Andro_Act.Andro_MainCrnrAct;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_UtlsDisply;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class Andro_GeneralSettingsTest extends RoundTestBase {

    /**
     * Notification manager read in setup, used to check that notification id 1 appears and goes
     * away with the notification switch.
     */
    private NotificationManager notifications;

    @Before
    public void runningServiceAndMenu() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        prefs().setValue("ONBOARDING_INTRO_SHOWN", true);
        prefs().setValue("ONBOARDING_USAGE_STATS_REFUSED", true);
        allowOverlay(true);
        notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private Andro_MainCrnrAct openGeneralSettings() {
        // Only create() is called, so the service runs onCreate without being started by an
        // intent.
        Robolectric.buildService(Andro_CornersService.class).create();
        Andro_MainCrnrAct activity = startMain();
        tap(activity.findViewById(R.id.general_settings_button));
        return activity;
    }

    @Test
    public void changesAreSavedAndReachTheOverlay() {
        allowUsageStats(false);
        Andro_MainCrnrAct activity = openGeneralSettings();
        View option = activity.findViewById(R.id.option_mode);
        assertEquals(View.GONE, option.getVisibility());

        SeekBar topLeft = activity.findViewById(R.id.option_top_left_radius).findViewById(R.id.radius_option_seekbar);
        // The general entry starts at the default radius of 20.
        assertEquals(20, topLeft.getProgress());
        // A DPAD_RIGHT key press moves the seek bar by its key step; the test reads the resulting
        // progress instead of assuming the step, then expects that value in the store and, through
        // dpToPx, on the overlay.
        topLeft.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        int radius = topLeft.getProgress();
        assertEquals(radius, stored(Andro_IsCornerInfo.GENERAL_IDENTIFIER).topLeftCornerRadius);
        assertEquals(Andro_UtlsDisply.dpToPx(app(), radius), roundedView().getTopLeftCornerRadius(), 0.01f);

        activity.findViewById(R.id.option_top_right_enabled).findViewById(R.id.boolean_option_switch).performClick();
        idle();
        assertFalse(stored(Andro_IsCornerInfo.GENERAL_IDENTIFIER).topRightCornerEnabled);
        assertFalse(roundedView().isTopRightCorner());

        // Confirming the colour picker without choosing anything saves blue to both the store and
        // the overlay.
        activity.findViewById(R.id.color_option_button).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLUE, stored(Andro_IsCornerInfo.GENERAL_IDENTIFIER).color);
        assertEquals(Color.BLUE, roundedView().getCornersColor());

        // Notification id 1 is present while the control notification is on; switching it off
        // stores false under CONTROL_NOTIFICATION_ENABLED and cancels the notification.
        assertNotNull(shadowOf(notifications).getNotification(1));
        View notificationSwitch = activity.findViewById(R.id.notification_option).findViewById(R.id.boolean_option_switch);
        notificationSwitch.performClick();
        idle();
        assertEquals(false, prefs().getValue("CONTROL_NOTIFICATION_ENABLED"));
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void notificationOptionHidesWhenAnAppIsCustomWithUsageAccess() {
        allowUsageStats(true);
        // With usage access granted and a custom app entry, both the notification option row and
        // its root end up hidden.
        storeEntry("com.example.custom", true, true, 20, Color.BLACK);
        Andro_MainCrnrAct activity = openGeneralSettings();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.notification_option).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notification_root).getVisibility());
    }
}
