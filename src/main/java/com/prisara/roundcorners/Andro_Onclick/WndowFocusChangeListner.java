/*
 * Callback that passes on window focus gains and losses.
 */
package com.prisara.roundcorners.Andro_Onclick;

public interface WndowFocusChangeListner {

    void onWindowFocusChanged(boolean hasFocus);

}
