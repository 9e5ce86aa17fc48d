/*
 * Receives Firebase Cloud Messaging pushes, filters them by this device's role and paired camera
 * room, and turns each known event type into a high-priority notification on one channel. onCreate
 * registers the channel on Android 8+. onMessageReceived checks the stored preferences and maps
 * the event type to a title, text and fixed notification id. showNotification builds the
 * notification and its tap intent, and for detection events with an image URL also hands an
 * ImageNotificationTask to a static single-thread executor under a fresh id from a shared counter.
 * When FCM reports dropped messages, a forced token sync is scheduled.
 */
package com.selvitro.BVRUltimate;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FindPhoneAlarm;
import unnamed.ImageNotificationTask;
import unnamed.PreferencesHelper;

/** Shows home security alerts delivered through Firebase Cloud Messaging. */
public class BvrFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Channel id used both by onCreate, which registers the channel, and by showNotification,
     * which posts to it, so the two must stay equal.
     */
    private static final String CHANNEL_ID = "bvr_baby_alerts";

    /**
     * Static, so one worker thread serves every instance of this service for the life of the
     * process, and image tasks run one at a time in submission order.
     */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor();
    /**
     * Counter for image notification ids; it starts at 0, so the first id handed out is 1, which
     * keeps it apart from the -1 used for events without images.
     */
    public static final AtomicInteger notificationIds = new AtomicInteger();

    @Override
    public final void onCreate() {
        super.onCreate();
        // Channels exist only from Android 8 (O); earlier versions rely on the priority set on
        // each builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Without a manager the channel cannot be registered, so creation is skipped.
            if (manager == null) return;
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "BVR Home Security Alerts",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Home Security motion, sound and connection alerts");
            channel.enableVibration(true);
            // Private visibility hides the alert contents on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Creating a channel whose id already exists only updates its name and description, so
            // running this on each onCreate keeps any user changes to importance or vibration.
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Find-phone messages carry no camera room and are handled on their own.
        if (FindPhoneAlarm.handleFcmMessage(this, message)) return;
        // The data map keeps only the string extras, without transport metadata keys. For
        // example, {type, cameraId, imageUrl} survive, while "from" and "google.*" keys do not.
        Map<String, String> data = new HashMap<>(message.getData());
        // type selects the notification in the switch below; imageUrl is forwarded only for motion
        // and object detections; either may be absent.
        String type = data.get("type");
        String imageUrl = data.get("imageUrl");
        SharedPreferences prefs = getSharedPreferences(PreferencesHelper.getPreferencesName(this), MODE_PRIVATE);
        // The viewer's own paired room, compared with the event's cameraId below.
        String room = prefs.getString("QRCode", "");
        String eventRoom = data.get("cameraId");
        // Only a TV (leanback) device may also accept events for the room stored by TV website
        // pairing or the paired camera room; on other devices this is false.
        boolean parentPairedToTv = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                && eventRoom != null && (
                eventRoom.equals(prefs.getString("bvr_tv_website_room_v1", ""))
                        || eventRoom.equals(prefs.getString("bvr_tv_paired_camera_room_v1", "")));
        // Drops the push unless the device has the parent role and the event names a room it
        // follows. For example, with QRCode "room-A" and cameraId "room-B" a phone ignores the
        // message, while a TV whose paired camera room is "room-B" goes on.
        if (!prefs.getBoolean("IsFCMBabyParent", false)
                || eventRoom == null || eventRoom.isEmpty()
                || (!eventRoom.equals(room) && !parentPairedToTv)) {
            Log.w("BVR_FCM", "Ignored push: wrong role or pairing room");
            return;
        }
        // Events without a type are logged and dropped; a type not listed in the switch shows
        // nothing.
        if (type == null) { Log.w("BVR_FCM", "Received message without event type"); return; }
        switch (type) {
            case "BABY_MOTION":
                // Each case uses a fixed notification id per type, so a repeat of the same event
                // replaces its earlier notification instead of stacking.
                showNotification("Home Security: motion detected",
                        "Movement detected by your home camera.",
                        1002, type, imageUrl, eventRoom);
                break;
            case "BABY_SOUND":
                showNotification("Home Security: sound detected",
                        "Sound detected by your home camera.",
                        1004, type, null, eventRoom);
                break;
            case "BABY_CRY":
                showNotification("Home Security: crying detected",
                        "A possible cry was detected by your security camera.",
                        1001, type, null, eventRoom);
                break;
            case "BABY_PERSON":
            case "BABY_CAT":
            case "BABY_DOG":
            case "BABY_CAR":
                // The four object events share one path: the label fills title and text, and the
                // id is 1020 plus 1 to 4. For example, BABY_DOG gives "Dog detected by your
                // camera." under id 1023.
                String label = type.equals("BABY_PERSON") ? "Person"
                        : type.equals("BABY_CAT") ? "Cat"
                        : type.equals("BABY_DOG") ? "Dog"
                        : "Vehicle";
                showNotification("Home Security: " + label + " detected",
                        label + " detected by your camera.",
                        1020 + (type.equals("BABY_PERSON") ? 1
                                : type.equals("BABY_CAT") ? 2
                                : type.equals("BABY_DOG") ? 3 : 4),
                        type, imageUrl, eventRoom);
                break;
            case "CONNECT_REQUEST":
                showNotification("Home Security connection",
                        "A device is requesting a connection.",
                        1003, type, null, eventRoom);
                break;
            case "BABY_TEST":
                showNotification("Home Security: test received",
                        "Test notification delivered to the paired viewer.",
                        1031, type, null, eventRoom);
                break;
            case "BABY_CAMERA_OFFLINE":
                showNotification("Home Security: camera offline",
                        "The armed camera has stopped reporting. Check power and internet.",
                        1030, type, null, eventRoom);
                break;
        }
    }

    @Override
    public final void onDeletedMessages() {
        // Called when FCM discards pending messages for this device; force bypasses the same-room
        // and 24-hour checks in scheduleTokenSync, so a sync is queued regardless of the last one.
        BvrSecurityTokenSyncWorker.scheduleTokenSync(this, true);
    }

    public final void showNotification(String title, String text, int notificationId,
                                  String eventType, String imageUrl, String cameraId) {
        // On Android 13+ without POST_NOTIFICATIONS nothing is built or queued, including the
        // image task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.w("BVR_FCM", "Notification permission not granted");
            return;
        }
        // android6Tv is true on leanback (TV) devices and picks which activity opens on tap.
        boolean android6Tv = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        // TV devices open TvWebRTCActivity. Other devices open GalleryActivity, which shows the
        // baby monitor for the room.
        Intent openIntent = new Intent(this, android6Tv ? TvWebRTCActivity.class : GalleryActivity.class);
        // The extras tell the opened activity which event fired, that it should reconnect, and
        // which camera room to use.
        openIntent.putExtra("bvr_fcm_type", eventType);
        openIntent.putExtra("bvr_fcm_reconnect", true);
        openIntent.putExtra("bvr_fcm_room", cameraId);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity in the
        // task, which then receives the new extras through onNewIntent instead of being recreated.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification id doubles as the request code, so each event type has its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when that type repeats, and a
        // mutability flag is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_baby_notification);
        builder.setContentTitle(title);
        builder.setContentText(text);
        // Priority only matters below Android 8; from 8 on, the channel's high importance governs.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_ALARM);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        // Only motion and the four object types draw an image id; the counter advances even when
        // no URL is present, so image ids can have gaps.
        int pendingImageId = ("BABY_MOTION".equals(eventType)
                || "BABY_PERSON".equals(eventType)
                || "BABY_CAT".equals(eventType)
                || "BABY_DOG".equals(eventType)
                || "BABY_CAR".equals(eventType))
                ? notificationIds.incrementAndGet() : -1;
        // The image task gets its own id plus the plain notification's id, title, text and intent;
        // a rejected submission is logged and the plain notification is still posted.
        if (pendingImageId > 0 && imageUrl != null && !imageUrl.isEmpty()) {
            try {
                executor.execute(new ImageNotificationTask(this, pendingImageId, imageUrl,
                        cameraId, title, text, pendingIntent, notificationId));
            } catch (RuntimeException e) {
                Log.w("BVR_FCM", "Image worker unavailable", e);
            }
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posted after the image task is queued, so the text-only alert appears whatever the task
        // later does.
        if (manager != null) manager.notify(notificationId, builder.build());
    }
}
