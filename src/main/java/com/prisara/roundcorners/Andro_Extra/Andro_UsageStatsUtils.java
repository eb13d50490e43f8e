/*
 * Checks and requests the usage-access permission that usage-stats app detection needs, treating
 * Lollipop and older as already permitted.
 */
package com.prisara.roundcorners.Andro_Extra;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class Andro_UsageStatsUtils {

    public static void askForUsageStats(Activity activity, int requestCode) {
        // Only API levels above Lollipop open the usage access settings screen. The result comes
        // back through the activity's onActivityResult with requestCode, and a failure to launch
        // is printed and ignored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static boolean isUsageStatsPermissionEnabled(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) return true;

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            // Stays -1 if no AppOpsManager is available, and only MODE_ALLOWED counts, so the
            // default or ignored modes, like an unknown package, return false.
            int mode = -1;

            if (appOpsManager != null) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }

            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
