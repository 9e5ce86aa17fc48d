package com.selvitro.BVRUltimate.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import unnamed.PreferencesHelper;

/**
 * Enabled by the schedule screen below Android 11: after a reboot it arms the saved recording
 * window again (the next one at the saved time of day, or after the repeat interval) and says so.
 */
public class RestartAlarmsReceiver extends BroadcastReceiver {
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent == null ? null : intent.getAction();
        if (!Intent.ACTION_BOOT_COMPLETED.equals(action) && !Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            return;
        }
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(context);
        int interval = prefs.getInt("RescheduleAlarm", 0);
        long[] next = AlarmReceiver.nextWindow(prefs, System.currentTimeMillis(), interval > 0 ? interval : 86400000L);
        if (next == null) {
            return;
        }
        AlarmReceiver.schedule(context, next[0], next[1], prefs.getInt("clockSpinnerType", 0));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RestartAlarmsReceiver.this.context, "Recording schedule restored", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
