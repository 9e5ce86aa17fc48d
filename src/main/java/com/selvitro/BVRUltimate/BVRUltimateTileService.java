package com.selvitro.BVRUltimate;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import unnamed.PreferencesHelper;
import unnamed.RepeatingTileRefresh;
import unnamed.TileServiceUpdateTask;

/**
 * Quick-settings tile that starts and stops recording with the engine the settings choose
 * ("cameraxEngine"). While the panel shows it and a recording runs, the tile counts the recording
 * time once a second.
 */
public class BVRUltimateTileService extends TileService {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RepeatingTileRefresh refreshTask = new RepeatingTileRefresh(this);

    /** True while the one-second refresh is posted. */
    public boolean refreshing;
    /** Set when the panel closes, so a refresh already posted does nothing. */
    public boolean refreshCancelled;
    /** True between onStartListening and onStopListening, when getQsTile can be painted. */
    public boolean listening;
    /** A delayed update after a click is waiting; only the one with the current token runs. */
    public boolean updatePending;
    public int updateToken;

    @Override
    public void onStartListening() {
        super.onStartListening();
        listening = true;
        refreshCancelled = false;
        updateTile(true);
    }

    @Override
    public void onStopListening() {
        listening = false;
        stopRefreshing();
        super.onStopListening();
    }

    @Override
    public void onClick() {
        super.onClick();
        boolean recording = isRecording();
        try {
            Intent intent = new Intent(this, useCameraX() ? CameraXService.class : MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.FlipStateRecordNow");
            ContextCompat.startForegroundService(this, intent);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Tile could not start the camera service: " + e);
            return;
        }
        // The service changes its state a moment later; the tile shows the new state at once, and
        // the refresh reads the engine again once the delayed update has run.
        paint(!recording);
        if (!recording && listening && !refreshing) {
            refreshing = true;
            refreshCancelled = false;
            handler.postDelayed(refreshTask, 1000L);
        }
        scheduleUpdate();
    }

    @Override
    public void onDestroy() {
        stopRefreshing();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public boolean useCameraX() {
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(this);
        return prefs.getBoolean("cameraxEngine", false);
    }

    /** Whether the chosen engine records now. */
    public boolean isRecording() {
        if (useCameraX()) {
            CameraXService service = CameraXService.instance;
            return service != null && service.isRecording();
        }
        return MainService.isRecording;
    }

    /** Start of the running recording (epoch ms), or 0 when unknown. */
    public long recordingStartMillis() {
        if (useCameraX()) {
            CameraXService service = CameraXService.instance;
            return service != null ? service.recordingStartTime : 0L;
        }
        MainService service = MainService.instance;
        return service != null && service.recordingStartTime != null ? service.recordingStartTime.getTime() : 0L;
    }

    /**
     * Repaints the tile from the engine's state and starts or stops the one-second refresh. force
     * repaints even while a delayed update is waiting.
     */
    public void updateTile(boolean force) {
        if (!force && updatePending) {
            return;
        }
        boolean recording = isRecording();
        paint(recording);
        if (recording && listening && !refreshing) {
            refreshing = true;
            refreshCancelled = false;
            handler.postDelayed(refreshTask, 1000L);
        } else if (!recording) {
            stopRefreshing();
        }
    }

    /** Outside the panel the system is asked to bind the tile so it can be painted. */
    public void updateTile() {
        try {
            TileService.requestListeningState(this, new ComponentName(this, BVRUltimateTileService.class));
        } catch (Exception e) {
            Log.w("BVRUltimateTAG", "Tile listening request failed: " + e);
        }
        updateTile(true);
    }

    public void paint(boolean recording) {
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }
        tile.setState(recording ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.setLabel(getString(recording ? R.string.tile_recording_label : R.string.tile_record_label));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            long start = recordingStartMillis();
            tile.setSubtitle(recording && start > 0
                    ? DateUtils.formatElapsedTime(Math.max(0L, System.currentTimeMillis() - start) / 1000L) : null);
        }
        tile.updateTile();
    }

    /** A second after a click the refresh may read the engine again. */
    public void scheduleUpdate() {
        updatePending = true;
        handler.postDelayed(new TileServiceUpdateTask(this, updateToken), 1000L);
    }

    public void stopRefreshing() {
        refreshing = false;
        refreshCancelled = true;
        handler.removeCallbacks(refreshTask);
    }
}
