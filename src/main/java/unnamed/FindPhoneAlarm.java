/*
 * Rings the phone when a paired Wear OS watch asks, using push messages relayed through an HTTP
 * service. startPairing stores a pending id, key and watch node, then registers the id with the
 * phone's push token. handleFcmMessage handles a verify message, which confirms the pairing and
 * replies to the watch, and ring messages, which post an alarm notification. Around the
 * notification, boostAlarmVolume raises the alarm stream and records a lease in preferences, and
 * restoreAlarmVolume sets the volume back. Both volume methods hold the same lock, so a boost and
 * a restore never interleave.
 */
package unnamed;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.selvitro.BVRUltimate.BvrFindPhoneFcm;
import com.selvitro.BVRUltimate.BvrFirebaseMessagingService;
import com.selvitro.BVRUltimate.R;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Wearable;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Holds only static members. The single-thread executor runs registration work one job at a time,
 * off the caller's thread.
 */
public abstract class FindPhoneAlarm {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final SecureRandom random = new SecureRandom();
    public static final Object lock = new Object();

    /**
     * Raises the alarm stream to at least 80% of its maximum and returns a lease identifying this
     * boost, or null when nothing was raised. The boost is skipped when the volume is fixed or the
     * interruption filter blocks it. From API 26 it is also skipped when the channel is missing,
     * lacks alarm usage or plays a sound other than the bundled alarm sound.
     */
    public static String boostAlarmVolume(Context context, NotificationManager manager, AudioManager audio) {
        if (audio == null || manager == null) return null;
        synchronized (lock) {
            SharedPreferences preferences = context.getSharedPreferences("bvr_find_phone_volume_v1", Context.MODE_PRIVATE);
            String oldLease = preferences.getString("lease", "");
            // A stored lease means an earlier boost was never undone. Restoring it first stops its
            // boosted level from being recorded as the new original; if that restore fails,
            // nothing is changed.
            if (!oldLease.isEmpty() && !restoreAlarmVolume(context, oldLease)) return null;
            String lease = null;
            try {
                if (audio.isVolumeFixed()) return null;
                int filter = manager.getCurrentInterruptionFilter();
                // Only the all and alarms-only filters let the boost go ahead. Priority, none and
                // unknown filters return null.
                if (filter != NotificationManager.INTERRUPTION_FILTER_ALL
                        && filter != NotificationManager.INTERRUPTION_FILTER_ALARMS) return null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = manager.getNotificationChannel("bvr_find_phone_beep_v2");
                    if (channel == null || channel.getAudioAttributes() == null
                            || channel.getAudioAttributes().getUsage() != AudioAttributes.USAGE_ALARM
                            || !alarmSoundUri(context).equals(channel.getSound())) {
                        Log.w("BVR_FIND_PHONE", "Volume boost skipped: channel does not use custom alarm sound");
                        return null;
                    }
                }
                int original = audio.getStreamVolume(AudioManager.STREAM_ALARM);
                int maximum = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                // Example: maximum 7 and original 3 give ceil(5.6) = 6, so the target is 6. With
                // an original of 6 or 7 the target equals the original, and the method returns
                // null.
                int target = Math.max(original, (int) Math.ceil(maximum * 0.80));
                if (maximum <= 0 || target <= original) return null;
                // The lease is 16 random bytes as 32 hex characters. It ties the stored volumes to
                // this one boost, so a restore carrying any other lease does nothing.
                lease = randomHex(16);
                // The worker is queued with the lease, and the enqueue awaited for up to 1500 ms,
                // before anything is stored or the volume changes. A timeout, interruption or
                // enqueue failure throws into the catch below, so no boost happens without the
                // worker queued.
                WorkRequest restore =
                        new OneTimeWorkRequest.Builder(BvrFindPhoneFcm.RestoreAlarmVolumeWorker.class)
                        .setInputData(new Data.Builder()
                                .putString("lease", lease).build()).build();
                WorkManager.getInstance(context).enqueue(restore).getResult().get(1500,
                        TimeUnit.MILLISECONDS);
                // commit writes synchronously and returns false on failure. In that case the
                // method returns before touching the volume.
                if (!preferences.edit().putString("lease", lease)
                        .putInt("original", original).putInt("target", target)
                        .commit()) return null;
                // The lease is committed before the alarm stream is raised, so the scheduled worker can
                // restore the original volume.
                audio.setStreamVolume(AudioManager.STREAM_ALARM, target, 0);
                // The device may round the level, so the level actually reached is read back. If
                // it differs from target, it is stored as the new target so that
                // restoreAlarmVolume still recognises it. Only when that write fails is the
                // original volume set back at once, and null is returned.
                int immediate = audio.getStreamVolume(AudioManager.STREAM_ALARM);
                audio.isStreamMute(AudioManager.STREAM_ALARM);
                if (immediate == target || preferences.edit().putInt("target", immediate).commit())
                    return lease;
                try {
                    audio.setStreamVolume(AudioManager.STREAM_ALARM, original, 0);
                } catch (RuntimeException failedImmediateRestore) {
                    Log.w("BVR_FIND_PHONE", "Immediate volume restore failed",
                            failedImmediateRestore);
                }
            } catch (Exception exception) {
                Log.w("BVR_FIND_PHONE", "Volume boost unavailable; using normal alarm volume", exception);
                if (lease != null) restoreAlarmVolume(context, lease);
                if (exception instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            }
            return null;
        }
    }
    /**
     * Returns false when there is no NotificationManager, when the notification permission is
     * missing on API 33+, when the app's notifications are off, or when an existing channel is
     * below default importance or has no sound. A channel that does not exist yet passes.
     */
    public static boolean canPostAlarmNotification(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) return false;
        if (!manager.areNotificationsEnabled()) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = manager.getNotificationChannel("bvr_find_phone_beep_v2");
            if (channel != null && (channel.getImportance() < NotificationManager.IMPORTANCE_DEFAULT
                    || channel.getSound() == null)) return false;
        }
        return true;
    }
    /**
     * Uses the bundled sound with alarm usage, so on API 26+ the channel plays on the alarm
     * stream. Android keeps a user's changes to an existing channel, so the other methods read the
     * channel back rather than assume these settings.
     */
    public static void createAlarmChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel("bvr_find_phone_beep_v2",
                "Find my phone alarm", NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(alarmSoundUri(context), new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        channel.setDescription("Audible alarm requested by your paired Wear OS watch.");
        channel.enableVibration(true);
        channel.setShowBadge(false);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) manager.createNotificationChannel(channel);
    }
    /**
     * Replies {ok: false, message} on the pairing path. sendMessage returns a task that is not
     * awaited, so only errors thrown while building or starting the send are swallowed.
     */
    public static void sendErrorReply(Context context, String watchNode, String message) {
        try {
            JSONObject response = new JSONObject().put("ok", false).put("message", message);
            Wearable.getMessageClient(context).sendMessage(watchNode, "/bvr/find/paired/v1",
                    response.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception sendException) {
            // Best effort: a reply that cannot be sent is ignored.
        }
    }
    /**
     * A pairing request from the watch: a new id and key wait, with the watch node, for the verify
     * message (for 2 minutes); the alarm service gets the id with this phone's push token, which
     * it sends the verify message to.
     */
    public static void startPairing(Context context, String watchNode) {
        String id = randomHex(16);
        SharedPreferences preferences = context.getSharedPreferences("bvr_find_phone_v1", Context.MODE_PRIVATE);
        // All pending fields are written in one commit, and a token from an earlier attempt is
        // removed. A verify message then only matches this newest id, and the values are written
        // before the background job starts.
        preferences.edit().putString("pending_id", id).putString("pending_key", randomHex(32))
                .putString("pending_node", watchNode).putLong("pending_at", System.currentTimeMillis())
                .remove("pending_token").commit();
        Context appContext = context.getApplicationContext();
        // The token wait, capped at 10 s, and the HTTP call both block, so they run on the
        // executor. A non-200 status or any exception goes back to the watch as an error reply.
        executor.execute(() -> {
            try {
                String token = Tasks.await(FirebaseMessaging.getInstance().getToken(), 10, TimeUnit.SECONDS);
                // Kept here so that it can become active_token once the verify message confirms
                // the pairing.
                preferences.edit().putString("pending_token", token).commit();
                int status = postToServer("register", new JSONObject().put("id", id).put("token", token));
                if (status != 200) {
                    sendErrorReply(appContext, watchNode, "Phone registration failed: " + status);
                }
            } catch (Exception exception) {
                sendErrorReply(appContext, watchNode, "Phone registration failed.");
            }
        });
    }
    public static boolean handleFcmMessage(BvrFirebaseMessagingService service, RemoteMessage message) {
        Context context = service.getApplicationContext();
        String type = message.getData().get("type");
        // Returns false only for other message types. Every verify or ring message returns true,
        // even when it is dropped.
        if (!"BVR_FIND_VERIFY".equals(type) && !"BVR_FIND_RING".equals(type)) return false;
        SharedPreferences preferences = context.getSharedPreferences("bvr_find_phone_v1", Context.MODE_PRIVATE);
        String id = message.getData().get("id");
        if (id == null) return true;
        if ("BVR_FIND_VERIFY".equals(type)) {
            if (!id.equals(preferences.getString("pending_id", ""))
                    || System.currentTimeMillis() - preferences.getLong("pending_at", 0) > 120000) {
                return true;
            }
            String nonce = message.getData().get("nonce");
            String key = preferences.getString("pending_key", "");
            String watchNode = preferences.getString("pending_node", "");
            if (nonce == null || key.isEmpty() || watchNode.isEmpty()) return true;
            try {
                // The id, stored key and received nonce are posted to the confirm endpoint. Only a
                // 200 status moves on.
                int status = postToServer("confirm", new JSONObject()
                        .put("id", id).put("key", key).put("nonce", nonce));
                // pending_id is read again after the network call because startPairing may have
                // replaced the pairing while confirm was in flight. Without this check, the newer
                // pairing could be activated with the old key.
                if (status != 200 || !id.equals(preferences.getString("pending_id", ""))) {
                    sendErrorReply(context, watchNode,
                            "Phone FCM verification failed: " + status);
                    return true;
                }
                // The pending pairing becomes active, its fields are removed, and the id and key
                // are sent to the watch on the pairing path.
                preferences.edit().putString("active_id", id)
                        .putString("active_token", preferences.getString("pending_token", ""))
                        .remove("pending_id").remove("pending_key")
                        .remove("pending_node").remove("pending_token").commit();
                JSONObject response = new JSONObject().put("ok", true)
                        .put("id", id).put("key", key);
                Wearable.getMessageClient(context).sendMessage(watchNode, "/bvr/find/paired/v1",
                        response.toString().getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (Exception exception) {
                sendErrorReply(context, watchNode, "Phone verification connection failed.");
                return true;
            }
        }
        // A ring is accepted only for the active id, with a requestId different from the last one
        // stored and an expires value within the next 60 s. For example, with now = 1000000,
        // expires 1030000 passes, while 999000 or 1070000 is ignored. A missing or non-numeric
        // expires is dropped.
        if (!id.equals(preferences.getString("active_id", ""))) {
            Log.w("BVR_FIND_PHONE", "Ring ignored: pairing mismatch");
            return true;
        }
        String requestId = message.getData().get("requestId");
        if (requestId == null || requestId.equals(preferences.getString("last_request", ""))) {
            Log.w("BVR_FIND_PHONE", "Ring ignored: missing or duplicate request");
            return true;
        }
        long expires;
        try {
            expires = Long.parseLong(message.getData().get("expires"));
        } catch (Exception exception) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (expires < now || expires > now + 60000) {
            Log.w("BVR_FIND_PHONE", "Ring ignored: expired or invalid timestamp");
            return true;
        }
        // The request id is recorded before posting, so a redelivered copy is ignored even if
        // posting fails below. Only the most recent id is kept.
        preferences.edit().putString("last_request", requestId).apply();
        try {
            createAlarmChannel(context);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            AudioManager audio = context.getSystemService(AudioManager.class);
            if (audio != null) {
                // The values read here are not used.
                audio.getStreamVolume(AudioManager.STREAM_ALARM);
                audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                NotificationChannel channel =
                        manager.getNotificationChannel("bvr_find_phone_beep_v2");
                if (channel != null) {
                    channel.getImportance();
                    alarmSoundUri(context).equals(channel.getSound());
                    channel.getSound();
                    if (channel.getAudioAttributes() != null) {
                        channel.getAudioAttributes().getUsage();
                    }
                    manager.getCurrentInterruptionFilter();
                }
            }
            if (!canPostAlarmNotification(context)) {
                Log.w("BVR_FIND_PHONE", "Ring blocked: notifications or channel disabled");
                return true;
            }
            // Reading one byte checks that the bundled sound can be opened and is not empty.
            // Failures are only logged, and the notification is still posted.
            try (InputStream probe = context.getContentResolver().openInputStream(alarmSoundUri(context))) {
                if (probe == null || probe.read() == -1) {
                    Log.w("BVR_FIND_PHONE", "Custom WAV missing or empty");
                }
            } catch (Exception exception) {
                Log.w("BVR_FIND_PHONE", "Custom WAV cannot be opened", exception);
            }
            // The notification times out after 15 s and is cancelled when tapped. On API 26+ its
            // sound comes from the channel, so only older versions set sound and vibration here,
            // on the alarm stream.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "bvr_find_phone_beep_v2")
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle("BVR Pro — Find my phone")
                    .setContentText("Your paired watch requested this sound.")
                    .setAutoCancel(true)
                    .setTimeoutAfter(15000)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_ALARM)
                    .setColor(NotificationCompat.COLOR_DEFAULT)
                    .setOnlyAlertOnce(false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setSound(alarmSoundUri(context), AudioManager.STREAM_ALARM)
                        .setVibrate(new long[]{0, 350, 180, 350});
            }
            // The boost happens right before notify so that the raised level covers the sound. On
            // success the volume is restored 6.5 s later on the main thread. If notify throws, the
            // volume is restored at once and the exception is logged by the outer catch.
            String boostLease = boostAlarmVolume(context, manager, audio);
            try {
                manager.notify(37381, builder.build());
                if (boostLease != null) {
                    String finalBoostLease = boostLease;
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            restoreAlarmVolume(context, finalBoostLease), 6500);
                }
            } catch (RuntimeException exception) {
                if (boostLease != null) restoreAlarmVolume(context, boostLease);
                throw exception;
            }
        } catch (RuntimeException exception) {
            Log.e("BVR_FIND_PHONE", "Cannot post alarm notification", exception);
        }
        return true;
    }
    /**
     * POSTs the JSON body as UTF-8 to the named endpoint and returns the status code without
     * reading the response. Redirects are not followed, so a 3xx comes back as a status, which
     * callers treat as a failure. Both timeouts are 3.5 s, and disconnect runs even if writing or
     * reading throws.
     */
    public static int postToServer(String endpoint, JSONObject body) throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL("https://alarm-service.example/bvr/find/".concat(endpoint)).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(3500);
            connection.setReadTimeout(3500);
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
    /**
     * Returns the given number of random bytes as lowercase hex, two characters per byte, so
     * randomHex(16) gives 32 characters. The & 0xff turns a byte of -1 into 255, printed as ff,
     * and Locale.US keeps the digits ASCII.
     */
    public static String randomHex(int bytes) {
        byte[] values = new byte[bytes];
        random.nextBytes(values);
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < values.length; index++) {
            builder.append(String.format(Locale.US, "%02x", values[index] & 0xff));
        }
        return builder.toString();
    }
    /**
     * Returns true when nothing is left to undo for this lease. A lease that no longer matches the
     * stored one returns true with no change, so a second restore for the same boost does nothing.
     * A false result keeps the record, and boostAlarmVolume then refuses to boost again.
     */
    public static boolean restoreAlarmVolume(Context context, String lease) {
        synchronized (lock) {
            SharedPreferences preferences = context.getSharedPreferences("bvr_find_phone_volume_v1", Context.MODE_PRIVATE);
            if (!lease.equals(preferences.getString("lease", ""))) return true;
            try {
                AudioManager audio = context.getSystemService(AudioManager.class);
                if (audio == null) return false;
                int original = preferences.getInt("original", -1);
                int target = preferences.getInt("target", -1);
                int current = audio.getStreamVolume(AudioManager.STREAM_ALARM);
                // The volume is set back only while it still equals the boosted target. For
                // example, with original 3 and target 6, a current level of 6 is set to 3, but a
                // level of 4 changed by the user is kept; either way the record is cleared.
                if (original >= 0 && target >= 0 && current == target && current != original) {
                    audio.setStreamVolume(AudioManager.STREAM_ALARM, original, 0);
                    // If the read-back differs, the record stays and false is returned, so a later
                    // restore with the same lease can try again.
                    if (audio.getStreamVolume(AudioManager.STREAM_ALARM) != original) return false;
                }
                // clear() removes the lease, original and target together. A failed commit returns
                // false and keeps them for a retry.
                return preferences.edit().clear().commit();
            } catch (RuntimeException exception) {
                Log.w("BVR_FIND_PHONE", "Alarm volume restore deferred", exception);
                return false;
            }
        }
    }
    /**
     * Builds an android.resource URI from the package, type and entry name of the bundled alarm
     * sound. boostAlarmVolume compares the channel sound against this URI, so the channel must be
     * created from the same method.
     */
    public static Uri alarmSoundUri(Context context) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getResources().getResourcePackageName(R.raw.find_phone_alarm))
                .appendPath(context.getResources().getResourceTypeName(R.raw.find_phone_alarm))
                .appendPath(context.getResources().getResourceEntryName(R.raw.find_phone_alarm)).build();
    }
}
