/*
 * Receives the alarms scheduled through ScheduledAlarmHelper and turns them into notifications.
 * Only the rate alarm id is handled, and other ids are ignored. For that id it posts a
 * custom-layout notification that opens this app's store page in a market app.
 */
package com.prisara.roundcorners.Andro_CornerUtils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils.ScheduledAlarmsFactory;
import com.prisara.roundcorners.R;

public class Andro_RoundScheduledAlarmsFactory extends ScheduledAlarmsFactory {

    public static final int ALARM_ID_RATE = 0;

    @SuppressLint("WrongConstant")
    @Override
    public void onAlarmReceived(Context context, int id) {
        // Unknown ids fall through the switch without posting anything.
        switch (id) {
            case ALARM_ID_RATE:
                NotificationManagerCompat compat = NotificationManagerCompat.from(context);
                // Not ongoing and auto-cancelling, so it is dismissed when tapped or swiped away.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.rc_corners_setting)
                        .setContent(new RemoteViews(context.getPackageName(), R.layout.notification_rate))
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_HIGH);
                // The market: URI with this package name opens the store listing; FLAG_ONE_SHOT
                // lets the intent be sent only once.
                builder.setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())),
                        PendingIntent.FLAG_ONE_SHOT));

                // Reuses the alarm id as the notification id, so a later rate alarm replaces an
                // unread earlier one.
                compat.notify(ALARM_ID_RATE, builder.build());
                break;
        }
    }

}
