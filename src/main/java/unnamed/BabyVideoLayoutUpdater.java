/*
 * Rearranges the service's local and remote video renderers in one run, depending on whether
 * remote frames are arriving. In monitor mode only the remote view is shown. Otherwise the local
 * view either keeps its saved layout beside a visible remote view, or takes over the remote view's
 * layout while the remote view is hidden. Each path that gets past the checks records the chosen
 * state in the service's remoteFramesShown flag, and the non-monitor path also posts a
 * LocalViewRefreshTask on the local view.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

import livekit.org.webrtc.RendererCommon;

public final class BabyVideoLayoutUpdater implements Runnable {
    public final boolean remoteFramesActive;
    public final MainService service;

    public BabyVideoLayoutUpdater(final MainService service, final boolean remoteFramesActive) {
        this.service = service;
        this.remoteFramesActive = remoteFramesActive;
    }

    @Override
    public final void run() {
        final MainService service = this.service;
        final boolean remoteFramesActive = this.remoteFramesActive;
        final MainService current = MainService.instance;
        try {
            // Without both renderers there is nothing to arrange, so the task does nothing.
            if (service.localRenderer != null && service.remoteRenderer != null) {
                if (service.monitorMode) {
                    service.localRenderer.setVisibility(View.GONE);
                    final View remoteView = service.remoteRenderer;
                    int visibility;
                    if (service.hideRemoteVideo) {
                        // 4 is View.INVISIBLE, which keeps the remote view's space in the layout,
                        // unlike GONE; 0 is View.VISIBLE.
                        visibility = 4;
                    }
                    else {
                        visibility = 0;
                    }
                    remoteView.setVisibility(visibility);
                    service.remoteRenderer.requestLayout();
                    service.remoteFramesShown.set(remoteFramesActive);
                    service.logInfo("BabyMonitor: MONITOR remote-only, frames=" + remoteFramesActive);
                    // Monitor mode returns early, so the saved layout and the swap below are not
                    // touched on this path.
                    return;
                }
                // Remember the local view's own layout before it is swapped
                if (service.savedLocalLayoutParams == null) {
                    service.savedLocalLayoutParams = service.localRenderer.getLayoutParams();
                }
                // Layout params only make sense to the parent they belong to, so copying the
                // remote's params onto a local view under a different parent is refused.
                if (service.localRenderer.getParent() != service.remoteRenderer.getParent()) {
                    service.logWarning("BabyMonitor: DIFFERENT PARENTS - Cannot copy remote layout params");
                    return;
                }
                if (remoteFramesActive) {
                    service.localRenderer.setLayoutParams(service.savedLocalLayoutParams);
                    service.remoteRenderer.setVisibility(View.VISIBLE);
                    service.logInfo("BabyMonitor: Remote visible, local small");
                }
                else {
                    // Reusing the remote's params object makes the local view occupy exactly the
                    // remote view's area.
                    service.localRenderer.setLayoutParams(service.remoteRenderer.getLayoutParams());
                    service.remoteRenderer.setVisibility(View.GONE);
                    service.logInfo("BabyMonitor: Local expanded to remote area");
                }
                service.localRenderer.setVisibility(View.VISIBLE);
                service.localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                // Bringing the local view to the front keeps it on top wherever it overlaps the
                // remote area.
                service.localRenderer.bringToFront();
                service.localRenderer.requestLayout();
                service.remoteRenderer.requestLayout();
                service.remoteFramesShown.set(remoteFramesActive);
                service.localRenderer.post(new LocalViewRefreshTask(service));
            }
        }
        catch (final Throwable t) {
            // Any throwable is logged through the service instead of escaping run.
            ErrorLogger5.logError("updateBabyVideoLayout::", t, service);
        }
    }
}
