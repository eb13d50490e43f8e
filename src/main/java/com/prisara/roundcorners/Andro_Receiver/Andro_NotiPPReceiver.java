/*
 * Toggles the master corner switch of the general record when its broadcast arrives. It loads the
 * record stored under the hash of the general identifier, or a fresh default if none is stored,
 * flips areCornersEnabled and writes the record back. Only after the write succeeds does it ask
 * the service to reload its list, open Andro_CrnrChangeActivity with the new state and log an
 * analytics event. Errors from either step are dropped silently.
 */
package com.prisara.roundcorners.Andro_Receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.prisara.roundcorners.Andro_Act.Andro_CornersService;
import com.prisara.roundcorners.Andro_Act.Andro_CrnrChangeActivity;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnalyticsUtils;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_AnlyConst;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class Andro_NotiPPReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        // This object provides both the lookup id, through its identifier hash, and the fallback
        // values used when nothing is stored yet.
        final Andro_IsCornerInfo defaultAndroIsCornerInfo = new Andro_IsCornerInfo();

        defaultAndroIsCornerInfo.identifier = Andro_IsCornerInfo.GENERAL_IDENTIFIER;

        final Andro_DbRepository androDbRepository = Andro_DbRepository.getInstance(context.getApplicationContext());

        // first(default) emits the stored record or, if there is none, this default. On a first
        // tap the default's true flag therefore becomes false.
        androDbRepository.get(Andro_IsCornerInfo.class, defaultAndroIsCornerInfo.hashCode())
                .first(defaultAndroIsCornerInfo)
                .subscribe(new SingleObserver<Andro_IsCornerInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Andro_IsCornerInfo itemInfo) {
                        itemInfo.areCornersEnabled = !itemInfo.areCornersEnabled;
                        // Setting _id to the identifier hash makes put target the id that get read
                        // from, even when the fallback object, whose _id is 0, was used.
                        itemInfo._id = defaultAndroIsCornerInfo.hashCode();
                        androDbRepository.put(itemInfo).subscribe(new PutResultObserver());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    class PutResultObserver implements SingleObserver<Andro_IsCornerInfo> {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onSuccess(Andro_IsCornerInfo itemInfo) {

                            // Sends the service's list-update action so that it reloads the stored
                            // records.
                            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent(Andro_CornersService.UPDATE_ROUNDABLE_INFOS_LIST_ACTION));

                            Intent activityIntent = new Intent(context, Andro_CrnrChangeActivity.class);

                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // receiver's context. The clear flags replace any existing task, and
                            // NO_HISTORY keeps the activity off the back stack.
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            Bundle bundle = new Bundle();
                            // The activity receives the flag as stored, after the toggle.
                            bundle.putBoolean(Andro_CrnrChangeActivity.CORNERS_STATUS_KEY, itemInfo.areCornersEnabled);
                            activityIntent.putExtras(bundle);

                            context.startActivity(activityIntent);

                            Andro_AnalyticsUtils.getInstance().sendEvent(Andro_AnlyConst.CATEGORY_NOTIFICATION_CORNERS_TOGGLE_CLICKED, "", "");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }
                });
    }
}
