package com.selvitro.recorderengine;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

/**
 * Quick-settings tile of the screen recorder. A tap opens ScreenRecorderTileCaptureActivity, whose
 * grant starts ScreenRecordService with tileCaptureGranted; a tap while the screen records stops
 * the recording.
 */
public class ScreenRecorderTileService extends TileService {

    @Override
    public void onStartListening() {
        super.onStartListening();
        Tile tile = getQsTile();
        if (tile != null) {
            tile.setState(ScreenRecordService.isRecording ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.updateTile();
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        if (ScreenRecordService.isRecording) {
            startService(new Intent(this, ScreenRecordService.class).setAction(ScreenRecordService.ACTION_STOP));
            return;
        }
        Intent intent = new Intent(this, ScreenRecorderTileCaptureActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 14 a tile may open an activity only through a PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startActivityAndCollapse(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        } else {
            startActivityAndCollapse(intent);
        }
    }
}
