/*
 * Draws rounded screen corners as a full-display system overlay and keeps their shape in step with
 * corner settings read from a database. An invisible full-screen view is attached next to the
 * overlay. Whenever it is laid out or the configuration changes, the gap between its size and the
 * real display size gives the offsets that stretch the overlay over the whole screen. Settings
 * arrive as a list holding a general default entry and per-app entries; when the foreground app
 * changes, the matching custom entry or the default becomes current and is drawn. In-app local
 * broadcasts add or remove the views, reload the list and refresh the notification, while screen
 * on and off start and stop the foreground-app checker.
 */
package com.prisara.roundcorners.Andro_Act;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.PreferencesHelper;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AppUtils;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_MainNotiHlpr;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_OvrUtls;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_RoundServiceRestartHelper;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_UtlsDisply;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;
import com.prisara.roundcorners.Andro_Extra.Andro_OnOpenAppChecker;
import com.prisara.roundcorners.Andro_Extra.Andro_PrefsRepository;
import com.prisara.roundcorners.Andro_Extra.Andro_RoundedShapeView;
import com.prisara.roundcorners.Andro_Extra.Andro_UsageStatsUtils;
import com.prisara.roundcorners.Andro_Extra.Andro_models.Application;
import com.prisara.roundcorners.Andro_Extra.listeners.OnOpenAppChngListner;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class Andro_CornersService extends Service implements OnOpenAppChngListner {

    /**
     * Local broadcast actions, each registered in initialize and mapped to one method: list
     * reload, notification refresh, foreground-mode check, view removal and view addition.
     */
    public static final String UPDATE_ROUNDABLE_INFOS_LIST_ACTION = "UPDATE_ROUNDABLE_INFOS_LIST_ACTION";
    public static final String MAIN_NOTIFICATION_STATUS_CHANGED_ACTION = "MAIN_NOTIFICATION_STATUS_CHANGED_ACTION";
    public static final String USAGE_STATS_ENABLED_ACTION = "USAGE_STATS_ENABLED_ACTION";
    public static final String REMOVE_VIEWS_ACTION = "REMOVE_VIEWS_ACTION";
    public static final String ADD_VIEWS_ACTION = "ADD_VIEWS_ACTION";
    private Andro_MainNotiHlpr androMainNotiHlpr;
    private Andro_DbRepository androDbRepository;
    private PreferencesHelper prefsRepository;
    private WindowManager.LayoutParams fakeViewParams;
    private WindowManager.LayoutParams roundedShapeViewParams;
    private Andro_RoundedShapeView androRoundedShapeView;
    private BroadcastReceiver updateRoundableInfosListBroadcastReceiver;
    private BroadcastReceiver usageStatsEnabledBroadcastReceiver;
    private BroadcastReceiver screenOnOffBroadcastReceiver;
    private BroadcastReceiver mainNotificationStatusReceiver;
    private BroadcastReceiver addViewsBroadcastReceiver;
    private BroadcastReceiver removeViewsBroadcastReceiver;
    /**
     * Entry the overlay is drawn from: either defaultAndroIsCornerInfo or a custom entry whose
     * identifier equals the foreground package name.
     */
    private Andro_IsCornerInfo currentAndroIsCornerInfo;
    /**
     * Entry with GENERAL_IDENTIFIER; when its areCornersEnabled is false the corners are off in
     * every app, and it is the fallback for apps without a custom entry.
     */
    private Andro_IsCornerInfo defaultAndroIsCornerInfo;
    /**
     * Last list returned by the database; empty until the first getAll succeeds, and replaced as a
     * whole on each reload.
     */
    private List<Andro_IsCornerInfo> androIsCornerInfos;
    private WindowManager windowManager;
    /**
     * Starts empty rather than null until the first foreground-app callback.
     */
    private String foregroundAppPackageName;
    private Point realDisplaySize;
    /**
     * Difference between the fake view's size and the real display size, used as the overlay's x
     * and y; see calculateScreenParameters.
     */
    private int offsetX, offsetY;
    private View fakeView;

    public Andro_CornersService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views, params and the window manager must exist before addViews runs, so initialization
        // comes first.
        initialize();
        // Without the overlay permission the views are not attached here; an ADD_VIEWS_ACTION
        // broadcast can attach them later.
        if (Andro_OvrUtls.isOverlaySettingEnabled(this)) {
            addViews();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Sends a global broadcast with a fixed action when the app's task is removed; this
        // service registers no receiver for it.
        sendBroadcast(new Intent("YouWillNeverKillMe"));
    }

    @SuppressLint("WrongConstant")
    private void initialize() {
        // Shared state is reset before the listener and receivers registered below can fire and
        // read it.
        this.foregroundAppPackageName = "";
        this.offsetX = 0;
        this.offsetY = 0;
        this.androIsCornerInfos = new ArrayList<>();
        // Registers for onForegroundAppChanged; the matching removeListener call is in onDestroy.
        Andro_OnOpenAppChecker.addListener(this);
        Andro_RoundServiceRestartHelper.scheduleServiceRestart(this);
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        this.androDbRepository = Andro_DbRepository.getInstance(this);
        this.prefsRepository = PreferencesHelper.getInstance(this);

        this.androMainNotiHlpr = new Andro_MainNotiHlpr(this);
        // No size is set here: width, height, x and y are filled in by
        // updateRoundedShapeViewParams before the overlay is added. The flags let touches and
        // focus pass through to the apps below, keep it on the lock screen and let it extend past
        // the screen edges.
        this.roundedShapeViewParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
        // With bottom-end gravity, x and y count inward from the bottom-right corner, so negative
        // offsets push the overlay past that corner.
        this.roundedShapeViewParams.gravity = Gravity.BOTTOM | Gravity.END;

        this.androRoundedShapeView = new Andro_RoundedShapeView(this);

        // Full-screen invisible view used to measure the usable screen area
        this.fakeViewParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);

        this.fakeView = new View(this);
        // On each layout change of the fake view the offsets are recomputed and the new params are
        // pushed to the overlay.
        this.fakeView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                calculateScreenParameters();
                updateRoundedShapeViewParams();
                try {
                    // Throws if the overlay is not attached to the window manager; the error is
                    // logged and ignored.
                    windowManager.updateViewLayout(androRoundedShapeView, roundedShapeViewParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.usageStatsEnabledBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                manageForegroundService();
            }
        };
        // These five receivers use LocalBroadcastManager, so only broadcasts sent inside this
        // app's process reach them; each is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.usageStatsEnabledBroadcastReceiver, new IntentFilter(USAGE_STATS_ENABLED_ACTION));
        this.updateRoundableInfosListBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                updateRoundableInfosList();
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.updateRoundableInfosListBroadcastReceiver, new IntentFilter(UPDATE_ROUNDABLE_INFOS_LIST_ACTION));
        this.removeViewsBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                removeViews();
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.removeViewsBroadcastReceiver, new IntentFilter(REMOVE_VIEWS_ACTION));
        this.addViewsBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                addViews();
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.addViewsBroadcastReceiver, new IntentFilter(ADD_VIEWS_ACTION));
        this.mainNotificationStatusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                manageMainNotification();
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mainNotificationStatusReceiver, new IntentFilter(MAIN_NOTIFICATION_STATUS_CHANGED_ACTION));
        // Screen on and off are system broadcasts that only reach receivers registered in code,
        // hence the regular registerReceiver call below.
        this.screenOnOffBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // The foreground-app checker is paused while the screen is off and resumed on
                // screen-on only when per-app corners need it.
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    Andro_OnOpenAppChecker.stop();
                } else if (action.equals(Intent.ACTION_SCREEN_ON) && shouldUsageStatsBeUsed()) {
                    Andro_OnOpenAppChecker.start(Andro_CornersService.this);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(this.screenOnOffBroadcastReceiver, intentFilter);
        // Must run before manageMainNotification, which reads
        // defaultAndroIsCornerInfo.areCornersEnabled and needs a non-null default.
        provideDefaultRoundableInfo();
        manageMainNotification();
    }

    /**
     * Runs as a foreground service with the checker active when shouldUsageStatsBeUsed is true,
     * passing the default entry's enabled flag to the notification, or true while no default
     * exists. Otherwise it stops the checker and leaves foreground; stopForeground(true) also
     * removes the notification, so the notification is kept only when the control notification
     * preference is on. Any failure is logged and ignored.
     */
    private void manageForegroundService() {
        try {
            if (shouldUsageStatsBeUsed()) {
                boolean cornersEnabled = true;
                if (defaultAndroIsCornerInfo != null) {
                    cornersEnabled = defaultAndroIsCornerInfo.areCornersEnabled;
                }
                startForeground(Andro_MainNotiHlpr.MAIN_NOTIFICATION_ID, androMainNotiHlpr.updateNotification(cornersEnabled));
                Andro_OnOpenAppChecker.start(this);
                return;
            }
            Andro_OnOpenAppChecker.stop();
            stopForeground(!(Boolean) prefsRepository.getValue(Andro_PrefsRepository.CONTROL_NOTIFICATION_ENABLED));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the usage stats permission is granted and at least one entry other than the
     * general one is marked custom. Example: with the list [general, app A not custom] the result
     * is false; adding a custom app B makes it true, and revoking the permission makes it false
     * again.
     */
    private boolean shouldUsageStatsBeUsed() {
        boolean customCornersEnabled = false;
        boolean usageStatsPermissionEnabled = Andro_UsageStatsUtils.isUsageStatsPermissionEnabled(this);
        if (usageStatsPermissionEnabled) {
            for (Andro_IsCornerInfo androIsCornerInfo : androIsCornerInfos) {
                if (!androIsCornerInfo.identifier.equals(Andro_IsCornerInfo.GENERAL_IDENTIFIER) && androIsCornerInfo.isCustom) {
                    customCornersEnabled = true;
                    break;
                }
            }
        }
        return usageStatsPermissionEnabled ? customCornersEnabled : false;
    }

    /**
     * Removing first keeps repeated ADD_VIEWS_ACTION broadcasts from attaching a view twice, which
     * addView rejects with an exception. The fake view goes in before measuring; if it has not
     * been laid out yet its width reads 0, so on a 1080 px wide display offsetX becomes 0 - 1080 =
     * -1080 until its layout listener recomputes it. Loading the default and the list afterwards
     * redraws the corners on the freshly attached overlay.
     */
    public void addViews() {
        try {
            removeViews();
            windowManager.addView(fakeView, fakeViewParams);
            calculateScreenParameters();
            updateRoundedShapeViewParams();
            windowManager.addView(androRoundedShapeView, roundedShapeViewParams);
            provideDefaultRoundableInfo();
            updateRoundableInfosList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeViews() {
        // Either view may be unattached; each is removed on its own, so a missing overlay does not
        // leave the fake view in place.
        try {
            windowManager.removeView(androRoundedShapeView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            windowManager.removeView(fakeView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    /**
     * Shows or updates the notification with the default entry's enabled flag, or removes it when
     * the control notification preference is off; requires defaultAndroIsCornerInfo to be set.
     */
    private void manageMainNotification() {
        if ((Boolean) prefsRepository.getValue(Andro_PrefsRepository.CONTROL_NOTIFICATION_ENABLED)) {
            androMainNotiHlpr.updateNotification(defaultAndroIsCornerInfo.areCornersEnabled);
        } else {
            androMainNotiHlpr.removeNotification();
        }
    }

    @Override
    public void onDestroy() {
        // Every receiver and the app-checker listener registered in initialize are released, then
        // both views are detached.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.usageStatsEnabledBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateRoundableInfosListBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.removeViewsBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.addViewsBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mainNotificationStatusReceiver);
        unregisterReceiver(this.screenOnOffBroadcastReceiver);
        Andro_OnOpenAppChecker.removeListener(this);
        removeViews();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Recomputes and reapplies the overlay geometry for the new configuration. If the overlay
        // is not attached, the update throws and the fake view is attached instead; the overlay
        // itself is not added here.
        super.onConfigurationChanged(configuration);
        calculateScreenParameters();
        updateRoundedShapeViewParams();
        try {
            windowManager.updateViewLayout(androRoundedShapeView, roundedShapeViewParams);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                windowManager.addView(fakeView, fakeViewParams);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onForegroundAppChanged(Application application) {
        // Records the package, then reselects the entry to draw for it.
        foregroundAppPackageName = application.getPackageName();
        checkIfUpdateCurrentRoundableInfo();
    }

    /**
     * Offsets are the fake view's size minus the real display size. Example: a 1080x1794 fake view
     * on a 1080x1920 display gives offsetX 0 and offsetY -126, so the bottom-end anchored overlay
     * is pushed 126 px below the measured area and covers the whole display.
     */
    private void calculateScreenParameters() {
        realDisplaySize = Andro_UtlsDisply.getRealDisplaySize(this);
        offsetX = this.fakeView.getWidth() - realDisplaySize.x;
        offsetY = this.fakeView.getHeight() - realDisplaySize.y;
    }

    /**
     * The overlay always takes the full real display size; only its position shifts with the
     * offsets.
     */
    private void updateRoundedShapeViewParams() {
        roundedShapeViewParams.width = realDisplaySize.x;
        roundedShapeViewParams.height = realDisplaySize.y;
        roundedShapeViewParams.x = offsetX;
        roundedShapeViewParams.y = offsetY;
    }

    /**
     * Builds an in-memory general entry, makes it current and draws it at once, then looks up the
     * stored row with the same id and applies it when found.
     */
    private void provideDefaultRoundableInfo() {
        defaultAndroIsCornerInfo = new Andro_IsCornerInfo();
        defaultAndroIsCornerInfo.identifier = Andro_IsCornerInfo.GENERAL_IDENTIFIER;
        // The id comes from String.hashCode of the identifier, which is stable across runs, so the
        // same stored row is found each time.
        defaultAndroIsCornerInfo._id = defaultAndroIsCornerInfo.identifier.hashCode();
        currentAndroIsCornerInfo = defaultAndroIsCornerInfo;
        updateRoundedShapeForRoundable();
        androDbRepository.get(Andro_IsCornerInfo.class, defaultAndroIsCornerInfo._id).firstOrError()
                .subscribe(new SingleObserver<Andro_IsCornerInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Andro_IsCornerInfo androIsCornerInfo) {
                        defaultAndroIsCornerInfo = androIsCornerInfo;
                        // If a per-app entry became current while the lookup was pending, it is
                        // kept and only the default is replaced.
                        if (currentAndroIsCornerInfo.identifier.equals(defaultAndroIsCornerInfo.identifier)) {
                            currentAndroIsCornerInfo = defaultAndroIsCornerInfo;
                            updateRoundedShapeForRoundable();
                            manageMainNotification();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No stored default yet: save it, then load it again
                        androDbRepository.put(defaultAndroIsCornerInfo)
                                .subscribe(new SingleObserver<Andro_IsCornerInfo>() {

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(Andro_IsCornerInfo androIsCornerInfo) {
                                        // Reruns the lookup from the start now that the row is
                                        // stored.
                                        provideDefaultRoundableInfo();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                });
    }

    /**
     * Picks the entry to draw: a custom entry whose identifier equals the foreground package,
     * unless the launcher is in front or cannot be determined, otherwise the default. It redraws
     * and refreshes the notification only when the choice changed, or whenever this app itself is
     * in front. Errors are logged and ignored.
     */
    private void checkIfUpdateCurrentRoundableInfo() {
        try {
            boolean shouldUpdateRoundableView = true;
            Andro_IsCornerInfo previousAndroIsCornerInfo = currentAndroIsCornerInfo;
            if (foregroundAppPackageName != null) {
                String launcherPackageName = Andro_AppUtils.getActiveLauncherPackageName(this);
                // A null or empty launcher name, or the launcher itself in front, skips the search
                // and falls back to the default.
                if (!(launcherPackageName == null || launcherPackageName.equals("") || foregroundAppPackageName.equals(launcherPackageName))) {
                    for (Andro_IsCornerInfo androIsCornerInfo : androIsCornerInfos) {
                        // The loop does not stop at a match, so with duplicate identifiers the
                        // last custom one in the list wins; an entry with isCustom false is never
                        // chosen.
                        if (androIsCornerInfo != null && androIsCornerInfo.identifier.equals(foregroundAppPackageName) && androIsCornerInfo.isCustom) {
                            currentAndroIsCornerInfo = androIsCornerInfo;
                            shouldUpdateRoundableView = false;
                        }
                    }
                }
            }
            if (shouldUpdateRoundableView) {
                currentAndroIsCornerInfo = defaultAndroIsCornerInfo;
            }
            // Nothing to draw without an entry.
            if (currentAndroIsCornerInfo == null) {
                return;
            }
            // Compares with the entry class's equals; when this app's own package is in front the
            // redraw happens even without a change.
            if (!currentAndroIsCornerInfo.equals(previousAndroIsCornerInfo) || foregroundAppPackageName != null && foregroundAppPackageName.equals(getApplicationContext().getPackageName())) {
                updateRoundedShapeForRoundable();
                manageMainNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in the list's general entry so the default carries fresh database values; with a null
     * default or no general entry in the list it stays as is.
     */
    private void updateDefaultRoundableInfo() {
        if (defaultAndroIsCornerInfo != null) {
            for (Andro_IsCornerInfo androIsCornerInfo : androIsCornerInfos) {
                if (androIsCornerInfo.identifier.equals(defaultAndroIsCornerInfo.identifier)) {
                    defaultAndroIsCornerInfo = androIsCornerInfo;
                }
            }
        }
    }

    /**
     * Reloads all entries, then in order refreshes the default, reselects the current entry (which
     * can fall back to that default) and rechecks foreground mode against the new list. A failed
     * load leaves the old list in place.
     */
    public void updateRoundableInfosList() {
        this.androDbRepository.getAll(Andro_IsCornerInfo.class)
                .subscribe(new SingleObserver<List<Andro_IsCornerInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Andro_IsCornerInfo> androIsCornerInfos) {
                        Andro_CornersService.this.androIsCornerInfos = androIsCornerInfos;
                        updateDefaultRoundableInfo();
                        checkIfUpdateCurrentRoundableInfo();
                        manageForegroundService();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Corners show only when both the default and the current entry are enabled, so turning the
     * general entry off hides them in every app. Radii are stored in dp and converted to pixels.
     * The disabled path only switches each corner off and leaves color and radii as they were.
     * Both entries must be non-null.
     */
    public void updateRoundedShapeForRoundable() {
        if (defaultAndroIsCornerInfo.areCornersEnabled && currentAndroIsCornerInfo.areCornersEnabled) {
            androRoundedShapeView.setCornersColor(currentAndroIsCornerInfo.color);
            androRoundedShapeView.setTopLeftCorner(currentAndroIsCornerInfo.topLeftCornerEnabled);
            androRoundedShapeView.setTopRightCorner(currentAndroIsCornerInfo.topRightCornerEnabled);
            androRoundedShapeView.setBottomLeftCorner(currentAndroIsCornerInfo.bottomLeftCornerEnabled);
            androRoundedShapeView.setBottomRightCorner(currentAndroIsCornerInfo.bottomRightCornerEnabled);

            androRoundedShapeView.setTopLeftCornerRadius(Andro_UtlsDisply.dpToPx(this, currentAndroIsCornerInfo.topLeftCornerRadius));
            androRoundedShapeView.setTopRightCornerRadius(Andro_UtlsDisply.dpToPx(this, currentAndroIsCornerInfo.topRightCornerRadius));
            androRoundedShapeView.setBottomLeftCornerRadius(Andro_UtlsDisply.dpToPx(this, currentAndroIsCornerInfo.bottomLeftCornerRadius));
            androRoundedShapeView.setBottomRightCornerRadius(Andro_UtlsDisply.dpToPx(this, currentAndroIsCornerInfo.bottomRightCornerRadius));
            return;
        }
        androRoundedShapeView.setTopLeftCorner(false);
        androRoundedShapeView.setTopRightCorner(false);
        androRoundedShapeView.setBottomLeftCorner(false);
        androRoundedShapeView.setBottomRightCorner(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; the intent, which
        // may then be null, is not read.
        return Service.START_STICKY;
    }
}
