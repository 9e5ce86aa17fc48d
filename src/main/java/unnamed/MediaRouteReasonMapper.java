/*
 * Maps a routing session's transfer reason to another code: 2 gives 1, 1 gives 2, 0 gives 3, and
 * any other value gives 0.
 */
package unnamed;

import android.media.MediaRouter2;

public abstract class MediaRouteReasonMapper {
    public static int mapTransferReason(MediaRouter2.RoutingController controller) {
        int transferReason = controller.getRoutingSessionInfo().getTransferReason();
        if (transferReason == 2) {
            return 1;
        }
        if (transferReason == 1) {
            return 2;
        }
        return transferReason == 0 ? 3 : 0;
    }
}
