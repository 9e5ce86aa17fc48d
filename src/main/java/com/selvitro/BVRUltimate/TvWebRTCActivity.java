package com.selvitro.BVRUltimate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.LinkedHashMap;
import java.util.UUID;

import livekit.org.webrtc.RendererCommon;
import livekit.org.webrtc.SurfaceViewRenderer;
import unnamed.BabyMonitorAlerts;
import unnamed.CameraController2;
import unnamed.CaptureImageTask;
import unnamed.ClearPendingTask;
import unnamed.CommandTimeoutTask;
import unnamed.FocusScaleListener;
import unnamed.LanDiscovery;
import unnamed.LanDiscoveryListener2;
import unnamed.NearbyDevice;
import unnamed.PairingCheckTask;
import unnamed.PreferencesHelper;
import unnamed.QualityToggleTask;
import unnamed.RecordToggleRunnable;
import unnamed.RoomListenerAdapter;
import unnamed.ScaleTypeCycler;
import unnamed.SecurityStatePoller;
import unnamed.SmartAlertCallback;
import unnamed.TvActivityClickListener;
import unnamed.TvCaptureRunnable;
import unnamed.TvRefreshTask;
import unnamed.TvTaskClickListener;
import unnamed.TvWebRTCStartupTask;
import unnamed.TvWebRtcClickListener;
import unnamed.TvWebRtcResetTask;
import unnamed.UiUpdateTask;
import unnamed.WebRtcClient;

/**
 * The TV viewer of the baby monitor: shows one camera over WebRTC, found on the local network
 * (Nearby, paired once on the camera phone) or joined through a QR room the camera phone scans
 * from the screen. Remote commands (capture, record, quality) go to the camera over the data
 * channel, and the camera's security state is polled while connected.
 */
public class TvWebRTCActivity extends FragmentActivity {
    public static final String TAG = "BVR-TV";
    /** Counts the activities created; the helpers read it first, which loads this class. */
    public static int instanceCount;

    public SharedPreferences preferences;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WebRtcClient client;
    public CameraController2 controller;
    public RoomListenerAdapter roomListener;

    // Views.
    public SurfaceViewRenderer renderer;
    public TextView statusTextView;
    public View hintView;
    public TextView focusHint;
    public View primaryFocusView;
    public View secondaryFocusView;
    public TextView cameraListText;
    public TextView securityText;
    public ImageView qrImage;
    public ImageView snapshotImage;
    public Button streamButton;
    public Button modeButton;
    public ImageButton captureButton;
    public ImageButton recordButton;
    public ImageButton qualityButton;
    public ImageButton scaleButton;
    public int scaleTypeIndex;

    // Activity state.
    public boolean isStarted;
    public boolean paused;
    public boolean stopping;
    public boolean finishing;

    // Connection state.
    /** "LOCAL_WIFI" (Nearby) or "WEBSITE" (QR room over the signalling server). */
    public String connectionMode = "WEBSITE";
    /** Nearby discovery runs beside the QR room. */
    public boolean localEnabled = true;
    public boolean connected;
    public boolean connecting;
    public boolean wasConnected;
    public boolean lostNotified;
    /** The user wants the stream; cleared by stopStream. */
    public boolean streaming;
    /** The stream was stopped, by the user or because the camera left. */
    public boolean isStopped;
    public boolean restarting;
    public boolean autoRestart = true;
    public boolean isQrPairing;
    /** The QR room the TV listens on, while it does. */
    public String qrSession;
    public String currentCameraId;
    public String lastCameraId;
    public String defaultCameraId;
    public String lastError;
    public Runnable pendingRetry;

    // Nearby discovery and pairing.
    public LanDiscovery lanDiscovery;
    public boolean discoveryRunning;
    public int scanGeneration;
    /** Cameras found, by advertised name. */
    public final LinkedHashMap<String, NearbyDevice> discoveredDevices = new LinkedHashMap<>();
    public String pendingAutoPick;
    public Runnable rescanRunnable;
    public Runnable pendingPairingCheck;
    public Runnable pairingTimeout;
    public boolean pairingInProgress;
    public int pairingGeneration;
    public String lastPairingKey;

    // The camera's security state, as it last reported it.
    public boolean cameraArmed;
    public boolean cameraRecording;
    public boolean cameraSaving;
    public String cameraQuality;
    public int cameraWidth;
    public int cameraHeight;
    public long lastSecurityStateTime;
    public String pendingStateRequestId;
    public long pendingStateRequestTime;
    public SecurityStatePoller statePoller;
    /** The command waiting for the camera's acknowledgement, and the last one sent. */
    public String pendingCommandId;
    public String lastCommandId;
    public long lastCommandTime;
    public long commandSentAt;
    /** The timeout of the pending command or of the camera's MP4 save. */
    public Runnable saveTimeout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tv_webrtc);
        preferences = PreferencesHelper.getPreferences(this);
        connectionMode = preferences.getString("bvr_tv_connection_mode_v1", "WEBSITE");
        localEnabled = preferences.getBoolean("bvr_tv_nearby_enabled_v1", true);
        defaultCameraId = preferences.getString("bvr_tv_last_camera_id_v1", null);
        scaleTypeIndex = preferences.getInt("WebRTCTVScaleType", 0);

        renderer = findViewById(R.id.tv_remote_renderer);
        statusTextView = findViewById(R.id.tv_status_text);
        hintView = findViewById(R.id.tv_hint_text);
        focusHint = findViewById(R.id.tv_focus_hint);
        cameraListText = findViewById(R.id.tv_camera_list);
        securityText = findViewById(R.id.tv_security_text);
        qrImage = findViewById(R.id.tv_qr_image);
        snapshotImage = findViewById(R.id.tv_snapshot_image);
        streamButton = findViewById(R.id.tv_stream_button);
        modeButton = findViewById(R.id.tv_mode_button);
        captureButton = findViewById(R.id.tv_capture_button);
        recordButton = findViewById(R.id.tv_record_button);
        qualityButton = findViewById(R.id.tv_quality_button);
        scaleButton = findViewById(R.id.tv_scale_button);
        primaryFocusView = streamButton;
        secondaryFocusView = modeButton;

        streamButton.setOnClickListener(new TvWebRtcClickListener(this));
        modeButton.setOnClickListener(new TvActivityClickListener(this));
        captureButton.setOnClickListener(new TvTaskClickListener(this, new CaptureImageTask(this)));
        recordButton.setOnClickListener(new TvTaskClickListener(this, new RecordToggleRunnable(this)));
        qualityButton.setOnClickListener(new TvTaskClickListener(this, new QualityToggleTask(this)));
        scaleButton.setOnClickListener(new TvTaskClickListener(this, new ScaleTypeCycler(this)));
        captureButton.setOnFocusChangeListener(new FocusScaleListener(this, captureButton, getString(R.string.tv_capture)));
        recordButton.setOnFocusChangeListener(new FocusScaleListener(this, recordButton, getString(R.string.tv_record)));
        qualityButton.setOnFocusChangeListener(new FocusScaleListener(this, qualityButton, getString(R.string.tv_quality)));
        scaleButton.setOnFocusChangeListener(new FocusScaleListener(this, scaleButton, getString(R.string.tv_scale)));
        renderer.setScalingType(scaleTypeIndex == 1 ? RendererCommon.ScalingType.SCALE_ASPECT_FILL
                : scaleTypeIndex == 2 ? RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
                : RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        client = new WebRtcClient();
        controller = new CameraController2(this);
        roomListener = new RoomListenerAdapter(this, client);
        client.listener = controller;
        client.remoteUiListener = roomListener;
        client.smartAlertCallback = new SmartAlertCallback(this, client, true);
        statePoller = new SecurityStatePoller(this);
        handleLaunchIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunchIntent(intent);
        if (isStarted) {
            continueFlow();
        }
    }

    /** An alert notification names the room of the camera that raised it. */
    public final void handleLaunchIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("bvr_fcm_reconnect", false)) {
            String room = intent.getStringExtra("bvr_fcm_room");
            if (room != null && !room.isEmpty()) {
                connectionMode = "WEBSITE";
                qrSession = room;
                preferences.edit().putString("bvr_tv_website_room_v1", room).apply();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
        stopping = false;
        if (localEnabled) {
            startDiscovery();
        }
        continueFlow();
        refreshControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (connected) {
            checkCamera();
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopping = true;
        isStarted = false;
        stopDiscovery();
        releaseCamera();
        handler.removeCallbacksAndMessages(null);
        pendingRetry = null;
        pendingPairingCheck = null;
        pairingTimeout = null;
        rescanRunnable = null;
        saveTimeout = null;
        pairingInProgress = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        finishing = true;
        if (client != null) {
            client.releaseResources();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            handler.post(new TvCaptureRunnable(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** "1" or "0", the flags of the camera's state line. */
    public static boolean isFlag(String value) {
        return "1".equals(value) || "0".equals(value);
    }

    // ---- Status and controls

    public final void showStatus(String text) {
        showStatus(text, true);
    }

    /** The status line shows while not live; the hint under it only when asked for. */
    public final void showStatus(String text, boolean showHint) {
        Log.i(TAG, text);
        runOnUiThread(new UiUpdateTask(this, text, showHint));
    }

    public final void setControlsEnabled(boolean enabled) {
        captureButton.setEnabled(enabled);
        recordButton.setEnabled(enabled);
        qualityButton.setEnabled(enabled && "LOCAL_WIFI".equals(connectionMode));
        scaleButton.setEnabled(true);
    }

    public final void refreshControls() {
        if (streamButton == null) {
            return;
        }
        streamButton.setText(streaming ? R.string.tv_stop : R.string.tv_start);
        modeButton.setText("LOCAL_WIFI".equals(connectionMode) ? R.string.tv_mode_nearby : R.string.tv_mode_qr);
        setControlsEnabled(connected);
        qrImage.setVisibility(isQrPairing && !connected ? View.VISIBLE : View.GONE);
        refreshSecurityUi();
    }

    public final void refreshSecurityUi() {
        if (securityText == null) {
            return;
        }
        if (!connected || !hasConfirmedState()) {
            securityText.setText(connected ? getString(R.string.tv_security_waiting) : "");
            recordButton.setImageResource(android.R.drawable.ic_media_play);
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append(cameraArmed ? "Armed" : "Disarmed");
        if (cameraRecording) {
            text.append(" \u2022 Recording");
        } else if (cameraSaving) {
            text.append(" \u2022 Saving MP4");
        }
        text.append(" \u2022 ").append("hd".equals(cameraQuality) ? "HD" : "Auto");
        if (cameraWidth > 0 && cameraHeight > 0) {
            text.append(' ').append(cameraWidth).append('x').append(cameraHeight);
        }
        securityText.setText(text.toString());
        recordButton.setImageResource(cameraRecording ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    // ---- Nearby discovery

    public final void startDiscovery() {
        if (discoveryRunning || !isStarted) {
            return;
        }
        String room = preferences.getString("bvr_tv_paired_camera_room_v1", "");
        int generation = ++scanGeneration;
        discoveredDevices.clear();
        try {
            lanDiscovery = new LanDiscovery(this, room, 2, new LanDiscoveryListener2(this, generation));
            String installId = preferences.getString("bvr_lan_install_id", "");
            if (installId.isEmpty()) {
                installId = UUID.randomUUID().toString().substring(0, 8);
                preferences.edit().putString("bvr_lan_install_id", installId).apply();
            }
            lanDiscovery.start(installId, false, true);
            discoveryRunning = true;
            if (!connected && !connecting) {
                showStatus("Searching for Nearby Baby Monitor cameras on Wi-Fi", false);
            }
        } catch (Throwable t) {
            Log.w(TAG, "Nearby discovery failed to start", t);
            lanDiscovery = null;
            discoveryRunning = false;
        }
    }

    public final void stopDiscovery() {
        discoveryRunning = false;
        LanDiscovery discovery = lanDiscovery;
        lanDiscovery = null;
        if (discovery != null) {
            discovery.stop();
        }
        if (rescanRunnable != null) {
            handler.removeCallbacks(rescanRunnable);
            rescanRunnable = null;
        }
    }

    /** Lists the cameras found; a single one becomes the auto-pick the pairing check looks at. */
    public final void updateCameraList() {
        if (cameraListText == null) {
            return;
        }
        StringBuilder list = new StringBuilder();
        for (NearbyDevice device : discoveredDevices.values()) {
            if (list.length() > 0) {
                list.append('\n');
            }
            list.append(device.name).append(device.paired ? " \u2713" : "");
        }
        cameraListText.setText(list.toString());
        if (discoveredDevices.size() == 1 && !connected && !connecting && pendingAutoPick == null) {
            NearbyDevice only = discoveredDevices.values().iterator().next();
            pendingAutoPick = only.name + "@" + only.ip;
            scheduleRetry();
        }
        if (discoveryRunning && rescanRunnable == null && !connected) {
            // The list is read again every 20 s while nothing is connected.
            rescanRunnable = new TvWebRtcResetTask(this);
            handler.postDelayed(rescanRunnable, 20000L);
        }
    }

    /** Looks at the cameras found for the paired one, in 1.5 s; one check is pending at a time. */
    public final void scheduleRetry() {
        if (pendingPairingCheck != null || !isStarted) {
            return;
        }
        pendingPairingCheck = new PairingCheckTask(this);
        handler.postDelayed(pendingPairingCheck, 1500L);
    }

    /** The normal course when nothing is connecting: the Nearby list, or the QR room. */
    public final void continueFlow() {
        if (!isStarted || stopping || connected || connecting || isStopped) {
            updateCameraList();
            return;
        }
        if ("LOCAL_WIFI".equals(connectionMode)) {
            updateCameraList();
            return;
        }
        startQrListener();
    }

    public final void selectCamera(String cameraId) {
        currentCameraId = cameraId;
        defaultCameraId = cameraId;
        preferences.edit().putString("bvr_tv_last_camera_id_v1", cameraId).apply();
    }

    /** Connects to a paired Nearby camera; room is the one pairing just returned, or null. */
    public final void connectToDevice(NearbyDevice device, String room) {
        SharedPreferences.Editor editor = preferences.edit()
                .putString("bvr_tv_paired_camera_name", device.name);
        if (room != null && !room.isEmpty()) {
            editor.putString("bvr_tv_paired_camera_room_v1", room);
        }
        editor.apply();
        selectCamera(device.ip);
        connectionMode = "LOCAL_WIFI";
        connectToCamera(device.ip, true);
    }

    // ---- The WebRTC session

    /**
     * Starts the viewer session: on local Wi-Fi the camera id is the camera's address and the room
     * is the paired one, otherwise the camera id is the QR room itself.
     */
    public final void connectToCamera(String cameraId, boolean localWifi) {
        if (!isStarted || stopping || client == null) {
            return;
        }
        releaseCamera();
        if (localWifi) {
            connectionMode = "LOCAL_WIFI";
        }
        String room;
        if (cameraId == null) {
            cameraId = lastCameraId;
        }
        if ("LOCAL_WIFI".equals(connectionMode)) {
            room = preferences.getString("bvr_tv_paired_camera_room_v1", "");
            // The LAN signalling channel reads the room and the camera's address from these.
            preferences.edit().putString("QRCode", room).putString("bvr_local_peer_ip", cameraId == null ? "" : cameraId)
                    .putBoolean("IsFCMBabyParent", true).apply();
            client.callMode = 3;
        } else {
            room = cameraId;
            client.callMode = 1;
        }
        if (room == null || room.isEmpty()) {
            showStatus("No camera to connect to \u2022 pair a camera first");
            return;
        }
        currentCameraId = cameraId;
        lastCameraId = cameraId;
        isStopped = false;
        setStreaming(true);
        updateConnectionState(false, true);
        showStatus("LOCAL_WIFI".equals(connectionMode) ? "Connecting to the Nearby camera..."
                : "Waiting for the camera to join the room...", false);
        client.start(this, true, room, null, renderer);
        if (!client.isStarted()) {
            // Without the WebRTC engine the session cannot run: the TV says so and waits.
            lastError = "WebRTC unavailable";
            updateConnectionState(false, false);
            setStreaming(false);
            restarting = false;
            showStatus(getString(R.string.tv_webrtc_unavailable));
        }
    }

    public final void updateConnectionState(boolean connected, boolean connecting) {
        this.connected = connected;
        this.connecting = connecting;
        refreshControls();
    }

    public final void setStreaming(boolean on) {
        streaming = on;
        refreshControls();
    }

    /** ICE connected: the camera is live. */
    public final void onCameraConnected() {
        boolean restored = lostNotified;
        wasConnected = true;
        lostNotified = false;
        restarting = false;
        isQrPairing = false;
        updateConnectionState(true, false);
        if (restored) {
            BabyMonitorAlerts.getInstance(getApplicationContext()).onConnectionChanged("CONNECTION_RESTORED", true, false);
        }
        showStatus("LOCAL_WIFI".equals(connectionMode) ? "Nearby camera live" : "Camera live", false);
        checkCamera();
    }

    /** Ends the current session but keeps the client for the next one. */
    public final void releaseCamera() {
        handler.removeCallbacks(statePoller);
        if (client != null && (client.isStarted() || connected || connecting)) {
            try {
                client.hangUp(false);
            } catch (Throwable t) {
                Log.w(TAG, "Hang-up failed", t);
            }
        }
        updateConnectionState(false, false);
    }

    /** Drops what the last session showed: its snapshot and the camera state. */
    public final void clearOverlay() {
        if (snapshotImage != null) {
            snapshotImage.setImageDrawable(null);
            snapshotImage.setVisibility(View.GONE);
        }
        lastSecurityStateTime = 0L;
        pendingStateRequestId = null;
        pendingStateRequestTime = 0L;
        clearCommandTimeout();
        pendingCommandId = null;
        refreshSecurityUi();
    }

    /** Stops the stream; sendBye tells the camera, and close also closes the screen. */
    public final void stopStream(boolean sendBye, boolean close) {
        handler.removeCallbacks(statePoller);
        if (client != null && (client.isStarted() || connected || connecting)) {
            client.hangUp(sendBye);
        }
        isStopped = true;
        isQrPairing = false;
        setStreaming(false);
        updateConnectionState(false, false);
        if (close) {
            finish();
        }
    }

    public final void restartConnection() {
        new TvWebRTCStartupTask(this).run();
    }

    /** Shows the QR of the TV's room and waits there for the camera phone that scans it. */
    public final void startQrListener() {
        String room = qrSession;
        if (room == null || room.isEmpty()) {
            room = preferences.getString("bvr_tv_website_room_v1", "");
        }
        if (room.isEmpty()) {
            room = "bvr-" + UUID.randomUUID();
            preferences.edit().putString("bvr_tv_website_room_v1", room).apply();
        }
        qrSession = room;
        isQrPairing = true;
        connectionMode = "WEBSITE";
        try {
            Bitmap code = new BarcodeEncoder().encodeBitmap(room, BarcodeFormat.QR_CODE, 400, 400);
            qrImage.setImageBitmap(code);
        } catch (Throwable t) {
            Log.w(TAG, "QR code could not be drawn", t);
        }
        connectToCamera(room, false);
    }

    // ---- Remote commands and the camera's state

    /** Sends a command with a new 12-digit id; the camera acknowledges it within 8 s. */
    public final void sendCommand(String action) {
        if (!connected || client == null) {
            showStatus("Camera not connected", false);
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        long now = SystemClock.elapsedRealtime();
        pendingCommandId = id;
        lastCommandId = id;
        lastCommandTime = now;
        commandSentAt = now;
        client.sendCameraMessage(action + "|" + id);
        clearCommandTimeout();
        saveTimeout = new CommandTimeoutTask(this, id);
        handler.postDelayed(saveTimeout, 8000L);
        refreshSecurityUi();
    }

    public final void clearCommandTimeout() {
        if (saveTimeout != null) {
            handler.removeCallbacks(saveTimeout);
            saveTimeout = null;
        }
    }

    /** Asks the camera for its state now. */
    public final void checkCamera() {
        pendingStateRequestId = null;
        pendingStateRequestTime = 0L;
        handler.removeCallbacks(statePoller);
        handler.post(statePoller);
    }

    /** A state line arrived within the last 10 s. */
    public final boolean hasConfirmedState() {
        return lastSecurityStateTime > 0L && SystemClock.elapsedRealtime() - lastSecurityStateTime < 10000L;
    }

    public final boolean isRecordingStateKnown() {
        return hasConfirmedState() && pendingCommandId == null;
    }

    /** The camera answers state requests on the data channel, so polling needs one. */
    public final boolean isSecurityPollingNeeded() {
        return connected && (client.localDataChannel != null || client.remoteDataChannel != null);
    }

    /** The stream button: stops a running stream, or starts over. */
    public final void handleButtonClick() {
        if (streaming) {
            stopStream(true, false);
            showStatus("Stream stopped", false);
            return;
        }
        isStopped = false;
        restartConnection();
    }

    /** The mode button: switches between the Nearby camera and the QR room. */
    public final void onButtonClicked() {
        connectionMode = "LOCAL_WIFI".equals(connectionMode) ? "WEBSITE" : "LOCAL_WIFI";
        preferences.edit().putString("bvr_tv_connection_mode_v1", connectionMode).apply();
        releaseCamera();
        clearOverlay();
        isQrPairing = false;
        qrSession = null;
        isStopped = false;
        handler.post(new TvRefreshTask(this));
        if (pendingRetry == null) {
            pendingRetry = new ClearPendingTask(this);
            handler.post(pendingRetry);
        }
    }

    /** A snapshot the camera sent. */
    public final void showSnapshot(Bitmap bitmap) {
        if (snapshotImage != null && bitmap != null) {
            snapshotImage.setImageBitmap(bitmap);
            snapshotImage.setVisibility(View.VISIBLE);
        }
    }
}
