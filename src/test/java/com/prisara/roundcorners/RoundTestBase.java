package com.prisara.roundcorners;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils.ScheduledAlarmHelper;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.PreferencesHelper;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_RoundApp;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;
import com.prisara.roundcorners.Andro_Extra.Andro_OnOpenAppChecker;
import com.prisara.roundcorners.Andro_Extra.Andro_PrefsRepository;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

/**
 * Runs each test on the app as the manifest joins it, and clears the app's process-wide singletons
 * after it, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoundTestBase {

    protected Andro_RoundApp app() {
        return (Andro_RoundApp) RuntimeEnvironment.getApplication();
    }

    protected Andro_DbRepository db() {
        return Andro_DbRepository.getInstance(app());
    }

    protected PreferencesHelper prefs() {
        return Andro_PrefsRepository.getInstance(app());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on the view, as Andro_FunnyButton expects. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    protected void allowOverlay(boolean allowed) {
        ShadowSettings.setCanDrawOverlays(allowed);
    }

    protected void allowUsageStats(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app().getApplicationInfo().uid,
                app().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    @After
    public void clearSingletons() throws Exception {
        Andro_OnOpenAppChecker.stop();
        Andro_OnOpenAppChecker.clearListeners();
        Andro_DbRepository.instance = null;
        setStatic(PreferencesHelper.class, "instance");
        setStatic(ScheduledAlarmHelper.class, "instance");
    }

    private static void setStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
