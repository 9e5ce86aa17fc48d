/*
 * Sends a room id to a Wear node through the Play services message client, unless preferences mark
 * this device as a parent. The room id is the stored QR code, normalized and checked against a
 * UUID-shaped pattern. If the code is invalid, a new one is generated and saved. A shared map of
 * node:room keys to send times throttles repeats within one minute.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.wearable.Wearable;
import com.selvitro.BVRUltimate.Receivers.DataLayerListenerService;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/** Sends this camera's pairing room id to a Wear data-layer node. */
public abstract class PairingHelper {
    /**
     * Serializes the read, check, generate and write of the stored code, so two calls here cannot
     * each store a different new room.
     */
    public static final Object qrCodeLock = new Object();
    public static final HashMap lastPairingTimes = new HashMap<>();

    public static void pairWatch(DataLayerListenerService context, String nodeId) {
        if (nodeId == null || nodeId.isEmpty()) {
            return;
        }
        SharedPreferences preferences = PreferencesHelper.get(context.getApplicationContext());
        String roomId = null;
        if (!preferences.getBoolean("IsFCMBabyParent", false)) {
            String validRoomId;
            synchronized (qrCodeLock) {
                String string = preferences.getString("QRCode", "");
                // The code is trimmed and lowercased before the check, and a trailing
                // four-character suffix is then stripped.
                String normalizedCode = (string == null ? "" : string.trim()).toLowerCase(Locale.US);
                if (normalizedCode.endsWith("kvr4")) {
                    normalizedCode = normalizedCode.substring(0, normalizedCode.length() - 4);
                }
                validRoomId = normalizedCode.matches("(?i)bvr-[0-9a-f]{8}-[0-9a-f]{4}-[1-8][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}") ? normalizedCode : null;
                if (validRoomId == null) {
                    String generatedRoomId = "bvr-" + UUID.randomUUID().toString();
                    // commit() writes synchronously and reports success. If it fails, the room id
                    // stays null and the method logs and returns below.
                    if (!preferences.edit().putString("QRCode", generatedRoomId).commit()) {
                        Log.e("BVR-WEAR-AUTO", "Camera QR creation failed: could not persist generated room");
                    } else {
                        validRoomId = generatedRoomId;
                    }
                }
            }
            roomId = validRoomId;
        }
        if (roomId == null) {
            Log.w("BVR-WEAR-AUTO", "Automatic pairing unavailable: not a camera or QR persistence failed");
            return;
        }
        String pairingKey = FileNameBuilder.concat(nodeId, ":", roomId);
        long now = SystemClock.elapsedRealtime();
        synchronized (lastPairingTimes) {
            Long l = (Long) lastPairingTimes.get(pairingKey);
            // Skip when the same node and room were paired less than a minute ago
            if (l != null && now >= l.longValue() && now - l.longValue() < 60000) {
                return;
            }
            // Memory is bounded by wiping every entry once more than 64 keys exist, which also
            // resets throttling for those keys.
            if (lastPairingTimes.size() > 64) {
                lastPairingTimes.clear();
            }
            lastPairingTimes.put(pairingKey, Long.valueOf(now));
        }
        // The payload is the room id as UTF-8 bytes, and the pairing key goes to the failure
        // listener.
        Wearable.getMessageClient(context).sendMessage(nodeId, "/bvr/security/pair_v1", roomId.getBytes(StandardCharsets.UTF_8)).addOnSuccessListener(new MessageSentListener()).addOnFailureListener(new PairingSendFailureListener(pairingKey));
    }
}
