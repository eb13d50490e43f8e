/*
 * Builds the per-app list. The app bar gets a back button and a fixed title, and the RecyclerView
 * starts with an empty adapter. The launchable apps are read from the PackageManager before the
 * stored Andro_IsCornerInfo records are fetched from Andro_DbRepository. When the query answers,
 * stored settings are merged into the matching apps and the adapter receives the list once; if the
 * query fails, it receives the unmerged list. The host must implement both AppBarClickLisnerBtn
 * and OnFragmentInteractionListener, whose instance goes to the adapter.
 */
package com.prisara.roundcorners.Andro_CornerFrags;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_Act.Andro_AppViewRecyclerAdaptr;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_FunnyButton.Andro_FunnyButton;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;
import com.prisara.roundcorners.Andro_Onclick.AppBarClickLisnerBtn;
import com.prisara.roundcorners.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists every installed app that has a launcher activity, sorted by name, each with its stored
 * corner settings or the defaults.
 */
public class Andro_AppSettingsFrag extends Fragment {
    /**
     * Handed to the adapter in onCreateView; clearing this field in onDetach does not change what
     * the adapter was given.
     */
    private OnFragmentInteractionListener mListener;
    private AppBarClickLisnerBtn appBarClickLisnerBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rc_app_settings, container, false);
        View appBar = rootView.findViewById(R.id.app_bar);
        ((Andro_FunnyButton) appBar.findViewById(R.id.app_bar_back_button)).setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                appBarClickLisnerBtn.onAppBarBackButtonPressed();
            }
        });
        ((TextView) appBar.findViewById(R.id.app_bar_title)).setText(R.string.individual_settings_button);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Attaching an empty adapter right away gives the RecyclerView something to lay out while
        // the stored settings load.
        final Andro_AppViewRecyclerAdaptr adapter = new Andro_AppViewRecyclerAdaptr(new ArrayList<Andro_IsCornerInfo>(), mListener);
        recyclerView.setAdapter(adapter);

        // Built before the subscription and declared final so both callbacks can reach the same
        // list.
        final List<Andro_IsCornerInfo> installedApps = getLaunchableApps();
        Andro_DbRepository.getInstance(getContext()).getAll(Andro_IsCornerInfo.class)
                .subscribe(new SingleObserver<List<Andro_IsCornerInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<Andro_IsCornerInfo> storedInfos) {
                        // Stored settings replace the defaults; the name and icon stay the app's
                        // current ones.
                        for (Andro_IsCornerInfo app : installedApps) {
                            // Each installed app is checked against every stored record, so the
                            // work is apps times records. Stored records for apps no longer
                            // installed match nothing, and if two records share an identifier the
                            // later one wins.
                            for (Andro_IsCornerInfo stored : storedInfos) {
                                if (stored.identifier.equals(app.identifier)) {
                                    String name = app.name;
                                    Drawable icon = app.iconDrawable;
                                    app.copy(stored);
                                    app.name = name;
                                    app.iconDrawable = icon;
                                }
                            }
                        }
                        adapter.setAndroIsCornerInfos(installedApps);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed read still shows every launchable app, only without its stored
                        // settings.
                        adapter.setAndroIsCornerInfos(installedApps);
                    }
                });
        return rootView;
    }

    /**
     * Returns one entry per package that has a launcher activity, filled with identifier, label
     * and icon, and sorted by label.
     */
    private List<Andro_IsCornerInfo> getLaunchableApps() {
        PackageManager packageManager = getContext().getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<Andro_IsCornerInfo> apps = new ArrayList<>();
        List<String> packageNames = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherIntent, 0)) {
            // An app with several launcher activities is listed once.
            String packageName = resolveInfo.activityInfo.packageName;
            // Label and icon come from the application, not the activity, so it does not matter
            // which of a package's launcher activities is seen first.
            if (packageNames.contains(packageName))
                continue;
            packageNames.add(packageName);
            Andro_IsCornerInfo app = new Andro_IsCornerInfo();
            app.identifier = packageName;
            app.name = resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString();
            app.iconDrawable = resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager);
            apps.add(app);
        }
        Collections.sort(apps, new Comparator<Andro_IsCornerInfo>() {
            @Override
            public int compare(Andro_IsCornerInfo first, Andro_IsCornerInfo second) {
                // Case is ignored: "bank" sorts before "Zoo", whereas plain compareTo would put
                // "Zoo" first because 'Z' is below 'b'.
                return first.name.compareToIgnoreCase(second.name);
            }
        });
        return apps;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, keyed by the class's simple name.
        Andro_AnalyticsUtils.getInstance().sendScreen(getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same host must implement both interfaces; if either is missing, the attach fails.
        if (context instanceof OnFragmentInteractionListener && context instanceof AppBarClickLisnerBtn) {
            mListener = (OnFragmentInteractionListener) context;
            appBarClickLisnerBtn = (AppBarClickLisnerBtn) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener and AppBarClickLisnerBtn");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        appBarClickLisnerBtn = null;
    }

    /**
     * Implemented by the host; this fragment only passes the instance to the adapter and calls
     * neither method itself.
     */
    public interface OnFragmentInteractionListener {
        void onSelectedApp(String packageName);

        void onModifiedRoundableStatus();
    }
}
