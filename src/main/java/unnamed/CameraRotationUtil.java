/*
 * Converts Surface rotation constants to degrees, and combines a sensor rotation with a surface
 * rotation into one camera orientation by adding them or, when mirroring, subtracting the sensor
 * value.
 */
package unnamed;

import android.view.Surface;

/**
 * Utils related to camera/sensor rotation.
 */
public abstract class CameraRotationUtil {


    /** Convert from {@link Surface#ROTATION_0} etc to a value in degrees. */
    public static int surfaceRotationToDegrees(int surfaceRotation) {
        switch (surfaceRotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // Unknown constants go to Preconditions2.fail; if that call returns, 0 degrees is
                // used.
                Preconditions2.fail(ErrorMessages.format(surfaceRotation, "Unsupported surface rotation: "));
                return 0;
        }
    }

    public static int computeCameraOrientation(int sensorRotation, int surfaceRotation, boolean isMirroring) {
        int orientation;
        if (isMirroring) {
            // Adding 360 keeps the result non-negative for inputs in 0..359, e.g. surface 90 and
            // sensor 270 give (90 - 270 + 360) % 360 = 180.
            orientation = (surfaceRotation - sensorRotation + 360) % 360;
        } else {
            // e.g. surface 90 plus sensor 270 gives 360, which % 360 maps to 0.
            orientation = (surfaceRotation + sensorRotation) % 360;
        }
        boolean isLoggable = sy7.h(2, sy7.j("CameraOrientationUtil"));
        if (isLoggable) {
            sy7.a("CameraOrientationUtil");
        }
        return orientation;
    }
}
