package com.sytetix.bmicalculator.recevier;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sytetix.bmicalculator.util.PrefData;

/**
 * Started by MainActivity: schedules the every-minute NotificationReceiver alarm while the reminder
 * is on, and cancels it when it is off.
 */
public class AlarmService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationReceiver notificationReceiver = new NotificationReceiver();
        if (PrefData.getPersonalModel(this).isReminder) {
            notificationReceiver.setAlarm(this);
        } else {
            notificationReceiver.cancelAlarm(this);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
