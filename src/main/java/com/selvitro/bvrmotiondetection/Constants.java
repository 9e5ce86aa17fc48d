package com.selvitro.bvrmotiondetection;

public final class Constants {

    /**
     * The detector MotionDetectionOptimized builds. SmallAnimal has no case of its own there and
     * gets the fallback, RgbMotionDetectionSmallAnimal.
     */
    public enum MotionDetectionAlgorithm {
        Luma,
        Luma_Fast,
        Fast_AllOver,
        SmallAnimal,
        SmallAnimals,
        SmallAnimals2,
        SmallAnimals3,
        AdaptiveSize,
        AdaptiveSizeBlur,
        BigObjects,
        SmallAnimals4,
        SmallAnimals5
    }
}
