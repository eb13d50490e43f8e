/*
 * Checks the timing of the splash screen: before the delay nothing has started, and after three
 * seconds of main-looper time it has started the main activity and is finishing, after which that
 * activity opens on the first onboarding page.
 */
package com.prisara.roundcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prisara.roundcorners.Andro_Act.Andro_MainCrnrAct;
import com.prisara.roundcorners.Andro_Act.Andro_WelcomeAct;
import com.prisara.roundcorners.Andro_CornerFrags.Andro_BorderFrag1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The start: the launcher as a phone starts it, from the splash to the first onboarding page.
 */
public class Andro_LaunchTest extends RoundTestBase {

    @Test
    public void splashOpensMainScreenAfterThreeSeconds() {
        Andro_WelcomeAct splash = Robolectric.buildActivity(Andro_WelcomeAct.class).setup().get();
        assertNotNull(splash.findViewById(R.id.spin_kit));
        // The static ad object exists once setup is done but does not report a loaded ad.
        assertNotNull(Andro_WelcomeAct.facebookAd);
        assertFalse(Andro_WelcomeAct.facebookAd.isAdLoaded());
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);

        // Advancing the main looper by three seconds runs the delayed start that had not happened
        // before.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Andro_MainCrnrAct.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main activity is built from the very intent the splash started, and with no
        // onboarding preference set it shows the first intro page.
        Andro_MainCrnrAct main = Robolectric.buildActivity(Andro_MainCrnrAct.class, started).setup().get();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_root) instanceof Andro_BorderFrag1);
    }
}
