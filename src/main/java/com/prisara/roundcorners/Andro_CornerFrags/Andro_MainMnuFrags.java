/*
 * Shows the main menu: an app bar with its back button hidden, two buttons that hand navigation to
 * the host activity, a button that opens this app's store page, and a native ad. Navigation goes
 * through OnFragmentInteractionListener, which onAttach requires the host to implement and
 * onDetach clears. The ad is requested in onCreateView and destroyed in onDestroyView, following
 * the same load-and-bind path as the general settings fragment.
 */
package com.prisara.roundcorners.Andro_CornerFrags;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_FunnyButton.Andro_FunnyButton;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Andro_MainMnuFrags {@link Fragment} subclass
 */
public class Andro_MainMnuFrags extends Fragment {
    /**
     * Host activity set in onAttach; the button handlers assume it is non-null while the view
     * exists.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rc_main_menu, container, false);

        View appBar = rootView.findViewById(R.id.app_bar);
        // The back button is hidden because this is the top-level screen.
        appBar.findViewById(R.id.app_bar_back_button).setVisibility(View.GONE);
        ((TextView) appBar.findViewById(R.id.app_bar_title)).setText(R.string.app_name);

        // The same local variable is reused for three buttons; each listener is attached before
        // the next lookup replaces the reference.
        Andro_FunnyButton myBtn = rootView.findViewById(R.id.general_settings_button);
        myBtn.setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // Opens general settings through the host.
                mListener.onGsettingClick();
            }
        });

        myBtn = rootView.findViewById(R.id.individual_settings_button);
        myBtn.setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // Opens per-app selection through the host.
                mListener.onAppSellectionClick();
            }
        });

        myBtn = rootView.findViewById(R.id.rate_button);
        myBtn.setAction(new Andro_FunnyButton.OnClickListener() {
            @Override
            public void onClick(MotionEvent e) {
                // The store URI is built from this app's package name at click time, and the
                // activity is started with an implicit VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
                startActivity(intent);
            }
        });

        // The container must be assigned before loadNativeAds, which adds the ad unit to it
        // immediately.
        nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
        loadNativeAds();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen view by simple class name on every resume.
        Andro_AnalyticsUtils.getInstance().sendScreen(getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the interface throws a RuntimeException, so no view is
        // ever created for it.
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
        // Cleared so the fragment does not keep the activity after detach.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys only an ad that was actually created, meaning a network was present when the
        // view was built.
        if (nativeAd != null)
            nativeAd.destroy();
    }

    /**
     * Contract the host implements so the menu can trigger navigation without knowing the screens
     * behind it.
     */
    public interface OnFragmentInteractionListener {
        void onGsettingClick();

        void onAppSellectionClick();
    }

    /**
     * nativeAd remains null when offline; the others mirror those in the general settings
     * fragment.
     */
    NativeAd nativeAd;
    LinearLayout adView;
    LinearLayout nativeAdContainer, adChoicesContainer;
    AdChoicesView adChoicesView;

    /**
     * Returns false with no active network or a disconnected one.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * When online, the container is hidden until the ad loads, so an empty unit is not shown while
     * waiting, nor after an error, since onError does nothing.
     */
    public void loadNativeAds() {
        try {
            this.adView = (LinearLayout) getLayoutInflater().inflate(R.layout.rc_native_ad_unit, this.nativeAdContainer, false);
            this.nativeAdContainer.addView(this.adView);
            if (isOnline()) {
                nativeAdContainer.setVisibility(View.GONE);
                nativeAd = new NativeAd(getContext(), getString(R.string.fb_native));
                this.nativeAd.setAdListener(new NativeAdListener() {
                    public void onMediaDownloaded(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                    }

                    public void onAdLoaded(Ad ad) {
                        try {
                            // Acts only when the callback is for the ad currently held and the
                            // unit still exists.
                            if (nativeAd != null && nativeAd == ad) {
                                if (adView != null) {
                                    // Clears any earlier registration before viewNative registers
                                    // the unit again.
                                    nativeAd.unregisterView();
                                    adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                                    adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                                    // Index 0 places the choices view first in its container.
                                    adChoicesContainer.addView(adChoicesView, 0);
                                    nativeAdContainer.setVisibility(View.VISIBLE);
                                    viewNative(nativeAd, adView, getContext());
                                    // Every branch returns false, so touches are never consumed
                                    // here.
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
                            // Binding failures are only logged.
                            e.printStackTrace();
                        }
                    }

                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // The load finishes asynchronously; the result arrives in onAdLoaded or onError.
                this.nativeAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up views by the rc_native_ad_unit ids; any missing view causes an exception that is
     * caught and logged, leaving later fields unset.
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
            // INVISIBLE keeps the button's space so the unit's layout does not change.
            callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            titleTextView.setText(nativeAd.getAdvertiserName());
            bodyTextView.setText(nativeAd.getAdBodyText());
            sponsoredLabelTextView.setText(nativeAd.getSponsoredTranslation());
            // Only the icon, media and call-to-action views are registered as clickable.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adIconView);
            clickableViews.add(mediaView);
            clickableViews.add(callToActionButton);
            nativeAd.registerViewForInteraction(adView, mediaView, adIconView, clickableViews);
            // Tags each view with its component role for the ad library.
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
