/*
 * Runs a YOLO-style object detector through a TensorFlow Lite interpreter on Android bitmaps. The
 * constructor maps the model file, reads the input and output tensor shapes, types and
 * quantization, and allocates reusable buffers and a drawing surface sized to the model input.
 * detect letterboxes a bitmap onto that surface and preprocess packs its pixels into the input
 * buffer. The interpreter then fills the output buffer, readOutputs converts it into outputArray,
 * decodeBox turns anchors into normalized boxes, and per-class non-maximum suppression trims the
 * list. detect reuses these shared buffers on every call, so it expects one call at a time; close
 * releases the interpreter and the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.InterpreterApi;
import org.tensorflow.lite.Tensor;
import org.tensorflow.lite.support.common.FileUtil;

public final class Yolo11Detector implements AutoCloseable {

    private static final String TAG = "Yolo11Detector";

    public final InterpreterApi interpreter;
    public final int inputWidth;
    public final int inputHeight;
    /**
     * True for an input shape of [N,3,H,W] and false for [N,H,W,3].
     */
    public final boolean channelsFirst;

    /**
     * anchorCount and classCount come from the [1, A, B] output shape. For example, [1,84,8400] is
     * transposed and gives 8400 anchors and 80 classes.
     */
    public final int anchorCount;
    public final int classCount;
    public final boolean transposedOutput;
    /**
     * Class names loaded from labels.txt, indexed by class number and used by decodeBox.
     */
    public final List labels;

    public final DataType inputType;
    /**
     * Read only by putQuantized for INT8 and UINT8 inputs, because FLOAT32 inputs are written
     * directly.
     */
    public final float inputScale;
    public final int inputZeroPoint;

    public final DataType outputType;
    /**
     * Used by dequantize for integer outputs, and the scale must be positive there.
     */
    public final float outputScale;
    public final int outputZeroPoint;

    /**
     * canvas draws into inputBitmap, which has the model's input size and is reused by every
     * detect call.
     */
    public final Canvas canvas;
    public final Bitmap inputBitmap;
    public final Paint paint;
    /**
     * Holds one ARGB int per input pixel.
     */
    public final int[] preprocessScratch;
    /**
     * Holds (4 + classCount) * anchorCount values in the tensor's own layout.
     */
    public final float[] outputArray;
    public final ByteBuffer inputBuffer;
    public final ByteBuffer outputBuffer;

    /**
     * Minimum score for an anchor to become a candidate; it is public, mutable and read on each
     * detect call.
     */
    public float confidenceThreshold = 0.15f;

    public Yolo11Detector(Context context, File modelFile) {
        // Rejects a missing, non-regular or empty file before any interpreter exists.
        if (!modelFile.exists() || !modelFile.isFile() || modelFile.length() <= 0L) {
            PrefixedFailures.fail(modelFile.getAbsolutePath(), "YOLO11 model missing/empty: ");
            throw null;
        }
        InterpreterApi created = null;
        try {
            int coreCount = Math.max(1, Runtime.getRuntime().availableProcessors());
            // Uses one thread fewer than the core count, clamped to the range 2 to 6. For example,
            // 8 cores give 6 threads, 4 cores give 3, and 1 core gives 2.
            int threads = Math.max(2, Math.min(6, Math.max(1, coreCount - 1)));
            InterpreterApi.Options options = new InterpreterApi.Options();
            options.setNumThreads(threads);
            // Uses only the system-provided TensorFlow Lite runtime, not one bundled with the app.
            options.setRuntime(InterpreterApi.Options.TfLiteRuntime.FROM_SYSTEM_ONLY);
            MappedByteBuffer buffer;
            // The mapping stays valid after the stream and channel close, so the interpreter can
            // keep reading the model.
            try (FileInputStream stream = new FileInputStream(modelFile); FileChannel channel = stream.getChannel()) {
                buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
            }
            // created is set along with interpreter so the catch block can close the interpreter
            // if any later step fails.
            interpreter = created = InterpreterApi.create(buffer, options);
            InterpreterApi typed = interpreter;
            typed.allocateTensors();
            labels = FileUtil.loadLabels(context, "labels.txt");

            Tensor inputInfo = typed.getInputTensor(0);
            int[] inputShape = inputInfo.shape();
            if (inputShape.length != 4) {
                Failures.fail("YOLO11 unexpected input shape=" + formatShape(inputShape));
                throw null;
            }
            int shapeB = inputShape[1];
            // A 3 in dimension 1 means channels-first; otherwise dimension 3 must be 3. A shape
            // with 3 in both places is treated as channels-first.
            if (shapeB == 3) {
                channelsFirst = true;
                inputHeight = inputShape[2];
                inputWidth = inputShape[3];
            } else if (inputShape[3] == 3) {
                channelsFirst = false;
                inputHeight = inputShape[1];
                inputWidth = inputShape[2];
            } else {
                Failures.fail("YOLO11 unsupported input shape=" + formatShape(inputShape));
                throw null;
            }
            inputType = inputInfo.dataType();
            Tensor.QuantizationParams inputQuant = inputInfo.quantizationParams();
            inputScale = inputQuant.getScale();
            inputZeroPoint = inputQuant.getZeroPoint();

            Tensor outputInfo = typed.getOutputTensor(0);
            int[] outputShape = outputInfo.shape();
            // The output must be three-dimensional with a batch size of 1.
            if (outputShape.length != 3 || outputShape[0] != 1) {
                Failures.fail("YOLO11 unexpected output shape=" + formatShape(outputShape));
                throw null;
            }
            outputType = outputInfo.dataType();
            Tensor.QuantizationParams outputQuant = outputInfo.quantizationParams();
            outputScale = outputQuant.getScale();
            outputZeroPoint = outputQuant.getZeroPoint();

            // The smaller of the two dimensions is taken as the channel axis, and each channel row
            // is 4 box values plus one score per class.
            boolean transposed = outputShape[1] < outputShape[2];
            transposedOutput = transposed;
            if (transposed) {
                anchorCount = outputShape[2];
                classCount = outputShape[1] - 4;
            } else {
                anchorCount = outputShape[1];
                classCount = outputShape[2] - 4;
            }
            // An output with 4 or fewer channels leaves no class scores and is rejected.
            if (classCount <= 0) {
                Failures.fail(IntMessages.concat(classCount, "YOLO11 invalid classCount="));
                throw null;
            }

            inputBitmap = Bitmap.createBitmap(inputWidth, inputHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(inputBitmap);
            // Bitmap filtering smooths the scaled image that detect draws into the input bitmap.
            paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            preprocessScratch = new int[inputWidth * inputHeight];
            // Both buffers match their tensors' byte sizes and use native byte order, as the
            // interpreter needs for direct buffers.
            inputBuffer = ByteBuffer.allocateDirect(inputInfo.numBytes()).order(ByteOrder.nativeOrder());
            outputBuffer = ByteBuffer.allocateDirect(outputInfo.numBytes()).order(ByteOrder.nativeOrder());
            outputArray = new float[(4 + classCount) * anchorCount];
            modelFile.getName();
            Objects.toString(inputType);
            formatShape(outputShape);
            Objects.toString(outputType);
            labels.size();
        } catch (Throwable t) {
            // On any failure, an interpreter that was already created is closed and the original
            // throwable is rethrown unwrapped.
            if (created != null) {
                created.close();
            }
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Returns detections with boxes normalized to 0..1 of the source bitmap. A targetClass of 0 or
     * more scores only that class, and a negative one picks each anchor's best class. A recycled
     * or zero-sized bitmap, or a targetClass at or above classCount, gives an empty list.
     */
    public final ArrayList detect(Bitmap bitmap, int targetClass) {
        ArrayList result = new ArrayList<>();
        if (bitmap.isRecycled()) {
            return result;
        }
        try {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            if (imageWidth <= 0 || imageHeight <= 0) {
                return result;
            }
            // Fills the whole model-sized bitmap with one constant color first, so the margins
            // around the scaled image are uniform.
            canvas.drawColor(0xFF727272);
            // Fits the whole image inside the input while keeping its aspect ratio. For example, a
            // 1280x720 image in a 640x640 input gives scale 0.5, a 640x360 image, padX 0 and padY
            // 140.
            float scale = Math.min((float) inputWidth / imageWidth, (float) inputHeight / imageHeight);
            float resizedWidth = imageWidth * scale;
            float resizedHeight = imageHeight * scale;
            float padX = (inputWidth - resizedWidth) * 0.5f;
            float padY = (inputHeight - resizedHeight) * 0.5f;
            canvas.drawBitmap(bitmap, null, new RectF(padX, padY, padX + resizedWidth, padY + resizedHeight), paint);
            // decodeBox uses these values to map boxes back to source pixels.
            LetterboxParams transform = new LetterboxParams(scale, padX, padY);

            ByteBuffer input = preprocess(inputBitmap);
            // Clearing resets the output buffer before each run so the interpreter writes from the
            // start.
            outputBuffer.clear();
            interpreter.run(input, outputBuffer);
            outputBuffer.rewind();

            float[] tensor = outputArray;
            int anchors = anchorCount;
            int classes = classCount;
            ArrayList candidates = new ArrayList<>();
            if (targetClass >= 0) {
                if (targetClass >= 0 && targetClass < classes) {
                    // This fills outputArray, which tensor refers to, before any score is read.
                    readOutputs(outputBuffer);
                    int channel = 4 + targetClass;
                    for (int i = 0; i < anchors; i++) {
                        float confidence = readOutput(channel, i, tensor);
                        if (confidence < confidenceThreshold) {
                            continue;
                        }
                        Detection3 detection =
                                decodeBox(tensor, i, targetClass, confidence, imageWidth, imageHeight, transform);
                        if (detection != null) {
                            candidates.add(detection);
                        }
                    }
                }
            } else {
                readOutputs(outputBuffer);
                for (int i = 0; i < anchors; i++) {
                    float best = Float.NEGATIVE_INFINITY;
                    int bestClass = -1;
                    // Only a strictly greater score replaces the current best, so ties go to the
                    // lower class index. If every score is NaN, bestClass stays -1 and the anchor
                    // is skipped.
                    for (int cls = 0; cls < classes; cls++) {
                        float confidence = readOutput(4 + cls, i, tensor);
                        if (confidence > best) {
                            best = confidence;
                            bestClass = cls;
                        }
                    }
                    if (bestClass < 0 || best < confidenceThreshold) {
                        continue;
                    }
                    Detection3 detection =
                            decodeBox(tensor, i, bestClass, best, imageWidth, imageHeight, transform);
                    if (detection != null) {
                        candidates.add(detection);
                    }
                }
            }
            if (!candidates.isEmpty()) {
                // Per-class non-maximum suppression over the highest scoring candidates.
                Collections.sort(candidates, new DescendingScoreComparator());
                // At most the first 300 sorted candidates are examined and at most 100 are kept. A
                // later candidate is suppressed when it has the kept one's class and their IoU is
                // above 0.45.
                int n = Math.min(candidates.size(), 300);
                boolean[] suppressed = new boolean[n];
                for (int i = 0; i < n; i++) {
                    if (suppressed[i]) {
                        continue;
                    }
                    Detection3 kept = (Detection3) candidates.get(i);
                    result.add(kept);
                    // Reaching 100 kept detections ends the loop before the last one suppresses
                    // anything.
                    if (result.size() >= 100) {
                        break;
                    }
                    for (int j = i + 1; j < n; j++) {
                        if (!suppressed[j]) {
                            Detection3 other = (Detection3) candidates.get(j);
                            if (kept.classIndex == other.classIndex && iou(kept.boundingBox, other.boundingBox) > 0.45f) {
                                suppressed[j] = true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Errors inside the try are logged instead of thrown, and the list gathered so far is
            // returned.
            Log.e(TAG, "detect failed", t);
        }
        return result;
    }

    /**
     * Each step has its own catch, so a failure closing the interpreter does not stop the bitmap
     * from being recycled.
     */
    @Override
    public final synchronized void close() {
        try {
            interpreter.close();
        } catch (Throwable t) {
            Log.e(TAG, "close interpreter failed", t);
        }
        try {
            if (!inputBitmap.isRecycled()) {
                inputBitmap.recycle();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Packs a bitmap of exactly the model input size into the shared inputBuffer as RGB values
     * scaled to 0..1. The values are planar (all red, then all green, then all blue) for
     * channels-first models and interleaved per pixel otherwise. Integer models get each value
     * through putQuantized, and the buffer comes back rewound to position 0.
     */
    public final ByteBuffer preprocess(Bitmap bitmap) {
        int width = inputWidth;
        int height = inputHeight;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            StringBuilder builder = MessageBuilders.fromParts("YOLO input bitmap must be ", width, "x", height, " but was ")
                    .append(bitmap.getWidth())
                    .append("x");
            BuilderFailures.failWithInt(bitmap.getHeight(), builder);
            return null;
        }
        inputBuffer.clear();
        // Pixels are read row by row with a stride equal to the width, matching the order the
        // loops write.
        bitmap.getPixels(preprocessScratch, 0, width, 0, 0, width, height);
        if (inputType == DataType.FLOAT32) {
            if (channelsFirst) {
                for (int pixel : preprocessScratch) {
                    inputBuffer.putFloat(Color.red(pixel) / 255.0f);
                }
                for (int pixel : preprocessScratch) {
                    inputBuffer.putFloat(Color.green(pixel) / 255.0f);
                }
                for (int pixel : preprocessScratch) {
                    inputBuffer.putFloat(Color.blue(pixel) / 255.0f);
                }
            } else {
                for (int pixel : preprocessScratch) {
                    float red = Color.red(pixel) / 255.0f;
                    float green = Color.green(pixel) / 255.0f;
                    inputBuffer.putFloat(red);
                    inputBuffer.putFloat(green);
                    inputBuffer.putFloat(Color.blue(pixel) / 255.0f);
                }
            }
        } else {
            // Besides FLOAT32, only INT8 and UINT8 inputs are accepted.
            if (inputType != DataType.INT8 && inputType != DataType.UINT8) {
                StateChecks2.throwIllegalState(inputType, "Unsupported YOLO input type=");
                return null;
            }
            if (channelsFirst) {
                for (int pixel : preprocessScratch) {
                    putQuantized(inputBuffer, Color.red(pixel) / 255.0f);
                }
                for (int pixel : preprocessScratch) {
                    putQuantized(inputBuffer, Color.green(pixel) / 255.0f);
                }
                for (int pixel : preprocessScratch) {
                    putQuantized(inputBuffer, Color.blue(pixel) / 255.0f);
                }
            } else {
                for (int pixel : preprocessScratch) {
                    float red = Color.red(pixel) / 255.0f;
                    float green = Color.green(pixel) / 255.0f;
                    putQuantized(inputBuffer, red);
                    putQuantized(inputBuffer, green);
                    putQuantized(inputBuffer, Color.blue(pixel) / 255.0f);
                }
            }
        }
        // Exactly capacity bytes must have been written. For example, a FLOAT32 640x640 RGB input
        // needs 640*640*3*4 = 4,915,200 bytes, and any other count means the tensor does not fit
        // this 3-channel packing.
        if (inputBuffer.position() != inputBuffer.capacity()) {
            throw new IllegalStateException(
                    "YOLO input buffer size mismatch: wrote=" + inputBuffer.position()
                            + " expected=" + inputBuffer.capacity() + " type=" + inputType);
        }
        // Rewinding lets the interpreter read the buffer from its start.
        inputBuffer.rewind();
        return inputBuffer;
    }

    /**
     * Converts outputArray.length elements in buffer order, reading a float or a single byte for
     * each according to outputType. UINT8 bytes are masked with 0xFF, so byte 0xC8 reads as 200
     * rather than -56 before dequantizing.
     */
    public final void readOutputs(ByteBuffer buffer) {
        buffer.rewind();
        for (int i = 0; i < outputArray.length; i++) {
            float value;
            if (outputType == DataType.FLOAT32) {
                value = buffer.getFloat();
            } else if (outputType == DataType.INT8) {
                value = dequantize(buffer.get());
            } else {
                if (outputType != DataType.UINT8) {
                    StateChecks2.throwIllegalState(outputType, "YOLO unsupported output type=");
                    return;
                }
                value = dequantize(buffer.get() & 0xFF);
            }
            outputArray[i] = value;
        }
    }

    /**
     * In the transposed layout the index is channel * anchorCount + anchor, so with 8400 anchors
     * channel 4 of anchor 10 is at 33610. Otherwise it is anchor * (4 + classCount) + channel, so
     * with 80 classes the same value is at 844.
     */
    public final float readOutput(int channel, int anchor, float[] output) {
        if (transposedOutput) {
            return output[(channel * anchorCount) + anchor];
        }
        return output[(anchor * (4 + classCount)) + channel];
    }

    /**
     * Computes scale * (value - zeroPoint). For example, scale 0.004 and zero point -128 turn -28
     * into 0.4.
     */
    public final float dequantize(int value) {
        if (outputScale <= 0.0f) {
            throw new IllegalStateException("YOLO invalid output quantization scale=" + outputScale);
        }
        return outputScale * (value - outputZeroPoint);
    }

    /**
     * Computes round(value / scale) + zeroPoint and clamps the result to the type's range. For
     * example, scale 1/255 and zero point -128 turn 1.0 into 127 for INT8. FLOAT32 values are
     * written unchanged.
     */
    public final void putQuantized(ByteBuffer buffer, float value) {
        if (inputType == DataType.FLOAT32) {
            buffer.putFloat(value);
            return;
        }
        if (inputScale <= 0.0f) {
            throw new IllegalStateException("YOLO invalid input quantization scale=" + inputScale);
        }
        int quantized = Math.round(value / inputScale) + inputZeroPoint;
        if (inputType == DataType.INT8) {
            buffer.put((byte) Math.max(-128, Math.min(127, quantized)));
        } else if (inputType == DataType.UINT8) {
            buffer.put((byte) (Math.max(0, Math.min(255, quantized)) & 0xff));
        } else {
            StateChecks2.throwIllegalState(inputType, "Unsupported input type=");
        }
    }

    /**
     * Reads the anchor's center and size as fractions of the model input and returns null for
     * non-finite or non-positive sizes. It then removes the letterbox padding and scale, clamps
     * the box to the source image and returns it normalized to 0..1 of that image.
     */
    public final Detection3 decodeBox(
            float[] output,
            int anchor,
            int classIndex,
            float confidence,
            int imageWidth,
            int imageHeight,
            LetterboxParams transform) {
        float cx = readOutput(0, anchor, output);
        float cy = readOutput(1, anchor, output);
        float width = readOutput(2, anchor, output);
        float height = readOutput(3, anchor, output);
        if (!Float.isFinite(cx) || !Float.isFinite(cy) || !Float.isFinite(width) || !Float.isFinite(height)
                || width <= 0.0f || height <= 0.0f) {
            return null;
        }

        float pixelCx = cx * inputWidth;
        float pixelCy = cy * inputHeight;
        float pixelW = width * inputWidth;
        float pixelH = height * inputHeight;

        // Tracing the 1280x720 example, center (0.5,0.5) and size (0.25,0.25) give pixel center
        // (320,320) and size 160. Left is (320-80-0)/0.5 = 480, right is 800, top is
        // (320-80-140)/0.5 = 200 and bottom is 520, which normalize to about (0.375, 0.278, 0.625,
        // 0.722).
        float left = (pixelCx - pixelW * 0.5f - transform.padX) / transform.scale;
        float top = (pixelCy - pixelH * 0.5f - transform.padY) / transform.scale;
        float right = (pixelCx + pixelW * 0.5f - transform.padX) / transform.scale;
        float bottom = (pixelCy + pixelH * 0.5f - transform.padY) / transform.scale;

        left = Math.max(0f, Math.min(imageWidth, left));
        top = Math.max(0f, Math.min(imageHeight, top));
        right = Math.max(0f, Math.min(imageWidth, right));
        bottom = Math.max(0f, Math.min(imageHeight, bottom));

        // A box lying entirely in the padding collapses to zero size after clamping and is dropped
        // here.
        if (right <= left || bottom <= top) {
            return null;
        }

        RectF box = new RectF(
                left / imageWidth,
                top / imageHeight,
                right / imageWidth,
                bottom / imageHeight);
        // A class index with no entry in labels gets its number as the label text.
        String label = (classIndex >= 0 && classIndex < labels.size())
                ? (String) labels.get(classIndex)
                : String.valueOf(classIndex);
        return new Detection3(box, label, classIndex, confidence);
    }

    /**
     * Negative widths and heights count as zero, and a zero union returns 0 instead of dividing.
     * For example, (0,0,2,2) and (1,1,3,3) overlap by 1 with a union of 7, giving about 0.143.
     */
    public static float iou(RectF a, RectF b) {
        float left = Math.max(a.left, b.left);
        float top = Math.max(a.top, b.top);
        float right = Math.min(a.right, b.right);
        float bottom = Math.min(a.bottom, b.bottom);
        float inter = Math.max(0f, right - left) * Math.max(0f, bottom - top);
        float aArea = Math.max(0f, a.width()) * Math.max(0f, a.height());
        float bArea = Math.max(0f, b.width()) * Math.max(0f, b.height());
        float union = aArea + bArea - inter;
        return union <= 0f ? 0f : inter / union;
    }

    /**
     * Formats a shape for error messages, for example [1,84,8400].
     */
    public static String formatShape(int[] shape) {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < shape.length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(shape[i]);
        }
        return builder.append("]").toString();
    }

    // Rethrows checked exceptions from model loading without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable propagates as it is.
        // The RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
