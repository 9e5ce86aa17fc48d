/*
 * Reads the exposure compensation range and step from the camera characteristics once, at
 * construction, and keeps them with the camera handle and settings. Compensation counts as
 * supported only when neither range bound is zero. When it is unsupported, the step is
 * Rational.ZERO and the step key is never queried. The compensation state and listener fields
 * start null and are not set here.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import android.util.Rational;

public final class CameraExposureInfo {
    public final CameraHandle cameraInfo;
    public final CameraSettings cameraConfig;
    public DeferredCompletion compensationState;
    public ExposureCompensationListener compensationListener;
    public final Range exposureRange;
    public final boolean exposureSupported;
    public final Rational exposureStep;

    public CameraExposureInfo(CameraProperties cameraProperties, CameraHandle cameraHandle, CameraSettings cameraSettings) {
        this.cameraInfo = cameraHandle;
        this.cameraConfig = cameraSettings;
        CharacteristicsProvider provider = cameraProperties.characteristics;
        CameraCharacteristics.Key<Range<Integer>> rangeKey = CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE;
        rangeKey.getClass();
        // Falls back to the default range when the device reports none for the key.
        Object rangeValue = ExposureDefaults.compensationRange;
        CharacteristicsWrapper characteristics = (CharacteristicsWrapper) provider;
        characteristics.getClass();
        Object queriedRange = characteristics.get(rangeKey);
        if (queriedRange != null) {
            rangeValue = queriedRange;
        }
        // getClass() serves as a null check here: it throws NullPointerException if even the
        // default range is null.
        rangeValue.getClass();
        this.exposureRange = (Range) rangeValue;
        Integer upper = (Integer) this.exposureRange.getUpper();
        boolean supported;
        // Example: a range of [-12, 12] is supported, but [0, 0], [0, 4] or [-4, 0] is not,
        // because either bound being zero disables compensation. A null bound counts as nonzero.
        if (upper == null || upper.intValue() != 0) {
            Integer lower = (Integer) this.exposureRange.getLower();
            if (lower == null || lower.intValue() != 0) {
                supported = true;
            } else {
                supported = false;
            }
        } else {
            supported = false;
        }
        this.exposureSupported = supported;
        Rational rational;
        if (!supported) {
            rational = Rational.ZERO;
            rational.getClass();
        } else {
            CameraCharacteristics.Key<Rational> stepKey = CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP;
            stepKey.getClass();
            Object step = characteristics.get(stepKey);
            // A supported device must report a step; if the step is missing, this throws
            // NullPointerException.
            step.getClass();
            rational = (Rational) step;
        }
        this.exposureStep = rational;
    }
}
