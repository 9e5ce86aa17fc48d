/*
 * Picks a camera id to leave out for a requested LENS_FACING value, by checking whether the other
 * numbered camera already has that facing. For 1, camera "0" is read and "1" is returned when
 * camera "0" faces 1; for 0, camera "1" is read and "0" is returned when it faces 0. A null value,
 * any other value, no match, or a caught DoNotDisturbException all give null; the exception is
 * logged only when error logging is enabled.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

public abstract class CameraIdSelector {
    public static String findCameraIdToSkip(CameraRepository cameraRepository, Integer num) {
        String str = null;
        if (num != null) {
            try {
                if (num.intValue() == 1) {
                    CameraLogger.log("0");
                    Integer facing = (Integer) ((CameraCharacteristicsWrapper) cameraRepository.getCameraCharacteristics("0")).get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing.intValue() == 1) {
                        str = "1";
                    }
                } else if (num.intValue() == 0) {
                    CameraLogger.log("1");
                    Integer facing = (Integer) ((CameraCharacteristicsWrapper) cameraRepository.getCameraCharacteristics("1")).get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing.intValue() == 0) {
                        str = "0";
                    }
                }
            } catch (DoNotDisturbException e) {
                if (DebugFlags.isErrorEnabled()) {
                    Log.e("", "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode");
                }
            }
        }
        return str;
    }
}
