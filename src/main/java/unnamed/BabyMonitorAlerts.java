/*
 * Filters monitor events and turns the ones that pass into a history entry and possibly a
 * notification. onDetection and onConnectionChanged each accept only their own event types, check
 * the per-type enabled preference, then call recordAlert. recordAlert enforces a per-type cooldown
 * under lock and prepends the event to a capped JSON history kept in shared preferences. Only when
 * it returns true is showNotification posted to the main thread, where the type is mapped to text,
 * an urgent or quiet channel and a tap intent chosen by tvLayout. getInstance keeps one shared
 * instance bound to the application context.
 */
package unnamed;

import android.Manifest;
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

/**
 * Single gateway for Smart Alert events: applies the user's alert settings, per-type cooldowns,
 * the alert history and the notification channels.
 */
public final class BabyMonitorAlerts {

    /**
     * Connection types pass only through onConnectionChanged; onDetection rejects them.
     */
    private static final String TYPE_CONNECTION_LOST = "CONNECTION_LOST";
    private static final String TYPE_CONNECTION_RESTORED = "CONNECTION_RESTORED";
    /**
     * Preference key whose value is the history as a JSON array string, newest entry first.
     */
    private static final String PREF_ALERT_HISTORY = "bvrSmartAlertHistoryV1";
    /**
     * Cap on stored history entries, the new entry included.
     */
    private static final int MAX_ALERT_HISTORY = 60;
    /**
     * Base id for notifications: each type adds the magnitude of its hash mod 600, so ids fall
     * between 33900 and 34499 and a repeated type reuses its id, replacing its earlier
     * notification.
     */
    private static final int NOTIFICATION_BASE = 33900;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile BabyMonitorAlerts INSTANCE;
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Guards lastAlertTimes and the read-modify-write of the stored history, so concurrent alerts
     * cannot lose each other's entries.
     */
    public final Object lock = new Object();
    /**
     * Last accepted wall-clock time per type; it is held only in memory, so cooldowns start fresh
     * for each new instance.
     */
    public final HashMap<String, Long> lastAlertTimes = new HashMap<>();
    public long lastEventTime = 0L;

    public BabyMonitorAlerts(Context context) {
        this.context = context;
        this.prefs = PreferencesHelper.getPreferences(context);
    }

    /**
     * Later callers' contexts are ignored; the first caller's context is reduced to its
     * application context so the singleton does not keep an activity alive.
     */
    public static BabyMonitorAlerts getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (BabyMonitorAlerts.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BabyMonitorAlerts(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Unknown types and null fall back to a generic message; null does not throw because each
     * check calls equals on the literal.
     */
    public static String describeEvent(String type) {
        if ("BABY_CRY".equals(type)) return "Baby crying detected";
        if ("LOUD_SOUND".equals(type)) return "Loud sound detected";
        if ("PERSON".equals(type)) return "Person detected";
        if ("CAT".equals(type)) return "Cat detected";
        if ("DOG".equals(type)) return "Dog detected";
        if ("CAR".equals(type)) return "Car detected";
        if ("OBJECT".equals(type)) return "Object detected";
        if (TYPE_CONNECTION_LOST.equals(type)) return "Baby camera disconnected";
        if (TYPE_CONNECTION_RESTORED.equals(type)) return "Baby camera reconnected";
        return "Baby monitor event";
    }

    /**
     * Cooldown in milliseconds per type, e.g. LOUD_SOUND gives 20,000; connection and unknown
     * types get 15,000, which onConnectionChanged also passes directly.
     */
    public static long cooldownMs(String type) {
        if ("BABY_CRY".equals(type)) return 60_000L;
        if ("LOUD_SOUND".equals(type)) return 20_000L;
        if ("PERSON".equals(type) || "OBJECT".equals(type)) return 45_000L;
        if ("CAT".equals(type) || "DOG".equals(type) || "CAR".equals(type)) return 60_000L;
        return 15_000L;
    }

    /**
     * These nine types are the only ones the entry points accept and the only ones kept when the
     * history is rewritten.
     */
    public static boolean isKnownEvent(String type) {
        return "BABY_CRY".equals(type)
                || "LOUD_SOUND".equals(type)
                || "PERSON".equals(type)
                || "CAT".equals(type)
                || "DOG".equals(type)
                || "CAR".equals(type)
                || "OBJECT".equals(type)
                || TYPE_CONNECTION_LOST.equals(type)
                || TYPE_CONNECTION_RESTORED.equals(type);
    }

    /**
     * OBJECT is not counted here, although it shares PERSON's cooldown and enabled setting.
     */
    public static boolean isVisualDetection(String type) {
        return "PERSON".equals(type) || "CAT".equals(type) || "DOG".equals(type) || "CAR".equals(type);
    }

    /**
     * Cry, sound, motion (shared by PERSON and OBJECT) and connection alerts default to on, cat,
     * dog and car default to off, and any other type is disabled.
     */
    public final boolean isEventEnabled(String type) {
        if ("BABY_CRY".equals(type)) return prefs.getBoolean("bvrAlertCryEnabled", true);
        if ("LOUD_SOUND".equals(type)) return prefs.getBoolean("bvrAlertSoundEnabled", true);
        if ("PERSON".equals(type) || "OBJECT".equals(type))
            return prefs.getBoolean("bvrAlertMotionEnabled", true);
        if ("CAT".equals(type)) return prefs.getBoolean("bvrAlertCatEnabled", false);
        if ("DOG".equals(type)) return prefs.getBoolean("bvrAlertDogEnabled", false);
        if ("CAR".equals(type)) return prefs.getBoolean("bvrAlertCarEnabled", false);
        if (TYPE_CONNECTION_LOST.equals(type) || TYPE_CONNECTION_RESTORED.equals(type))
            return prefs.getBoolean("bvrAlertConnectionEnabled", true);
        return false;
    }

    /** Applies the cooldown for the type and, when it has passed, records the alert in the history. */
    public final boolean recordAlert(long cooldownMs, String type, String source) {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            Long last = lastAlertTimes.get(type);
            // Suppresses when still inside the cooldown. Example: BABY_CRY at 10,000 then at
            // 50,000 gives 40,000 < 60,000, so false. The now >= last test lets an alert through
            // if the clock moved backwards instead of blocking until it catches up.
            if (last != null && now >= last && (now - last) < cooldownMs) return false;
            // The time is stored before the history write, so even if saving fails the cooldown
            // starts and true is returned.
            lastAlertTimes.put(type, now);
            try {
                JSONArray existing = new JSONArray(prefs.getString(PREF_ALERT_HISTORY, "[]"));
                JSONArray updated = new JSONArray();
                JSONObject newest = new JSONObject();
                newest.put("time", now);
                newest.put("type", type);
                newest.put("source", source);
                updated.put(newest);
                // Copies older entries behind the new one until 60 are held, dropping nulls and
                // unknown types, so the oldest fall off the end.
                for (int i = 0; i < existing.length() && updated.length() < MAX_ALERT_HISTORY; i++) {
                    JSONObject item = existing.optJSONObject(i);
                    if (item != null && isKnownEvent(item.optString("type", ""))) updated.put(item);
                }
                // apply() persists in the background; the in-memory preferences already show the
                // new history.
                prefs.edit().putString(PREF_ALERT_HISTORY, updated.toString()).apply();
            } catch (Exception e) {
                Log.w("BVR-ALERT", "Could not save alert history", e);
            }
            return true;
        }
    }

    /**
     * Creates a Toast on one path, so it needs a thread with a Looper; both callers post it to the
     * main looper.
     */
    public final void showNotification(String type, boolean tvLayout) {
        final String message = describeEvent(type);
        try {
            // On API 33 and later without notification permission, the same message is shown as a
            // toast instead.
            if (Build.VERSION.SDK_INT >= 33
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                return;
            }

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) return;

            // Cry, loud sound and lost connection go to the high-importance channel; every other
            // type is quiet and posted silently.
            boolean important = "BABY_CRY".equals(type)
                    || "LOUD_SOUND".equals(type)
                    || TYPE_CONNECTION_LOST.equals(type);
            String channelId = important
                    ? "bvr_smart_alert_urgent_v1"
                    : "bvr_smart_alert_quiet_v1";
            // Creating a channel that already exists is allowed on each call; Android keeps the
            // user's own changes to that channel.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannelHelper.ensureInitialized();
                NotificationChannel channel = new NotificationChannel(channelId, important ? "Baby monitor important alerts" : "Baby monitor activity alerts", important ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Confirmed BVR Pro baby monitor events");
                if (!important) channel.setSound(null, null);
                manager.createNotificationChannel(channel);
            }

            Intent open = new Intent(context, tvLayout ? TvWebRTCActivity.class : GalleryActivity.class);
            open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only on the non-TV path, and only when the parent flag is set and a room string is
            // stored, extras ask the opened screen to reconnect to that room.
            if (!tvLayout && prefs.getBoolean("IsFCMBabyParent", false)) {
                String righe = prefs.getString("QRCode", "");
                if (righe != null && !righe.isEmpty()) {
                    open.putExtra("bvr_fcm_reconnect", true);
                    open.putExtra("bvr_fcm_room", righe);
                    open.putExtra("bvr_fcm_type", type);
                }
            }
            // The fixed request code with FLAG_UPDATE_CURRENT makes every alert share one
            // PendingIntent, whose extras are replaced by the latest alert's.
            PendingIntent pi = PendingIntent.getActivity(context, 33080, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(message)
                    .setContentText("BVR Pro " + '•' + " Smart Alert Center")
                    .setContentIntent(pi).setAutoCancel(true)
                    .setCategory(NotificationCompat.CATEGORY_STATUS).setPriority(important ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
            if (!important) builder.setSilent(true);
            manager.notify(NOTIFICATION_BASE + Math.abs(type.hashCode() % 600), builder.build());
        } catch (Throwable e) {
            Log.w("BVR-ALERT", "Alert notification failed", e);
        }
    }

    /**
     * Connection types are refused here and must go through onConnectionChanged.
     */
    public final void onDetection(String eventType, boolean tvLayout) {
        if (!isKnownEvent(eventType)
                || TYPE_CONNECTION_LOST.equals(eventType)
                || TYPE_CONNECTION_RESTORED.equals(eventType)) return;
        // The enabled check runs first, so a disabled type neither starts a cooldown nor is
        // written to the history.
        if (!isEventEnabled(eventType) || !recordAlert(cooldownMs(eventType), eventType, "Camera")) return;
        // Posting to the main looper lets detections arrive on any thread while the toast or
        // notification is built on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> showNotification(eventType, tvLayout));
    }

    public final void onConnectionChanged(String eventType, boolean tvLayout, boolean parentTemporarilyAway) {
        if (!TYPE_CONNECTION_LOST.equals(eventType) && !TYPE_CONNECTION_RESTORED.equals(eventType)) return;
        // A restored event, and a lost event while parentTemporarilyAway is true, still pass this
        // line and are recorded, but return before any notification.
        if (!isEventEnabled(eventType) || !recordAlert(15_000L, eventType, "Connection")) return;
        // Only a lost connection is shown; a restored one is only recorded in the history.
        if (!TYPE_CONNECTION_LOST.equals(eventType) || parentTemporarilyAway) return;
        new Handler(Looper.getMainLooper()).post(() -> showNotification(eventType, tvLayout));
    }
}
