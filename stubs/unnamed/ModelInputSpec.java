// Stand-in for the TensorFlow Lite Task Library object detector (tensorflow-lite-task-vision, not served): no model can be created.
package unnamed;

import android.content.Context;

import java.util.List;

import org.tensorflow.lite.support.image.TensorImage;

public final class ModelInputSpec {
    public int inputWidth;
    public int inputHeight;

    private ModelInputSpec() {
    }

    public static ModelInputSpec create(DetectorOptions options, Context context, String modelFile) {
        throw new UnsupportedOperationException("TensorFlow Lite object detection is not available");
    }

    public List runInference(TensorImage image) {
        throw new UnsupportedOperationException("TensorFlow Lite object detection is not available");
    }

    public void close() {
    }
}
