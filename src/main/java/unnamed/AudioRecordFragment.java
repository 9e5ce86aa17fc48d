/*
 * Fragment that drives audio-only recording in MainService. onViewCreated fills the format spinner
 * from AccountTypeUtils.values(5), restores the persisted choice and wires the buttons;
 * startAudioRecording checks the format and sends the start intent; updateStatus repaints every
 * widget from MainService's static fields and its live instance. State is shared through
 * MainService statics such as audioError, audioPending and lastAudioUri rather than callbacks, so
 * the UI polls: refreshTask is posted on resume and removed on pause and on view teardown.
 * updateStatus has to bail out once the view is gone, because onDestroyView nulls the widget
 * fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.selvitro.BVRUltimate.AudioWaveformView;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import java.util.Locale;

/** Audio-only recording UI and foreground-service controls. */
public class AudioRecordFragment extends androidx.fragment.app.Fragment {

        /**
         * Bound to the main looper so the refresh and delayed-start runnables touch views on the
         * UI thread.
         */
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        public AudioWaveformView waveform;
        public TextView recordButton;
        public TextView timerText;
        public TextView statusText;
        public TextView levelText;
        public TextView detailText;
        public Spinner formatSpinner;

        public int selectedFormat = AudioFormats.DEFAULT;
        /**
         * Last recording state sent to the waveform. updateStatus compares against it so setActive
         * runs only on a change, and onDestroyView resets it so a fresh view gets the call again.
         */
        public boolean isActive;

        /**
         * Registered in a field initializer, so registration happens while the fragment is being
         * constructed and before it starts, as the Activity Result API requires; results go to
         * AudioPermissionCallback.
         */
        public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
                        new ActivityResultContracts.RequestPermission(),
                        new AudioPermissionCallback(this));

        public final RefreshRunnable refreshTask = new RefreshRunnable(this);

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
                return inflater.inflate(R.layout.fragment_audio_record, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                waveform = view.findViewById(R.id.audio_waveform);
                recordButton = view.findViewById(R.id.audio_record_button);
                timerText = view.findViewById(R.id.audio_timer_text);
                statusText = view.findViewById(R.id.audio_status_text);
                levelText = view.findViewById(R.id.audio_level_text);
                detailText = view.findViewById(R.id.audio_detail_text);
                formatSpinner = view.findViewById(R.id.audio_format_spinner);

                // labels[i] belongs to formatCodes[i], so adapter position i stands for that code.
                int[] formatCodes = AccountTypeUtils.values(5);
                String[] labels = new String[formatCodes.length];
                for (int i = 0; i < formatCodes.length; i++) {
                        labels[i] = AudioFormats.label(formatCodes[i]);
                        // Formats that need a newer SDK stay listed but get a suffix;
                        // startAudioRecording rejects them with an error instead.
                        if (Build.VERSION.SDK_INT < AudioFormats.minSdk(formatCodes[i])) {
                                labels[i] += " (Android 10+ only)";
                        }
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                requireContext(),
                                R.layout.audio_format_item,
                                labels);
                adapter.setDropDownViewResource(R.layout.audio_format_item);
                formatSpinner.setAdapter(adapter);

                Context ctx = requireContext();
                SharedPreferences prefs = ctx.getSharedPreferences(PreferencesHelper.getPreferencesName(ctx), Context.MODE_PRIVATE);
                // "mp4" is the fallback when nothing has been stored yet.
                String persisted = prefs.getString("bvr_audio_format", "mp4");
                // Fall back to the default format when the stored value matches no known format.
                int format = AudioFormats.DEFAULT;
                if (persisted != null) {
                        for (int code : AccountTypeUtils.values(5)) {
                                if (AudioFormats.prefValue(code).equals(persisted)) {
                                        format = code;
                                        break;
                                }
                        }
                }
                selectedFormat = format;

                // Rewrites the preference when the stored string was unknown: for example, a
                // stored "xyz" resolves to DEFAULT and prefValue(DEFAULT) is saved, so the next
                // read matches directly.
                if (!AudioFormats.prefValue(selectedFormat).equals(persisted)) {
                                Context ctx2 = requireContext();
                                ctx2.getSharedPreferences(PreferencesHelper.getPreferencesName(ctx2), Context.MODE_PRIVATE)
                                        .edit().putString("bvr_audio_format", AudioFormats.prefValue(selectedFormat)).apply();
                }
                // The position comes from AudioFormats.ordinal, so it must line up with the order of
                // AccountTypeUtils.values(5) used to build the adapter.
                formatSpinner.setSelection(AudioFormats.ordinal(selectedFormat));

                // The listener gets the same formatCodes array the labels were built from.
                formatSpinner.setOnItemSelectedListener(new FormatSelectionListener(this, formatCodes));

                recordButton.setOnClickListener(new AudioOnlyToggleListener(this));
                view.findViewById(R.id.audio_stop_button).setOnClickListener(new AudioStopClickListener(this));

                // Paints the initial state once, before onResume starts the periodic refresh.
                updateStatus();
        }

        @Override
        public void onResume() {
                super.onResume();
                // Removing first keeps a repeated resume from queueing a second copy of
                // refreshTask.
                mainHandler.removeCallbacks(refreshTask);
                mainHandler.post(refreshTask);
        }

        @Override
        public void onPause() {
                mainHandler.removeCallbacks(refreshTask);
                super.onPause();
        }

        @Override
        public void onDestroyView() {
                // Stopped before the widget fields are nulled, so no queued refresh runs against a
                // torn-down view.
                mainHandler.removeCallbacks(refreshTask);
                waveform = null;
                recordButton = null;
                timerText = null;
                statusText = null;
                levelText = null;
                detailText = null;
                formatSpinner = null;
                isActive = false;
                super.onDestroyView();
        }

        /**
         * Every branch, including both error branches and the already-running case, falls through
         * to disable the button, show the starting text and schedule DelayedStartRunnable 300 ms
         * later. Errors only surface through MainService.audioError on the next updateStatus.
         */
        public final void startAudioRecording() {
                Context ctx = requireContext();
                int fmt = selectedFormat;

                // ── Format compatibility check ────────────────────────────────
                if (Build.VERSION.SDK_INT < AudioFormats.minSdk(fmt)) {
                        MainService.audioError = "Format not supported by this Android version: "
                                        + AudioFormats.label(fmt);
                } else {
                        // Audio-only recording cannot run alongside the video/camera service.
                        if ((MainService.isRunning && !MainService.isAudioOnlyActive()) || CameraXService.isRunning) {
                                MainService.audioError = "Stop the video/camera service before recording audio.";
                        } else if (!MainService.isAudioOnlyActive()) {
                                // Stale result fields are cleared before the intent is sent, so
                                // updateStatus does not show an earlier file name or error while
                                // the new session starts.
                                MainService.audioStartRequested = true;
                                MainService.audioPending = false;
                                MainService.lastAudioUri = null;
                                MainService.lastAudioName = null;
                                MainService.audioError = null;
                                Intent startIntent = new Intent(ctx, MainService.class)
                                                .setAction("com.selvitro.BVRUltimate.action.AUDIO_ONLY_START")
                                                .putExtra("bvr_audio_format", AudioFormats.prefValue(fmt));
                                // startForegroundService can throw at runtime, for instance when a
                                // start from the background is refused. The request flag is rolled
                                // back so the UI does not wait for a session that never began.
                                try {
                                        ContextCompat.startForegroundService(ctx, startIntent);
                                } catch (RuntimeException startError) {
                                        MainService.audioStartRequested = false;
                                        MainService.audioError =
                                                        "Cannot start microphone service: "
                                                                        + startError.getMessage();
                                        Log.e("BVRUltimateTAG",
                                                        "Audio-only FGS start failed",
                                                        startError);
                                }
                        }
                }

                recordButton.setEnabled(false);
                statusText.setText(R.string.audio_only_starting);

                mainHandler.postDelayed(new DelayedStartRunnable(this), 300);
        }

        public final void updateStatus() {
                // onDestroyView nulls the widgets, so a late runnable must stop here.
                if (getView() == null) return;

                MainService svc = MainService.instance;
                boolean recording = svc != null && svc.audioRecording;
                boolean starting = svc != null && svc.audioStarting;
                boolean pending = MainService.audioPending;
                boolean running = MainService.isAudioOnlyActive();

                if (recording != isActive) {
                        waveform.setActive(recording);
                        isActive = recording;
                }

                // Label priority is saving, then stop, then starting (service up but not yet
                // recording), then record.
                recordButton.setText(pending
                                ? R.string.audio_only_saving
                                : (recording
                                                ? R.string.audio_only_stop
                                                : (running
                                                                ? R.string.audio_only_starting
                                                                : R.string.audio_only_record)));
                // Enabled while recording so it can stop the session; disabled while saving, or
                // while the service runs but is not yet recording.
                recordButton.setEnabled(!pending && (recording || !running));
                recordButton.setActivated(recording);
                // The format is locked whenever a session is running, starting or saving.
                if (formatSpinner != null) formatSpinner.setEnabled(!running && !starting && !pending);
                recordButton.setBackgroundResource(recording
                                ? R.drawable.audio_record_button_active
                                : R.drawable.audio_record_button_idle);

                if (recording) {
                        statusText.setText(pending
                                        ? R.string.audio_only_saving
                                        : R.string.audio_only_recording);
                        MainService timerService = MainService.instance;
                        // Clamped at zero. For example, 3,723,000 ms elapsed formats as 01:02:03:
                        // 1 hour, 62 % 60 = 2 minutes, 3,723 % 60 = 3 seconds.
                        long elapsed = timerService != null && timerService.audioRecording
                                        ? Math.max(0L, SystemClock.elapsedRealtime() - timerService.audioStartElapsed)
                                        : 0L;
                        String sessionTimer = String.format(
                                        Locale.US,
                                        "%02d:%02d:%02d",
                                        elapsed / 3_600_000,
                                        (elapsed / 60_000) % 60,
                                        (elapsed / 1_000) % 60);
                        timerText.setText(sessionTimer);
                        MainService levelService = MainService.instance;
                        int level = 0;
                        if (levelService != null && levelService.audioRecording) {
                                // Amplitude comes from AudioCapture when present, otherwise from
                                // MediaRecorder under audioRecorderLock; a runtime exception from
                                // getMaxAmplitude reads as silence.
                                AudioCapture capture = levelService.audioCapture;
                                if (capture != null) {
                                        level = capture.amplitude;
                                } else {
                                        synchronized (levelService.audioRecorderLock) {
                                                MediaRecorder recorder = levelService.audioRecorder;
                                                if (recorder != null) {
                                                        try {
                                                                level = Math.max(0, recorder.getMaxAmplitude());
                                                        } catch (RuntimeException e) {
                                                                level = 0;
                                                        }
                                                }
                                        }
                                }
                        }
                        // Converts the 16-bit peak to dBFS against 32767. max(1, level) avoids
                        // log10(0), so silence bottoms out near -90.3 dB and full scale gives 0
                        // dB.
                        double db = 20d * Math.log10(Math.max(1, level) / 32767d);
                        // Maps -65 dB..0 dB onto 0..1, then bends it with a 1.7 power so quiet
                        // input stays low. For example, -32.5 dB gives 0.5^1.7 ≈ 0.31, and
                        // anything at or below -65 dB gives 0.
                        float displayed = (float) Math.pow(Math.max(0f, (db + 65f) / 65f), 1.7);
                        // Shifts the level history one slot left and writes the newest value at
                        // the end, so the waveform scrolls by one sample per refresh.
                        System.arraycopy(waveform.levels, 1, waveform.levels, 0, waveform.levels.length - 1);
                        waveform.levels[waveform.levels.length - 1] = Math.max(0f, Math.min(1f, displayed));
                        waveform.invalidate();
                        // The text clamps at -90, so the silent floor of -90.3 shows as "-90
                        // dBFS".
                        levelText.setText(String.format(Locale.US, "%.0f dBFS", Math.max(-90d, db)));
                        detailText.setText(R.string.audio_only_hint);
                } else {
                        levelText.setText("— dBFS");
                        // Idle-state priority is starting, then a non-empty error, then the last
                        // saved file, then ready.
                        if (running || starting) {
                                statusText.setText(R.string.audio_only_starting);
                        } else if (MainService.audioError != null && !MainService.audioError.isEmpty()) {
                                statusText.setText(MainService.audioError);
                                detailText.setText(R.string.audio_only_ready);
                        } else if (MainService.lastAudioUri != null) {
                                statusText.setText(R.string.audio_only_saved);
                                detailText.setText(MainService.lastAudioName);
                        } else {
                                statusText.setText(R.string.audio_only_ready);
                                detailText.setText(R.string.audio_only_hint);
                        }
                        timerText.setText("00:00:00");
                }
        }
}
