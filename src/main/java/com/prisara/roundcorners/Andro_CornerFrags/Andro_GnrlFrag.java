/*
 * Builds the general settings screen: it inflates the layout, wires the app bar back button to the
 * host activity, and binds a notification switch to a stored preference. A database query on a
 * background thread then decides whether the notification section stays visible. The section is
 * hidden only when usage stats access is granted and some app other than the general entry has a
 * custom setup. A native ad is requested while the view is created and is filled into an inflated
 * ad unit once it loads. onAttach must succeed before the back button is tapped, and onDestroyView
 * releases both the query and the ad started in onCreateView.
 */
package com.prisara.roundcorners.Andro_CornerFrags;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_Act.Andro_CornersService;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_FunnyButton.Andro_FunnyButton;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.PreferencesHelper;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;
import com.prisara.roundcorners.Andro_Extra.Andro_PrefsRepository;
import com.prisara.roundcorners.Andro_Extra.Andro_UsageStatsUtils;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;
import com.prisara.roundcorners.Andro_ModelData.Andro_SettingsFragment;
import com.prisara.roundcorners.Andro_Onclick.AppBarClickLisnerBtn;
import com.prisara.roundcorners.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase.NativeComponentTag;
import com.facebook.ads.NativeAdListener;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must implement AppBarClickLisnerBtn; onAttach enforces this before any view is
 * created.
 */
public class Andro_GnrlFrag extends Andro_SettingsFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View rootView = inflater.inflate(R.layout.rc_general_settings, container, false);
        View appBar = rootView.findViewById(R.id.app_bar);
        // nativeAdContainer must be assigned before loadNativeAds runs, since that method adds the
        // ad unit to it right away.
        nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
        loadNativeAds();

        ((Andro_FunnyButton) appBar.findViewById(R.id.app_bar_back_button)).setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // Forwards to the host captured in onAttach; the field is null again after
                // onDetach.
                appBarClickLisnerBtn.onAppBarBackButtonPressed();
            }
        });

        ((TextView) appBar.findViewById(R.id.app_bar_title)).setText(R.string.general_settings_button);

        final Context context = getContext();
        // Both the initial switch state and later changes go through this single repository
        // instance for the context.
        final PreferencesHelper preferencesHelper = Andro_PrefsRepository.getInstance(context);

        final View notificationCategory = rootView.findViewById(R.id.notification_root);
        ((TextView) notificationCategory.findViewById(R.id.options_category_title)).setText(context.getString(R.string.settings_category_notifications_title));

        ((TextView) notificationCategory.findViewById(R.id.options_category_description)).setText(context.getString(R.string.settings_category_notifications_description));
        final View notificationOption = rootView.findViewById(R.id.notification_option);
        ((ImageView) notificationOption.findViewById(R.id.boolean_option_icon)).setImageResource(R.drawable.rc_notification);
        ((TextView) notificationOption.findViewById(R.id.boolean_option_title)).setText(R.string.setting_notification);

        SwitchCompat notificationSwitch = notificationOption.findViewById(R.id.boolean_option_switch);
        // The switch starts from the stored value, so its listener is attached only afterward and
        // the initial setChecked does not trigger a write or broadcast.
        notificationSwitch.setChecked((boolean) preferencesHelper.getValue(Andro_PrefsRepository.CONTROL_NOTIFICATION_ENABLED));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is saved before broadcasting, so a receiver that reads the preference
                // on this broadcast already sees the new state.
                preferencesHelper.setValue(Andro_PrefsRepository.CONTROL_NOTIFICATION_ENABLED, isChecked);
                // The broadcast is local to the app and is sent through the application context,
                // so no reference to the fragment's context is held by it.
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent(Andro_CornersService.MAIN_NOTIFICATION_STATUS_CHANGED_ACTION));
            }
        });

        // Loads every corner info record on a computation thread and delivers the list on the main
        // thread, because the result changes view visibility.
        Andro_DbRepository.getInstance(context).getAll(Andro_IsCornerInfo.class).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Andro_IsCornerInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel delivery if the view is destroyed
                        // before the query finishes.
                        cornerInfosDisposable = d;
                    }

                    @Override
                    public void onSuccess(List<Andro_IsCornerInfo> cornerInfos) {
                        // Permission is read when the result arrives, not when the query starts.
                        boolean isUsageStatsEnabled = Andro_UsageStatsUtils.isUsageStatsPermissionEnabled(context);
                        boolean isAnyAppCustomSetup = false;
                        // Without usage stats permission the loop is skipped, so the flag stays
                        // false and the section is shown whatever the records say.
                        if (isUsageStatsEnabled) {
                            for (Andro_IsCornerInfo model : cornerInfos) {
                                // The general entry is excluded, so only per-app entries count,
                                // and the loop stops at the first custom one.
                                if (!model.identifier.equals(Andro_IsCornerInfo.GENERAL_IDENTIFIER) && model.isCustom) {
                                    isAnyAppCustomSetup = true;
                                    break;
                                }
                            }
                        }
                        // Example: with permission granted and records [general (custom), app A
                        // (not custom)], the flag stays false and both views are visible. Adding
                        // app B (custom) makes it true, and both views are hidden.
                        if (isUsageStatsEnabled && isAnyAppCustomSetup) {
                            // An individual setup for an app is enabled, so the main notification is useless
                            notificationCategory.setVisibility(View.GONE);
                            notificationOption.setVisibility(View.GONE);
                        } else {
                            notificationCategory.setVisibility(View.VISIBLE);
                            notificationOption.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the two views keep the visibility they were inflated with.
                        e.printStackTrace();
                    }
                });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen by its simple class name every time the fragment resumes, including
        // returns from the back stack.
        Andro_AnalyticsUtils.getInstance().sendScreen(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A query still running no longer reaches the destroyed views, and the ad is released.
        if (cornerInfosDisposable != null)
            cornerInfosDisposable.dispose();
        if (nativeAd != null)
            nativeAd.destroy();
    }

    /**
     * Handle of the corner info query; null until the query subscribes.
     */
    private Disposable cornerInfosDisposable;
    /**
     * Host activity cast in onAttach; null outside the attach–detach span.
     */
    private AppBarClickLisnerBtn appBarClickLisnerBtn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement AppBarClickLisnerBtn makes attaching fail with a
        // RuntimeException.
        if (context instanceof AppBarClickLisnerBtn) {
            appBarClickLisnerBtn = (AppBarClickLisnerBtn) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAppBarBackButtonPressedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after it detaches.
        appBarClickLisnerBtn = null;
    }

    /**
     * nativeAd stays null unless loadNativeAds finds a network; adView is the inflated ad unit,
     * and the other fields are filled in onAdLoaded.
     */
    NativeAd nativeAd;
    LinearLayout adView;
    LinearLayout nativeAdContainer, adChoicesContainer;
    AdChoicesView adChoicesView;

    /**
     * Returns false when there is no active network, as well as when the active one is not
     * connected.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The ad unit is inflated and added whether or not a network is present. When online, the
     * container is hidden until onAdLoaded shows it, so nothing re-shows it if the load reports an
     * error instead.
     */
    public void loadNativeAds() {
        try {
            this.adView = (LinearLayout) getLayoutInflater().inflate(R.layout.rc_native_ad_unit, this.nativeAdContainer, false);
            this.nativeAdContainer.addView(this.adView);
            if (isOnline()) {
                nativeAdContainer.setVisibility(View.GONE);
                // The placement id comes from the fb_native string resource.
                nativeAd = new NativeAd(getContext(), getString(R.string.fb_native));
                this.nativeAd.setAdListener(new NativeAdListener() {
                    public void onMediaDownloaded(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                    }

                    public void onAdLoaded(Ad ad) {
                        try {
                            // Ignores callbacks for any ad object other than the one this fragment
                            // currently holds.
                            if (nativeAd != null && nativeAd == ad) {
                                if (adView != null) {
                                    // Any earlier registration is dropped before viewNative
                                    // registers the ad unit again.
                                    nativeAd.unregisterView();
                                    adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                                    adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                                    // Index 0 puts the choices view ahead of anything already in
                                    // its container.
                                    adChoicesContainer.addView(adChoicesView, 0);
                                    nativeAdContainer.setVisibility(View.VISIBLE);
                                    viewNative(nativeAd, adView, getContext());
                                    // Every branch returns false, so this listener never consumes
                                    // a touch and the event goes on to normal handling.
                                    nativeAd.setOnTouchListener(new View.OnTouchListener() {
                                        public boolean onTouch(View view, MotionEvent event) {
                                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                switch (view.getId()) {
                                                    case R.id.native_ad_icon:
                                                        return false;
                                                    case R.id.native_ad_title:
                                                        return false;
                                                    case R.id.native_ad_body:
                                                        return false;
                                                    case R.id.native_ad_social_context:
                                                        return false;
                                                    case R.id.native_ad_media:
                                                        return false;
                                                    case R.id.native_ad_call_to_action:
                                                        return false;
                                                    case R.id.ad_choices_container:
                                                        return false;
                                                    default:
                                                        return false;
                                                }
                                            }
                                            return false;
                                        }
                                    });
                                }

                            }
                        } catch (Exception e) {
                            // Errors while binding are only logged; the container may already have
                            // been made visible by then.
                            e.printStackTrace();
                        }
                    }

                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                this.nativeAd.loadAd();
            }
        } catch (Exception e) {
            // Inflation or request failures are logged, and the screen still works without the ad.
            e.printStackTrace();
        }
    }

    /**
     * Expects the view ids of rc_native_ad_unit; if one is missing, the resulting exception is
     * caught and logged, leaving the unit partly filled.
     */
    public static void viewNative(NativeAd nativeAd, View adView, Context context) {
        try {
            AdIconView adIconView = adView.findViewById(R.id.native_ad_icon);
            TextView titleTextView = adView.findViewById(R.id.native_ad_title);
            TextView bodyTextView = adView.findViewById(R.id.native_ad_body);
            MediaView mediaView = adView.findViewById(R.id.native_ad_media);
            TextView sponsoredLabelTextView = adView.findViewById(R.id.native_ad_sponsored_label);
            mediaView.setListener(new MediaViewListener() {
                public void onPlay(MediaView mediaView) {
                }

                public void onPause(MediaView mediaView) {
                }

                public void onComplete(MediaView mediaView) {
                }

                public void onEnterFullscreen(MediaView mediaView) {
                }

                public void onExitFullscreen(MediaView mediaView) {
                }

                public void onFullscreenBackground(MediaView mediaView) {
                }

                public void onFullscreenForeground(MediaView mediaView) {
                }

                public void onVolumeChange(MediaView mediaView, float volume) {
                }
            });
            TextView socialContextTextView = adView.findViewById(R.id.native_ad_social_context);
            Button callToActionButton = adView.findViewById(R.id.native_ad_call_to_action);
            socialContextTextView.setText(nativeAd.getAdSocialContext());
            callToActionButton.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when the ad has no call to action.
            callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            titleTextView.setText(nativeAd.getAdvertiserName());
            bodyTextView.setText(nativeAd.getAdBodyText());
            sponsoredLabelTextView.setText(nativeAd.getSponsoredTranslation());
            // Only the icon, media and call-to-action views respond to clicks; the title and body
            // are tagged below but are not clickable.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adIconView);
            clickableViews.add(mediaView);
            clickableViews.add(callToActionButton);
            nativeAd.registerViewForInteraction(adView, mediaView, adIconView, clickableViews);
            // Each view is tagged with its component role for the ad library.
            NativeComponentTag.tagView(adIconView, NativeComponentTag.AD_ICON);
            NativeComponentTag.tagView(titleTextView, NativeComponentTag.AD_TITLE);
            NativeComponentTag.tagView(bodyTextView, NativeComponentTag.AD_BODY);
            NativeComponentTag.tagView(socialContextTextView, NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeComponentTag.tagView(callToActionButton, NativeComponentTag.AD_CALL_TO_ACTION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
