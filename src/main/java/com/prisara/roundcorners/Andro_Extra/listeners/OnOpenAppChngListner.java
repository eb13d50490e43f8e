/*
 * Callback that receives the Application when the foreground app changes.
 */
package com.prisara.roundcorners.Andro_Extra.listeners;

import com.prisara.roundcorners.Andro_Extra.Andro_models.Application;

public interface OnOpenAppChngListner {

    void onForegroundAppChanged(Application application);

}
