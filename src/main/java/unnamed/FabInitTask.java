/*
 * Runnable that brings the screen recorder service's floating button in line with settings and
 * overlay permission. It loads the service's preferences lazily and registers the change listener
 * once. It then shows the button only when the service allows buttons, the preference is on
 * (default true) and overlay drawing is permitted. When shown, the button is created on first use
 * and is given a show refresh, the panel state from the static recording flag and the menu state.
 * Otherwise an existing button is released on the main thread. Any failure is logged, not thrown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.selvitro.recorderengine.ScreenRecordService;

public final class FabInitTask implements Runnable {
    public final ScreenRecordService service;

    public FabInitTask(ScreenRecordService screenRecordService) {
        this.service = screenRecordService;
    }

    @Override
    public final void run() {
        // Once the service is stopping or destroyed the task does nothing, so a late run cannot
        // create or show the button.
        if (!(this.service.stopRequested || this.service.isDestroyed)) {
            try {
                SharedPreferences sharedPreferences;
                if ((sharedPreferences = this.service.preferences) == null) {
                    sharedPreferences = this.service.getSharedPreferences(PreferencesHelper.getDefaultSharedPreferencesName(this.service), Context.MODE_PRIVATE);
                    this.service.preferences = sharedPreferences;
                }
                // This flag keeps the listener from being registered twice when the task runs
                // repeatedly.
                if (!this.service.preferenceListenerRegistered) {
                    this.service.preferences.registerOnSharedPreferenceChangeListener(this.service.preferenceChangeListener);
                    this.service.preferenceListenerRegistered = true;
                }
                this.service.preferences.contains("screen_recorder_fabs_enabled");
                boolean fabsEnabled = this.service.preferences.getBoolean("screen_recorder_fabs_enabled", true);
                boolean showFab = !this.service.fabsAllowed || !fabsEnabled ? false : true;
                boolean canDrawOverlays = Settings.canDrawOverlays(this.service);
                if (showFab && canDrawOverlays) {
                    if (this.service.recorderFab == null) {
                        this.service.recorderFab = new ScreenRecorderFab(this.service, new RecordingController(this.service));
                    }
                    ScreenRecorderFab fab = this.service.recorderFab;
                    // compareAndSet posts the refresh only when no show request is already
                    // flagged, and a released button is never refreshed.
                    if (!fab.released && fab.showRequest.compareAndSet(false, true)) {
                        fab.runOnMain(new ScreenRecorderRefresher(fab));
                    }
                    ScreenRecorderFab stateFab = this.service.recorderFab;
                    boolean fabActiveState = ScreenRecordService.isRecording;
                    stateFab.runOnMain(new PanelVisibilityTask(stateFab, fabActiveState));
                    ScreenRecorderFab menuFab = this.service.recorderFab;
                    boolean recording = this.service.recordingState == 30;
                    menuFab.applyMenuState(recording, this.service.paused);
                    return;
                }
                if (this.service.recorderFab != null) {
                    // With the button not allowed, release is posted to the main thread and the
                    // button reference is kept.
                    this.service.recorderFab.runOnMain(this.service.recorderFab::release);
                    return;
                }
            }
            catch (Throwable throwable) {
                ScreenRecordService.log("FAB_TEST: InitFab failed: " + Log.getStackTraceString(throwable));
            }
        }
    }
}
