package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.Receivers.AlarmReceiver;
import com.selvitro.BVRUltimate.Receivers.WidgetFlashProvider;
import com.selvitro.BVRUltimate.Receivers.WidgetRecordingCompleteProvider;
import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.GalleryFragment;
import unnamed.PreferencesHelper;
import unnamed.RecordFragment;
import unnamed.RecordScheduleFragment;
import unnamed.ScheduleFragment;
import unnamed.SettingsDialogHost;

/** Screens, settings and widgets reached from the main screen, each checked by what it leaves behind. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSlipsTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private ServiceController<MainService> controller;
    private final Locale startLocale = Locale.getDefault();

    @Before
    public void setUp() {
        // The recording watchdog stops below the storage reserve: the disk has 4 GB free.
        ShadowStatFs.registerStats("/", 10_000_000, 1_000_000, 1_000_000);
        prefs.edit().putBoolean("IsWizardCalledEver", true).putBoolean("bvr_navigation_advanced", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 8000000, 30, 1920, 1080, 3, 128000, 44100, 2));
    }

    @After
    public void tearDown() {
        if (MainService.instance != null && controller != null) {
            controller.destroy();
        }
        MainService.IS_ACTIVITY_RUNNING = false;
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        android.os.LocaleList.setDefault(new android.os.LocaleList(startLocale));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment openFromDrawer(GalleryActivity activity, int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Brings MainService up with the intent a screen started it with and connects the screen to it. */
    private MainService connect(Intent started, android.content.ServiceConnection connection) {
        controller = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        MainService service = controller.get();
        connection.onServiceConnected(new ComponentName(app, MainService.class), service.onBind(started));
        for (int i = 0; i < 3; i++) {
            shadowOf(service.backgroundThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        return service;
    }

    private <T extends Fragment> T openSettings(T fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    // 1. The Camera2 panel's Record tab: the button hands StartAndRecord to the bound service.
    @Test
    public void camera2PanelRecordButtonStartsRecording() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        SettingsDialogHost panel = (SettingsDialogHost) openFromDrawer(activity, R.id.nav_camera2_modes);
        MainService service = connect(shadowOf(app).getNextStartedService(), panel.serviceConnection);

        panel.bottomNavigation.setSelectedItemId(R.id.bottomRecord);
        panel.recordButton.performClick();
        for (int i = 0; i < 3; i++) {
            shadowOf(service.backgroundThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }

        assertEquals(30, service.recordingState);
        assertTrue(MainService.isRecording);
    }

    // 2. With snapshots allowed, the home screen's snapshot card takes a still from the recording.
    @Test
    public void homeSnapshotCardTakesAStillWhileRecording() {
        prefs.edit().putBoolean("IsLegacy", false).putBoolean("chkallowsnapshot", true).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle();
        RecordFragment home = (RecordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        home.recordButton.performClick();
        MainService service = connect(shadowOf(app).getNextStartedService(), home.mainConnection);
        assertEquals(30, service.recordingState);

        home.snapshotCard.performClick();

        // The service takes the still from the recording's session.
        assertEquals(1, service.shotIndex);
    }

    // 5. On Android 11 and later the Videos grid shows the Import button its hint points at.
    @Test
    public void videosGridShowsTheImportButtonUntilItIsUsed() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GalleryFragment grid = (GalleryFragment) openFromDrawer(activity, R.id.nav_video_gallery);

        assertEquals("Missing files? press the import icon on the bottom left", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, grid.fabImport.getVisibility());
    }

    // 6. The daily window with no repeat interval comes back the next day when its stop alarm fires.
    @Test
    public void dailyWindowWithoutIntervalIsArmedAgainForTheNextDay() {
        long now = System.currentTimeMillis();
        prefs.edit().putBoolean("chkActivateAlarm", true).putInt("RescheduleAlarm", 0).putInt("clockSpinnerType", 0)
                .putLong("StartAlarmLong", now - 3_600_000L).putLong("EndAlarmLong", now).commit();

        new AlarmReceiver().onReceive(app, new Intent(ACTION + "AlarmStopAndKill"));

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(ACTION + "AlarmStartAndRecord", shadowOf(scheduled.get(0).operation).getSavedIntent().getAction());
        assertEquals(now - 3_600_000L + 86_400_000L, scheduled.get(0).triggerAtTime);
        assertEquals(now + 86_400_000L, scheduled.get(1).triggerAtTime);
    }

    // 7. Deleting a schedule arms the next one left, and deleting the last one disarms the alarms.
    @Test
    public void deletingASchedulesMovesItsAlarmsToTheNextEntryOrCancelsThem() throws Exception {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.HOUR_OF_DAY, 2);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 4);
        JSONObject first = entry(soon);
        JSONObject second = entry(later);
        prefs.edit().putString("clockItems", new JSONArray().put(first).put(second).toString()).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ScheduleFragment list = (ScheduleFragment) openFromDrawer(activity, R.id.nav_schedule_list);
        RecyclerView rows = list.requireView().findViewById(R.id.clock_list);

        deleteRow(rows);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(RecordScheduleFragment.computeStartCalendar(second).getTimeInMillis(), scheduled.get(0).triggerAtTime);
        assertEquals(ACTION + "startAlarmCameraX", shadowOf(scheduled.get(0).operation).getSavedIntent().getAction());

        deleteRow(rows);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private static JSONObject entry(Calendar start) throws Exception {
        return new JSONObject().put("hourStart", start.get(Calendar.HOUR_OF_DAY)).put("minStart", start.get(Calendar.MINUTE))
                .put("hourEnd", (start.get(Calendar.HOUR_OF_DAY) + 1) % 24).put("minEnd", start.get(Calendar.MINUTE)).put("type", 0);
    }

    private static void deleteRow(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();
        idle();
    }

    // 8. The style change the settings send to the recording widget alone repaints it, naming the
    // newest recording, and the flash widget. The system hands an explicit broadcast to its
    // component only (Robolectric hands it to every widget), so it is handed over directly.
    @Test
    public void widgetStyleChangeRepaintsTheRecordingAndFlashWidgets() throws Exception {
        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "KVRD");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "KVR-last.mp4"))) {
            out.write(new byte[100]);
        }
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int last = widgets.createWidget(WidgetRecordingCompleteProvider.class, R.layout.widget_recording_complete_layout);
        int flash = widgets.createWidget(WidgetFlashProvider.class, R.layout.widget_flash_layout);
        prefs.edit().putString("widget_style", "5").putString("widget_bg_alpha", "128").commit();

        new WidgetRecordingCompleteProvider().onReceive(app, new Intent(app, WidgetRecordingCompleteProvider.class)
                .setAction("com.selvitro.BVRUltimate.ACTION_WIDGET_STYLE_CHANGED"));
        idle();

        View shown = widgets.getViewFor(last);
        TextView text = shown.findViewById(R.id.widget_recording_text);
        assertTrue(text.getText().toString().contains("KVR-last.mp4"));
        assertEquals(0xFFDCEBFF, text.getCurrentTextColor());
        assertEquals(0x80142D4B, ((ColorDrawable) shown.getBackground()).getColor());
        assertEquals(128, ((ImageView) widgets.getViewFor(flash).findViewById(R.id.widget_bg_flash)).getImageAlpha());
    }

    // 9. About shows the app's version, and the privacy policy page it opens ships with the app.
    @Test
    public void aboutShowsTheVersionAndThePrivacyPageShips() throws Exception {
        AboutPreferencesFragment about = openSettings(new AboutPreferencesFragment());

        assertEquals("1.0", String.valueOf(about.findPreference("pref_version_number").getSummary()));
        try (InputStream page = app.getAssets().open("privacy_alone.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        }
    }

    // 10. The language chosen in the settings is applied when the app starts again.
    @Test
    public void chosenLanguageHoldsAtTheNextStart() {
        prefs.edit().putString("listprefLanguages", "de").commit();

        ((BVRApplication) app).onCreate();

        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", Locale.getDefault().getLanguage());
    }

    // 10. So does a light choice of the dark mode setting, on a phone that follows a dark system.
    @Test
    public void lightThemeChoiceHoldsAtTheNextStart() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        prefs.edit().putString("settings_darkMode", "1").commit();

        ((BVRApplication) app).onCreate();

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
