package unnamed;

import android.content.Context;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.util.List;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.common.FileUtil;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.task.vision.detector.Detection;
import org.tensorflow.lite.task.vision.detector.ObjectDetector;

/**
 * An object detector for a bundled model, with the size of the image the model takes.
 */
public final class ModelInputSpec {
    public final ObjectDetector detector;
    public int inputWidth;
    public int inputHeight;

    private ModelInputSpec(ObjectDetector detector, int inputWidth, int inputHeight) {
        this.detector = detector;
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
    }

    /**
     * Loads modelFile from the assets. The detector does not tell its input size, so it is read
     * from the model's first input tensor, shaped [1, height, width, channels].
     */
    public static ModelInputSpec create(ObjectDetector.ObjectDetectorOptions options, Context context, String modelFile)
            throws IOException {
        MappedByteBuffer model = FileUtil.loadMappedFile(context, modelFile);
        ObjectDetector detector = ObjectDetector.createFromBufferAndOptions(model, options);
        return withInputSize(detector, () -> new Interpreter(model));
    }

    /** Reads the input size from the model's first input tensor; the detector closes on failure. */
    private static ModelInputSpec withInputSize(ObjectDetector detector, java.util.function.Supplier<Interpreter> model) {
        Interpreter interpreter = null;
        try {
            interpreter = model.get();
            int[] shape = interpreter.getInputTensor(0).shape();
            return new ModelInputSpec(detector, shape[2], shape[1]);
        } catch (RuntimeException | LinkageError e) {
            detector.close();
            throw e;
        } finally {
            if (interpreter != null) {
                interpreter.close();
            }
        }
    }

    /** The same as create, under the name the world camera detector uses. */
    public static ModelInputSpec load(ObjectDetector.ObjectDetectorOptions options, Context context, String modelFile)
            throws IOException {
        return create(options, context, modelFile);
    }

    /** The same for a model the service downloaded into its files. */
    public static ModelInputSpec fromFile(java.io.File modelFile) throws IOException {
        return withInputSize(ObjectDetector.createFromFile(modelFile), () -> new Interpreter(modelFile));
    }

    public List<Detection> runInference(TensorImage image) {
        return detector.detect(image);
    }

    public void close() {
        detector.close();
    }
}
