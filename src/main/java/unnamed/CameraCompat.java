/*
 * Static one-line wrappers over camera2 calls for extension capabilities, session color space and
 * postview output, plus a check of a camera's available settings overrides.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.hardware.camera2.params.ExtensionSessionConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

public abstract class CameraCompat {
    /**
     * The extension type i is forwarded unchanged, so the result is exactly the device's answer
     * for that extension.
     */
    public static final boolean isCaptureProgressAvailable(CameraExtensionCharacteristics cameraExtensionCharacteristics, int i) {
        return cameraExtensionCharacteristics.isCaptureProcessProgressAvailable(i);
    }

    public static final boolean isPostviewAvailable(CameraExtensionCharacteristics cameraExtensionCharacteristics, int i) {
        return cameraExtensionCharacteristics.isPostviewAvailable(i);
    }

    public static final boolean hasSettingsOverrides(RenderingHost renderingHost) {
        CameraCharacteristics.Key key = CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES;
        // The host must be a CameraInfo; any other RenderingHost fails this cast with
        // ClassCastException.
        int[] iArr = (int[]) ((CameraInfo) renderingHost).getValue(key);
        // A camera that reports no overrides array counts as unsupported; otherwise the array must
        // contain the value 1.
        return iArr != null && ByteFormatter.contains(1, iArr);
    }

    public static final void setColorSpace(SessionConfiguration sessionConfiguration, ColorSpace.Named named) {
        sessionConfiguration.setColorSpace(named);
    }

    public static final void setPostviewOutput(ExtensionSessionConfiguration extensionSessionConfiguration, OutputConfiguration outputConfiguration) {
        extensionSessionConfiguration.setPostviewOutputConfiguration(outputConfiguration);
    }
}
