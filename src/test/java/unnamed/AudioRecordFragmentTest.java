package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The audio-only screen: its record button starts and stops MainService's audio-only recording. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordFragmentTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("IsWizardCalledEver", true).commit();
    }

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            controller.destroy();
        }
        MainService.audioOnlyStopRequested = false;
    }

    private AudioRecordFragment open() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        AudioRecordFragment fragment = new AudioRecordFragment();
        activity.applyFragmentManager(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void recordButtonStartsAndStopsTheAudioOnlyRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putString("bvr_audio_format", "wav").commit();
        AudioRecordFragment fragment = open();
        assertEquals(5, fragment.selectedFormat);
        assertEquals("WAV PCM (.wav)", ((TextView) fragment.formatSpinner.getSelectedView()).getText().toString());
        assertEquals(app.getString(R.string.audio_only_record), fragment.recordButton.getText().toString());

        fragment.recordButton.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "AUDIO_ONLY_START", start.getAction());
        assertEquals("wav", start.getStringExtra("bvr_audio_format"));
        assertFalse(fragment.recordButton.isEnabled());

        // The service is recording audio only: the same button now stops it.
        controller = Robolectric.buildService(MainService.class).create();
        MainService service = controller.get();
        service.serviceState = 50;
        service.audioRecording = true;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(app.getString(R.string.audio_only_stop), fragment.recordButton.getText().toString());

        fragment.recordButton.performClick();
        assertEquals(ACTION + "AUDIO_ONLY_STOP", shadowOf(app).getNextStartedService().getAction());
        assertTrue(MainService.audioOnlyStopRequested);
        assertEquals(app.getString(R.string.msg_audio_only_stopping), fragment.statusText.getText().toString());
    }

    @Test
    public void aChosenFormatIsStoredAndAnUnknownStoredFormatFallsBackToAac() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putString("bvr_audio_format", "flac").commit();
        AudioRecordFragment fragment = open();
        assertEquals(AudioFormats.DEFAULT, fragment.selectedFormat);
        assertEquals("mp4", PreferencesHelper.getDefaultSharedPreferences(app).getString("bvr_audio_format", ""));

        fragment.formatSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, fragment.selectedFormat);
        assertEquals("ogg", PreferencesHelper.getDefaultSharedPreferences(app).getString("bvr_audio_format", ""));
    }

    @Test
    public void withoutTheMicrophonePermissionTheButtonAsksForItAndADenialIsShown() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordFragment fragment = open();
        fragment.recordButton.performClick();

        assertEquals(null, shadowOf(app).getNextStartedService());
        new AudioPermissionCallback(fragment).onActivityResult(false);
        assertEquals("Microphone permission denied", fragment.statusText.getText().toString());
        MainService.audioError = null;
    }
}
