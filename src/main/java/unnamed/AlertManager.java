/*
 * Decides whether camera and connection events become user alerts. Each event type is checked
 * against a preference toggle, rate-limited per type by a cooldown, written to a persisted JSON
 * history, and then shown as a notification posted on the main thread. notifyCameraEvent and
 * notifyConnectionChange are the entry points. Both go through isEnabled and tryRecordAlert, which
 * share lastAlertTimes under lock. postNotification builds the channel, the tap intent and the
 * notification. One process-wide instance is obtained through getInstance.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.TvWebRTCActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AlertManager {
    private static final String PREFS_HISTORY = "bvrSmartAlertHistoryV1";
    private static final int MAX_HISTORY = 60;

    private static final long BABY_CRY_COOLDOWN_MS = 60_000L;
    private static final long LOUD_SOUND_COOLDOWN_MS = 20_000L;
    private static final long PERSON_COOLDOWN_MS = 45_000L;
    private static final long VISUAL_OBJECT_COOLDOWN_MS = 60_000L;
    private static final long CONNECTION_COOLDOWN_MS = 15_000L;
    private static final long DEFAULT_COOLDOWN_MS = 15_000L;

    /**
     * Volatile so that the double-checked locking in getInstance never sees a partly constructed
     * instance.
     */
    public static volatile AlertManager instance;

    public final Context context;
    public final SharedPreferences preferences;
    public final Object lock = new Object();
    /**
     * Last accepted alert time per event type, read and written only inside tryRecordAlert while
     * holding lock.
     */
    public final HashMap<String, Long> lastAlertTimes = new HashMap<>();
    public long lastEventTime = 0L;

    public AlertManager(Context context) {
        this.context = context;
        this.preferences = PreferencesHelper.getPreferences(context);
    }

    public static AlertManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AlertManager.class) {
                if (instance == null) {
                    // The application context is stored so that the singleton does not keep the
                    // caller's activity alive.
                    instance = new AlertManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final void notifyCameraEvent(String eventType, boolean liveView) {
        // Connection events are turned away here because they go through notifyConnectionChange,
        // which uses its own cooldown and the quiet flag.
        if (!isKnownEvent(eventType) || "CONNECTION_LOST".equals(eventType) || "CONNECTION_RESTORED".equals(eventType) || !isEnabled(eventType)) {
            return;
        }
        if (tryRecordAlert(cooldownFor(eventType), eventType, "Camera")) {
            // Posted to the main looper because postNotification may show a Toast, which needs a
            // looper thread.
            new Handler(Looper.getMainLooper()).post(() -> postNotification(eventType, liveView));
        }
    }

    public final void notifyConnectionChange(String eventType, boolean liveView, boolean quiet) {
        if (!"CONNECTION_LOST".equals(eventType) && !"CONNECTION_RESTORED".equals(eventType)) {
            return;
        }
        if (!isEnabled(eventType)) {
            return;
        }
        // A quiet or CONNECTION_RESTORED event still consumes the cooldown and is still written to
        // history, even though it never raises a notification.
        if (!tryRecordAlert(CONNECTION_COOLDOWN_MS, eventType, "Connection")) {
            return;
        }
        if ("CONNECTION_LOST".equals(eventType) && !quiet) {
            new Handler(Looper.getMainLooper()).post(() -> postNotification(eventType, liveView));
        }
    }

    /**
     * Returns false when the same type was accepted less than cooldownMs ago. For example, a
     * BABY_CRY accepted at 100000 and a new one at 150000 differ by 50000, which is under 60000,
     * so the new one is rejected. If the clock moved backwards, the time check fails and the alert
     * is allowed.
     */
    public final boolean tryRecordAlert(long cooldownMs, String eventType, String source) {
        synchronized (lock) {
            long currentTimeMillis = System.currentTimeMillis();
            Long lastTime = lastAlertTimes.get(eventType);
            if (lastTime != null && currentTimeMillis >= lastTime && currentTimeMillis - lastTime < cooldownMs) {
                return false;
            }
            // The timestamp is stored before the history write, so the alert still counts and
            // still returns true when saving the history fails.
            lastAlertTimes.put(eventType, currentTimeMillis);
            try {
                JSONArray history = new JSONArray(preferences.getString(PREFS_HISTORY, "[]"));
                JSONArray updatedHistory = new JSONArray();
                JSONObject entry = new JSONObject();
                entry.put("time", currentTimeMillis);
                entry.put("type", eventType);
                entry.put("source", source);
                updatedHistory.put(entry);
                // History is kept newest first. The new entry goes first, then older items in
                // their existing order until there are 60. Non-object items and items with unknown
                // types are dropped.
                for (int i = 0; i < history.length() && updatedHistory.length() < MAX_HISTORY; i++) {
                    JSONObject item = history.optJSONObject(i);
                    if (item != null && isKnownEvent(item.optString("type", ""))) {
                        updatedHistory.put(item);
                    }
                }
                preferences.edit().putString(PREFS_HISTORY, updatedHistory.toString()).apply();
            } catch (Exception e) {
                Log.w("BVR-ALERT", "Could not save alert history", e);
            }
            return true;
        }
    }

    /**
     * Cry, sound, motion and connection alerts are on unless turned off. Cat, dog and car alerts
     * are off unless turned on. Unknown types are never enabled.
     */
    public final boolean isEnabled(String eventType) {
        if ("BABY_CRY".equals(eventType)) return preferences.getBoolean("bvrAlertCryEnabled", true);
        if ("LOUD_SOUND".equals(eventType)) return preferences.getBoolean("bvrAlertSoundEnabled", true);
        if ("PERSON".equals(eventType) || "OBJECT".equals(eventType)) return preferences.getBoolean("bvrAlertMotionEnabled", true);
        if ("CAT".equals(eventType)) return preferences.getBoolean("bvrAlertCatEnabled", false);
        if ("DOG".equals(eventType)) return preferences.getBoolean("bvrAlertDogEnabled", false);
        if ("CAR".equals(eventType)) return preferences.getBoolean("bvrAlertCarEnabled", false);
        if ("CONNECTION_LOST".equals(eventType) || "CONNECTION_RESTORED".equals(eventType)) {
            return preferences.getBoolean("bvrAlertConnectionEnabled", true);
        }
        return false;
    }

    public final void postNotification(String eventType, boolean liveView) {
        String title = titleFor(eventType);
        try {
            final int sdkInt = Build.VERSION.SDK_INT;
            final android.content.Context context = this.context;
            // On Android 13 and later without the notification permission, the title is shown as a
            // Toast instead.
            if (sdkInt >= 33 && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, title, Toast.LENGTH_LONG).show();
                return;
            }
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            final boolean urgent = "BABY_CRY".equals(eventType) || "LOUD_SOUND".equals(eventType) || "CONNECTION_LOST".equals(eventType);
            final String channelId = urgent ? "bvr_smart_alert_urgent_v1" : "bvr_smart_alert_quiet_v1";
            // This runs on every notification. When a channel already exists, the system keeps the
            // user's importance and sound settings for it.
            if (sdkInt >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, urgent ? "Baby monitor important alerts" : "Baby monitor activity alerts", urgent ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Confirmed BVR Pro baby monitor events");
                if (!urgent) {
                    notificationChannel.setSound(null, null);
                }
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Intent intent = new Intent(context, liveView ? TvWebRTCActivity.class : GalleryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only when the tap opens the gallery and IsFCMBabyParent is set with a non-empty
            // QRCode are the room code and event type attached as extras.
            if (!liveView && preferences.getBoolean("IsFCMBabyParent", false)) {
                String roomCode = preferences.getString("QRCode", "");
                if (roomCode != null && !roomCode.isEmpty()) {
                    intent.putExtra("bvr_fcm_reconnect", true);
                    intent.putExtra("bvr_fcm_room", roomCode);
                    intent.putExtra("bvr_fcm_type", eventType);
                }
            }
            // The request code is fixed. With FLAG_UPDATE_CURRENT, a later notification that
            // targets the same activity replaces the extras of the pending intent that earlier
            // notifications share.
            PendingIntent activity = PendingIntent.getActivity(context,33080,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(android.R.drawable.ic_dialog_info);
            builder.setContentTitle(title);
            builder.setContentText("BVR Pro • Smart Alert Center");
            builder.setContentIntent(activity);
            builder.setAutoCancel(true);
            builder.setCategory("status");
            // 1 and 0 are PRIORITY_HIGH and PRIORITY_DEFAULT, which decide urgency on devices
            // older than Android 8, where channels don't exist.
            builder.setPriority(urgent ? 1 : 0);
            if (!urgent) {
                builder.setSilent(true);
            }
            // Ids fall in 33900 to 34499 because the remainder lies strictly between -600 and 600.
            // A repeated type replaces its earlier notification, and two different types can share
            // an id.
            final int notificationId = ((Math.abs(eventType.hashCode() % 600)) + 33900);
            notificationManager.notify(notificationId, builder.build());
        } catch (Throwable e) {
            android.util.Log.w("BVR-ALERT", "Alert notification failed", e);
        }
    }

    public static boolean isKnownEvent(String eventType) {
        return "BABY_CRY".equals(eventType) || "LOUD_SOUND".equals(eventType) || "PERSON".equals(eventType) ||
                "CAT".equals(eventType) || "DOG".equals(eventType) || "CAR".equals(eventType) ||
                "OBJECT".equals(eventType) || "CONNECTION_LOST".equals(eventType) ||
                "CONNECTION_RESTORED".equals(eventType);
    }

    public static String titleFor(String eventType) {
        if ("BABY_CRY".equals(eventType)) return "Baby crying detected";
        if ("LOUD_SOUND".equals(eventType)) return "Loud sound detected";
        if ("PERSON".equals(eventType)) return "Person detected";
        if ("CAT".equals(eventType)) return "Cat detected";
        if ("DOG".equals(eventType)) return "Dog detected";
        if ("CAR".equals(eventType)) return "Car detected";
        if ("OBJECT".equals(eventType)) return "Object detected";
        if ("CONNECTION_LOST".equals(eventType)) return "Baby camera disconnected";
        if ("CONNECTION_RESTORED".equals(eventType)) return "Baby camera reconnected";
        return "Baby monitor event";
    }

    /**
     * Covers PERSON, CAT, DOG and CAR, but not OBJECT.
     */
    public static boolean isVisualTrigger(String eventType) {
        return "PERSON".equals(eventType) || "CAT".equals(eventType) || "DOG".equals(eventType) || "CAR".equals(eventType);
    }

    /**
     * OBJECT shares PERSON's 45 s cooldown. Connection types and unknown types fall through to 15
     * s.
     */
    public static long cooldownFor(String eventType) {
        if ("BABY_CRY".equals(eventType)) return BABY_CRY_COOLDOWN_MS;
        if ("LOUD_SOUND".equals(eventType)) return LOUD_SOUND_COOLDOWN_MS;
        if ("PERSON".equals(eventType) || "OBJECT".equals(eventType)) return PERSON_COOLDOWN_MS;
        if ("CAT".equals(eventType) || "DOG".equals(eventType) || "CAR".equals(eventType)) {
            return VISUAL_OBJECT_COOLDOWN_MS;
        }
        return DEFAULT_COOLDOWN_MS;
    }
}
