/*
 * Base fragment for corner settings screens, keyed by an identifier stored in its arguments.
 * onAttach requires the host to implement OnFragmentInteractionListener. onViewCreated wraps the
 * view_settings_root view and that listener in an Andro_RoundSettingsHelper. After that, onResume
 * or a regained window focus reloads the helper's model for the stored identifier. Subclasses are
 * created through newInstance.
 */
package com.prisara.roundcorners.Andro_ModelData;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.prisara.roundcorners.Andro_CornerUtils.Andro_RoundSettingsHelper;
import com.prisara.roundcorners.Andro_Onclick.WndowFocusChangeListner;
import com.prisara.roundcorners.R;

public abstract class Andro_SettingsFragment extends Fragment implements WndowFocusChangeListner {

    protected static final String ROUNDABLE_IDENTIFIER_KEY = "ROUNDABLE_IDENTIFIER_KEY";

    protected Andro_RoundSettingsHelper androRoundSettingsHelper;

    private OnFragmentInteractionListener mListener;

    public Andro_SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates clazz reflectively through its no-arg constructor and stores identifier under
     * ROUNDABLE_IDENTIFIER_KEY. Any failure, including clazz not being an Andro_SettingsFragment,
     * returns null instead of throwing. The cast to T is unchecked.
     */
    public static <T> T newInstance(String identifier, Class<T> clazz) {
        try {
            Andro_SettingsFragment fragment = (Andro_SettingsFragment) clazz.newInstance();

            Bundle args = new Bundle();
            args.putString(ROUNDABLE_IDENTIFIER_KEY, identifier);
            fragment.setArguments(args);

            return (T) fragment;

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The helper is built here, so updateModelIfPossible depends on this step having run
        // first.
        androRoundSettingsHelper = new Andro_RoundSettingsHelper(getView().findViewById(R.id.view_settings_root), mListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateModelIfPossible();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus is ignored; only gaining it triggers a reload.
        if (hasFocus) {
            updateModelIfPossible();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    private void updateModelIfPossible() {
        // Without arguments, for example in a fragment made without newInstance, the model is left
        // as it is.
        if (getArguments() != null) {
            String identifier = getArguments().getString(ROUNDABLE_IDENTIFIER_KEY);
            androRoundSettingsHelper.updateModel(identifier);
        }
    }

    public interface OnFragmentInteractionListener {

        /**
         * The host is told through this callback when roundable settings have been modified.
         */
        void onModifiedRoundableSettings();
    }
}
