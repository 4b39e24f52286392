/*
 * Follows the reminder from AlarmService to NotificationReceiver. The service started by the
 * launch sets a one-shot exact alarm at the start of a coming minute, and its PendingIntent
 * targets the receiver. The receiver is then called directly with that intent. It posts a
 * notification only when the profile's saved reminder time is the current minute, and each call
 * sets the next alarm. Turning the reminder switch off leaves no alarm scheduled. remindAt edits
 * the stored profile, so it must run before the onReceive it is meant to affect.
 */
package com.sytetix.bmicalculator;

import static com.sytetix.bmicalculator.TestApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sytetix.bmicalculator.model.PersonalModel;
import com.sytetix.bmicalculator.recevier.AlarmService;
import com.sytetix.bmicalculator.recevier.NotificationReceiver;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.PrefData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/**
 * The reminder's alarm, and the notification at the saved minute.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void alarmRunsTheReceiverThatNotifiesAtTheSavedMinute() throws Exception {
        MainActivity main = TestApp.start();
        Application application = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(application).getNextStartedService();
        // The service is built from the intent the launch recorded and given one start command,
        // which is what schedules the first alarm.
        Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertExactAtAWholeMinute(alarm);
        // The alarm's PendingIntent carries an intent for NotificationReceiver.
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // A reminder an hour ahead does not match the current minute, so the delivery below must
        // post nothing.
        remindAt(application, 60);
        // Cancelling first clears the scheduled alarm, so the alarm peeked below can only be the
        // one onReceive set.
        new NotificationReceiver().cancelAlarm(application);
        new NotificationReceiver().onReceive(application, alarm.operation.getIntent());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // Each delivery sets the alarm for the next minute.
        assertExactAtAWholeMinute(alarms.peekNextScheduledAlarm());
        // Saved for the current minute, the next delivery posts exactly one notification.
        remindAt(application, 0);
        new NotificationReceiver().onReceive(application, alarm.operation.getIntent());
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's content intent opens MainActivity.
        Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntents()[0];
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // Off in the profile, the alarm is cancelled.
        click(main.findViewById(R.id.switchReminder));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * An interval of 0 means a one-shot alarm. A trigger time divisible by 60 000 ms falls on
     * second zero of a minute, and it must lie ahead of now.
     */
    private static void assertExactAtAWholeMinute(ShadowAlarmManager.ScheduledAlarm alarm) {
        assertEquals(0, alarm.getIntervalMs());
        assertEquals(0, alarm.getTriggerAtMs() % (60 * 1000));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
    }

    /** The reminder set to now, plus the given minutes. */
    private static void remindAt(Context context, int minutes) throws InterruptedException {
        // Past second 57 the minute could roll over before the receiver reads the clock. The wait
        // moves into the next minute first, and 3000 ms always gets there since the second is at
        // most 59.
        if (Calendar.getInstance().get(Calendar.SECOND) > 57) {
            Thread.sleep(3000);
        }
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        PersonalModel personalModel = PrefData.getPersonalModel(context);
        // SAVE_TIME_FORMAT is the form the profile stores reminder times in; the added minutes may
        // cross an hour or a day.
        personalModel.reminderTime = Constants.SAVE_TIME_FORMAT.format(time.getTime());
        PrefData.setPersonalModel(context, personalModel);
    }
}
