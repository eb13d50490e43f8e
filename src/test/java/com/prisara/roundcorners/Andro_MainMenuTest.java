/*
 * Checks the main menu that shows past onboarding and where each of its buttons leads. Setup marks
 * the intro shown and usage access refused and grants the overlay, so startMain shows the menu.
 * The first test follows the rate, general settings, back and individual settings buttons. The
 * second shows that without usage access the individual button opens a dialog instead, and a grant
 * that comes back through the settings result leads on to the app selection screen.
 */
package com.prisara.roundcorners;

import static com.prisara.roundcorners.Andro_OnboardingTest.shown;
import static com.prisara.roundcorners.Andro_OnboardingTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_Act.Andro_MainCrnrAct;
import com.prisara.roundcorners.Andro_CornerDialogview.UsageStatsDialogFragment;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_AppSettingsFrag;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_GnrlFrag;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_MainMnuFrags;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class Andro_MainMenuTest extends RoundTestBase {

    @Before
    public void pastOnboarding() {
        prefs().setValue("ONBOARDING_INTRO_SHOWN", true);
        prefs().setValue("ONBOARDING_USAGE_STATS_REFUSED", true);
        allowOverlay(true);
    }

    @Test
    public void menuOpensSettingsAppsAndStorePage() {
        allowUsageStats(true);
        Andro_MainCrnrAct activity = startMain();
        assertTrue(shown(activity) instanceof Andro_MainMnuFrags);
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.app_bar_title)).getText().toString());
        // The ad container stays hidden on the menu.
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());

        // The rate button starts a VIEW intent for the app's own store page.
        tap(activity.findViewById(R.id.rate_button));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.prisara.roundcorners", rate.getDataString());

        tap(activity.findViewById(R.id.general_settings_button));
        assertTrue(shown(activity) instanceof Andro_GnrlFrag);
        // The app-bar back button returns from general settings to the menu.
        tap(activity.findViewById(R.id.app_bar_back_button));
        assertTrue(shown(activity) instanceof Andro_MainMnuFrags);

        tap(activity.findViewById(R.id.individual_settings_button));
        assertTrue(shown(activity) instanceof Andro_AppSettingsFrag);
    }

    @Test
    public void withoutUsageAccessTheDialogAsksAndAGrantOpensAppSelection() {
        allowUsageStats(false);
        Andro_MainCrnrAct activity = startMain();
        // Without usage access the menu stays on screen and a dialog fragment, tagged with its
        // class's simple name, is shown instead.
        tap(activity.findViewById(R.id.individual_settings_button));
        assertTrue(shown(activity) instanceof Andro_MainMnuFrags);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UsageStatsDialogFragment.class.getSimpleName())).getDialog();
        assertTrue(dialog.isShowing());

        tap(dialog.findViewById(R.id.enable_usage_stats_button));
        // The grant button asks for the usage access settings screen with request code 1, and
        // nothing moves on until that result comes back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, request.intent.getAction());
        assertEquals(1, request.requestCode);

        // Access is granted before RESULT_OK is delivered for that request, after which the app
        // settings fragment shows.
        allowUsageStats(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(shown(activity) instanceof Andro_AppSettingsFrag);
    }
}
