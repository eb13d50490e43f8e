/*
 * Full-screen dialog that shows an "on" or "off" image and message, chosen from a boolean passed
 * in through newInstance. newInstance puts the flag into the fragment arguments. onCreateDialog
 * inflates the layout, makes the window transparent and screen-sized, picks the image and text,
 * and wires the OK button to dismiss. The host activity must implement
 * OnFragmentInteractionListener, otherwise onAttach throws. Every dismissal, whether from the
 * button or from onPause, reports back through onCornerStatusChangeDialogDismissed while the
 * listener is still set.
 */
package com.prisara.roundcorners.Andro_CornerDialogview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_FunnyButton.Andro_FunnyButton;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;
import com.prisara.roundcorners.R;

public class Andro_CornersStatusChangeDialog extends DialogFragment {
    private static final String CORNERS_STATUS_KEY = "CORNERS_STATUS_KEY";
    private OnFragmentInteractionListener mListener;

    public static Andro_CornersStatusChangeDialog newInstance(boolean cornersStatus) {
        Bundle args = new Bundle();
        // The flag goes into the arguments Bundle because fragment arguments are kept when the
        // framework recreates the fragment, whereas constructor fields would be lost.
        args.putBoolean(CORNERS_STATUS_KEY, cornersStatus);

        Andro_CornersStatusChangeDialog fragment = new Andro_CornersStatusChangeDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflating without a parent drops the root's XML layout params, which is why full-size
        // params are set on the next line.
        View builderView = inflater.inflate(R.layout.rc__corners_status_change, null, false);
        builderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog builderDialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        builderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builderDialog.setContentView(builderView);

        if (builderDialog.getWindow() != null) {
            // A transparent window background lets only the layout's own drawing show, and
            // setLayout stretches the window over the whole screen.
            builderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            builderDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // setStatusBarColor exists only from API 21, and it takes effect only when the
            // system-bar background flag is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builderDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                builderDialog.getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            }
        }

        ImageView statusImageView = builderView.findViewById(R.id.corners_status_image_view);
        TextView statusBodyTextView = builderView.findViewById(R.id.corners_status_body_text_view);

        // Set the needed drawable and text by the corners status that was sent
        Bundle args = getArguments();
        // Missing arguments or a missing key fall back to false, which shows the "off" image and
        // text.
        boolean cornersStatus = false;
        if (args != null && args.containsKey(CORNERS_STATUS_KEY)) {
            cornersStatus = args.getBoolean(CORNERS_STATUS_KEY, false);
        }

        if (cornersStatus) {
            statusImageView.setImageResource(R.drawable.rc_on);
            statusBodyTextView.setText(R.string.dialog_corners_status_changed_body_enabled);
        } else {
            statusImageView.setImageResource(R.drawable.rc_off);
            statusBodyTextView.setText(R.string.dialog_corners_status_changed_body_disabled);
        }

        ((Andro_FunnyButton)builderView.findViewById(R.id.ok_button)).setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // Dismissing goes through onDismiss below, so the host is notified.
                Andro_CornersStatusChangeDialog.this.dismiss();
            }
        });

        return builderDialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        Andro_AnalyticsUtils.getInstance().sendScreen(getClass().getSimpleName());
    }

    public interface OnFragmentInteractionListener {
        void onCornerStatusChangeDialogDismissed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means the host must implement the interface before the dialog can
        // ever be shown.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps onDismiss from calling into a detached activity, since it
        // checks for null first.
        mListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mListener != null) {
            mListener.onCornerStatusChangeDialogDismissed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog, so it is never shown again after resume, and the
        // host still gets the dismissal callback.
        dismiss();
    }
}
