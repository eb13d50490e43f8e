/*
 * Callbacks for the two choices of a usage stats prompt: open, or not now.
 */
package com.prisara.roundcorners.Andro_Onclick;

public interface UsgStatChngListner {


    void onUsageStatsOpenClicked();

    void onUsageStatsNotNowClicked();

}
