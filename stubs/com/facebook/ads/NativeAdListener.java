// Stand-in for the ad service's native ad callbacks (no network, serves no ads).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
