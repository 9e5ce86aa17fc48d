// Stand-in for ML Kit selfie segmentation's Segmentation (com.google.mlkit:segmentation-selfie, not served).
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public final class Segmentation {

    private Segmentation() {
    }

    public static Segmenter getClient(SelfieSegmenterOptions options) {
        return new Segmenter() {
            @Override
            public Task<SegmentationMask> process(InputImage image) {
                return Tasks.forException(new MlKitException("The selfie segmentation model is not available", MlKitException.UNAVAILABLE));
            }

            @Override
            public void close() {
            }
        };
    }
}
