/*
 * A single test of what application startup leaves in place: registered storage types, the stored
 * alarms factory, the restart alarm, the saved version code, and the image loader with its default
 * options.
 */
package com.prisara.roundcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.Andro_model.AlarmInfoFactory;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_RoundScheduledAlarmsFactory;
import com.prisara.roundcorners.Andro_CornerUtils.Andro_RoundServiceRestartHelper;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;

import org.junit.Test;

public class Andro_AppInitTest extends RoundTestBase {

    @Test
    public void onCreateSetsUpStorageAlarmsRestartAndVersion() {
        // Types registered: a corner entry is stored and read back.
        Andro_IsCornerInfo info = new Andro_IsCornerInfo();
        info.identifier = "com.example.app";
        // The id is derived from the identifier's hashCode, so the same package always maps to the
        // same record.
        info._id = info.identifier.hashCode();
        db().put(info).blockingGet();
        assertEquals("com.example.app", db().get(Andro_IsCornerInfo.class, info._id).blockingFirst().identifier);

        // The alarms factory is stored under its fixed id.
        AlarmInfoFactory factory = db().get(AlarmInfoFactory.class, AlarmInfoFactory.DEFAULT_ID).blockingFirst();
        assertEquals(Andro_RoundScheduledAlarmsFactory.class.getName(), factory.className);

        // The restart helper has its alarm manager.
        Andro_RoundServiceRestartHelper.scheduleServiceRestart(app());
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The repeat interval is 30 * 60 * 1000 = 1800000 ms, half an hour.
        assertEquals(30 * 60 * 1000, shadowOf(alarmManager).getNextScheduledAlarm().interval);

        // The stored value is cast through Integer, so a value of another type fails with a
        // ClassCastException.
        assertEquals(15, (int) (Integer) prefs().getValue("CURRENT_APP_VERSION_CODE"));

        ImageLoader imageLoader = app().getImageLoader();
        assertTrue(imageLoader.isInited());
        // A second call returns the same instance, so the loader is created once and reused.
        assertSame(imageLoader, app().getImageLoader());
        assertNotNull(app().getDefaultOptions());
    }
}
