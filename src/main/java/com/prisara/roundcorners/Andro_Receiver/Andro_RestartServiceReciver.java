/*
 * Starts Andro_CornersService, through the application context, on any broadcast it receives,
 * unless Andro_AppUtils reports the service already running.
 */
package com.prisara.roundcorners.Andro_Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisara.roundcorners.Andro_Act.Andro_CornersService;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AppUtils;

public class Andro_RestartServiceReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The check means a running service does not receive another start request.
        if (!Andro_AppUtils.isServiceRunning(context.getApplicationContext(), Andro_CornersService.class)) {
            context.getApplicationContext().startService(new Intent(context, Andro_CornersService.class));
        }
    }
}
