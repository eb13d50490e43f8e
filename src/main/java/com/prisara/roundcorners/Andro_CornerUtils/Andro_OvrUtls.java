/*
 * Checks and requests the "draw over other apps" permission. Below Android 6.0 the check always
 * passes and the request does nothing; from 6.0 on, the request opens the system settings screen
 * for this package.
 */
package com.prisara.roundcorners.Andro_CornerUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class Andro_OvrUtls {

    public static boolean isOverlaySettingEnabled(Context c) {
        // Below API 23 the permission is granted at install, so the check returns true without
        // asking Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(c.getApplicationContext());
    }

    /**
     * The user's choice comes back through the activity's onActivityResult with requestCode;
     * callers must re-check with isOverlaySettingEnabled, since the result does not carry it.
     */
    public static void askForScreenOverlayService(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
