/*
 * Builds and posts the app's single ongoing status notification, which has one action button that
 * sends a broadcast to Andro_NotiPPReceiver. Each updateNotification call rebuilds the
 * notification and sets that button's icon and title to the on or off state. It posts under a
 * fixed id, so each update replaces the one before, and removeNotification clears it.
 */
package com.prisara.roundcorners.Andro_CornerUtils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;
import com.prisara.roundcorners.Andro_Receiver.Andro_NotiPPReceiver;
import com.prisara.roundcorners.R;

public class Andro_MainNotiHlpr {

    /**
     * Distinct from the rate alarm's id 0, so the two notifications never replace each other.
     */
    public static final int MAIN_NOTIFICATION_ID = 1;
    private Andro_IsCornerInfo defaultAndroIsCornerInfo = new Andro_IsCornerInfo();

    private Context context;

    private NotificationManagerCompat mNotificationManager;
    private NotificationCompat.Builder mNotifyBuilder;
    private NotificationCompat.BigTextStyle bigTextStyle;

    private PendingIntent pendingSwitchIntent;


    public Andro_MainNotiHlpr(Context context) {
        // The application context is kept, so the helper does not hold on to a short-lived
        // Activity.
        this.context = context.getApplicationContext();
        defaultAndroIsCornerInfo.identifier = Andro_IsCornerInfo.GENERAL_IDENTIFIER;
        mNotificationManager = NotificationManagerCompat.from(context);
        // Request code 0 with no flags; repeated construction yields a matching PendingIntent for
        // the same receiver.
        pendingSwitchIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, Andro_NotiPPReceiver.class), 0);
        bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(context.getString(R.string.notification_main_title));

    }

    /**
     * Builds a fresh builder each call but reuses the shared bigTextStyle and pendingSwitchIntent,
     * and returns the posted Notification so the caller can use the same object.
     */
    public Notification updateNotification(boolean isOn) {
        int iconNotification;
        String mainText, statusText;
        mNotifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.rc_corners_setting)
                .setContentTitle(context.getString(R.string.notification_main_title))
                .setContentText(context.getString(R.string.notification_main_text))
                .setColor(Color.BLACK)
                .addAction(R.drawable.rc_play, context.getString(R.string.notification_main_status_enabled), pendingSwitchIntent)
                .setPriority(Notification.PRIORITY_MIN)
                .setShowWhen(false)
                .setStyle(bigTextStyle);

        // On shows a pause icon and the disable label, off shows a play icon and the enable label,
        // so the button always offers the opposite of the current state.
        if (isOn) {
            iconNotification = R.drawable.pause;
            mainText =  context.getString(R.string.notification_main_status_enabled);
            statusText =  context.getString(R.string.notification_main_status_disable);


        } else {
            iconNotification = R.drawable.rc_play;
            mainText =  context.getString(R.string.dialog_corners_status_changed_body_disabled);
            statusText =  context.getString(R.string.notification_main_status_enable);
        }

        bigTextStyle.bigText(mainText);

        // Index 0 is the single action added above; adding another action before it would make
        // this edit the wrong button.
        NotificationCompat.Action action = mNotifyBuilder.mActions.get(0);
        action.icon = iconNotification;
        action.title = statusText;
        Notification notificationToShow = mNotifyBuilder.build();
        mNotificationManager.notify(MAIN_NOTIFICATION_ID, notificationToShow);
        return notificationToShow;
    }


    public void removeNotification() {
        mNotificationManager.cancel(MAIN_NOTIFICATION_ID);
    }
}
