/*
 * Onboarding page offering usage access, with one button that opens the settings and one that
 * skips. Both taps go to the shared UsgStatChngListner that the host must implement, rather than
 * to an interface nested here. onAttach checks the host and onDetach drops it.
 */
package com.prisara.roundcorners.Andro_CornerFrags;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_FunnyButton.Andro_FunnyButton;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;
import com.prisara.roundcorners.Andro_Onclick.UsgStatChngListner;
import com.prisara.roundcorners.R;

/**
 * Onboarding page asking for usage access, which per-app corners need.
 */
public class Andro_BorderUsgSettingFrg extends Fragment {
    /**
     * The hosting activity as a UsgStatChngListner; null outside attachment.
     */
    private UsgStatChngListner mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rc_onboarding_usage_stats, container, false);

        ((Andro_FunnyButton) rootView.findViewById(R.id.open_settings_button)).setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // The host handles opening the usage access settings.
                mListener.onUsageStatsOpenClicked();
            }
        });

        ((Andro_FunnyButton) rootView.findViewById(R.id.not_now_button)).setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // Skipping is reported the same way, leaving the next step to the host.
                mListener.onUsageStatsNotNowClicked();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen hit on each resume, by simple class name.
        Andro_AnalyticsUtils.getInstance().sendScreen(getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach so that a wrong host fails immediately.
        if (context instanceof UsgStatChngListner) {
            mListener = (UsgStatChngListner) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UsgStatChngListner");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
