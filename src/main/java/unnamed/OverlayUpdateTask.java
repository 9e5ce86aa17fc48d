/*
 * Applies one frame's detection results to a camera fragment's overlay on the UI thread and may
 * refresh a one-line AI summary. Each task carries the preview generation it belongs to and does
 * nothing if the fragment is not resumed or a newer preview has started. It sets the overlay's
 * frame size and scale and hands over the hits. It rewrites the detail text only when hits exist
 * and a second has passed since the last write, or when the listing is a security camera and 2.5
 * seconds have passed.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.TextView;

import com.selvitro.BVRUltimate.osiris.OsirisDetectionOverlay;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OverlayUpdateTask implements Runnable {
    public final CameraMapFragment host;
    public final int frameId;
    public final int width;
    public final int height;
    public final boolean mirrored;
    public final int sourceWidth;
    public final int sourceHeight;
    public final List hits;

    public OverlayUpdateTask(CameraMapFragment host, int frameId, int width, int height,
                             boolean mirrored, int sourceWidth, int sourceHeight, List hits) {
        this.host = host;
        this.frameId = frameId;
        this.width = width;
        this.height = height;
        this.mirrored = mirrored;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.hits = hits;
    }

    @Override
    public void run() {
        CameraMapFragment fragment = this.host;
        int currentFrame = this.frameId;
        int width = this.width;
        int height = this.height;
        boolean mirrored = this.mirrored;
        int sourceWidth = this.sourceWidth;
        int sourceHeight = this.sourceHeight;
        List hits = this.hits;
        // frameId must equal the fragment's previewGeneration; a task queued for an older preview
        // is dropped, so stale boxes are never drawn.
        if (!fragment.resumed || currentFrame != fragment.previewGeneration) return;
        OsirisDetectionOverlay overlay = fragment.detectionOverlay;
        if (overlay == null) return;

        overlay.sourceWidth = width;
        overlay.sourceHeight = height;
        overlay.invalidate();

        // Letterbox correction, applied only when not mirrored, not RTSP, with a known source
        // size: the axis on which the frame is relatively larger is shrunk. Example: a 1280x720
        // frame (ratio 1.78) over a 640x480 source (ratio 1.33) gives scaleY = 1.33/1.78 = 0.75,
        // while scaleX stays 1.
        float contentScaleX = 1.0F;
        float contentScaleY = 1.0F;
        if (!mirrored && fragment.activeListing != null && !"rtsp".equals(fragment.activeListing.streamType)
                && sourceWidth > 0 && sourceHeight > 0) {
            float targetRatio = (float) width / height;
            float sourceRatio = (float) sourceWidth / sourceHeight;
            if (targetRatio > sourceRatio) {
                contentScaleY = sourceRatio / targetRatio;
            } else {
                contentScaleX = targetRatio / sourceRatio;
            }
        }
        // The scale is set even when no correction applies, so any earlier scale is reset to 1.
        fragment.detectionOverlay.setScaleX(contentScaleX);
        fragment.detectionOverlay.setScaleY(contentScaleY);
        fragment.detectionOverlay.setHits(hits);

        boolean securityCamera = fragment.activeListing != null && fragment.activeListing.isSecurityCamera();
        long now = SystemClock.uptimeMillis();
        boolean updateAi = (hits != null && !hits.isEmpty() && now - fragment.lastFrameRefresh >= 1000L)
                || (securityCamera && now - fragment.lastLocationUpdate >= 2500L);
        if (!updateAi) return;
        // lastFrameRefresh advances on every write, even when only the security-camera timer
        // triggered it.
        fragment.lastFrameRefresh = now;
        if (securityCamera) fragment.lastLocationUpdate = now;
        TextView detail = fragment.detailText;
        if (detail == null || fragment.activeListing == null) return;

        String insight;
        if (hits != null && !hits.isEmpty()) {
            // Counts hits per label in the order labels first appear; null hits are skipped, and a
            // null label is counted under a null key.
            LinkedHashMap labels = new LinkedHashMap();
            for (Object object : hits) {
                DetectedObject hit = (DetectedObject) object;
                if (hit != null) {
                    String label = hit.label;
                    labels.put(label, labels.containsKey(label) ? ((Integer) labels.get(label)).intValue() + 1 : 1);
                }
            }
            // Lists up to three labels as a count and a label, adding s when the count is not 1,
            // then an ellipsis if more remain. Example: 2 person, 1 car, 1 dog, 1 cat gives "2
            // persons, 1 car, 1 dog, …".
            StringBuilder summary = new StringBuilder();
            int shown = 0;
            for (Object entryObject : labels.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObject;
                shown++;
                if (shown > 1) summary.append(", ");
                if (shown > 3) {
                    summary.append("…");
                    break;
                }
                summary.append(entry.getValue()).append(' ').append((String) entry.getKey());
                if (((Integer) entry.getValue()).intValue() != 1) summary.append('s');
            }
            // The plain object-count fallback is used only when every hit was null.
            insight = summary.length() == 0 ? hits.size() + " objects" : summary.toString();
        } else {
            insight = "scanning visible embedded video · 0 objects";
        }
        detail.setText("AI: " + insight + " · " + fragment.activeListing.displayName());
    }
}
