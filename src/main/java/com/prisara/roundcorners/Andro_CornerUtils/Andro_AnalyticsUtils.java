/*
 * Wraps a single Google Analytics tracker for the app behind a lazily created singleton.
 * setContext must run before any send method, because it creates the tracker from the
 * global_tracker XML config and the send methods use it directly. Andro_RoundApp.onCreate makes
 * that call at startup.
 */
package com.prisara.roundcorners.Andro_CornerUtils;

import android.content.Context;

import com.prisara.roundcorners.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Andro_AnalyticsUtils {

	private Tracker mTracker;

	private static Andro_AnalyticsUtils instance;

	private Andro_AnalyticsUtils() {
	}

	/**
	 * Replaces any existing tracker, so calling it again starts hits on a fresh tracker.
	 */
	public void setContext(Context context) {
		mTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
	}

	public void sendEvent(String category, String action, String label) {
		mTracker.send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action)
				.setLabel(label)
				.build());
	}

	public void sendTimeEvent(String category, long time) {
		mTracker.send(new HitBuilders.TimingBuilder()
				.setCategory(category)
				.setValue(time)
				.build());
	}

	/**
	 * The screen name stays set on the tracker, so later hits from the same tracker also carry it
	 * until it is changed.
	 */
	public void sendScreen(String screen) {
		mTracker.setScreenName(screen);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Lazily creates the single shared instance; the method holds the class lock, so concurrent
	 * first calls get the same object.
	 */
	public static synchronized Andro_AnalyticsUtils getInstance() {
		if (instance == null) {
			instance = new Andro_AnalyticsUtils();
		}
		return instance;
	}

}
