/*
 * Drives the per-app option screen of the main activity and checks which option rows show and what
 * reaches the store. Each test starts past onboarding with overlay permission granted. It opens
 * the screen for one identifier through the activity's own entry points, then reads row visibility
 * and switch state from the view tree and the stored entry for that identifier. For an app, the
 * rows beyond the mode switch only appear once its entry is custom; the general entry instead has
 * no mode row and shows its status and corner rows from the start.
 */
package com.prisara.roundcorners;

import static com.prisara.roundcorners.Andro_OnboardingTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;

import com.prisara.roundcorners.Andro_Act.Andro_CornersService;
import com.prisara.roundcorners.Andro_Act.Andro_MainCrnrAct;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_RoundSettingsHelper;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class Andro_AppOptionsTest extends RoundTestBase {

    private static final String APP = "com.example.app";

    @Before
    public void pastOnboarding() {
        prefs().setValue("ONBOARDING_INTRO_SHOWN", true);
        prefs().setValue("ONBOARDING_USAGE_STATS_REFUSED", true);
        allowOverlay(true);
    }

    private Andro_MainCrnrAct open(String identifier) {
        // The general identifier has its own entry point, onGsettingClick, and any other
        // identifier goes through onSelectedApp; idling afterwards lets queued work finish before
        // the caller reads the views.
        Andro_MainCrnrAct activity = startMain();
        if (identifier.equals(Andro_IsCornerInfo.GENERAL_IDENTIFIER))
            activity.onGsettingClick();
        else
            activity.onSelectedApp(identifier);
        idle();
        return activity;
    }

    private static int visibility(Andro_MainCrnrAct activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static SwitchCompat switchOf(Andro_MainCrnrAct activity, int optionId) {
        // Each boolean option row keeps its switch under the shared id boolean_option_switch, so
        // the row is found first and the switch inside it second.
        return activity.findViewById(optionId).findViewById(R.id.boolean_option_switch);
    }

    @Test
    public void customModeShowsTheRestAndIsSaved() {
        Andro_MainCrnrAct activity = open(APP);
        assertEquals(View.VISIBLE, visibility(activity, R.id.option_mode));
        assertFalse(switchOf(activity, R.id.option_mode).isChecked());
        assertEquals(View.GONE, visibility(activity, R.id.option_status));
        assertEquals(View.GONE, visibility(activity, R.id.option_top_left_radius));

        // Clicking the mode switch makes the entry custom, and the stored flag and the newly
        // visible status, radius and colour rows are checked together.
        switchOf(activity, R.id.option_mode).performClick();
        idle();
        assertTrue(stored(APP).isCustom);
        assertEquals(View.VISIBLE, visibility(activity, R.id.option_status));
        assertEquals(View.VISIBLE, visibility(activity, R.id.option_top_left_radius));
        assertEquals(View.VISIBLE, visibility(activity, R.id.option_color));

        // Turning status off stores areCornersEnabled false and hides the radius rows, while the
        // status row itself stays visible.
        switchOf(activity, R.id.option_status).performClick();
        idle();
        assertFalse(stored(APP).areCornersEnabled);
        assertEquals(View.VISIBLE, visibility(activity, R.id.option_status));
        assertEquals(View.GONE, visibility(activity, R.id.option_top_left_radius));
    }

    @Test
    public void storedEntryLoadsWithoutBeingSavedBackAndGeneralNeverHidesItsRows() {
        Andro_IsCornerInfo info = storeEntry(APP, true, true, 33, Color.RED);
        // One corner is switched off and the entry put again, so the screen has to load a value
        // that differs from the defaults.
        info.bottomRightCornerEnabled = false;
        db().put(info).blockingGet();
        // Counts UPDATE_ROUNDABLE_INFOS_LIST_ACTION broadcasts; a count still at zero after
        // opening shows that loading the entry into the views did not save it back.
        final AtomicInteger saves = new AtomicInteger();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                saves.incrementAndGet();
            }
        }, new IntentFilter(Andro_CornersService.UPDATE_ROUNDABLE_INFOS_LIST_ACTION));

        Andro_MainCrnrAct activity = open(APP);
        assertTrue(switchOf(activity, R.id.option_mode).isChecked());
        assertFalse(switchOf(activity, R.id.option_bottom_right_enabled).isChecked());
        SeekBar topLeft = activity.findViewById(R.id.option_top_left_radius).findViewById(R.id.radius_option_seekbar);
        assertEquals(33, topLeft.getProgress());
        // The bottom-right radius row stays visible even though that corner is switched off.
        assertEquals(View.VISIBLE, visibility(activity, R.id.option_bottom_right_radius));
        assertEquals(0, saves.get());

        // Nothing stored for the general entry: the defaults show, with status and corners.
        activity = open(Andro_IsCornerInfo.GENERAL_IDENTIFIER);
        assertEquals(View.GONE, visibility(activity, R.id.option_mode));
        assertEquals(View.VISIBLE, visibility(activity, R.id.option_status));
        assertTrue(switchOf(activity, R.id.option_status).isChecked());
        assertEquals(View.VISIBLE, visibility(activity, R.id.option_top_left_radius));
        assertEquals(0, saves.get());
    }

    @Test
    public void anIdentifierWithNothingStoredStartsFromDefaultsNotThePreviousEntry() {
        storeEntry(APP, true, false, 33, Color.RED);
        Andro_MainCrnrAct activity = open(APP);
        // A helper built over the activity's settings root is pointed first at APP and then at an
        // identifier with nothing stored, and moving to the second must not write anything.
        Andro_RoundSettingsHelper helper =
                new Andro_RoundSettingsHelper(activity.findViewById(R.id.view_settings_root), activity);
        helper.updateModel(APP);
        helper.updateModel("com.example.other");
        assertEquals(null, stored("com.example.other"));

        // The first click on the other identifier saves a fresh entry that is custom and enabled
        // with radius 20 and black, not APP's 33 and red, while APP's stored radius stays 33.
        switchOf(activity, R.id.option_mode).performClick();
        Andro_IsCornerInfo other = stored("com.example.other");
        assertTrue(other.isCustom && other.areCornersEnabled);
        assertEquals(20, other.topLeftCornerRadius);
        assertEquals(Color.BLACK, other.color);
        assertEquals(33, stored(APP).topLeftCornerRadius);
    }
}
