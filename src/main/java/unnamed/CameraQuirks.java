/*
 * Fetches two device quirks once, at construction, from the shared DeviceQuirkProvider map and
 * keeps them in fields. The casts accept a null lookup result, so either field may be null and
 * callers must check before use.
 */
package unnamed;

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;

public final class CameraQuirks {
    public final ImageCaptureFailedForSpecificCombinationQuirk captureFailureQuirk;
    public final PreviewGreenTintQuirk greenTintQuirk;

    public CameraQuirks() {
        this.captureFailureQuirk = (ImageCaptureFailedForSpecificCombinationQuirk) DeviceQuirkProvider.quirks.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
        this.greenTintQuirk = (PreviewGreenTintQuirk) DeviceQuirkProvider.quirks.get(PreviewGreenTintQuirk.class);
    }
}
