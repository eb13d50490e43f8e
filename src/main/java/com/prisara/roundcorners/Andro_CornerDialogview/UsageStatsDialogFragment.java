/*
 * Full-screen dialog that asks the user either to open usage-stats access or to defer. It uses the
 * same transparent, screen-sized window setup as the corners status dialog. Each button first
 * reports the choice to the host through UsgStatChngListner, with onUsageStatsOpenClicked or
 * onUsageStatsNotNowClicked, and then dismisses. The host activity must implement that listener,
 * otherwise onAttach throws; the reference is held only between attach and detach.
 */
package com.prisara.roundcorners.Andro_CornerDialogview;

import android.app.Dialog;
import android.content.Context;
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

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_FunnyButton.Andro_FunnyButton;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;
import com.prisara.roundcorners.Andro_Onclick.UsgStatChngListner;
import com.prisara.roundcorners.R;

public class UsageStatsDialogFragment extends DialogFragment {
    private UsgStatChngListner mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflating without a parent drops the XML root layout params, so match-parent params are
        // applied by hand.
        View builderView = inflater.inflate(R.layout.rc_dialog_usage_stats, null, false);
        builderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog builderDialog = new Dialog(getActivity());
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        builderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builderDialog.setContentView(builderView);

        if (builderDialog.getWindow() != null) {
            builderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            builderDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The status bar color can be set only from API 21, and it needs the system-bar
            // background flag to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builderDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                builderDialog.getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            }
        }

        ((Andro_FunnyButton)builderView.findViewById(R.id.enable_usage_stats_button)).setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // The host is told before dismissing, so it acts while this fragment is still
                // attached and mListener is set.
                mListener.onUsageStatsOpenClicked();
                UsageStatsDialogFragment.this.dismiss();
            }
        });

        ((Andro_FunnyButton)builderView.findViewById(R.id.cancel_button)).setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // Same order as the enable button: report first, then close.
                mListener.onUsageStatsNotNowClicked();
                UsageStatsDialogFragment.this.dismiss();
            }
        });

        return builderDialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the dialog becomes visible, a screen view is sent under the class's simple
        // name.
        Andro_AnalyticsUtils.getInstance().sendScreen(getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws right away, so the
        // button handlers can assume a listener exists.
        if (context instanceof UsgStatChngListner) {
            mListener = (UsgStatChngListner) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped on detach so the fragment does not keep a reference to the old
        // activity.
        mListener = null;
    }
}
