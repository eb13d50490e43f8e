// Stand-in for the analytics service's tracker (no network): each hit, with the current screen
// name under "&cd", is written to the log with tag "Tracker" and nothing else is kept.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.i("Tracker", hit.toString());
    }
}
