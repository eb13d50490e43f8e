/*
 * Callback for a press of the app bar's back button.
 */
package com.prisara.roundcorners.Andro_Onclick;

public interface AppBarClickLisnerBtn {

    void onAppBarBackButtonPressed();
}
