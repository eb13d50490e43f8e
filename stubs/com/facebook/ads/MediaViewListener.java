// Stand-in for the ad service's media playback callbacks (no network, serves no ads: never called).
package com.facebook.ads;

public interface MediaViewListener {

    void onPlay(MediaView mediaView);

    void onPause(MediaView mediaView);

    void onComplete(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);

    void onVolumeChange(MediaView mediaView, float volume);
}
