/*
 * Drives the reminder with a self-rescheduling exact alarm. setAlarm books a broadcast for the
 * next whole minute. Each time the alarm fires, onReceive books the next minute while the reminder
 * is enabled, and it posts a notification through showReminderNotification when the time matches.
 * Once the reminder switch in PersonalModel is off, onReceive stops re-arming, so the chain ends
 * until setAlarm is called again. cancelAlarm removes the pending broadcast by building the same
 * explicit intent with request code 0.
 */
package com.sytetix.bmicalculator.recevier;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.sytetix.bmicalculator.MainActivity;
import com.sytetix.bmicalculator.R;
import com.sytetix.bmicalculator.model.PersonalModel;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.PrefData;

import java.util.Calendar;

/**
 * Runs at the start of every minute and posts the reminder only when the formatted clock time
 * equals the saved reminder time exactly.
 */
public class NotificationReceiver extends BroadcastReceiver {

    public void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent pi;
        pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Rounds up to the next whole minute. For example, 125,400 ms becomes 125400/60000 = 2,
        // plus 1 gives 3, and times 60000 gives 180,000 ms. An exact boundary such as 120,000 ms
        // also moves on to 180,000 ms, never to the current instant.
        long firstMillis = (System.currentTimeMillis() / (60 * 1000) + 1) * 60 * 1000;
        // Fires exactly at the start of the next minute, and onReceive sets the one after, so the
        // minute-level time comparison there hits the reminder minute. Repeating alarms are
        // inexact from API 19 on and could skip it.
        am.setExact(AlarmManager.RTC_WAKEUP, firstMillis, pi);
    }


    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("timeNotificationBMI====", "true");

        Calendar currentTime = Calendar.getInstance();
        // Formats the current time with SAVE_TIME_FORMAT, the format the string comparison below
        // depends on.
        String formattedCurrentDate = Constants.SAVE_TIME_FORMAT.format(currentTime.getTime());
        Log.e("currentTime---", "---" + "true" + formattedCurrentDate);

        PersonalModel personalModel=PrefData.getPersonalModel(context);
        // With the reminder off, nothing is re-armed, so this is the last broadcast in the chain.
        if(personalModel.isReminder) {
            // Re-armed before the time check, so the next minute is booked whether or not this one
            // posts a notification.
            setAlarm(context);
            if (formattedCurrentDate.equals(personalModel.reminderTime)) {
                showReminderNotification(context,formattedCurrentDate);
            }
        }
    }

    public static void showReminderNotification(Context context,String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, MainActivity.class);

        if (TextUtils.isEmpty(title)) {
            title = "dff";
        }

        // A channel is created only on API 26 and above, where importance is always HIGH, so the 0
        // default never reaches a channel.
        int importance = 0;
        if (Build.VERSION.SDK_INT >= 24) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel
                    = new NotificationChannel("channel-01", "Channel Name", importance);
            // Recreating a channel with an existing id does not add a second channel, so this can
            // run on every reminder.
            manager.createNotificationChannel(notificationChannel);
        }

        TaskStackBuilder stackBuilder = null;
        stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);

        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent that opens
        // MainActivity, and FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(1,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the same channel id created above; the title is the time string that onReceive
        // passed in.
        Notification notification = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.drawable.ic_notifications_none_black_24dp)
                .setContentTitle(title)
                .setContentText(context.getResources().getString(R.string.app_name)+" "+context.getResources().getString(R.string.reminder))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).build();

        // The fixed id 1 makes each new reminder replace the previous one instead of stacking.
        manager.notify(1, notification);
    }
}
