/*
 * Fragment screen where the user picks a date, start and end times and a recording type, then
 * saves them as a JSON entry in the "clockItems" preference and arms exact alarms for the soonest
 * pending entry. onViewCreated sets defaults, restores saved UI state and wires the listeners that
 * change the fields and call refreshDisplay. Saving runs through SetClockWithPermission, which
 * checks that the start is in the future, exact-alarm access and base permissions before
 * appending, sorting and committing the list. scheduleNextAlarm then picks the earliest entry,
 * starts the listening service and registers start and stop PendingIntents, after which the screen
 * pops itself off the back stack.
 */
package unnamed;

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
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.selvitro.BVRUltimate.ClockItem;
import com.selvitro.BVRUltimate.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.drakeet.support.toast.ToastCompat;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class RecordScheduleFragment extends Fragment {

    /**
     * Zero-pads each field to two digits, e.g. 7 and 5 give "07:05"; digits follow the default
     * locale.
     */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    /**
     * Truncates a calendar to midnight of its day, so selectedDate carries only the date while
     * times live in the int fields.
     */
    public static void clearTimeFields(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Holds only a date; onViewCreated clears its time fields after setting or restoring it.
     */
    public final Calendar selectedDate = Calendar.getInstance();
    public int startHour, startMinute;
    public int endHour, endMinute;
    /**
     * Index into typeNames, clamped to 0..2 in onViewCreated.
     */
    public int recordType = 0;
    public boolean endCustom = false;
    /**
     * When true, onResume clears it and retries the save after rechecking exact-alarm access; it
     * survives recreation through the saved state.
     */
    public boolean waitingExact = false;
    /**
     * Outcome of the last scheduleNextAlarm call, used to choose the confirmation text.
     */
    public boolean alarmScheduled = false;
    public String[] typeNames;
    public MaterialButton dateButton, startTimeButton, endTimeButton, saveButton;
    public MaterialAutoCompleteTextView typeDropdown;
    public TextView durationText, overnightText, summaryText;
    /**
     * saving blocks a second save from starting while one is running.
     */
    public boolean useCameraX, saving = false;
    /**
     * Message from startListening, appended to the confirmation only when alarms were armed.
     */
    public String statusNote = "";
    /**
     * Kept so a later scheduleNextAlarm call on this instance can cancel the alarms it armed
     * before.
     */
    public PendingIntent startAlarmIntent;
    public PendingIntent stopAlarmIntent;
    /**
     * Set in onViewCreated; the save and scheduling code assume the view has been created.
     */
    public SharedPreferences prefs = null;
    public final String logTag = "BVRUltimateTAG";
    public Context appContext = null;

    public RecordScheduleFragment() {
        useCameraX = false;

    }

    /**
     * Re-run by EasyPermissions once request code 12102 is granted, so every check here has to
     * hold up when it runs again after a permission dialog.
     */
    @AfterPermissionGranted(12102)
    private void SetClockWithPermission() {
        // Permission callbacks can arrive after detachment, when requireContext would throw.
        if (!isAdded()) {
            return;
        }

        // The start time is placed on the selected date; e.g. today at 09:00 when it is already
        // 09:30 is rejected before any prompt.
        if (timeOnSelectedDate(startHour, startMinute).getTimeInMillis() <= System.currentTimeMillis()) {
            showToast(getString(R.string.clock_cannot_set));
            return;
        }
        // From API 31, exact alarms need special access; without it the user is offered the
        // settings screen and the save stops.
        if (Build.VERSION.SDK_INT >= 31) {
            AlarmManager alarmManager = (AlarmManager) requireContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null || !alarmManager.canScheduleExactAlarms()) {
                new AlertDialogBuilder(requireContext(), 0)
                        .setTitle(R.string.exact_alarm_required)
                        .setMessage(R.string.exact_alarm_message)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.open_settings, new OpenSettingsListener(this))
                        .show();
                return;
            }
        }

        // Missing permissions trigger a request under 12102, and the annotation brings control
        // back here once they are granted.
        String[] perms = PermissionSets.getBasePermissions(requireContext());
        if (!PermissionHelper2.hasPermissions(requireContext(), perms)) {
            PermissionHelper2.requestPermissions(this, getString(R.string.perm_listener), 12102, perms);
            return;
        }
        String logTag = this.logTag;
        Calendar sel = selectedDate;

        // Checked again after the prompts, so a save that is already running is not repeated.
        if (saving || !isAdded()) return;

        // Repeated because time may have passed while dialogs were open.
        if (timeOnSelectedDate(startHour, startMinute).getTimeInMillis() <= System.currentTimeMillis()) {
            showToast(getString(R.string.clock_cannot_set));
            return;
        }

        // Disables the button so taps cannot queue another save; the finally block re-enables it
        // on every exit, early returns included.
        saving = true;
        saveButton.setEnabled(false);
        try {
            // A corrupt stored value aborts the save rather than overwriting the existing
            // schedules with only the new entry.
            String json = prefs.getString("clockItems", "[]");
            JSONArray array;
            try {
                array = new JSONArray(json);
            } catch (JSONException parseEx) {
                Log.e(logTag, "Invalid schedule JSON; save refused", parseEx);
                showToast(getString(R.string.saved_clocks_save_failed));
                return;
            }
            List<JSONObject> list = new ArrayList<>();
            // Elements that are not objects are dropped when the list is rebuilt.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) list.add(obj);
            }

            // Seconds are stored as zero, and dateMillis is midnight of the selected date, which
            // makes computeStartCalendar treat the entry as a one-off on that date.
            int sH = startHour, sM = startMinute, eH = endHour, eM = endMinute, type = recordType;
            JSONObject item = new JSONObject();
            item.put("hourStart", sH);
            item.put("minStart", sM);
            item.put("secStart", 0);
            item.put("hourEnd", eH);
            item.put("minEnd", eM);
            item.put("secEnd", 0);
            item.put("type", type);
            item.put("dateMillis", sel.getTimeInMillis());
            list.add(item);

            // The whole list, new item included, is re-sorted before it is stored.
            Collections.sort(list, new SortComparator(this));

            JSONArray newArr = new JSONArray();
            for (JSONObject obj : list) newArr.put(obj);

            // commit() is synchronous, so a failed write is caught before scheduleNextAlarm reads
            // the preference back.
            if (!prefs.edit().putString("clockItems", newArr.toString()).commit()) {
                showToast(getString(R.string.saved_clocks_save_failed));
                return;
            }

            // Re-reads the stored list, so it may arm an earlier entry than the one just added.
            scheduleNextAlarm();

            DateFormat fmt = DateFormat.getDateInstance(DateFormat.MEDIUM);
            String when = fmt.format(sel.getTime());
            String confirmation;
            // Without an armed alarm the shorter message is shown, and the status note is added
            // only when an alarm was armed.
            if (alarmScheduled) {
                confirmation = getString(R.string.saved_clocks_saved_message,
                        typeNames[recordType], when,
                        formatTime(startHour, startMinute),
                        formatTime(endHour, endMinute));
            } else {
                confirmation = getString(R.string.saved_clocks_saved_no_arm);
            }
            if (alarmScheduled && statusNote != null && !statusNote.isEmpty()) {
                confirmation = confirmation + "\n" + statusNote;
            }
            Snackbar.make(requireActivity().findViewById(android.R.id.content), confirmation, Snackbar.LENGTH_LONG).show();

            // Reached only on success; failures above return early and keep the form open.
            closeScreen();
        } catch (Exception e) {
            Log.e(logTag, "Could not save recording schedule", e);
            showToast(getString(R.string.saved_clocks_save_failed));
        } finally {
            saving = false;
            if (saveButton != null) saveButton.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_schedule, container, false);
    }

    @Override
    public void onDestroyView() {
        // View references are dropped with the view; refreshDisplay and onResume check them for
        // null.
        dateButton = null;
        startTimeButton = null;
        endTimeButton = null;
        saveButton = null;
        typeDropdown = null;
        durationText = null;
        overnightText = null;
        summaryText = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards to the permission helper, which can call back into the 12102-annotated method.
        PermissionHelper2.handleResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when returning from the exact-alarm settings while the view still exists.
        if (!waitingExact || saveButton == null) return;
        // Cleared first, so the retry happens only once even if access is still missing.
        waitingExact = false;
        if (Build.VERSION.SDK_INT >= 31) {
            AlarmManager alarmManager = (AlarmManager) requireContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null || !alarmManager.canScheduleExactAlarms()) {
                showToast(getString(R.string.exact_alarm_denied));
                return;
            }
        }
        SetClockWithPermission();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match those read back in onViewCreated.
        outState.putLong("uiDateMillis", selectedDate.getTimeInMillis());
        outState.putInt("uiStartHour", startHour);
        outState.putInt("uiStartMinute", startMinute);
        outState.putInt("uiEndHour", endHour);
        outState.putInt("uiEndMinute", endMinute);
        outState.putInt("uiType", recordType);
        outState.putBoolean("uiEndCustom", endCustom);
        outState.putBoolean("uiWaitingExact", waitingExact);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        appContext = requireContext().getApplicationContext();
        prefs = PreferencesHelper.forContext(appContext);
        useCameraX = prefs.getBoolean("cameraxEngine", false);

        dateButton = view.findViewById(R.id.rsDateButton);
        startTimeButton = view.findViewById(R.id.rsStartButton);
        endTimeButton = view.findViewById(R.id.rsEndButton);
        saveButton = view.findViewById(R.id.rsSaveButton);
        MaterialButton clearButton = view.findViewById(R.id.rsClearButton);
        typeDropdown = view.findViewById(R.id.rsTypeDropdown);
        durationText = view.findViewById(R.id.rsDurationText);
        overnightText = view.findViewById(R.id.rsOvernightText);
        summaryText = view.findViewById(R.id.rsSummaryText);
        // Defaults: start two minutes from now and end one minute after that, e.g. opened at 10:58
        // gives 11:00 to 11:01; the date follows clk, so opening at 23:59 selects tomorrow.
        final Calendar clk = Calendar.getInstance();
        clk.add(Calendar.MINUTE, 2);
        selectedDate.setTimeInMillis(clk.getTimeInMillis());
        clearTimeFields(selectedDate);
        startHour = clk.get(Calendar.HOUR_OF_DAY);
        startMinute = clk.get(Calendar.MINUTE);
        Calendar endDefault = (Calendar) clk.clone();
        endDefault.add(Calendar.MINUTE, 1);
        endHour = endDefault.get(Calendar.HOUR_OF_DAY);
        endMinute = endDefault.get(Calendar.MINUTE);

        // Restored values override the defaults, and the date is truncated again.
        if (savedInstanceState != null) {
            selectedDate.setTimeInMillis(savedInstanceState.getLong("uiDateMillis", selectedDate.getTimeInMillis()));
            clearTimeFields(selectedDate);
            startHour = savedInstanceState.getInt("uiStartHour", startHour);
            startMinute = savedInstanceState.getInt("uiStartMinute", startMinute);
            endHour = savedInstanceState.getInt("uiEndHour", endHour);
            endMinute = savedInstanceState.getInt("uiEndMinute", endMinute);
            recordType = savedInstanceState.getInt("uiType", 0);
            endCustom = savedInstanceState.getBoolean("uiEndCustom", false);
            waitingExact = savedInstanceState.getBoolean("uiWaitingExact", false);
        }

        typeNames = new String[]{getString(R.string.recording_audio_type), getString(R.string.recording_video_type), getString(R.string.recording_video_audio_type)};
        // Clamping keeps every typeNames lookup in range when a restored type is out of bounds.
        recordType = Math.max(0, Math.min(recordType, 2));
        ArrayAdapter<String> dropdownAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, typeNames);
        typeDropdown.setAdapter(dropdownAdapter);
        // Passing false suppresses filtering, so this programmatic set does not open the dropdown.
        typeDropdown.setText(typeNames[recordType], false);
        typeDropdown.setOnItemClickListener(new TypeItemClickListener(this));

        dateButton.setOnClickListener(new DateClickListener(this));
        startTimeButton.setOnClickListener(new ScheduleTimeClickListener(this, false));
        endTimeButton.setOnClickListener(new ScheduleTimeClickListener(this, true));
        clearButton.setOnClickListener(new ScheduleResetClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));

        refreshDisplay();
    }

    public final void refreshDisplay() {
        // Returns when the view is gone; onDestroyView clears all the view fields together.
        if (dateButton == null) {
            return;
        }
        String dateLabel = DateFormat.getDateInstance(DateFormat.MEDIUM).format(selectedDate.getTime());
        dateButton.setText(dateLabel);
        startTimeButton.setText(formatTime(startHour, startMinute));
        endTimeButton.setText(formatTime(endHour, endMinute));

        // Equal times count as overnight and give 24 hours; e.g. 23:30 to 00:15 is -1395 minutes
        // plus 1440, which is 45.
        boolean overnight = (endHour * 60 + endMinute) <= (startHour * 60 + startMinute);

        int duration = (endHour * 60 + endMinute) - (startHour * 60 + startMinute);

        if (overnight) duration += 24 * 60;
        overnightText.setVisibility(overnight ? View.VISIBLE : View.GONE);

        // Under an hour shows minutes only; 135 minutes shows as 2 hours and 15 minutes.
        if (duration < 60) durationText.setText(getString(R.string.schedule_duration_minutes, duration));
        else durationText.setText(getString(R.string.schedule_duration_hours, duration / 60, duration % 60));

        summaryText.setText(getString(R.string.recording_schedule_summary, typeNames[recordType], dateLabel, formatTime(startHour, startMinute), formatTime(endHour, endMinute)));
    }

    /**
     * Fresh calendar holding the selected date and the given time, with seconds and milliseconds
     * zeroed, in the default time zone.
     */
    public final Calendar timeOnSelectedDate(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * On API 30 and above, starts the chosen engine's service in listening mode if it is not
     * already listening, and returns a status message; otherwise returns an empty string.
     */
    public final String startListening() {
        if (useCameraX) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !CameraXService.isListening) {
                Intent intent = new Intent(appContext, CameraXService.class);
                intent.setAction("com.selvitro.BVRUltimate.action.startListenCameraX");
                appContext.startForegroundService(intent);
                return appContext.getString(R.string.clock_starting_listener);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !MainService.isListening) {
            Intent intent = new Intent(appContext, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.startListenCameraX");
            appContext.startForegroundService(intent);
            return appContext.getString(R.string.clock_starting_listener);
        }
        return "";
    }

    /**
     * Picks the entry with the earliest effective start and arms exact wakeup alarms for its start
     * and end; alarmScheduled and statusNote report the outcome to the caller.
     */
    public final void scheduleNextAlarm() {
        String logTag = this.logTag;
        alarmScheduled = false;
        statusNote = "";
        try {
            String json = prefs.getString("clockItems", "[]");
            JSONArray array;
            try {
                array = new JSONArray(json);
            } catch (JSONException parseEx) {

                // A corrupt list is treated as empty here, so nothing is armed.
                array = new JSONArray();
            }

            if (array.length() == 0) {
                return;
            }

            long now = System.currentTimeMillis();
            JSONObject bestObj = null;
            Calendar bestStart = null;
            Calendar bestEnd = null;


            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    Calendar start = computeStartCalendar(obj);
                    Calendar end = computeEndCalendar(obj, start);

                    // Dated entries that have already ended are skipped, and one already in
                    // progress has its start moved to one second from now so recording begins at
                    // once; undated entries instead roll to tomorrow inside computeStartCalendar.
                    if (obj.optLong("dateMillis", 0) > 0L) {
                        if (end.getTimeInMillis() <= now) continue;
                        if (start.getTimeInMillis() <= now && end.getTimeInMillis() > now) {
                            start = Calendar.getInstance();
                            start.add(Calendar.SECOND, 1);
                            start.set(Calendar.MILLISECOND, 0);
                        }
                    }

                    // Only a strictly earlier start wins, so among equal starts the first in
                    // stored order is kept.
                    if (bestObj == null || start.before(bestStart)) {
                        bestObj = obj;
                        bestStart = start;
                        bestEnd = end;
                    }
                } catch (Exception itemEx) {
                    Log.e(logTag, "SetClock entry: " + itemEx);
                }
            }


            if (bestObj == null || bestStart == null || bestEnd == null) {
                return;
            }

            ClockItem next = parseClockItem(bestObj);

            AlarmManager alarmMgr = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);

            // Alarms armed earlier by this fragment are cancelled before the new ones are set.
            if (startAlarmIntent != null) alarmMgr.cancel(startAlarmIntent);
            if (stopAlarmIntent != null) alarmMgr.cancel(stopAlarmIntent);

            // Listening starts before the alarms are armed, and the returned note feeds the
            // confirmation.
            statusNote = startListening();

            Intent startIntent;
            startIntent = !useCameraX ? new Intent(appContext, MainService.class) : new Intent(appContext, CameraXService.class);

            startIntent.setAction("com.selvitro.BVRUltimate.action.startAlarmCameraX");
            startIntent.putExtra("type", next.type);
            // Fixed request codes 15001 and 15002 with FLAG_UPDATE_CURRENT mean that re-arming for
            // the same engine updates the existing pending intent instead of adding another.
            startAlarmIntent = PendingIntent.getService(appContext, 15001, startIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, bestStart.getTimeInMillis(), startAlarmIntent);


            Intent stopIntent;
            stopIntent = !useCameraX ? new Intent(appContext, MainService.class) : new Intent(appContext, CameraXService.class);

            stopIntent.setAction("com.selvitro.BVRUltimate.action.stopAlarmCameraX2");
            stopIntent.putExtra("type", next.type);
            stopAlarmIntent = PendingIntent.getService(appContext, 15002, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // The stop time comes from computeEndCalendar and lands on the next day when the end
            // is not after the start.
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, bestEnd.getTimeInMillis(), stopAlarmIntent);

            // Start time of the armed alarm, written asynchronously.
            prefs.edit().putLong("nextAlarmTime", bestStart.getTimeInMillis()).apply();
            alarmScheduled = true;
            Objects.toString(bestStart.getTime());
            Objects.toString(bestEnd.getTime());

        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
    }

    /**
     * Dated entries use the stored date with the stored time; undated entries use today and move
     * to tomorrow once that time has passed, e.g. 07:00 read at 08:00 gives tomorrow at 07:00.
     * getInt throws JSONException if an hour or minute key is missing.
     */
    public static Calendar computeStartCalendar(JSONObject clock) throws JSONException {
        int hourStart = clock.getInt("hourStart");
        int minStart = clock.getInt("minStart");
        int secStart = clock.optInt("secStart", 0);
        long dateMs = clock.optLong("dateMillis", 0L);
        Calendar cal = Calendar.getInstance();
        if (dateMs > 0) {
            Calendar d = Calendar.getInstance();
            d.setTimeInMillis(dateMs);
            cal.clear();
            cal.set(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH), hourStart, minStart, secStart);
            cal.set(Calendar.MILLISECOND, 0);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, hourStart);
            cal.set(Calendar.MINUTE, minStart);
            cal.set(Calendar.SECOND, secStart);
            cal.set(Calendar.MILLISECOND, 0);
            if (cal.before(Calendar.getInstance())) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        return cal;
    }

    /**
     * The end starts on the start's date, and an end that is not after the start rolls forward a
     * day, e.g. 22:00 to 02:00 ends at 02:00 the next day, while equal times give 24 hours.
     */
    public static Calendar computeEndCalendar(JSONObject clock, Calendar start) throws JSONException {
        int hourEnd = clock.getInt("hourEnd");
        int minEnd = clock.getInt("minEnd");
        int secEnd = clock.optInt("secEnd", 0);
        Calendar endCal = (Calendar) start.clone();
        endCal.set(Calendar.HOUR_OF_DAY, hourEnd);
        endCal.set(Calendar.MINUTE, minEnd);
        endCal.set(Calendar.SECOND, secEnd);
        endCal.set(Calendar.MILLISECOND, 0);
        if (!endCal.after(start)) {
            endCal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return endCal;
    }

    /**
     * Missing second fields default to 0, while missing hour, minute or type keys throw
     * JSONException.
     */
    public static ClockItem parseClockItem(JSONObject obj) throws JSONException {
        return new ClockItem(obj.getInt("hourStart"), obj.getInt("minStart"), obj.optInt("secStart", 0), obj.getInt("hourEnd"), obj.getInt("minEnd"), obj.optInt("secEnd", 0), obj.getInt("type"));
    }

    /**
     * Sort key: finished dated entries and unreadable ones get Long.MAX_VALUE so they sort last,
     * dated entries already in progress get now, and all others get their start time.
     */
    public final long getSortTimestamp(JSONObject clock) {
        try {
            Calendar start = computeStartCalendar(clock);
            if (clock.optLong("dateMillis", 0L) > 0L) {
                Calendar end = computeEndCalendar(clock, start);
                long now = System.currentTimeMillis();
                if (end.getTimeInMillis() <= now) {
                    return Long.MAX_VALUE;
                }
                if (start.getTimeInMillis() <= now) {
                    return now;
                }
            }
            return start.getTimeInMillis();
        } catch (Exception e) {
            ErrorLog.logError(e, "getJsonSortTimestamp: ", logTag);
            return Long.MAX_VALUE;
        }
    }

    public final void showToast(String text) {
        String logTag = this.logTag;
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                try {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        // Android 7.1 uses the wrapped toast
                        ToastCompat customToast = ToastCompat.makeText(activity, text, Toast.LENGTH_SHORT);
                        customToast.setBadTokenListener(new ToastDismissListener(text));
                        customToast.show();
                    } else {
                        // Use normal toast for other Android versions
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Fallback: log only if toast fails
                    Log.e(logTag, e.toString());
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("ToastMe::"), logTag);
        }
    }

    /**
     * Lets other classes start the private, permission-checked save flow.
     */
    public final void retrySetClock() {
        SetClockWithPermission();
    }

    /**
     * Popping after the state has been saved would throw, so in that case the screen stays open.
     */
    public final void closeScreen() {
        if (isAdded() && !requireActivity().getSupportFragmentManager().isStateSaved()) {
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            fm.popBackStack();
        }
    }
}
