/*
 * Hosts the corner status dialog: it shows the dialog with the boolean from the launching intent,
 * and finishes as soon as the dialog is dismissed or the activity is paused.
 */
package com.prisara.roundcorners.Andro_Act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prisara.roundcorners.Andro_CornerDialogview.Andro_CornersStatusChangeDialog;
import com.prisara.roundcorners.R;

public class Andro_CrnrChangeActivity extends AppCompatActivity
        implements Andro_CornersStatusChangeDialog.OnFragmentInteractionListener {

    public static final String CORNERS_STATUS_KEY = "CORNERS_STATUS_KEY";

    public Andro_CrnrChangeActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rc_activity_rc_stchange);
        // ACTION_CLOSE_SYSTEM_DIALOGS asks open system windows such as the notification shade to
        // close first.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();

            // Without the key no dialog appears, and the activity stays open until it is paused.
            if (extras != null && extras.containsKey(CORNERS_STATUS_KEY)) {
                Andro_CornersStatusChangeDialog.newInstance(extras.getBoolean(CORNERS_STATUS_KEY, false))
                        .show(getSupportFragmentManager(), Andro_CornersStatusChangeDialog.class.getSimpleName());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    public void onCornerStatusChangeDialogDismissed() {
        finish();
    }
}
