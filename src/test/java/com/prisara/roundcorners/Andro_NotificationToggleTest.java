/*
 * Presses the action of the control notification and checks that it flips the general entry's
 * enabled flag and opens a status screen reporting the new state. pressToggle posts the
 * notification through Andro_MainNotiHlpr and checks that its first action is titled for the state
 * it was shown in. It then sends that action's pending intent and returns the activity the intent
 * started.
 */
package com.prisara.roundcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_Act.Andro_CrnrChangeActivity;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_MainNotiHlpr;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class Andro_NotificationToggleTest extends RoundTestBase {

    /** Presses the toggle of the control notification and returns the status screen it opens. */
    private Intent pressToggle(boolean shownAsOn) throws Exception {
        new Andro_MainNotiHlpr(app()).updateNotification(shownAsOn);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(Andro_MainNotiHlpr.MAIN_NOTIFICATION_ID);
        assertEquals(app().getString(shownAsOn ? R.string.notification_main_status_disable
                : R.string.notification_main_status_enable), notification.actions[0].title.toString());
        // Sending the pending intent runs the toggle; idling lets its store write and activity
        // start complete before the started intent is read.
        notification.actions[0].actionIntent.send();
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void toggleFlipsTheGeneralEntryAndShowsTheNewState() throws Exception {
        // Only the flag flips: a disabled entry with radius 25 comes back enabled and still at 25.
        storeEntry(Andro_IsCornerInfo.GENERAL_IDENTIFIER, false, false, 25, Color.BLACK);
        Intent statusScreen = pressToggle(false);
        assertTrue(stored(Andro_IsCornerInfo.GENERAL_IDENTIFIER).areCornersEnabled);
        assertEquals(25, stored(Andro_IsCornerInfo.GENERAL_IDENTIFIER).topLeftCornerRadius);
        assertEquals(Andro_CrnrChangeActivity.class.getName(), statusScreen.getComponent().getClassName());
        // The new state reaches the status screen as the CORNERS_STATUS_KEY boolean extra.
        assertTrue(statusScreen.getBooleanExtra(Andro_CrnrChangeActivity.CORNERS_STATUS_KEY, false));

        // The status screen shows a dialog whose body text matches the enabled state, and its OK
        // button finishes the activity.
        Andro_CrnrChangeActivity activity = Robolectric.buildActivity(Andro_CrnrChangeActivity.class, statusScreen).setup().get();
        idle();
        TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.corners_status_body_text_view);
        assertEquals(app().getString(R.string.dialog_corners_status_changed_body_enabled), body.getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNothingStoredTheDefaultEntryIsTurnedOff() throws Exception {
        // With no stored general entry the toggle starts from the defaults, which are enabled, so
        // it saves the entry switched off and reports false.
        Intent statusScreen = pressToggle(true);
        assertFalse(stored(Andro_IsCornerInfo.GENERAL_IDENTIFIER).areCornersEnabled);
        assertFalse(statusScreen.getBooleanExtra(Andro_CrnrChangeActivity.CORNERS_STATUS_KEY, true));
    }
}
