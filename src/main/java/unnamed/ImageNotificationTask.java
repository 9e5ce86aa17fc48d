package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selvitro.BVRUltimate.BvrFirebaseMessagingService;
import com.selvitro.BVRUltimate.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the event picture of a security alert and posts the alert again with the picture, under
 * the same notification id. Only the newest image request is shown; an older one that finishes
 * late is dropped.
 */
public final class ImageNotificationTask implements Runnable {
    public final BvrFirebaseMessagingService service;
    public final int imageId;
    public final String imageUrl;
    public final String cameraId;
    public final String title;
    public final String text;
    public final PendingIntent contentIntent;
    public final int notificationId;

    public ImageNotificationTask(BvrFirebaseMessagingService service, int imageId, String imageUrl, String cameraId,
                                 String title, String text, PendingIntent contentIntent, int notificationId) {
        this.service = service;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.cameraId = cameraId;
        this.title = title;
        this.text = text;
        this.contentIntent = contentIntent;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        if (!imageUrl.startsWith("https://") && !imageUrl.startsWith("http://")) {
            Log.w("BVR_FCM", "Alert image skipped: not a web address");
            return;
        }
        Bitmap picture = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (connection.getResponseCode() != 200) {
                Log.w("BVR_FCM", "Alert image unavailable: " + connection.getResponseCode());
                return;
            }
            // At most 2 MB is read, which is far above the size of an alert snapshot.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    if (out.size() > 2 * 1024 * 1024) {
                        Log.w("BVR_FCM", "Alert image too large");
                        return;
                    }
                }
            }
            byte[] bytes = out.toByteArray();
            picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            Log.w("BVR_FCM", "Alert image download failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (picture == null || BvrFirebaseMessagingService.notificationIds.get() != imageId) {
            return;
        }
        Context context = service;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "bvr_baby_alerts");
        builder.setSmallIcon(R.drawable.ic_baby_notification);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setLargeIcon(picture);
        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(text));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_ALARM);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(contentIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.notify(notificationId, builder.build());
        }
    }
}
