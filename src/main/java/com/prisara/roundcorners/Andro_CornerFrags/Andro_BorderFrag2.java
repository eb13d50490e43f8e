/*
 * Second onboarding page, wired like the first: the next button calls onboarding2IntroNextClicked
 * on the host. The host is checked in onAttach and released in onDetach. No navigation happens
 * here; the host chooses the following page.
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
import com.prisara.roundcorners.R;

/**
 * Second intro page.
 */
public class Andro_BorderFrag2 extends Fragment {
    /**
     * Set only while attached; null before onAttach and after onDetach.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rc_onboarding_intro2, container, false);

        ((Andro_FunnyButton) rootView.findViewById(R.id.next_button)).setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // Invoked on a release inside the button, reading the field at that moment.
                mListener.onboarding2IntroNextClicked();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics screen hit on every resume.
        Andro_AnalyticsUtils.getInstance().sendScreen(getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time with a RuntimeException naming the
        // context.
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
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onboarding2IntroNextClicked();
    }
}
