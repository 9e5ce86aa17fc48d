package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.VolumeProvider;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitro.BVRUltimate.Receivers.WidgetFlashProvider;
import com.selvitro.BVRUltimate.Receivers.WidgetMotionProvider;
import com.selvitro.BVRUltimate.Receivers.WidgetRecordingCompleteProvider;
import com.selvitro.BVRUltimate.Settings.NotificationPreferencesFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PreferencesHelper;

/** Home-screen widgets, the quick-settings tile, headset keys and voice commands driving the recording. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsAndControlsTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        // The recording watchdog stops below the storage reserve: the disk has 4 GB free.
        ShadowStatFs.registerStats("/", 10_000_000, 1_000_000, 1_000_000);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            controller.destroy();
        }
    }

    /** Hands an intent to MainService the way the system would and lets its camera callbacks run. */
    private MainService deliver(Intent intent) {
        if (controller == null) {
            controller = Robolectric.buildService(MainService.class, intent).create();
        } else {
            controller.withIntent(intent);
        }
        controller.startCommand(0, 1);
        settle();
        return controller.get();
    }

    private void settle() {
        MainService service = controller.get();
        for (int i = 0; i < 3; i++) {
            if (service.backgroundThread != null) {
                shadowOf(service.backgroundThread.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    @Test
    public void flashAndMotionWidgetsOpenTheTrampolineWithTheirActionAndFollowTheStyle() {
        int flash = widgets().createWidget(WidgetFlashProvider.class, R.layout.widget_flash_layout);
        int motion = widgets().createWidget(WidgetMotionProvider.class, R.layout.widget_motion_layout);

        widgets().getViewFor(flash).findViewById(R.id.widget_icon_flash).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ACTION + "Flip", opened.getAction());
        widgets().getViewFor(motion).findViewById(R.id.widget_icon_motion).performClick();
        assertEquals(ACTION + "FlipStateMotionDetect", shadowOf(app).getNextStartedActivity().getAction());

        // The settings change the style and tell every widget; the background takes the new alpha.
        prefs.edit().putInt("widget_style", 5).putInt("widget_bg_alpha", 128).commit();
        app.sendBroadcast(new Intent("com.selvitro.BVRUltimate.ACTION_WIDGET_STYLE_CHANGED").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(128, ((ImageView) widgets().getViewFor(flash).findViewById(R.id.widget_bg_flash)).getImageAlpha());
        assertEquals(128, ((ImageView) widgets().getViewFor(motion).findViewById(R.id.widget_bg_flash)).getImageAlpha());

        int last = widgets().createWidget(WidgetRecordingCompleteProvider.class, R.layout.widget_recording_complete_layout);
        assertEquals(app.getString(R.string.widget_recording_complete_label),
                ((TextView) ((android.view.ViewGroup) widgets().getViewFor(last)).getChildAt(0)).getText().toString());
    }

    @Test
    public void tileTogglesRecordingAndCountsItsTime() {
        BVRUltimateTileService tile = Robolectric.setupService(BVRUltimateTileService.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "FlipStateRecordNow", start.getAction());
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        MainService service = deliver(start);
        assertEquals(30, service.recordingState);
        // The looper's clock moves with idleFor, the wall clock does not: the recording is made
        // to have begun 62 seconds ago.
        service.recordingStartTime = new java.util.Date(System.currentTimeMillis() - 62_000L);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertEquals(app.getString(R.string.tile_recording_label), tile.getQsTile().getLabel().toString());
        assertEquals("01:02", tile.getQsTile().getSubtitle().toString());

        tile.onClick();
        deliver(shadowOf(app).getNextStartedService());
        assertFalse(MainService.isRecording);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertFalse(tile.refreshing);
    }

    @Test
    public void headsetPlayPauseStartsAndStopsRecordingAsTheSettingsSay() {
        // The headset screen's "Start or stop recording" choice.
        String[] entries = app.getResources().getStringArray(R.array.button_function_entries);
        String[] values = app.getResources().getStringArray(R.array.button_function_values);
        prefs.edit().putString("listprefPlayFunction", values[Arrays.asList(entries).indexOf("Start or stop recording")]).commit();
        MainService service = deliver(new Intent(ACTION + "StartListening"));
        // The callback the service gave its media session.
        Object handler = ReflectionHelpers.getField(service.mediaSession, "mCallback");
        MediaSession.Callback callback = ReflectionHelpers.getField(handler, "mCallback");

        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY));
        callback.onMediaButtonEvent(press);
        settle();
        assertEquals(30, service.recordingState);

        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        settle();
        assertEquals(30, service.recordingState);
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        settle();
        assertFalse(MainService.isRecording);
    }

    // Notifications and sounds: volume down "Flash on or off", then "Default", then volume up
    // "Start recording" while the service runs. While a key has a function the service's session
    // plays, and the system hands the presses to the remote volume it plays to.
    @Test
    public void volumeKeysRunTheFunctionsTheNotificationSettingsChose() {
        String[] entries = app.getResources().getStringArray(R.array.button_function_entries);
        String[] values = app.getResources().getStringArray(R.array.button_function_values);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NotificationPreferencesFragment screen = new NotificationPreferencesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ListPreference volumeDown = screen.findPreference("listprefVolumeDown");
        volumeDown.setValue(values[Arrays.asList(entries).indexOf("Flash on or off")]);
        MainService service = deliver(new Intent(ACTION + "StartListening"));
        VolumeProvider volume = ReflectionHelpers.getField(service.mediaSession, "mVolumeProvider");
        assertEquals(PlaybackState.STATE_PLAYING, ReflectionHelpers.<PlaybackState>getField(service.mediaSession, "mPlaybackState").getState());
        volume.onAdjustVolume(AudioManager.ADJUST_LOWER);
        assertTrue(service.flashOn);

        // Set back to "Default", the key does nothing and the session stops playing.
        volumeDown.setValue(values[Arrays.asList(entries).indexOf("Default")]);
        volume.onAdjustVolume(AudioManager.ADJUST_LOWER);
        assertTrue(service.flashOn);
        assertNull(ReflectionHelpers.getField(service.mediaSession, "mPlaybackState"));

        // A function chosen while the service runs plays the session again and is reached.
        ((ListPreference) screen.findPreference("listprefVolumeUp")).setValue(values[Arrays.asList(entries).indexOf("Start recording")]);
        volume = ReflectionHelpers.getField(service.mediaSession, "mVolumeProvider");
        assertEquals(PlaybackState.STATE_PLAYING, ReflectionHelpers.<PlaybackState>getField(service.mediaSession, "mPlaybackState").getState());
        volume.onAdjustVolume(AudioManager.ADJUST_RAISE);
        settle();
        assertEquals(30, service.recordingState);
    }

    @Test
    public void spokenStartRecordingStartsARecordingOfTheDefaultLength() {
        prefs.edit().putBoolean("checkSpeech", true).commit();
        MainService service = deliver(new Intent(ACTION + "StartListening"));
        // ML Kit GenAI is not in this build, so the Android recogniser listens.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Start recording")));
        shadowOf(recognizer).triggerOnResults(results);
        settle();

        assertEquals(30, service.recordingState);
        assertEquals("5 minutes", service.recordingLengthLabel);
        assertEquals(300000, service.recordingLimitMillis);

        controller.destroy();
        assertTrue(shadowOf(recognizer).isDestroyed());
        assertNull(MainService.instance);
    }

    @Test
    public void aPhraseHeardWhileACommandRunsLeavesThatCommandRunning() {
        prefs.edit().putBoolean("checkSpeech", true).commit();
        MainService service = deliver(new Intent(ACTION + "StartListening"));
        int idle = service.recordingState;
        service.voiceCommandRunning = true;
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Start recording")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        settle();

        assertEquals(idle, service.recordingState);
        assertTrue(service.voiceCommandRunning);
    }
}
