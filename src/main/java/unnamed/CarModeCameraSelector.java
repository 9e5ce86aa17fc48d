/*
 * Picks, as a CameraX camera filter, the single back camera with the widest horizontal view. For
 * each offered camera it reads Camera2 characteristics through the service's CameraManager, works
 * out the angle from sensor width and shortest focal length, and keeps the largest. The winner is
 * logged through the service and returned alone. If nothing can be measured, or the manager is
 * missing, the input comes back unfiltered as a new list.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import android.util.SizeF;

import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraInfo;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarModeCameraSelector implements CameraFilter {

    public final CameraXService cameraService;

    public CarModeCameraSelector(CameraXService cameraService) {
        this.cameraService = cameraService;
    }

    // Narrows the list to the back camera with the widest horizontal field of view, when one can be measured
    @Override
    public final List filter(List cameras) {
        // Null input returns null and an empty list returns a new empty list, so no camera lookup
        // runs.
        if (cameras == null || cameras.isEmpty()) {
            return cameras == null ? null : new ArrayList<>(cameras);
        }

        CameraManager manager = (CameraManager) cameraService.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return new ArrayList<>(cameras);
        }

        CameraInfo widestCamera = null;
        // This starts below any real angle, so the first measurable camera always takes the lead,
        // even one whose angle works out to zero.
        double widestFov = -1.0;

        for (CameraInfo camera : (List<CameraInfo>) cameras) {
            try {
                String cameraId = Camera2CameraInfo.from(camera).getCameraId();
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);

                SizeF sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

                if (facing == null
                        || facing != CameraCharacteristics.LENS_FACING_BACK
                        || sensorSize == null
                        || focalLengths == null
                        || focalLengths.length == 0) {
                    continue;
                }

                // Zero and negative focal lengths are ignored; the shortest positive one gives the
                // widest angle the lens reaches.
                float shortestFocalLength = Float.MAX_VALUE;
                for (float focalLength : focalLengths) {
                    if (focalLength > 0f) {
                        shortestFocalLength = Math.min(shortestFocalLength, focalLength);
                    }
                }

                if (shortestFocalLength == Float.MAX_VALUE) {
                    continue;
                }

                // Pinhole model: a 6.4 mm wide sensor at a 4.0 mm focal length gives 6.4 / 8.0 =
                // 0.8, and atan(0.8) ≈ 0.675, so the angle is about 1.35 radians.
                double horizontalFovRadians = 2.0
                        * Math.atan(sensorSize.getWidth() / (2.0 * shortestFocalLength));

                // The strict comparison keeps the earlier camera when two angles tie.
                if (horizontalFovRadians > widestFov) {
                    widestFov = horizontalFovRadians;
                    widestCamera = camera;
                }
            } catch (Exception e) {
                // A failure on one camera, such as an ID or characteristics lookup error, only
                // drops that camera from the comparison.
                Log.w("BVRUltimateTAG:X:", "Car Mode FOV probe skipped a camera", e);
            }
        }

        if (widestCamera != null) {
            cameraService.logEvent(
                    "CAR_MODE_WIDE: selected widest exposed back camera FOV radians="
                            + widestFov
            );
            return Collections.singletonList(widestCamera);
        }

        // If no back camera could be measured, all are returned in a new list: CameraX narrows
        // the returned list in place, and the one it hands in is read-only.
        return new ArrayList<>(cameras);
    }
}
