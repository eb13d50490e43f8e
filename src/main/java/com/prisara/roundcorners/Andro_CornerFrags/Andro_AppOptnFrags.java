/*
 * Shows one app's settings page with an app bar whose title is that app's label and whose back
 * button forwards to the hosting activity. The package name comes from the fragment arguments
 * under ROUNDABLE_IDENTIFIER_KEY, so the fragment must be created with those arguments. The host
 * must implement AppBarClickLisnerBtn; onAttach enforces this and onDetach drops the reference.
 */
package com.prisara.roundcorners.Andro_CornerFrags;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_FunnyButton.Andro_FunnyButton;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;
import com.prisara.roundcorners.Andro_ModelData.Andro_SettingsFragment;
import com.prisara.roundcorners.Andro_Onclick.AppBarClickLisnerBtn;
import com.prisara.roundcorners.R;

/**
 * Settings screen of one app, named by its package name in the identifier argument.
 */
public class Andro_AppOptnFrags extends Andro_SettingsFragment {

    /**
     * The hosting activity, non-null only between onAttach and onDetach.
     */
    private AppBarClickLisnerBtn appBarClickLisnerBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.rc_app_options, container, false);
        View appBar = rootView.findViewById(R.id.app_bar);
        ((Andro_FunnyButton) appBar.findViewById(R.id.app_bar_back_button)).setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                appBarClickLisnerBtn.onAppBarBackButtonPressed();
            }
        });
        ((TextView) appBar.findViewById(R.id.app_bar_title)).setText(getAppName(getArguments().getString(ROUNDABLE_IDENTIFIER_KEY)));
        return rootView;
    }

    /**
     * The app's label, or the package name itself when no such app is installed.
     */
    private String getAppName(String packageName) {
        PackageManager packageManager = getContext().getPackageManager();
        try {
            // Flags 0 asks for the plain ApplicationInfo, which is enough to load the label.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume under the class's simple name, so returning to this screen
        // counts again.
        Andro_AnalyticsUtils.getInstance().sendScreen(getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here surfaces a wrongly hosted fragment at attach time rather than at the first
        // back press.
        if (context instanceof AppBarClickLisnerBtn) {
            appBarClickLisnerBtn = (AppBarClickLisnerBtn) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AppBarClickLisnerBtn");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        appBarClickLisnerBtn = null;
    }
}
