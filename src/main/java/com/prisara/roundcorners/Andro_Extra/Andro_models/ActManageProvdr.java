/*
 * Reports the app whose activity is on top of the most recent task, using
 * ActivityManager.getRunningTasks, as an OpenAppProvdr. One Application object is created per
 * provider and refilled on every call, so a value already returned changes when getForegroundApp
 * runs again.
 */
package com.prisara.roundcorners.Andro_Extra.Andro_models;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActManageProvdr implements OpenAppProvdr {

    private ActivityManager activityManager;
    private Application application = new Application();

    public ActManageProvdr(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public Application getForegroundApp() {
        // Clearing first means a missing ActivityManager or an empty task list yields "" for both
        // names.
        application.setPackageName("");
        application.setClassName("");
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            if (taskInfo.size() > 0) {
                ComponentName componentName = taskInfo.get(0).topActivity;
                application.setPackageName(componentName.getPackageName());
                application.setClassName(componentName.getClassName());
            }
        }

        return application;
    }
}
