package com.selvitro.BVRUltimate.Receivers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.WearPreviewEntryActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.HandshakeFailureListener;
import unnamed.PairingHelper;
import unnamed.PreferencesHelper;
import unnamed.WearMessageDispatcher;
import unnamed.WearVersionGate;

/**
 * Receives the watch's Data Layer messages. Version handshakes are answered by WearVersionGate;
 * every other message must pass its version policy first. "/start-activity" opens the camera
 * through WearPreviewEntryActivity, and the text commands of "/PhoneSetString" and "/message" go
 * to the engine that runs. "WearWatchActive" also acknowledges the watch and sends it the pairing
 * room.
 */
public class DataLayerListenerService extends WearableListenerService {
    public static final String ACTION_PREFIX = "com.selvitro.BVRUltimate.action.";

    /** Numbers the handshake acknowledgements sent to watches. */
    public static final AtomicLong counter = new AtomicLong();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        byte[] data = messageEvent.getData();
        String nodeId = messageEvent.getSourceNodeId();
        try {
            // Version hello and report messages are consumed here, even malformed ones.
            if (WearVersionGate.applyVersionReport(this, nodeId, path, data)) {
                return;
            }
            if (!WearVersionGate.isDataMessageAllowed(this, nodeId, path, data)) {
                Log.w("BVR-WearUpdate", "WEAR_V4 message blocked: path=" + path + " node=" + nodeId);
                return;
            }
            String text = data != null && data.length > 0 ? new String(data, StandardCharsets.UTF_8).trim() : "";
            if ("/start-activity".equals(path)) {
                startFromWatch(nodeId, text);
            } else if ("/PhoneSetString".equals(path) || "/message".equals(path)) {
                onWatchString(nodeId, path, data, text);
            }
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "DataLayerListener ERROR: " + e);
        }
    }

    /**
     * Opens the camera for the watch. The payload names the start: StartListening or
     * StartBabyMonitorWearOS, anything else starts the preview.
     */
    public void startFromWatch(String nodeId, String command) {
        if (!"StartListening".equals(command) && !"StartBabyMonitorWearOS".equals(command)) {
            command = "StartPreviewService";
        }
        rememberNode(nodeId);
        Intent intent = new Intent(this, WearPreviewEntryActivity.class);
        intent.setAction(ACTION_PREFIX + command);
        intent.putExtra("EXTRA_START_FROM_WEAROS", "TRUE");
        intent.putExtra("EXTRA_WEAR_NODE_ID", nodeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onWatchString(String nodeId, String path, byte[] data, String text) {
        if ("WearWatchActive".equals(text)) {
            rememberNode(nodeId);
            acknowledge(nodeId);
            PairingHelper.pairWatch(this, nodeId);
        }
        // The engine takes the command on its own thread: MainService as a Wear message,
        // CameraXService as a short command.
        MainService mainService = MainService.instance;
        CameraXService cameraXService = CameraXService.instance;
        if (mainService != null) {
            mainHandler.post(new WearMessageDispatcher(mainService, path, data, nodeId));
        } else if (cameraXService != null && !text.isEmpty()) {
            cameraXService.sendCommand(text);
        } else {
            Log.w("BVRUltimateTAG", "Wear command with no camera service running: " + text);
        }
    }

    /** The last watch seen counts as known to the version gate. */
    public void rememberNode(String nodeId) {
        if (nodeId != null && !nodeId.isEmpty()) {
            PreferencesHelper.getDefaultSharedPreferences(this).edit().putString("last_wear_node_id", nodeId).apply();
        }
    }

    /** Answers a watch that became active, so it knows the phone is there. */
    public void acknowledge(String nodeId) {
        String handshakeId = nodeId + "#" + counter.incrementAndGet();
        Wearable.getMessageClient(this)
                .sendMessage(nodeId, "/WearableSetString", "WearPhoneActive".getBytes(StandardCharsets.UTF_8))
                .addOnFailureListener(new HandshakeFailureListener(handshakeId));
    }
}
