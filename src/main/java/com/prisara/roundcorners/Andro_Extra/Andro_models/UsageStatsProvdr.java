/*
 * Finds the foreground app from recent UsageStatsManager events, as an OpenAppProvdr for API 23
 * and up. Each call queries a window around now and walks to its last event. That event is
 * reported only if it is a move to the foreground; otherwise both names stay "". The Application
 * and Event objects are reused across calls.
 */
package com.prisara.roundcorners.Andro_Extra.Andro_models;

import android.annotation.TargetApi;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

@TargetApi(23)
public class UsageStatsProvdr implements OpenAppProvdr {

    private UsageStatsManager usageStatsManager;
    private Application application = new Application();
    private UsageEvents.Event event = new UsageEvents.Event();
    private UsageEvents usageEvents;
    private long beginTime;
    private long endTime;
    private long currentTime;

    public UsageStatsProvdr(Context context) {
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    @Override
    public Application getForegroundApp() {
        application.setPackageName("");
        application.setClassName("");
        if (usageStatsManager != null) {

            currentTime = System.currentTimeMillis();
            // The window runs from 30 s back to 10 s ahead: at now = 100000 ms it spans 70000 to
            // 110000.
            beginTime = currentTime - 1000 * 30;
            endTime = currentTime + 1000 * 10;

            usageEvents = this.usageStatsManager.queryEvents(beginTime, endTime);


            // Each step overwrites the same event, so after the loop it holds the latest one. With
            // no events in the window, it keeps whatever the previous call left in it.
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
            }

            String packageName = event.getPackageName();

            if (packageName != null && !packageName.equals("") && event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {

                application.setPackageName(event.getPackageName());
                application.setClassName(event.getClassName());
            }
        }

        return application;
    }
}
