/*
 * Turns a fired alarm into a call on the app's alarms factory. The alarm id is read from the
 * intent, and the single AlarmInfoFactory record is loaded from Andro_DbRepository. The class that
 * record names is then instantiated by reflection and receives onAlarmReceived with the context
 * and id. Each broadcast loads and instantiates afresh.
 */
package com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_model.AlarmInfoFactory;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils.ScheduledAlarmHelper;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils.ScheduledAlarmsFactory;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Receives the alarms set by ScheduledAlarmHelper and hands each to the stored alarms factory.
 */
public class AlarmSchedulerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Defaults to -1 when the extra is absent, and that value is still forwarded.
        final int alarmId = intent.getIntExtra(ScheduledAlarmHelper.ALARM_ID_KEY, -1);

        // firstOrError takes the first emitted record; if the stream completes empty, onError runs
        // instead and no factory is called.
        Andro_DbRepository.getInstance(context.getApplicationContext())
                .get(AlarmInfoFactory.class, AlarmInfoFactory.DEFAULT_ID)
                .firstOrError()
                .subscribe(new SingleObserver<AlarmInfoFactory>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(AlarmInfoFactory alarmInfoFactory) {
                        try {
                            // The named class needs a public no-argument constructor. A missing
                            // class, a class that is not a ScheduledAlarmsFactory, or a failing
                            // constructor all land in the catch below, so the alarm is only
                            // logged.
                            ScheduledAlarmsFactory factory = (ScheduledAlarmsFactory)
                                    Class.forName(alarmInfoFactory.className).newInstance();
                            factory.onAlarmReceived(context, alarmId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
}
