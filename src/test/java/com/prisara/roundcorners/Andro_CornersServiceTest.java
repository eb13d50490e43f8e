/*
 * Runs the corners service under Robolectric and checks the overlay views it adds, the corners it
 * draws for the app in front, and when it posts a foreground notification. Setup registers a home
 * activity so that a launcher package can be resolved, and grants overlay permission. Tests store
 * entries and start the service, then drive it through onForegroundAppChanged, local broadcasts
 * and lifecycle calls, reading overlayViews and roundedView after each step.
 */
package com.prisara.roundcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;

import com.prisara.roundcorners.Andro_Act.Andro_CornersService;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AppUtils;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_UtlsDisply;
import com.prisara.roundcorners.Andro_Extra.Andro_RoundedShapeView;
import com.prisara.roundcorners.Andro_Extra.Andro_models.Application;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class Andro_CornersServiceTest extends RoundTestBase {

    private static final String CUSTOM_APP = "com.example.custom";
    private static final String LAUNCHER = "com.example.launcher";

    @Before
    public void registerLauncher() {
        // A filter with HOME and DEFAULT makes this package the active launcher, which the first
        // test confirms through getActiveLauncherPackageName.
        ComponentName home = new ComponentName(LAUNCHER, LAUNCHER + ".Home");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(home, filter);
        allowOverlay(true);
    }

    private Andro_CornersService startService() {
        // Only create() is called, which is enough for the service to add its views; idling lets
        // queued work finish before the caller looks.
        Andro_CornersService service = Robolectric.buildService(Andro_CornersService.class).create().get();
        idle();
        return service;
    }

    private static Application inFront(String packageName) {
        // Only the package name is set on the Application model, and it is the one value the
        // foreground callbacks are given here.
        Application application = new Application();
        application.setPackageName(packageName);
        return application;
    }

    private void broadcast(String action) {
        // Broadcasts go through LocalBroadcastManager, and idling delivers them before the caller
        // checks the result.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent(action));
        idle();
    }

    @Test
    public void overlayShowsTheCornersOfTheAppInFront() {
        allowUsageStats(true);
        storeEntry(Andro_IsCornerInfo.GENERAL_IDENTIFIER, false, true, 20, Color.BLACK);
        storeEntry(CUSTOM_APP, true, true, 40, Color.RED);
        assertEquals(LAUNCHER, Andro_AppUtils.getActiveLauncherPackageName(app()));

        Andro_CornersService service = startService();
        // Two overlay views are added; with no app reported in front yet, the rounded view shows
        // the general entry's black.
        assertEquals(2, overlayViews().size());
        Andro_RoundedShapeView view = roundedView();
        assertEquals(Color.BLACK, view.getCornersColor());

        // A custom app in front switches the view to its entry: red, and a 40 dp radius converted
        // to pixels through dpToPx, compared within 0.01.
        service.onForegroundAppChanged(inFront(CUSTOM_APP));
        assertEquals(Color.RED, view.getCornersColor());
        assertEquals(Andro_UtlsDisply.dpToPx(app(), 40), view.getTopLeftCornerRadius(), 0.01f);

        // Nothing is stored for the launcher, so bringing it to the front shows the general
        // entry's colour and its 20 dp radius again.
        service.onForegroundAppChanged(inFront(LAUNCHER));
        assertEquals(Color.BLACK, view.getCornersColor());
        assertEquals(Andro_UtlsDisply.dpToPx(app(), 20), view.getTopLeftCornerRadius(), 0.01f);

        broadcast(Andro_CornersService.REMOVE_VIEWS_ACTION);
        assertTrue(overlayViews().isEmpty());
        broadcast(Andro_CornersService.ADD_VIEWS_ACTION);
        assertEquals(2, overlayViews().size());

        // A rotation while the overlay is off re-adds only the fake view; adding comes back whole.
        broadcast(Andro_CornersService.REMOVE_VIEWS_ACTION);
        service.onConfigurationChanged(app().getResources().getConfiguration());
        assertEquals(1, overlayViews().size());
        broadcast(Andro_CornersService.ADD_VIEWS_ACTION);
        assertEquals(2, overlayViews().size());
        assertNotNull(roundedView());

        // onDestroy leaves no overlay view behind.
        service.onDestroy();
        assertTrue(overlayViews().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionNoViewIsAdded() {
        // Without the overlay permission no view is added, yet the service still stores the
        // general entry.
        allowOverlay(false);
        startService();
        assertTrue(overlayViews().isEmpty());
        // The general entry is stored on the first start.
        assertNotNull(stored(Andro_IsCornerInfo.GENERAL_IDENTIFIER));
    }

    @Test
    public void usageTrackingNeedsThePermissionAndACustomApp() {
        allowUsageStats(true);
        // A custom general entry never counts.
        storeEntry(Andro_IsCornerInfo.GENERAL_IDENTIFIER, true, true, 20, Color.BLACK);
        Andro_CornersService service = startService();
        assertNull(shadowOf(service).getLastForegroundNotification());

        storeEntry(CUSTOM_APP, true, true, 40, Color.RED);
        // A custom app is not enough on its own: with usage access withdrawn, reloading the
        // entries after UPDATE_ROUNDABLE_INFOS_LIST_ACTION still posts no foreground notification.
        allowUsageStats(false);
        broadcast(Andro_CornersService.UPDATE_ROUNDABLE_INFOS_LIST_ACTION);
        assertNull(shadowOf(service).getLastForegroundNotification());

        // Once access is back, the USAGE_STATS_ENABLED_ACTION broadcast is what makes the service
        // post the foreground notification.
        allowUsageStats(true);
        broadcast(Andro_CornersService.USAGE_STATS_ENABLED_ACTION);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void generalEntrySwitchedOffHidesEveryCornerEvenForACustomApp() {
        allowUsageStats(true);
        storeEntry(Andro_IsCornerInfo.GENERAL_IDENTIFIER, false, false, 20, Color.BLACK);
        storeEntry(CUSTOM_APP, true, true, 40, Color.RED);
        Andro_CornersService service = startService();
        // Even with a custom, enabled entry in front, the general entry that is switched off
        // leaves all four corners off.
        service.onForegroundAppChanged(inFront(CUSTOM_APP));
        Andro_RoundedShapeView view = roundedView();
        assertFalse(view.isTopLeftCorner() || view.isTopRightCorner()
                || view.isBottomLeftCorner() || view.isBottomRightCorner());
    }
}
