/*
 * Keeps the push relay informed of this viewer's FCM token for its paired room. scheduleTokenSync,
 * which the messaging service forces when messages are dropped, checks the role and room format,
 * skips if the same room was synced within the last day, and enqueues this worker as unique,
 * network-bound work. doWork fetches the token, opens a fresh Socket.IO connection to the relay
 * and sends the room and token. On confirmation it stores the sync time and room that the next
 * scheduleTokenSync call compares against.
 */
package com.selvitro.BVRUltimate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;

import unnamed.PreferencesHelper;
import unnamed.SecurityWatchCallback;
import unnamed.TokenRegisteredListener;
import unnamed.TokenRejectedListener;

/** Registers this viewer's FCM token with its paired room. */
public class BvrSecurityTokenSyncWorker extends Worker {
    public BvrSecurityTokenSyncWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void scheduleTokenSync(Context context, boolean force) {
        SharedPreferences prefs = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE);
        String room = prefs.getString("QRCode", "");
        // Only a parent-role viewer is synced, and only if its room matches, case-insensitively,
        // "bvr-" plus a UUID with version digit 1–8 and variant 8, 9, a or b, optionally followed
        // by "kvr4".
        if (!prefs.getBoolean("IsFCMBabyParent", false)
                || room == null
                || !room.matches("(?i)bvr-[0-9a-f]{8}-[0-9a-f]{4}-[1-8][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}(?:kvr4)?")) return;
        long lastSync = prefs.getLong("bvr_security_token_synced_ms", 0L);
        String lastRoom = prefs.getString("bvr_security_token_synced_room", "");
        // One day is 86,400,000 ms; a device that has never synced has lastSync 0 and so always
        // counts as expired.
        boolean expired = System.currentTimeMillis() - lastSync >= 24L * 60L * 60L * 1000L;
        // Without force, a sync is skipped only when the room is unchanged and the last sync is
        // under a day old.
        if (!force && room.equals(lastRoom) && !expired) return;
        try {
            String name = "bvr-security-viewer-token-sync";
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BvrSecurityTokenSyncWorker.class);
            // Only run while a network connection is available
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            builder.setConstraints(constraints);
            builder.setInitialDelay(30L, TimeUnit.SECONDS);
            OneTimeWorkRequest request = builder.build();
            // With REPLACE under one unique name, a new request cancels any pending or running
            // one, so a burst of calls leaves a single sync.
            WorkManager.getInstance(context.getApplicationContext())
                    .enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request);
        } catch (RuntimeException e) {
            Log.w("BVR-SECURITY-TOKEN", "Unable to schedule FCM token refresh", e);
        }
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE);
        String room = prefs.getString("QRCode", "");
        // The checks are repeated because the preferences may change during the 30 s delay;
        // returning success here simply ends the work.
        if (room == null
                || !room.matches("(?i)bvr-[0-9a-f]{8}-[0-9a-f]{4}-[1-8][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}(?:kvr4)?")
                || !prefs.getBoolean("IsFCMBabyParent", false)) return Result.success();

        Socket socket = null;
        try {
            // Waits at most 10 s for the token; a timeout throws and ends in failure below.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken(), 10L, TimeUnit.SECONDS);
            // A missing token, or one shorter than 20 characters, counts as failure.
            if (token == null || token.length() < 20) return Result.failure();

            IO.Options options = new IO.Options();
            // A fresh connection with reconnection off, so each run makes a single attempt.
            options.forceNew = true;
            options.reconnection = false;
            // A relay address set in the settings replaces the built-in one.
            socket = IO.socket(prefs.getString("bvr_push_relay_url", "https://push-relay.example/"), options);
            String safeRoom = room;
            CountDownLatch done = new CountDownLatch(1);
            AtomicBoolean registered = new AtomicBoolean(false);
            final Socket registerSocket = socket;
            final String registerRoom = safeRoom;
            final String registerToken = token;
            // On connect, the callback receives the socket and two payloads: one with the room,
            // and one with the room and token.
            socket.on("connect", new SecurityWatchCallback(registerSocket,
                    new JSONObject().put("room", registerRoom), new JSONObject().put("room", registerRoom).put("token", registerToken)));
            socket.on("bvr security token registered", new TokenRegisteredListener(registered, done));
            socket.on("bvr security token rejected", new TokenRejectedListener(done));
            socket.connect();
            // The result of the wait is ignored and only the registered flag decides success, so a
            // timeout or a release without registration both end in failure.
            done.await(12L, TimeUnit.SECONDS);
            if (registered.get()) {
                // These values let scheduleTokenSync skip unforced calls for the next day.
                prefs.edit()
                        .putLong("bvr_security_token_synced_ms", System.currentTimeMillis())
                        .putString("bvr_security_token_synced_room", room)
                        .apply();
                return Result.success();
            }
        } catch (Exception e) {
            Log.w("BVR-SECURITY-TOKEN", "Paired viewer token refresh failed", e);
        } finally {
            // Runs on every exit from the try, early returns included, so the socket is
            // disconnected and its listeners are removed; errors during cleanup are swallowed.
            if (socket != null) {
                try {
                    socket.disconnect();
                    socket.off();
                    socket.off();
                } catch (RuntimeException ignored) {
                    // Socket cleanup is best effort.
                }
            }
        }
        return Result.failure();
    }
}
