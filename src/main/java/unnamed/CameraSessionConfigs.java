/*
 * Builds lists of camera surface combinations used to query which session setups a device
 * supports. getSessionConfigs reads the device's session-configuration query version and, based on
 * it and the feature mode, appends the lists held by two lazy holders; below SDK 35 it returns an
 * empty list. The holders are created in the static initializer, but each list is built only on
 * its first getValue and then shared by every caller. buildUltraHdrConfigs makes two two-stream
 * combinations from the given preview and image quality tiers.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public abstract class CameraSessionConfigs {
    public static final LazyValue configs35$delegate;
    public static final LazyValue configs36$delegate;

    static {
        configs35$delegate = new LazyValue(new Api35ConfigsInitializer());
        configs36$delegate = new LazyValue(new Api36ConfigsInitializer());
    }

    public static final ArrayList getSessionConfigs(CameraInfo cameraInfo, FeatureMode featureMode) {
        ArrayList result = new ArrayList();

        if (Build.VERSION.SDK_INT >= 35) {
            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.INFO_SESSION_CONFIGURATION_QUERY_VERSION;
            Object queryValue = ((Camera2InfoSource) cameraInfo).getCharacteristic(key);
            // The characteristic is required from SDK 35 on; a null goes to the failure helper,
            // and the null return is reached only if that helper returns.
            if (queryValue == null) {
                Preconditions2.fail("Required value was null.");
                return null;
            }

            int queryVersion = ((Number) queryValue).intValue();
            // Example: version 36 with PREVIEW adds only the 35 list, with ON only the 36 list,
            // with any other mode both; version 35 with ON yields an empty list.
            if (queryVersion >= 35 && featureMode != FeatureMode.ON) {
                result.addAll((List) configs35$delegate.getValue());
            }

            if (queryVersion >= 36 && featureMode != FeatureMode.PREVIEW) {
                result.addAll((List) configs36$delegate.getValue());
            }
        }

        return result;
    }

    public static ArrayList buildUltraHdrConfigs(QualityTier previewTier, QualityTier imageTier) {
        SurfaceCombination combination;
        ArrayList result = new ArrayList();

        // Both combinations pair a PRIV stream at previewTier with a still stream at imageTier and
        // differ only in JPEG versus JPEG_R output.
        combination = new SurfaceCombination();
        QualityPreset defaultPreset = QualitySelector.DEFAULT;
        combination.addConfig(
                QualitySelectors.create(StreamPriority.PRIV, previewTier, QualitySelector.DEFAULT));
        combination.addConfig(
                QualitySelectors.create(StreamPriority.JPEG, imageTier, QualitySelector.DEFAULT));
        result.add(combination);

        combination = new SurfaceCombination();
        combination.addConfig(
                QualitySelectors.create(StreamPriority.PRIV, previewTier, QualitySelector.DEFAULT));
        combination.addConfig(
                QualitySelectors.create(StreamPriority.JPEG_R, imageTier, QualitySelector.DEFAULT));
        result.add(combination);

        return result;
    }
}
