package unnamed;

import java.util.ArrayList;

/**
 * Builds a fresh list on every call; callers may modify it without affecting others.
 */
public final class SupportedResolutionsProvider implements Supplier {
    public SupportedResolutionsProvider() {
    }

    @Override
    public final Object invoke() {
        ArrayList integerList = new ArrayList();
        SurfaceCombination configArray = new SurfaceCombination();
        // The two single-stream PRIV combinations come first, 1080p then 720p in 16:9; list order
        // is kept.
        configArray.add(QualitySelectors.create(StreamPriority.PRIV, QualityTier.S1080P_16_9, QualitySelector.DEFAULT));
        integerList.add(configArray);
        SurfaceCombination configArray2 = new SurfaceCombination();
        configArray2.add(QualitySelectors.create(StreamPriority.PRIV, QualityTier.S720P_16_9, QualitySelector.DEFAULT));
        integerList.add(configArray2);
        // Each call appends its Ultra HDR combinations after the previous ones, in the order
        // written here.
        integerList.addAll(CameraSessionConfigs.buildUltraHdrConfigs(QualityTier.S1080P_16_9, QualityTier.MAXIMUM_16_9));
        integerList.addAll(CameraSessionConfigs.buildUltraHdrConfigs(QualityTier.S1080P_16_9, QualityTier.UHD));
        integerList.addAll(CameraSessionConfigs.buildUltraHdrConfigs(QualityTier.S1080P_16_9, QualityTier.S1440P_16_9));
        integerList.addAll(CameraSessionConfigs.buildUltraHdrConfigs(QualityTier.S1080P_16_9, QualityTier.S1080P_16_9));
        integerList.addAll(CameraSessionConfigs.buildUltraHdrConfigs(QualityTier.S720P_16_9, QualityTier.MAXIMUM_16_9));
        integerList.addAll(CameraSessionConfigs.buildUltraHdrConfigs(QualityTier.S720P_16_9, QualityTier.UHD));
        integerList.addAll(CameraSessionConfigs.buildUltraHdrConfigs(QualityTier.S720P_16_9, QualityTier.S1080P_16_9));
        integerList.addAll(CameraSessionConfigs.buildUltraHdrConfigs(QualityTier.X_VGA, QualityTier.MAXIMUM_4_3));
        integerList.addAll(CameraSessionConfigs.buildUltraHdrConfigs(QualityTier.S1080P_4_3, QualityTier.MAXIMUM_4_3));
        return integerList;
    }
}
