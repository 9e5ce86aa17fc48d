package com.selvitro.BVRUltimate.Receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import unnamed.PreferencesHelper;

/**
 * The alarms of the daily recording window. The start alarm (code 5001) and the wake alarm
 * (5003, StartListening) start MainService with their action; the stop alarm (5002,
 * AlarmStopAndKill) ends it and arms the next window a repeat interval ("RescheduleAlarm", ms)
 * later, or a day later when none is set.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.selvitro.BVRUltimate.action.";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null || !action.startsWith(ACTION)) {
            return;
        }
        try {
            if (action.equals(ACTION + "AlarmStopAndKill")) {
                if (MainService.isRunning) {
                    Intent stop = new Intent(context, MainService.class);
                    stop.setAction(action);
                    context.startService(stop);
                }
                rescheduleAfterStop(context, System.currentTimeMillis());
                return;
            }
            Intent start = new Intent(context, MainService.class);
            start.setAction(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(start);
            } else {
                context.startService(start);
            }
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG", "AlarmReceiver: " + e);
        }
    }

    /** The start action for the window type: 1 motion detection, 2 continuous snapshots, else record. */
    public static String startAction(int type) {
        switch (type) {
            case 1:
                return ACTION + "AlarmStartAndMotionDetect";
            case 2:
                return ACTION + "StartAndSnapshotListenerContinuousSnapshoting";
            default:
                return ACTION + "AlarmStartAndRecord";
        }
    }

    public static PendingIntent alarmIntent(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Arms the start and stop alarms of one window and stores it. */
    public static void schedule(Context context, long startMs, long endMs, int type) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startMs, alarmIntent(context, 5001, startAction(type)));
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endMs, alarmIntent(context, 5002, ACTION + "AlarmStopAndKill"));
        PreferencesHelper.getDefaultSharedPreferences(context).edit()
                .putLong("StartAlarmLong", startMs)
                .putLong("EndAlarmLong", endMs)
                .apply();
    }

    /**
     * The next window of an active schedule: the stored one moved forward by whole steps until its
     * start is in the future. The step is the repeat interval, or a day for the boot re-arm.
     * Returns {start, end}, or null when nothing is armed.
     */
    public static long[] nextWindow(SharedPreferences prefs, long now, long step) {
        if (!prefs.getBoolean("chkActivateAlarm", false) || step <= 0) {
            return null;
        }
        long start = prefs.getLong("StartAlarmLong", 0L);
        long end = prefs.getLong("EndAlarmLong", 0L);
        if (start <= 0 || end <= start) {
            return null;
        }
        long length = end - start;
        if (start <= now) {
            start += ((now - start) / step + 1) * step;
        }
        return new long[]{start, start + length};
    }

    public static void rescheduleAfterStop(Context context, long now) {
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(context);
        // Without a repeat interval the window comes back a day later, as after a reboot.
        int interval = prefs.getInt("RescheduleAlarm", 0);
        long[] next = nextWindow(prefs, now, interval > 0 ? interval : 86400000L);
        if (next != null) {
            schedule(context, next[0], next[1], prefs.getInt("clockSpinnerType", 0));
        }
    }
}
