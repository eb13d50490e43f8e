// Stand-in for the ad service's native ad base (no network, serves no ads): loadAd never loads
// one, a set listener hears onError(NO_FILL) at once, and every text getter returns "".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public abstract class NativeAdBase implements Ad {

    /** Marks which part of a native ad a view shows; tagging does nothing here. */
    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
        }
    }

    private NativeAdListener listener;

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // Fails inside loadAd; the real ad answers after loading.
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
