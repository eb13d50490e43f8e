/*
 * Checks that screen and event hits reach the log under the "Tracker" tag, carrying their names.
 */
package com.prisara.roundcorners;

import static org.junit.Assert.assertTrue;

import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class Andro_AnalyticsTest extends RoundTestBase {

    /**
     * The newest log line for the tag; if nothing was logged, get throws and the test fails.
     */
    private static String lastHit() {
        java.util.List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        return hits.get(hits.size() - 1).msg;
    }

    @Test
    public void screensAndEventsReachTheTracker() {
        Andro_AnalyticsUtils.getInstance().sendScreen("MenuScreen");
        assertTrue(lastHit().contains("MenuScreen"));
        Andro_AnalyticsUtils.getInstance().sendEvent("CATEGORY_USAGE_STATS_ENABLED", "ACTION_X", "LABEL_Y");
        String hit = lastHit();
        // An event hit must carry its category, action and label alike.
        assertTrue(hit.contains("CATEGORY_USAGE_STATS_ENABLED") && hit.contains("ACTION_X") && hit.contains("LABEL_Y"));
    }
}
