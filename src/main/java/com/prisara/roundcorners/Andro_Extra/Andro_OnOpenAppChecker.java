/*
 * Keeps one shared checker, built eagerly, that owns at most one polling thread and passes each
 * foreground-app change from it on to any number of registered listeners. start tears down the
 * previous thread and registers the shared object as the new thread's listener, so outside
 * listeners attach here rather than to the thread.
 */
package com.prisara.roundcorners.Andro_Extra;

import android.content.Context;

import com.prisara.roundcorners.Andro_Extra.Andro_models.Application;
import com.prisara.roundcorners.Andro_Extra.listeners.OnOpenAppChngListner;

import java.util.ArrayList;
import java.util.List;

public class Andro_OnOpenAppChecker implements OnOpenAppChngListner {

    private static Andro_OnOpenAppChecker instance = new Andro_OnOpenAppChecker();
    private Andro_OpenAppCheckerThrd androOpenAppCheckerThrd;
    private List<OnOpenAppChngListner> listeners = new ArrayList<>();

    private Andro_OnOpenAppChecker() {

    }

    public static void start(Context context) {
        stop();

        instance.androOpenAppCheckerThrd = new Andro_OpenAppCheckerThrd(context);
        instance.androOpenAppCheckerThrd.addListener(instance);
        instance.androOpenAppCheckerThrd.start();
    }

    public static void stop() {
        // This only clears the thread's run flag. The thread exits after its current poll, so one
        // more change report may still arrive.
        if (instance.androOpenAppCheckerThrd != null) {
            instance.androOpenAppCheckerThrd.setExecute(false);
            instance.androOpenAppCheckerThrd = null;
        }
    }

    public static void addListener(OnOpenAppChngListner onOpenAppChngListner) {
        // Duplicates are skipped, so a listener is called once per change.
        if (!instance.listeners.contains(onOpenAppChngListner))
            instance.listeners.add(onOpenAppChngListner);
    }

    public static void removeListener(OnOpenAppChngListner onOpenAppChngListner) {
        instance.listeners.remove(onOpenAppChngListner);
    }

    public static void clearListeners() {
        instance.listeners.clear();
    }

    @Override
    public void onForegroundAppChanged(Application application) {
        for (OnOpenAppChngListner onOpenAppChngListner : listeners) {
            onOpenAppChngListner.onForegroundAppChanged(application);
        }
    }
}
