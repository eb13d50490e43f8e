/*
 * Walks the onboarding flow of the main activity and checks which fragment each start resumes at.
 * The two static helpers, startMain and shown, are also used by the other screen tests: one builds
 * and idles the main activity, the other reads the fragment in activity_main_root. The flow runs
 * from two intro pages to the overlay permission page, then the usage access page, then the menu.
 * Preferences record that the intro was shown and that usage access was refused, and later starts
 * skip to the first permission still missing.
 */
package com.prisara.roundcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.prisara.roundcorners.Andro_Act.Andro_MainCrnrAct;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_BorderFrag1;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_BorderFrag2;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_BorderSettingFrag;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_BorderUsgSettingFrg;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_MainMnuFrags;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class Andro_OnboardingTest extends RoundTestBase {

    static Andro_MainCrnrAct startMain() {
        // setup() takes the activity through create, start and resume; idling afterwards lets
        // fragment transactions commit before the caller looks.
        Andro_MainCrnrAct activity = Robolectric.buildActivity(Andro_MainCrnrAct.class).setup().get();
        idle();
        return activity;
    }

    static Fragment shown(Andro_MainCrnrAct activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_root);
    }

    @Test
    public void walksFromIntroToMenuAndResumesThere() {
        allowOverlay(false);
        allowUsageStats(false);
        ActivityController<Andro_MainCrnrAct> controller = Robolectric.buildActivity(Andro_MainCrnrAct.class).setup();
        // A rotation keeps the screen that shows.
        controller.recreate();
        idle();
        Andro_MainCrnrAct activity = controller.get();
        assertTrue(shown(activity) instanceof Andro_BorderFrag1);

        tap(activity.findViewById(R.id.next_button));
        assertTrue(shown(activity) instanceof Andro_BorderFrag2);
        // The intro counts as shown only after the second page is left, not the first.
        assertEquals(false, prefs().getValue("ONBOARDING_INTRO_SHOWN"));

        tap(activity.findViewById(R.id.next_button));
        assertEquals(true, prefs().getValue("ONBOARDING_INTRO_SHOWN"));
        assertTrue(shown(activity) instanceof Andro_BorderSettingFrag);

        tap(activity.findViewById(R.id.open_settings_button));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());

        // Overlay access is granted before the result is delivered, so the next page shown is the
        // usage access one.
        allowOverlay(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(shown(activity) instanceof Andro_BorderUsgSettingFrg);

        tap(activity.findViewById(R.id.open_settings_button));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Declining with not now stores the refusal, and the start that follows goes straight to
        // the menu.
        tap(activity.findViewById(R.id.not_now_button));
        assertEquals(true, prefs().getValue("ONBOARDING_USAGE_STATS_REFUSED"));
        assertTrue(shown(activity) instanceof Andro_MainMnuFrags);

        // A later start goes straight to the menu.
        assertTrue(shown(startMain()) instanceof Andro_MainMnuFrags);
    }

    @Test
    public void laterStartsResumeAtTheMissingPermission() {
        prefs().setValue("ONBOARDING_INTRO_SHOWN", true);
        allowOverlay(false);
        Andro_MainCrnrAct activity = startMain();
        assertTrue(shown(activity) instanceof Andro_BorderSettingFrag);
        // Exit on the overlay page finishes the activity.
        tap(activity.findViewById(R.id.exit_button));
        assertTrue(activity.isFinishing());

        // Without the refusal flag, missing usage access brings the usage page back, and granting
        // it leads to the menu.
        allowOverlay(true);
        allowUsageStats(false);
        assertTrue(shown(startMain()) instanceof Andro_BorderUsgSettingFrg);

        allowUsageStats(true);
        assertTrue(shown(startMain()) instanceof Andro_MainMnuFrags);
    }
}
