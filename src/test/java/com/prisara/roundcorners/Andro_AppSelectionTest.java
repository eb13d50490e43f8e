/*
 * Checks the app list of the individual settings screen against two launchable apps installed in
 * the shadow package manager. Setup grants overlay and usage access, marks the intro shown and
 * installs Zeta before Alpha. The test stores a custom entry for Zeta only, opens the list and
 * lays it out at a fixed size so that rows exist as children, then finds rows by their label. It
 * checks alphabetical order and the status text, that a row's switch saves a new entry, and that
 * tapping a row opens the option fragment titled with the app's label.
 */
package com.prisara.roundcorners;

import static com.prisara.roundcorners.Andro_OnboardingTest.shown;
import static com.prisara.roundcorners.Andro_OnboardingTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_Act.Andro_MainCrnrAct;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_AppOptnFrags;

import org.junit.Before;
import org.junit.Test;

public class Andro_AppSelectionTest extends RoundTestBase {

    private void install(String packageName, String label) {
        // Registers a package with a label and a main activity whose filter answers ACTION_MAIN
        // with CATEGORY_LAUNCHER, which is what makes it launchable; the activity name is the
        // package name plus .Main.
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Before
    public void twoInstalledApps() {
        prefs().setValue("ONBOARDING_INTRO_SHOWN", true);
        allowOverlay(true);
        allowUsageStats(true);
        // Zeta is installed first, so the alphabetical order seen in the list cannot come from
        // install order.
        install("com.example.zeta", "Zeta");
        install("com.example.alpha", "Alpha");
    }

    private static View row(RecyclerView list, String name) {
        // Scans only the children the RecyclerView has currently laid out, and returns null when
        // no row carries the given label.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.text_view_app_name)).getText().toString().equals(name))
                return child;
        }
        return null;
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.text_view_status)).getText().toString();
    }

    @Test
    public void listsLaunchableAppsAndSavesTheSwitch() {
        storeEntry("com.example.zeta", true, true, 30, Color.RED);
        Andro_MainCrnrAct activity = startMain();
        tap(activity.findViewById(R.id.individual_settings_button));
        RecyclerView list = activity.findViewById(R.id.recycler_view_apps);
        // A RecyclerView creates no child rows until it is measured and laid out, so the list gets
        // an exact 480x800 size before any row is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View alpha = row(list, "Alpha");
        View zeta = row(list, "Zeta");
        assertTrue(list.indexOfChild(alpha) < list.indexOfChild(zeta));
        assertEquals("Status: default", status(alpha));
        assertEquals("Status: custom", status(zeta));
        assertNull(stored("com.example.alpha"));

        // Clicking the switch of an app with no entry saves one as custom with corners disabled,
        // and the row's status text follows without reopening the list.
        alpha.findViewById(R.id.switch_apply).performClick();
        idle();
        assertTrue(stored("com.example.alpha").isCustom);
        assertFalse(stored("com.example.alpha").areCornersEnabled);
        assertEquals("Status: custom", status(alpha));

        alpha.performClick();
        idle();
        assertTrue(shown(activity) instanceof Andro_AppOptnFrags);
        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.app_bar_title)).getText().toString());
    }
}
