package unnamed;

import android.app.Notification;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

/**
 * Creates notification builders for the world cam monitor service.
 */
public abstract class WorldCamNotificationFactory {

    public static Notification.Builder createNotificationBuilder(OsirisWorldCamMonitorService context) {
        // Uses channel id "bvr_worldcam_monitor". On Android 8+ that channel must exist for the
        // notification to show.
        return new Notification.Builder(context, "bvr_worldcam_monitor");
    }
}
