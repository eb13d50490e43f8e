/*
 * Shared base for Robolectric tests: gives each test the app, its database and preference
 * singletons, and helpers that fake taps, overlay and usage-stats permissions, and stored corner
 * entries. Tests inspect what the app drew by reading the overlay views from the shadow window
 * manager. The helpers work through the shadows Robolectric puts behind Settings, AppOps and the
 * window manager, so no device is needed.
 */
package com.prisara.roundcorners;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils.ScheduledAlarmHelper;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.PreferencesHelper;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_RoundApp;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;
import com.prisara.roundcorners.Andro_Extra.Andro_OnOpenAppChecker;
import com.prisara.roundcorners.Andro_Extra.Andro_PrefsRepository;
import com.prisara.roundcorners.Andro_Extra.Andro_RoundedShapeView;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Runs each test on the app as the manifest joins it, and clears the app's process-wide singletons
 * after it, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoundTestBase {

    /**
     * The cast holds only while the manifest names Andro_RoundApp as the application class;
     * otherwise it throws ClassCastException.
     */
    protected Andro_RoundApp app() {
        return (Andro_RoundApp) RuntimeEnvironment.getApplication();
    }

    /**
     * Goes through the app's own getInstance, so the test and the code under test share one
     * repository until clearSingletons nulls it.
     */
    protected Andro_DbRepository db() {
        return Andro_DbRepository.getInstance(app());
    }

    protected PreferencesHelper prefs() {
        return Andro_PrefsRepository.getInstance(app());
    }

    /**
     * Runs the main looper's tasks that are due now, so work the app posted to it finishes before
     * the test checks its effects.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on the view, as Andro_FunnyButton expects. */
    protected static void tap(View view) {
        // Both events share one time stamp and sit at 0,0 with no meta state, so the view sees a
        // zero-length press at its top-left corner.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Idling afterwards lets click work the view posted to the main looper run before tap
        // returns.
        idle();
    }

    protected void allowOverlay(boolean allowed) {
        // This is a static setting of the shadow, so it holds for every context until it is set
        // again.
        ShadowSettings.setCanDrawOverlays(allowed);
    }

    protected void allowUsageStats(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        // The mode is set for this app's uid and package only, and false maps to MODE_IGNORED so
        // the op reads as denied.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app().getApplicationInfo().uid,
                app().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** A stored corner entry keyed, as the app keys it, by its identifier's hash. */
    protected Andro_IsCornerInfo storeEntry(String identifier, boolean custom, boolean enabled, int radius, int color) {
        Andro_IsCornerInfo info = new Andro_IsCornerInfo();
        info.identifier = identifier;
        info._id = identifier.hashCode();
        info.isCustom = custom;
        info.areCornersEnabled = enabled;
        info.topLeftCornerRadius = radius;
        info.color = color;
        // Returns the object that put emits, which the database layer hands back after Cupboard
        // stores it.
        return db().put(info).blockingGet();
    }

    protected Andro_IsCornerInfo stored(String identifier) {
        // blockingFirst(null) turns an empty stream into null, so a missing entry gives null
        // instead of throwing.
        return db().get(Andro_IsCornerInfo.class, identifier.hashCode()).blockingFirst(null);
    }

    /** The overlay views that the app has added to the window manager. */
    protected List<View> overlayViews() {
        WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        // Reads the views through the shadow, since WindowManager itself has no public way to list
        // the views added to it.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /**
     * Returns the first Andro_RoundedShapeView the shadow lists, or null when none has been added.
     */
    protected Andro_RoundedShapeView roundedView() {
        for (View view : overlayViews()) {
            if (view instanceof Andro_RoundedShapeView)
                return (Andro_RoundedShapeView) view;
        }
        return null;
    }

    @After
    public void clearSingletons() throws Exception {
        // Stops the checker and drops its listeners so none of them outlives this test.
        Andro_OnOpenAppChecker.stop();
        Andro_OnOpenAppChecker.clearListeners();
        // The database is closed before its field is nulled, so the next test's getInstance opens
        // a fresh repository rather than reusing a closed one.
        if (Andro_DbRepository.instance != null)
            Andro_DbRepository.instance.close();
        Andro_DbRepository.instance = null;
        // These fields are reached by reflection; a renamed field makes getDeclaredField throw
        // NoSuchFieldException and fails the teardown.
        setStatic(PreferencesHelper.class, "instance");
        setStatic(ScheduledAlarmHelper.class, "instance");
        setStatic(LocalBroadcastManager.class, "mInstance");
    }

    /**
     * Passing null as the target works only for a static field; an instance field would make set
     * throw NullPointerException.
     */
    private static void setStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
