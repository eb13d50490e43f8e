/*
 * A splash screen that creates the interstitial ad held in a static field and starts loading it,
 * then opens Andro_MainCrnrAct after a fixed delay and finishes itself. Andro_MainCrnrAct reads
 * the same static field to show the ad or ask it to load, so this screen must run first for that
 * field to be non-null. The listener reloads the ad after each dismissal, so a later screen can
 * find it loaded again.
 */
package com.prisara.roundcorners.Andro_Act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.prisara.roundcorners.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

@SuppressWarnings("all")
public class Andro_WelcomeAct extends AppCompatActivity
{
    /**
     * Replaced with a new instance each time this activity is created, and shared with
     * Andro_MainCrnrAct.
     */
    public static InterstitialAd facebookAd;
    private Handler handler = new Handler();
    private Runnable openStartActivityRunnable = new OpenStartActivityRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rc_splash);

        showAdFacebook();

        SpinKitView spinKit = findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        spinKit.setIndeterminateDrawable(fadingCircle);
        // The splash stays up for 3000 ms (3 seconds), giving the ad time to start loading before
        // moving to Andro_MainCrnrAct.
        handler.postDelayed(openStartActivityRunnable, 3000L);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A splash left within the delay does not open the next screen.
        handler.removeCallbacks(openStartActivityRunnable);
    }

    private void showAdFacebook()
    {
        // Built on the application context, not this activity, because the static field outlives
        // the splash.
        facebookAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_full));
        facebookAd.loadAd();
        facebookAd.setAdListener(new InterstitialAdListener()
        {
            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                // Reloading after each dismissal means the next isAdLoaded check in the main
                // activity can succeed.
                Andro_WelcomeAct.facebookAd.loadAd();
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onAdLoaded(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
    }

    class OpenStartActivityRunnable implements Runnable
    {
        OpenStartActivityRunnable(){}

        public void run()
        {
            // Finishing right after starting the main screen takes the splash out of the task, so
            // back from the main screen does not return here.
            Andro_WelcomeAct.this.startActivity(new Intent(Andro_WelcomeAct.this, Andro_MainCrnrAct.class));
            Andro_WelcomeAct.this.finish();
        }
    }
}
