/*
 * Lets the user schedule one recording window: a start and end time, an optional calendar date, a
 * task type and, for some types, a reschedule interval. The view restores the last window from
 * SharedPreferences. SetClockWithPermission, reached through setClock, checks permissions and
 * exact-alarm access, cancels earlier alarms, and arms start and stop broadcasts to AlarmReceiver,
 * plus an early wake alarm below API 30. It then writes the window back under the same preference
 * keys. clearAlarm reverses this, updateAlarmStatus redraws the status text from those keys, and
 * the time fields hold -1 until a time is chosen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Receivers.AlarmReceiver;
import com.selvitro.BVRUltimate.Receivers.RestartAlarmsReceiver;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.drakeet.support.toast.ToastCompat;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class AlarmScheduleFragment extends Fragment
        implements NumberPicker.OnScrollListener,
        TimePickerDialog.OnTimeSetListener,
        AdapterView.OnItemSelectedListener,
        PermissionCallbacks {

    /**
     * -1 marks a time not yet picked. isValidTime rejects it, so scheduling refuses to run until
     * both start and end are set, and clearAlarm puts all four back to -1.
     */
    public int startHour   = -1;
    public int startMinute = -1;
    public int endHour     = -1;
    public int endMinute   = -1;
    /**
     * Only its calendar day matters, because hour, minute, second and millisecond are overwritten
     * when the start calendar is built.
     */
    public long exactDateMillis = 0L; // 0 = no exact date selected

    public Spinner typeSpinner;
    public Spinner intervalSpinner;
    public MaterialButton startTimeButton;
    public MaterialButton endTimeButton;
    public MaterialButton dateButton;
    public CheckBox restartCheckBox;

    public Context  context;
    public SharedPreferences prefs;
    public View rootView;

    /**
     * The PendingIntents last armed under request codes 5001 (start), 5002 (stop) and 5003 (wake).
     * cancelAlarms builds its own matching copies to cancel, then sets these fields to null.
     */
    public PendingIntent startIntent;
    public PendingIntent stopIntent;
    public PendingIntent wakeIntent;

    /**
     * Positions matter. typeNames index 0, 1 and 2 map to the record, motion-detect and snapshot
     * start actions in SetClockWithPermission. intervalNames index 0 to 7 map to off, then 15
     * minutes up to 24 hours, in both interval switch statements.
     */
    public String[] typeNames;
    public String[] intervalNames;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Labels are built once per fragment instance, before any view exists, because
        // onViewCreated passes typeNames straight to the spinner adapter.
        context = requireContext();

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), 0);

        typeNames = new String[] {
                context.getString(R.string.spinner_alarm_start_and_record),
                context.getString(R.string.spinner_alarm_motion_detect),
                context.getString(R.string.spinner_alarm_start_and_snapshot_detection)
        };

        intervalNames = new String[] {
                context.getString(R.string.interval_off),
                context.getString(R.string.interval_15min),
                context.getString(R.string.interval_30min),
                context.getString(R.string.interval_1h),
                context.getString(R.string.interval_2h),
                context.getString(R.string.interval_6h),
                context.getString(R.string.interval_12h),
                context.getString(R.string.interval_24h)
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_alarm_schedule_insets, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        rootView = view;

        // Re-resolves context and prefs when they are null, for example after onDetach has cleared
        // context.
        if (context == null) {
            context = requireContext();
        }

        if (prefs == null) {
            prefs = requireContext().getSharedPreferences(PreferencesHelper.getPreferencesName(requireContext()), 0);
        }

        // Setup Type Spinner
        typeSpinner = view.findViewById(R.id.alarm_spinner_tasks);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, typeNames);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(this);

        // Load saved type
        int savedType = prefs.getInt("clockSpinnerType", 0);
        // A stored index outside the list, such as 5 with three type names, falls back to 0, the
        // record type.
        if (savedType < 0 || savedType >= typeNames.length) savedType = 0;
        typeSpinner.setSelection(savedType);

        // Setup Interval Spinner
        intervalSpinner = view.findViewById(R.id.alarm_spinner_intervals);
        // Fills the interval list and selects the entry matching the saved RescheduleAlarm value.
        updateIntervalSpinner();
        intervalSpinner.setOnItemSelectedListener(this);

        // References
        startTimeButton = view.findViewById(R.id.btnStartTime);
        endTimeButton   = view.findViewById(R.id.btnEndTime);
        dateButton      = view.findViewById(R.id.btnDate);

        restartCheckBox = view.findViewById(R.id.chkRestart);
        // The checkbox only matters below API 30, where SetClockWithPermission enables
        // RestartAlarmsReceiver when it is ticked.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            restartCheckBox.setVisibility(View.GONE); // hide on API 30+
        }

        int savedStartMinute = prefs.getInt("clockMinStart", 0);
        int savedStartHour   = prefs.getInt("clockHourStart", 0);
        int savedEndMinute   = prefs.getInt("clockMinEnd", 0);
        int savedEndHour     = prefs.getInt("clockHourEnd", 0);
        boolean isAlarmActive = prefs.getBoolean("chkActivateAlarm", false);

        MaterialButton btnClear = rootView.findViewById(R.id.btnClear);

        // Times are copied back into the fields only for an active alarm. A fragment opened after
        // clearAlarm keeps -1 and needs new times picked, even though the old times stay in
        // preferences.
        if (isAlarmActive) {
            startHour = savedStartHour;
            startMinute = savedStartMinute;
            endHour = savedEndHour;
            endMinute = savedEndMinute;

            if (startTimeButton != null) {
                startTimeButton.setText(formatTime(savedStartHour, savedStartMinute));
            }

            if (endTimeButton != null) {
                endTimeButton.setText(formatTime(endHour, endMinute));
            }

            // CLEAR starts enabled only for an active alarm; clearAlarm and SetClockWithPermission
            // toggle it afterwards.
            btnClear.setEnabled(true); // enable CLEAR button
        } else {
            btnClear.setEnabled(false); // no active alarm -> disabled
        }

        // CLEAR button
        btnClear.setOnClickListener(new ClearClickListener(this, btnClear));

        // RESTART button
        rootView.findViewById(R.id.btnRestart).setOnClickListener(new RestartClickListener(this));

        // Date button
        dateButton.setOnClickListener(new CalendarClickListener(this));

        // Start time button
        startTimeButton.setOnClickListener(new StartTimeClickListener(this));

        // End time button
        endTimeButton.setOnClickListener(new EndTimeClickListener(this));
    }


    public void updateIntervalSpinner() {

        // Returns quietly before the view exists, after onDestroyView, or while detached, since
        // updateAlarmStatus calls this on every resume.
        if (intervalSpinner == null || prefs == null || !isAdded()) return;

        // Only selectedType values 1, 3 and 4 offer intervals. SetClockWithPermission uses the
        // same test to decide whether the interval spinner is read at all.
        boolean hasOptions = (selectedType == 3 || selectedType == 1 || selectedType == 4);

        if (hasOptions) {
            intervalSpinner.setEnabled(true);
            ArrayAdapter<String> intervalAdapter =
                    new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, intervalNames);
            intervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            intervalSpinner.setAdapter(intervalAdapter);

            int savedInterval = prefs.getInt("RescheduleAlarm", 0);

            int indexToSelect;
            // Maps saved milliseconds back to a list position. 3600000 selects index 3, both
            // 300000 and 900000 select index 1, and any other value, 0 included, selects 0. A
            // stored 300000 therefore comes back as 900000 the next time the window is saved.
            switch (savedInterval) {
                case 300000:
                case 900000:   indexToSelect = 1; break;
                case 1800000:  indexToSelect = 2; break;
                case 3600000:  indexToSelect = 3; break;
                case 7200000:  indexToSelect = 4; break;
                case 21600000: indexToSelect = 5; break;
                case 43200000: indexToSelect = 6; break;
                case 86400000: indexToSelect = 7; break;
                default: indexToSelect = 0; break;
            }
            intervalSpinner.setSelection(indexToSelect);

        } else {
            // Disabled state
            intervalSpinner.setEnabled(false);

            // A one-item adapter holding the disabled label replaces the interval list, so the
            // greyed-out spinner cannot show a stale interval.
            String[] offLabel = new String[] { requireContext().getString(R.string.interval_disabled) };
            ArrayAdapter<String> offAdapter =
                    new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, offLabel);
            offAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            intervalSpinner.setAdapter(offAdapter);

            // Only one item → spinner always shows it
        }
    }


    /**
     * Compared against 1, 3 and 4 to decide whether a reschedule interval applies. It is separate
     * from the type spinner's position, which SetClockWithPermission reads on its own.
     */
    public int selectedType;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        // The rationale dialog appears only when at least one permission is permanently denied; an
        // ordinary denial does nothing here.
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, perms)) {
            Context context = getContext();
            String rationaleMessage = context.getString(R.string.camera_and_audio_permission_required_to_work_this_service_for_you);
            String tite = context.getString(R.string.permission_request);
            String okButton = context.getString(android.R.string.ok);
            String denyButton =  context.getString(android.R.string.cancel);
            PermissionRationaleDialog prd = new PermissionRationaleDialog(this, rationaleMessage , tite, okButton, denyButton);
            prd.show();
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the status line and interval spinner each time the fragment resumes, so they
        // match the current preference values.
        updateAlarmStatus();
    }

    public void updateAlarmStatus() {
        // Returns without change when called after onDestroyView has nulled rootView.
        if (rootView == null || prefs == null) return;
        MaterialTextView alarmStatusTextView = rootView.findViewById(R.id.alarmStatusTextView);
        if (alarmStatusTextView == null) return;

        // The status reflects the stored chkActivateAlarm flag and stored times, not the fields,
        // so it shows the window actually saved by SetClockWithPermission.
        boolean alarmIsSet = prefs.getBoolean("chkActivateAlarm", false);

        if (alarmIsSet) {
            // Load saved times
            int savedMinStart  = prefs.getInt("clockMinStart", 0);
            int savedHourStart = prefs.getInt("clockHourStart", 0);
            int savedMinEnd    = prefs.getInt("clockMinEnd", 0);
            int savedHourEnd   = prefs.getInt("clockHourEnd", 0);

            // Format to HH:mm with leading zeros
            String startStr = formatTime(savedHourStart, savedMinStart);
            String endStr   = formatTime(savedHourEnd, savedMinEnd);

            // Start 7:05 and end 19:30 give "Active from 07:05 until 19:30"; this English text
            // does not come from resources.
            String status = "Active from " + startStr + " until " + endStr;

            alarmStatusTextView.setText(status);
            alarmStatusTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the text view's space in the layout.
            alarmStatusTextView.setVisibility(View.INVISIBLE);
        }

        updateIntervalSpinner();
    }


    public static String formatTime(int hour, int minute) {
        // Pads both parts to two digits, so (9, 5) becomes "09:05".
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }


    public void setClock() {
        SetClockWithPermission();
    }


    /**
     * The annotation carries 2102, the same request code passed to
     * PermissionHelper2.requestPermissions in the else branch below.
     */
    @AfterPermissionGranted(2102)
    private void SetClockWithPermission() {

        Context context = getContext();

        // Falls back to the application context while detached, so the permission check can still
        // run.
        if (context == null) {
            context = BVRApplication.appContext;
        }

        if (context == null) {
            Log.e("BVRUltimateTAG", "SetClockWithPermission: no context");
            return;
        }

        String[] perms = PermissionSets.getBasePermissions(context);

        if (PermissionHelper2.hasPermissions(context, perms)) {

            try {
                // Rejects the -1 sentinels and any hour outside 0..23 or minute outside 0..59.
                if (!isValidTime(startHour, startMinute) || !isValidTime(endHour, endMinute)) {
                    showToast(getString(R.string.warning_enter_start_and_end_times));
                    return;
                }

                FragmentActivity activity = getActivity();

                if (activity == null || activity.isFinishing()) {
                    showToast("Something went wrong");
                    return;
                }

                Context appCtx = activity.getApplicationContext();

                AlarmManager am =
                        (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

                if (am == null) {
                    showToast("Alarm service unavailable");
                    return;
                }

                /*
                 * ===============================
                 * ANDROID 12+ EXACT ALARM CHECK
                 * ===============================
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                    // From Android 12, exact alarms need the user's approval. Without it, the
                    // settings screen is opened and nothing is scheduled, so the user must
                    // schedule again after granting it.
                    if (!am.canScheduleExactAlarms()) {

                        showToast("Allow exact alarm permission");

                        try {

                            Intent intent = new Intent(
                                    Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                    Uri.parse("package:" + activity.getPackageName())
                            );

                            startActivity(intent);

                        } catch (Exception e) {

                            Log.e("BVRUltimateTAG",
                                    "Unable to open exact alarm settings",
                                    e);
                        }

                        return;
                    }
                }

                /* SELECT TYPE */

                int type = typeSpinner != null
                        ? typeSpinner.getSelectedItemPosition()
                        : 0;

                // Whether an interval applies depends on selectedType, not on the type just read.
                // When it does not apply, index 0 leads to 0 ms below.
                boolean reschedule =
                        selectedType == 3
                                || selectedType == 1
                                || selectedType == 4;

                int rescheduleIntervalIndex = reschedule
                        && intervalSpinner != null
                        ? intervalSpinner.getSelectedItemPosition()
                        : 0;

                int selectedIntervalMillis;

                // Inverse of the mapping in updateIntervalSpinner. Index 3 gives 3600000 ms, one
                // hour. Index 0 or any unlisted position gives 0, the off entry.
                switch (rescheduleIntervalIndex) {

                    case 1: selectedIntervalMillis = 900000; break;
                    case 2: selectedIntervalMillis = 1800000; break;
                    case 3: selectedIntervalMillis = 3600000; break;
                    case 4: selectedIntervalMillis = 7200000; break;
                    case 5: selectedIntervalMillis = 21600000; break;
                    case 6: selectedIntervalMillis = 43200000; break;
                    case 7: selectedIntervalMillis = 86400000; break;
                    default: selectedIntervalMillis = 0; break;
                }

                /*
                 * ===============================
                 * BUILD START CALENDAR
                 * ===============================
                 */
                Calendar calStart = Calendar.getInstance();

                // The start calendar begins at now, or at the picked date when one was chosen.
                // Only the day survives, because the time parts are overwritten next.
                if (exactDateMillis > 0) {
                    calStart.setTimeInMillis(exactDateMillis);
                }

                calStart.set(Calendar.HOUR_OF_DAY, startHour);
                calStart.set(Calendar.MINUTE, startMinute);
                calStart.set(Calendar.SECOND, 0);
                calStart.set(Calendar.MILLISECOND, 0);

                // A start not strictly in the future moves one day on. At 14:00 with no date, a
                // 09:30 start becomes 09:30 tomorrow, and a start exactly at the current time also
                // moves.
                if (calStart.getTimeInMillis() <= System.currentTimeMillis()) {
                    calStart.add(Calendar.DAY_OF_YEAR, 1);
                }

                /*
                 * ===============================
                 * BUILD END CALENDAR
                 * ===============================
                 */
                Calendar calEnd = (Calendar) calStart.clone();

                // Cloning gives the end the start's day, which may already have been moved
                // forward.
                calEnd.set(Calendar.HOUR_OF_DAY, endHour);
                calEnd.set(Calendar.MINUTE, endMinute);
                calEnd.set(Calendar.SECOND, 0);
                calEnd.set(Calendar.MILLISECOND, 0);

                // An end at or before the start rolls to the next day. 22:00 to 06:00 ends at
                // 06:00 the morning after, and equal times give a full 24-hour window.
                if (calEnd.getTimeInMillis() <= calStart.getTimeInMillis()) {
                    calEnd.add(Calendar.DAY_OF_YEAR, 1);
                }

                String startAlarmFormated =
                        formatTime(startHour, startMinute);

                String endAlarmFormated =
                        formatTime(endHour, endMinute);

                // Runs before the new type is saved. cancelAlarms rebuilds the start action from
                // the stored clockSpinnerType, which at this point still names the previously
                // armed type.
                cancelAlarms();

                // Below API 30 only a toast is shown; from API 30, listening starts at once in
                // MainService as a foreground service.
                if (Build.VERSION.SDK_INT < 30) {
                    showToast(getString(R.string.recording_scheduled_restart_required));
                } else {

                    /*
                     * ===============================
                     * START LISTENING NOW
                     * ===============================
                     */
                    try {
                        Intent i = new Intent(appCtx, MainService.class);
                        i.setAction("com.selvitro.BVRUltimate.action.StartListening");
                        activity.startForegroundService(i);
                        showToast(getString(R.string.recording_started));
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "Starting MainService failed", e);
                    }
                }

                /*
                 * ===============================
                 * SCHEDULE START ALARM
                 * ===============================
                 */
                Intent intentToStartService =
                        new Intent(appCtx, AlarmReceiver.class);

                // Type 0 and any unexpected position use the record action; 1 and 2 use the
                // motion-detect and snapshot actions, in typeNames order.
                switch (type) {

                    case 1:
                        intentToStartService.setAction("com.selvitro.BVRUltimate.action.AlarmStartAndMotionDetect");
                        break;

                    case 2:
                        intentToStartService.setAction(
                                "com.selvitro.BVRUltimate.action.StartAndSnapshotListenerContinuousSnapshoting");
                        break;

                    default:
                        intentToStartService.setAction("com.selvitro.BVRUltimate.action.AlarmStartAndRecord");
                        break;
                }

                // PendingIntents match on request code plus the intent's action, so a change of
                // type yields a different PendingIntent under 5001. That is why the old one is
                // cancelled above rather than relying on FLAG_UPDATE_CURRENT to replace it.
                startIntent = PendingIntent.getBroadcast(
                        activity,
                        5001,
                        intentToStartService,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );

                /*
                 * ===============================
                 * WAKE ALARM
                 * ===============================
                 */
                if (calStart.getTimeInMillis() - System.currentTimeMillis()
                        > 120000L
                        && Build.VERSION.SDK_INT < 30) {

                    // Below API 30, when the start is more than 120000 ms (two minutes) away, a
                    // StartListening broadcast is armed two minutes early under code 5003. A start
                    // at 10:00 wakes at 09:58, and a start one minute away gets no wake alarm.
                    Intent wakeIntentToCheckArmingAlarms =
                            new Intent(appCtx, AlarmReceiver.class);

                    wakeIntentToCheckArmingAlarms.setAction("com.selvitro.BVRUltimate.action.StartListening");

                    wakeIntent = PendingIntent.getBroadcast(
                            activity,
                            5003,
                            wakeIntentToCheckArmingAlarms,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    );

                    am.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            calStart.getTimeInMillis() - 120000L,
                            wakeIntent
                    );
                }

                // setExactAndAllowWhileIdle can fire while the device is idle, and RTC_WAKEUP uses
                // wall-clock time and wakes the device.
                am.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calStart.getTimeInMillis(),
                        startIntent
                );

                /*
                 * ===============================
                 * SCHEDULE STOP ALARM
                 * ===============================
                 */
                Intent intentToStopService =
                        new Intent(appCtx, AlarmReceiver.class);

                intentToStopService.setAction("com.selvitro.BVRUltimate.action.AlarmStopAndKill");

                stopIntent = PendingIntent.getBroadcast(
                        activity,
                        5002,
                        intentToStopService,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );

                // The stop broadcast at calEnd is armed at every API level and for every type.
                am.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calEnd.getTimeInMillis(),
                        stopIntent
                );

                /*
                 * ===============================
                 * SAVE PREFERENCES
                 * ===============================
                 */
                SharedPreferences.Editor edit = prefs.edit();

                // Nothing is written until all alarms are armed, so a failure above, caught below,
                // leaves the previous preference values unchanged.
                edit.putInt("clockMinStart", startMinute);
                edit.putInt("clockHourStart", startHour);
                edit.putInt("clockMinEnd", endMinute);
                edit.putInt("clockHourEnd", endHour);
                edit.putBoolean("chkActivateAlarm", true);
                edit.putInt("clockSpinnerType", type);
                // Saves 0 when no interval applies, which updateIntervalSpinner turns back into
                // the off entry.
                edit.putInt("RescheduleAlarm",
                        selectedIntervalMillis);
                // Absolute trigger times in epoch milliseconds, stored next to the hour and minute
                // values.
                edit.putLong("StartAlarmLong",
                        calStart.getTimeInMillis());
                edit.putLong("EndAlarmLong",
                        calEnd.getTimeInMillis());

                // Scheduling switches chkWebRTCEnabled off if it was on, so this save never leaves
                // both modes enabled.
                if (prefs.getBoolean("chkWebRTCEnabled", false)) {
                    edit.putBoolean("chkWebRTCEnabled", false);
                    showToast("Switching out of baby monitoring mode");
                }

                // apply writes to disk asynchronously, but the in-memory values are visible at
                // once, so updateAlarmStatus below already reads the new window.
                edit.apply();

                if (rootView != null) {

                    MaterialButton btnClear =
                            rootView.findViewById(R.id.btnClear);

                    if (btnClear != null) {
                        btnClear.setEnabled(true);
                    }
                }

                // RestartAlarmsReceiver is enabled only below API 30 and only when the box is
                // ticked. DONT_KILL_APP keeps the app's process running while the component state
                // changes.
                if (restartCheckBox != null
                        && restartCheckBox.isChecked()
                        && Build.VERSION.SDK_INT < 30) {

                    try {

                        Context appContext =
                                requireContext().getApplicationContext();

                        ComponentName receiver =
                                new ComponentName(appContext,
                                        RestartAlarmsReceiver.class);

                        appContext.getPackageManager()
                                .setComponentEnabledSetting(
                                        receiver,
                                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                        PackageManager.DONT_KILL_APP);

                    } catch (Exception e) {

                        Log.e("BVRUltimateTAG",
                                "enableRestartReceiver failed",
                                e);
                    }
                }

                long startTimeMillis = calStart.getTimeInMillis();
                long endTimeMillis = calEnd.getTimeInMillis();

                // Redraws the status from the preferences just written.
                updateAlarmStatus();

            } catch (Exception e) {

                // Any failure while scheduling is logged and reported with a single toast. Alarms
                // that cancelAlarms already removed stay removed.
                Log.e("BVRUltimateTAG", "SetClock failed", e);
                showToast("Unable to schedule recording");
            }

        } else {

            PermissionHelper2.requestPermissions(this,
                    "Camera, Audio, Storage Permission required to schedule recording",
                    2102,
                    perms);
        }
    }

    public static boolean isValidTime(int h, int m) {
        // Both bounds are inclusive, so 23:59 passes and 24:00 fails.
        return h >= 0 && h <= 23 && m >= 0 && m <= 59;
    }

    public void showToast(String message) {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            Context appCtx = activity.getApplicationContext();

            // API 25 uses ToastCompat with a listener that logs failed toasts; other levels use
            // the platform Toast. Nothing is shown once the activity is gone or finishing.
            if (Build.VERSION.SDK_INT == 25) {
                ToastCompat toast = ToastCompat.makeText(appCtx, message, Toast.LENGTH_SHORT);
                ToastFailureLogger2 listener = new ToastFailureLogger2(message);
                toast.setBadTokenListener(listener);
                toast.show();
            } else {
                Toast.makeText(appCtx, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "ToastMe failed", e);
        }
    }


    /**
     * Rebuilds PendingIntents with codes 5001, 5002 and 5003 and the actions they were armed with
     * (the start action of the stored type), removes them from AlarmManager, and cancels the
     * PendingIntents themselves.
     */
    public void cancelAlarms() {

        // Without an activity nothing is cancelled, and the PendingIntent fields are left as they
        // are.
        Activity act = getActivity();

        if (act == null) {
            return;
        }

        AlarmManager am =
                (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);

        if (am == null) {
            return;
        }

        // Each alarm is cancelled in its own try block, so a failure on one still lets the other
        // two be cancelled.
        try {
            PendingIntent start =
                    PendingIntent.getBroadcast(
                            act,
                            5001,
                            new Intent(act, AlarmReceiver.class).setAction(AlarmReceiver.startAction(prefs.getInt("clockSpinnerType", 0))),
                            PendingIntent.FLAG_IMMUTABLE |
                                    PendingIntent.FLAG_UPDATE_CURRENT
                    );

            am.cancel(start);
            // Beyond removing the alarm from AlarmManager, cancelling the PendingIntent itself
            // invalidates it for any other holder.
            start.cancel();

        } catch (Exception e) {
            Log.w("BVRUltimateTAG",
                    "Could not cancel start alarm",
                    e);
        }

        try {
            PendingIntent stop =
                    PendingIntent.getBroadcast(
                            act,
                            5002,
                            new Intent(act, AlarmReceiver.class).setAction("com.selvitro.BVRUltimate.action.AlarmStopAndKill"),
                            PendingIntent.FLAG_IMMUTABLE |
                                    PendingIntent.FLAG_UPDATE_CURRENT
                    );

            am.cancel(stop);
            stop.cancel();

        } catch (Exception e) {
            Log.w("BVRUltimateTAG",
                    "Could not cancel stop alarm",
                    e);
        }

        try {
            PendingIntent wake =
                    PendingIntent.getBroadcast(
                            act,
                            5003,
                            new Intent(act, AlarmReceiver.class).setAction("com.selvitro.BVRUltimate.action.StartListening"),
                            PendingIntent.FLAG_IMMUTABLE |
                                    PendingIntent.FLAG_UPDATE_CURRENT
                    );

            am.cancel(wake);
            wake.cancel();

        } catch (Exception e) {
            Log.w("BVRUltimateTAG",
                    "Could not cancel wake alarm",
                    e);
        }

        startIntent = null;
        stopIntent = null;
        wakeIntent = null;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Only the start of a touch scroll clears the activity's current focus; fling and idle
        // states are ignored.
        if (NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            Activity activity = getActivity();

            if (activity != null) {
                View focusedChild = activity.getCurrentFocus();
                if (focusedChild != null) focusedChild.clearFocus();
            }
        }
    }

    public void clearAlarm(MaterialButton btnClear) {

        try {

            // The active flag is cleared first, before anything that can throw. The status line
            // and the next onViewCreated then treat the alarm as gone even if later steps fail.
            prefs.edit()
                    .putBoolean("chkActivateAlarm", false)
                    .apply();

            btnClear.setEnabled(false);

            cancelAlarms();

            try {

                Context appContext =
                        requireContext().getApplicationContext();

                ComponentName receiver =
                        new ComponentName(appContext,
                                RestartAlarmsReceiver.class);

                // Disables RestartAlarmsReceiver at every API level, while the enabling step in
                // SetClockWithPermission runs only below API 30.
                appContext.getPackageManager()
                        .setComponentEnabledSetting(
                                receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);

            } catch (Exception e) {

                Log.e("BVRUltimateTAG",
                        "disableRestartReceiver failed",
                        e);
            }

            // Back to the unset sentinels, so setClock refuses to run until new times are picked.
            startHour = -1;
            startMinute = -1;
            endHour = -1;
            endMinute = -1;
            exactDateMillis = 0;

            showToast(getString(R.string.recording_cleared));

            try {

                // From API 30, setting the alarm started listening at once, so a running
                // MainService is told to stop; below API 30 nothing is sent here.
                if (MainService.isRunning
                        && Build.VERSION.SDK_INT >= 30) {

                    Activity act = getActivity();

                    if (act != null) {

                        Intent intent =
                                new Intent(act, MainService.class);

                        intent.setAction(
                                "com.selvitro.BVRUltimate.action.StopAndKill");

                        act.startForegroundService(intent);
                    }
                }

            } catch (Exception e) {

                Log.e("BVRUltimateTAG",
                        "Stopping MainService failed",
                        e);
            }

            updateAlarmStatus();

        } catch (Exception e) {

            Log.e("BVRUltimateTAG",
                    "Clear alarm failed",
                    e);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the attached context. SetClockWithPermission falls back to the application context
        // while getContext returns null.
        context = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling rootView and the view fields makes updateIntervalSpinner and updateAlarmStatus
        // return early instead of touching destroyed views.
        rootView = null;

        // Clear view references
        typeSpinner = null;
        intervalSpinner = null;
        startTimeButton = null;
        endTimeButton   = null;
        dateButton      = null;
        restartCheckBox = null;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5900 returns the picked date. A cancelled result, missing data or a DATE of 0
        // leaves exactDateMillis unchanged.
        if (requestCode == 5900 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                long selectedDateMillis = data.getLongExtra("DATE", 0);
                if (selectedDateMillis > 0) {
                    exactDateMillis = selectedDateMillis;
                    int m = data.getIntExtra("MONTH", -1);    // 0..11
                    int d = data.getIntExtra("DAY", -1);      // 1..31
                    if (m < 0 || d < 1) {
                        // as a fallback, derive from the millis (local tz)
                        Calendar tmp = Calendar.getInstance();
                        tmp.setTimeInMillis(selectedDateMillis);
                        m = tmp.get(Calendar.MONTH);
                        d = tmp.get(Calendar.DAY_OF_MONTH);
                    }

                    if (dateButton != null) {
                        // MONTH is zero-based, so DAY 3 with MONTH 0 shows "3/1".
                        dateButton.setText(d + "/" + (m + 1));
                    }
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "Calendar result failed", e);
            }
        }
    }
}
