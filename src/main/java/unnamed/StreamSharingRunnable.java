/*
 * Deferred refresh of a shared camera stream. run acts only when the owner's refreshPending flag
 * is set and clears it first, so several posts made before it runs collapse into one refresh. With
 * a camera attached, it rebuilds the session config from the current camera id and linked camera
 * id and restarts the session. It then resets each child of the session's sharing node.
 */
package unnamed;

import java.util.HashSet;
import java.util.Objects;

public final class StreamSharingRunnable implements Runnable {
    public final SharedStreamNode owner;

    public StreamSharingRunnable(SharedStreamNode streamSharing) {
        this.owner = streamSharing;
    }

    @Override
    public final void run() {
        SharedStreamNode streamSharing = this.owner;
        if (streamSharing.refreshPending) {
            // Cleared before the work, so a refresh requested during this run sets the flag again
            // for a later pass.
            streamSharing.refreshPending = false;
            SessionHolder holder = streamSharing.sessionHolder;
            holder.getClass();
            SharingSession sessionConfig = holder.session;
            MainThreadChecker.check();
            if (sessionConfig.getCamera() != null) {
                Logger7.log("StreamSharing");
                String cameraId = sessionConfig.getCameraId();
                String logicalCameraId;
                if (sessionConfig.getLinkedCamera() == null) {
                    // Without a linked camera the logical id is passed on as null.
                    logicalCameraId = null;
                } else {
                    logicalCameraId = sessionConfig.getLinkedCamera().getInfo().getId();
                }
                ClouseauGlobalCodes clouseauCodes = sessionConfig.globalCodes;
                TaskFactory taskFactory = sessionConfig.taskFactory;
                Objects.requireNonNull(taskFactory);
                sessionConfig.updateSessionConfig(cameraId, logicalCameraId, clouseauCodes, taskFactory, sessionConfig.sessionOptions);
                sessionConfig.restart();
                SharedStreamNode streamSharing2 = sessionConfig.sharingNode;
                streamSharing2.getClass();
                MainThreadChecker.check();
                // HashSet iteration resets the children in no fixed order.
                for (Item item : (HashSet<Item>) streamSharing2.children) {
                    streamSharing2.resetChild(item);
                }
            }
        }
    }
}
