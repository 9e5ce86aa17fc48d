package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.selvitro.BVRUltimate.Receivers.RestartAlarmsReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import unnamed.AlarmScheduleFragment;
import unnamed.CalendarDateListener;
import unnamed.PermissionSets;
import unnamed.PreferencesHelper;
import unnamed.RecordScheduleFragment;
import unnamed.ScheduleFragment;

/** The schedule screens as the drawer opens them, and the alarms they leave behind. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(PermissionSets.getBasePermissions(app));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        prefs.edit().putBoolean("IsWizardCalledEver", true).commit();
    }

    @After
    public void tearDown() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a drawer item of the main screen and returns the screen it put into main_container. */
    private static Fragment openFromDrawer(GalleryActivity activity, int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Opens the time picker of a button and confirms the time it shows. */
    private static void pickTime(Fragment fragment, View button, String tag) {
        button.performClick();
        idle();
        MaterialTimePicker picker = (MaterialTimePicker) fragment.getParentFragmentManager().findFragmentByTag(tag);
        assertNotNull(picker);
        picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        idle();
    }

    private static long next(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }

    private static AlarmAddFragment openAlarmAdd() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlarmAddFragment screen = new AlarmAddFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        return screen;
    }

    private static String action(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getAction();
    }

    @Test
    public void dailyWindowArmsExactAlarmsThatStartTheServiceAndClearRemovesThem() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        AlarmScheduleFragment screen = (AlarmScheduleFragment) openFromDrawer(activity, R.id.nav_schedule);
        View root = screen.requireView();

        // The date comes from the calendar screen: three days ahead.
        root.findViewById(R.id.btnDate).performClick();
        idle();
        Intent calendarRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, calendarRequest).setup().get();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 3);
        new CalendarDateListener(calendar).onSelectedDayChange(calendar.findViewById(R.id.calendar_view),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertTrue(calendar.isFinishing());
        shadowOf(activity).receiveResult(calendarRequest, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        idle();
        assertEquals(day.get(Calendar.DAY_OF_MONTH) + "/" + (day.get(Calendar.MONTH) + 1), screen.dateButton.getText().toString());

        // The pickers open on the time the screen holds; the user confirms 22:30 and 06:15.
        screen.startHour = 22;
        screen.startMinute = 30;
        pickTime(screen, root.findViewById(R.id.btnStartTime), "clock_start_time_picker");
        screen.endHour = 6;
        screen.endMinute = 15;
        pickTime(screen, root.findViewById(R.id.btnEndTime), "clock_end_time_picker");
        assertEquals("22:30", screen.startTimeButton.getText().toString());
        assertEquals("06:15", screen.endTimeButton.getText().toString());
        screen.typeSpinner.setSelection(1);
        root.findViewById(R.id.btnRestart).performClick();
        idle();

        // Android 11 and later: the service starts listening at once.
        Intent listening = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "StartListening", listening.getAction());
        assertEquals(MainService.class.getName(), listening.getComponent().getClassName());

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm start = scheduled.get(0);
        ShadowAlarmManager.ScheduledAlarm stop = scheduled.get(1);
        assertEquals(ACTION + "AlarmStartAndMotionDetect", action(start));
        assertEquals(ACTION + "AlarmStopAndKill", action(stop));
        assertEquals(AlarmManager.RTC_WAKEUP, start.type);
        day.set(Calendar.HOUR_OF_DAY, 22);
        day.set(Calendar.MINUTE, 30);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), start.triggerAtTime);
        assertEquals((7 * 60 + 45) * 60_000L, stop.triggerAtTime - start.triggerAtTime);
        TextView status = root.findViewById(R.id.alarmStatusTextView);
        assertEquals("Active from 22:30 until 06:15", status.getText().toString());

        // When the start alarm goes off, its broadcast starts the service with the window's action.
        alarms.fireAlarm(start);
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "AlarmStartAndMotionDetect", started.getAction());
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());

        root.findViewById(R.id.btnClear).performClick();
        idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(prefs.getBoolean("chkActivateAlarm", true));
        assertEquals(View.INVISIBLE, status.getVisibility());
    }

    @Test
    public void afterARebootTheStoredWindowIsArmedAgainForItsNextDay() {
        long now = System.currentTimeMillis();
        prefs.edit().putBoolean("chkActivateAlarm", true).putInt("clockSpinnerType", 2)
                .putLong("StartAlarmLong", now - 3_600_000L).putLong("EndAlarmLong", now + 1_800_000L).commit();

        new RestartAlarmsReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(ACTION + "StartAndSnapshotListenerContinuousSnapshoting", action(scheduled.get(0)));
        assertEquals(now - 3_600_000L + 86_400_000L, scheduled.get(0).triggerAtTime);
        assertEquals(ACTION + "AlarmStopAndKill", action(scheduled.get(1)));
        assertEquals(5_400_000L, scheduled.get(1).triggerAtTime - scheduled.get(0).triggerAtTime);
    }

    @Test
    public void scheduleListAddsAnEntryThroughTheEditorAndArmsTheServiceAlarms() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ScheduleFragment list = (ScheduleFragment) openFromDrawer(activity, R.id.nav_schedule_list);
        TextView count = list.requireView().findViewById(R.id.clock_count_text);
        assertEquals("0 schedules", count.getText().toString());

        list.requireView().findViewById(R.id.addClockButton).performClick();
        idle();
        RecordScheduleFragment editor = (RecordScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        // The editor opens on a start two minutes ahead and an end one minute later.
        TextView duration = editor.requireView().findViewById(R.id.rsDurationText);
        assertEquals("1 min", duration.getText().toString());
        editor.requireView().findViewById(R.id.rsSaveButton).performClick();
        idle();

        Intent listening = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "startListenCameraX", listening.getAction());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        Intent start = shadowOf(scheduled.get(0).operation).getSavedIntent();
        Intent stop = shadowOf(scheduled.get(1).operation).getSavedIntent();
        assertEquals(ACTION + "startAlarmCameraX", start.getAction());
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        assertEquals(ACTION + "stopAlarmCameraX2", stop.getAction());
        assertTrue(shadowOf(scheduled.get(0).operation).isServiceIntent());
        assertEquals(60_000L, scheduled.get(1).triggerAtTime - scheduled.get(0).triggerAtTime);
        assertEquals(scheduled.get(0).triggerAtTime, prefs.getLong("nextAlarmTime", 0L));

        // Saving closes the editor; the list opened again shows the new entry and deletes it.
        assertEquals(list, activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
        list = (ScheduleFragment) openFromDrawer(activity, R.id.nav_schedule_list);
        count = list.requireView().findViewById(R.id.clock_count_text);
        assertEquals("1 schedule", count.getText().toString());
        RecyclerView rows = list.requireView().findViewById(R.id.clock_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();
        assertEquals("0 schedules", count.getText().toString());
        assertEquals("[]", prefs.getString("clockItems", null));
    }

    @Test
    public void addAlarmScreenStoresTheEntryAndArmsTheFirstOne() throws Exception {
        View root = openAlarmAdd().requireView();
        android.widget.TimePicker start = root.findViewById(R.id.timePickerStart);
        android.widget.TimePicker end = root.findViewById(R.id.timePickerEnd);
        // A start two hours ahead, ending past the next hour's turn, whatever the time now.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        start.setHour(hour);
        start.setMinute(58);
        assertEquals(hour, end.getHour());
        assertEquals(59, end.getMinute());
        end.setHour((hour + 1) % 24);
        end.setMinute(2);
        root.findViewById(R.id.buttonSave).performClick();
        idle();

        JSONObject stored = new JSONArray(prefs.getString("clockItems", "[]")).getJSONObject(0);
        assertEquals(hour, stored.getInt("hourStart"));
        assertEquals(2, stored.getInt("minEnd"));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(ACTION + "startAlarmCameraX", action(scheduled.get(0)));
        assertEquals(next(hour, 58), scheduled.get(0).triggerAtTime);
        assertEquals(ACTION + "stopAlarmCameraX2", action(scheduled.get(1)));
        assertEquals(next((hour + 1) % 24, 2), scheduled.get(1).triggerAtTime);
    }

    // A start already gone today moves to tomorrow, and the stop still ahead today moves with it.
    @Test
    public void addAlarmScreenKeepsTheStopAfterAStartMovedToTomorrow() {
        View root = openAlarmAdd().requireView();
        android.widget.TimePicker start = root.findViewById(R.id.timePickerStart);
        android.widget.TimePicker end = root.findViewById(R.id.timePickerEnd);
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        start.setHour((hour + 23) % 24);
        start.setMinute(minute);
        end.setHour((hour + 1) % 24);
        end.setMinute(minute);
        root.findViewById(R.id.buttonSave).performClick();
        idle();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(next((hour + 23) % 24, minute), scheduled.get(0).triggerAtTime);
        assertEquals(2 * 3_600_000L, scheduled.get(1).triggerAtTime - scheduled.get(0).triggerAtTime);
    }

    // An entry stored for a minute ago sorts first but is due tomorrow: the new one, due in two minutes, is armed.
    @Test
    public void addAlarmScreenArmsTheNewEntryWhenAnEarlierOneIsDueOnlyTomorrow() throws Exception {
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        prefs.edit().putString("clockItems", new JSONArray().put(new ClockItem(past.get(Calendar.HOUR_OF_DAY),
                past.get(Calendar.MINUTE), 0, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), 0, 0).toJSON()).toString()).commit();
        View root = openAlarmAdd().requireView();
        android.widget.TimePicker start = root.findViewById(R.id.timePickerStart);
        root.findViewById(R.id.buttonSave).performClick();
        idle();

        assertEquals(2, new JSONArray(prefs.getString("clockItems", "[]")).length());
        assertEquals(next(start.getHour(), start.getMinute()), alarms.getScheduledAlarms().get(0).triggerAtTime);
    }

    // ---- The time rules the schedules rest on

    @Test
    public void scheduleTimesRollPastMidnightAndToTheNextOccurrence() throws Exception {
        long now = System.currentTimeMillis();
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.HOUR_OF_DAY, -1);
        JSONObject undated = new JSONObject().put("hourStart", passed.get(Calendar.HOUR_OF_DAY)).put("minStart", passed.get(Calendar.MINUTE))
                .put("hourEnd", passed.get(Calendar.HOUR_OF_DAY)).put("minEnd", passed.get(Calendar.MINUTE)).put("type", 0);
        Calendar start = RecordScheduleFragment.computeStartCalendar(undated);
        // A time of day already gone today is tomorrow's; equal start and end make 24 hours.
        assertTrue(start.getTimeInMillis() > now && start.getTimeInMillis() <= now + 86_400_000L);
        assertEquals(86_400_000L, RecordScheduleFragment.computeEndCalendar(undated, start).getTimeInMillis() - start.getTimeInMillis());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 3);
        JSONObject overnight = new JSONObject().put("hourStart", 23).put("minStart", 30).put("hourEnd", 0).put("minEnd", 15)
                .put("type", 1).put("dateMillis", day.getTimeInMillis());
        Calendar dated = RecordScheduleFragment.computeStartCalendar(overnight);
        assertEquals(day.get(Calendar.DAY_OF_YEAR), dated.get(Calendar.DAY_OF_YEAR));
        assertEquals(23, dated.get(Calendar.HOUR_OF_DAY));
        assertEquals(45 * 60_000L, RecordScheduleFragment.computeEndCalendar(overnight, dated).getTimeInMillis() - dated.getTimeInMillis());

        // A dated entry already over sorts last; one running now sorts as now.
        RecordScheduleFragment editor = new RecordScheduleFragment();
        JSONObject over = new JSONObject(overnight.toString()).put("dateMillis", now - 3 * 86_400_000L);
        assertEquals(Long.MAX_VALUE, editor.getSortTimestamp(over));
        assertEquals(dated.getTimeInMillis(), editor.getSortTimestamp(overnight));

        assertTrue(AlarmScheduleFragment.isValidTime(23, 59));
        assertFalse(AlarmScheduleFragment.isValidTime(-1, 0));
        assertFalse(AlarmScheduleFragment.isValidTime(24, 0));
        assertEquals("07:05", AlarmScheduleFragment.formatTime(7, 5));
    }
}
