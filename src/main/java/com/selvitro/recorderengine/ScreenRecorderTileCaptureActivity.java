package com.selvitro.recorderengine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import unnamed.PreferencesHelper;
import unnamed.ProjectionRecorder;
import unnamed.TileFgsReadyReceiver;

/**
 * Asks the user for the screen capture permission and hands the answer on.
 *
 * Opened by ScreenRecordService (extra fromService), the answer goes back to the service's
 * ScreenCaptureReceiver as an ACTION_CAPTURE_RESULT broadcast. Opened from the quick-settings tile,
 * a grant starts ScreenRecordService with tileCaptureGranted; this activity stays visible until the
 * service says with ACTION_TILE_FGS_READY that it runs in the foreground (a service may only take
 * the capture while the app is visible), or until the timeout.
 */
public class ScreenRecorderTileCaptureActivity extends Activity {
    public static final String EXTRA_FROM_SERVICE = "fromService";
    public static final int REQUEST_CAPTURE = 1001;
    public static final long READY_TIMEOUT_MS = 5000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutRunnable = this::finish;
    public TileFgsReadyReceiver readyReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        try {
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        } catch (Exception e) {
            ScreenRecordService.logError("capture request: " + e);
            Toast.makeText(this, "Screen capture unavailable", Toast.LENGTH_LONG).show();
            onActivityResult(REQUEST_CAPTURE, RESULT_CANCELED, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_FROM_SERVICE, false)) {
            Intent result = new Intent(ScreenRecordService.ACTION_CAPTURE_RESULT).setPackage(getPackageName());
            result.putExtra("resultCode", resultCode);
            result.putExtra("data", data);
            sendBroadcast(result);
            finish();
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        this.readyReceiver = new TileFgsReadyReceiver(this);
        ContextCompat.registerReceiver(this, this.readyReceiver, new IntentFilter(ScreenRecordService.ACTION_TILE_FGS_READY), ContextCompat.RECEIVER_NOT_EXPORTED);
        this.handler.postDelayed(this.timeoutRunnable, READY_TIMEOUT_MS);
        Intent service = new Intent(this, ScreenRecordService.class);
        service.putExtra("tileCaptureGranted", true);
        service.putExtra("code", resultCode);
        service.putExtra("data", data);
        service.putExtra("density", getResources().getDisplayMetrics().densityDpi);
        // The projector settings, as the record screen's projector start hands them on.
        ProjectionRecorder.putProjectorSettings(this, service, true, PreferencesHelper.getSharedPreferences(this).getBoolean("checkBoxIsCircular", true));
        ContextCompat.startForegroundService(this, service);
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacks(this.timeoutRunnable);
        if (this.readyReceiver != null) {
            unregisterReceiver(this.readyReceiver);
            this.readyReceiver = null;
        }
        super.onDestroy();
    }
}
