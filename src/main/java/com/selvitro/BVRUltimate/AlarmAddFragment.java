/*
 * Collects one start and stop time plus a mode, and appends them as an entry to the JSON list
 * stored under "clockItems" in the default preferences. It then books the next due entry with
 * AlarmManager as two exact alarms, one to start and one to stop, sent to CameraXService or
 * MainService depending on the "cameraxEngine" preference. Control runs from onViewCreated,
 * through the save button, into saveAlarm and then SetClockWithPermission. When permissions are
 * missing, EasyPermissions calls SetClockWithPermission again after they are granted.
 * onViewCreated must run first because it sets mContext, mSharedPreferences and isCameraX. The two
 * PendingIntent fields keep the last booking so that the next booking can cancel it.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.PermissionSets;

import me.drakeet.support.toast.ToastCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Screen where a single start/stop schedule is added to the "clockItems" list and the stored entry
 * whose start comes next is handed to AlarmManager.
 */
public class AlarmAddFragment extends Fragment {
    public final String TAG = "BVRUltimateTAG";

    /**
     * Both fields stay null until onViewCreated assigns them, and SetClockWithPermission depends
     * on both.
     */
    public SharedPreferences mSharedPreferences = null;
    public Context mContext = null;

    /**
     * Read from "cameraxEngine" in onViewCreated; it picks CameraXService over MainService for
     * every intent built in SetClockWithPermission.
     */
    public boolean isCameraX = false;


    /**
     * These hold the start and stop alarms from this instance's last booking so that they can be
     * cancelled before new ones are set.
     */
    public PendingIntent pendingIntent;
    public PendingIntent pendingCancelIntent;

    public AlarmAddFragment() {
    }

    /**
     * EasyPermissions calls this method again once every permission requested under code 12102 is
     * granted, through the forwarding in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(12102)
    private void SetClockWithPermission() {

        final Context context = getContext();
        final String[] perms = PermissionSets.getBasePermissions(context);
        // If any base permission is missing, this requests them and returns without scheduling;
        // the list saved by saveAlarm stays in preferences for the retry.
        if (!EasyPermissions.hasPermissions(context, perms)) {
            EasyPermissions.requestPermissions(AlarmAddFragment.this, "Camera, Audio, Storage Permission required to schedule recording", 12102, perms);
            return;
        }

        try {
            // Load Variables from Preferences
            String json = mSharedPreferences.getString("clockItems", "[]");
            JSONArray array;
            try {
                // A malformed stored string falls back to an empty list; the get(0) below then
                // throws and nothing is scheduled.
                array = new JSONArray(json);
            } catch (JSONException e) {
                array = new JSONArray();
            }

            // Convert JSON to List<ClockItem>
            List<ClockItem> items = new ArrayList<>();
            // An entry lacking any key is skipped, and the remaining entries are still considered.
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    items.add(new ClockItem(
                            obj.getInt("hourStart"),
                            obj.getInt("minStart"),
                            obj.getInt("secStart"),
                            obj.getInt("hourEnd"),
                            obj.getInt("minEnd"),
                            obj.getInt("secEnd"),
                            obj.getInt("type")
                    ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only one item is scheduled: the one whose start comes next. saveAlarm sorts by time
            // of day, so this is the first start still ahead today, else the earliest: with 08:00
            // and 22:00 stored at 21:00, the 22:00 entry runs today. With no items, get(0) throws
            // and the outer catch only logs.
            Calendar now = Calendar.getInstance();
            // Seconds since midnight; for example, 21:00:00 gives 75600. The strict comparison
            // below means an entry starting at exactly this second is not picked.
            int nowSecond = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
            ClockItem item = items.get(0);
            for (ClockItem candidate : items) {
                if (candidate.hourStart * 3600 + candidate.minStart * 60 + candidate.secStart > nowSecond) {
                    item = candidate;
                    break;
                }
            }

            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

            // Alarms from the previous booking are cancelled first so that only the newly chosen
            // entry stays armed.
            if (pendingIntent != null)
                alarmManager.cancel(pendingIntent);

            if (pendingCancelIntent != null)
                alarmManager.cancel(pendingCancelIntent);


            if (isCameraX) {
                Intent serviceIntent;

                // On API 30 and later, when the engine's IS_ACTIVITY_RUNNING flag is false, the
                // service is started in the foreground at once with the listen action and a
                // different toast is shown; otherwise only the scheduled toast appears.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !CameraXService.IS_ACTIVITY_RUNNING) {

                    // Get preferred engine (True CameraX -> CameraXService, False Camera1 -> MainService)
                    serviceIntent = new Intent(mContext, CameraXService.class);
                    serviceIntent.setAction("com.selvitro.BVRUltimate.action.startListenCameraX");
                    mContext.startForegroundService(serviceIntent);
                    ToastMe(getString(R.string.clock_fragment_android11_notification_message2));
                } else
                    ToastMe(getResources().getString(R.string.recording_was_scheduled));
            } else {
                Intent serviceIntent;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !MainService.IS_ACTIVITY_RUNNING) {

                    // Get preferred engine (True CameraX -> CameraXService, False Camera1 -> MainService)
                    serviceIntent = new Intent(mContext, MainService.class);
                    serviceIntent.setAction("com.selvitro.BVRUltimate.action.startListenCameraX");

                    mContext.startForegroundService(serviceIntent);
                    ToastMe(getString(R.string.clock_fragment_android11_notification_message2));
                } else
                    ToastMe(getResources().getString(R.string.recording_was_scheduled));
            }

            // Start time
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.set(Calendar.HOUR_OF_DAY, item.hourStart);
            calendarStart.set(Calendar.MINUTE, item.minStart);
            calendarStart.set(Calendar.SECOND, item.secStart);
            calendarStart.set(Calendar.MILLISECOND, 0);
            // A start time already passed today moves to tomorrow; for example, 08:00 set at 21:00
            // fires at 08:00 the next day.
            if (calendarStart.before(Calendar.getInstance())) {
                calendarStart.add(Calendar.DAY_OF_YEAR, 1);
            }

            // Get preferred engine (True CameraX -> CameraXService, False Camera1 -> MainService)
            Intent serviceIntent;
            if (!isCameraX)
                serviceIntent = new Intent(mContext, MainService.class);
            else
                serviceIntent = new Intent(mContext, CameraXService.class);

            // The "type" extra carries the spinner position saved with the entry: 0 recording, 1
            // motion detection, 2 snapshotting.
            serviceIntent.setAction("com.selvitro.BVRUltimate.action.startAlarmCameraX");
            serviceIntent.putExtra("type", item.type);
            // Request codes 15001 and 15002, together with the different actions, keep the start
            // and stop PendingIntents separate. FLAG_UPDATE_CURRENT replaces the extras of a
            // matching existing one.
            pendingIntent = PendingIntent.getService(
                    mContext,
                    15001,
                    serviceIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
            // RTC_WAKEUP uses wall-clock time and wakes the device, and the exact-while-idle call
            // lets the alarm fire in Doze.
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendarStart.getTimeInMillis(),
                    pendingIntent
            );


            // Stop time
            Calendar calendarStop = Calendar.getInstance();
            calendarStop.set(Calendar.HOUR_OF_DAY, item.hourEnd);
            calendarStop.set(Calendar.MINUTE, item.minEnd);
            calendarStop.set(Calendar.SECOND, item.secEnd);
            calendarStop.set(Calendar.MILLISECOND, 0);
            // Stop rolls forward until it is after start, so start 23:58 with stop 00:02, set at
            // 23:50, gives today 23:58 and tomorrow 00:02.
            while (!calendarStop.after(calendarStart)) {
                // Because the test is "not after", a stop time equal to the start also moves a
                // day: start and stop both at 10:00 gives a 24-hour span.
                calendarStop.add(Calendar.DAY_OF_YEAR, 1);
            }

            // Get preferred engine (True CameraX -> CameraXService, False Camera1 -> MainService)
            Intent stopServiceIntent;
            if (!isCameraX)
                stopServiceIntent = new Intent(mContext, MainService.class);
            else
                stopServiceIntent = new Intent(mContext, CameraXService.class);


            stopServiceIntent.setAction("com.selvitro.BVRUltimate.action.stopAlarmCameraX2");
            stopServiceIntent.putExtra("type", item.type);
            pendingCancelIntent = PendingIntent.getService(
                    mContext,
                    15002,
                    stopServiceIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendarStop.getTimeInMillis(),
                    pendingCancelIntent
            );

        } catch (Exception e) {
            // Failures are only logged, so the user gets no message here. An empty list, for
            // example, fails silently.
            Log.e(TAG, e.toString());
        }
    }


    /**
     * Shows the text only while an activity is attached and not finishing. On API 25 it uses
     * ToastCompat, whose bad-token callback only logs; any other error is also logged.
     */
    public void ToastMe(String textToToast) {
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                try {
                    if (Build.VERSION.SDK_INT == 25) {
                        ToastCompat compatToast = ToastCompat.makeText(activity, textToToast, Toast.LENGTH_SHORT);
                        compatToast.setBadTokenListener(new me.drakeet.support.toast.BadTokenListener() {
                            @Override
                            public void onBadTokenCaught(Toast toast) {
                                Log.e(TAG, "Bad Token occurred for: " + textToToast);
                            }
                        });
                        compatToast.show();
                    } else {
                        Toast.makeText(activity, textToToast, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "ToastMe::" + e.toString());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted call to
        // SetClockWithPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_add_alarm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The application-wide context from BVRApplication, not the fragment's, is used for
        // preferences, strings, services and alarms.
        mContext = BVRApplication.context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        TimePicker startTimePicker = view.findViewById(R.id.timePickerStart);

        isCameraX = mSharedPreferences.getBoolean("cameraxEngine", false);

        // Set current time plus two minutes
        Calendar calendar = Calendar.getInstance();
        // The start picker opens at now plus two minutes; at 23:59 that wraps to 00:01.
        calendar.add(Calendar.MINUTE, 2);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);


        TimePicker stopTimePicker = view.findViewById(R.id.timePickerEnd);

        // The listener consumes every touch, so the pickers ignore touch input and their values
        // change only through code.
        View.OnTouchListener lock = (v, event) -> true;
        startTimePicker.setOnTouchListener(lock);

        stopTimePicker.setOnTouchListener(lock);

        // Set current time only at creation
        startTimePicker.setHour(hour);
        startTimePicker.setMinute(minute);

        // Each change to the start picker sets the stop picker to one minute later, wrapping past
        // midnight: 23:59 gives 00:00. This listener is attached after the first start value is
        // set, so that value does not trigger it.
        startTimePicker.setOnTimeChangedListener((picker, hourOfDay, currMinute) -> {
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            newCalendar.set(Calendar.MINUTE, currMinute);

            // Add 1 minute
            newCalendar.add(Calendar.MINUTE, 1);

            int newHour = newCalendar.get(Calendar.HOUR_OF_DAY);
            int newMinute = newCalendar.get(Calendar.MINUTE);

            stopTimePicker.setHour(newHour);
            stopTimePicker.setMinute(newMinute);
        });


        // The calendar already holds now plus two minutes, so the stop picker opens at now plus
        // three, one minute after the start.
        calendar.add(Calendar.MINUTE, 1);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = calendar.get(Calendar.MINUTE);
        stopTimePicker.setHour(endHour);
        stopTimePicker.setMinute(endMinute);

        Spinner modeSpinner = view.findViewById(R.id.spinner);
        MaterialButton button = view.findViewById(R.id.buttonSave);


        // Force 24h format
        startTimePicker.setIs24HourView(true);
        stopTimePicker.setIs24HourView(true);


        // Initialize readable options for the spinner
        final String[] entries = new String[3];
        entries[0] = mContext.getString(R.string.pref_clock_spinner_label_recording);
        entries[1] = mContext.getString(R.string.pref_clock_spinner_label_motiondetection);
        entries[2] = mContext.getString(R.string.pref_clock_spinner_label_snapshotting);


        // Adapter to populate the spinner with entries
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(adapter);
        // These are the default preferences, the same store that SetClockWithPermission reads
        // through mSharedPreferences.
        SharedPreferences mPrefsPrivate = PreferenceManager.getDefaultSharedPreferences(getContext());
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedMode = entries[position];

                button.setText("Set " + selectedMode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                button.setText("Set Recording");
            }
        });
        button.setOnClickListener(v -> {
            saveAlarm(startTimePicker, stopTimePicker, modeSpinner, mPrefsPrivate);
        });


    }

    /**
     * Reads the pickers with seconds fixed at 0, rebuilds the stored list, appends the new entry,
     * sorts by start, writes the list back, and then hands scheduling to SetClockWithPermission.
     */
    public void saveAlarm(@NonNull TimePicker timePickerStart, @NonNull TimePicker timePickerEnd, Spinner type, SharedPreferences mPrefsPrivate) {
        try {
            int startHour = timePickerStart.getHour();
            int startMinute = timePickerStart.getMinute();

            int endHour = timePickerEnd.getHour();
            int endMinute = timePickerEnd.getMinute();
            // This is -1 when the spinner has no selection, and that value is saved as the type.
            int selectedMode = type.getSelectedItemPosition();

            String json = mPrefsPrivate.getString("clockItems", "[]");
            JSONArray array;
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                array = new JSONArray();
            }

            // Convert JSON to List<ClockItem>
            List<ClockItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    items.add(new ClockItem(
                            obj.getInt("hourStart"),
                            obj.getInt("minStart"),
                            obj.getInt("secStart"),
                            obj.getInt("hourEnd"),
                            obj.getInt("minEnd"),
                            obj.getInt("secEnd"),
                            obj.getInt("type")
                    ));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "JSON Mess:" + e.toString());
                }
            }

            // Add the new item to list
            items.add(new ClockItem(startHour, startMinute, 0, endHour, endMinute, 0, selectedMode));
            // Sort by start time
            Collections.sort(items, new Comparator<ClockItem>() {
                @Override
                public int compare(ClockItem a, ClockItem b) {
                    int cmp = Integer.compare(a.hourStart, b.hourStart);
                    if (cmp != 0) return cmp;
                    cmp = Integer.compare(a.minStart, b.minStart);
                    if (cmp != 0) return cmp;
                    return Integer.compare(a.secStart, b.secStart);
                }
            });

            // Convert back to JSON
            JSONArray arrayOut = new JSONArray();
            for (ClockItem item : items) {
                try {
                    arrayOut.put(item.toJSON());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // commit writes synchronously, so the next call reads the updated list.
            mPrefsPrivate.edit().putString("clockItems", arrayOut.toString()).commit();

            SetClockWithPermission();
            // If permissions are still missing because the request is pending, the screen stays
            // open; the entry is already saved either way.
            if (!EasyPermissions.hasPermissions(getContext(), PermissionSets.getBasePermissions(getContext())))
                return;
            ToastMe("Alarm set");
            requireActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            // Errors are only logged, and the screen stays open.
            Log.e(TAG, e.toString());
        }


    }
}
