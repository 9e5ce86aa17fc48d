/*
 * Runs TensorFlow Lite object detection on bitmaps and returns DetectedObject entries, each with a
 * score, a box normalized to 0..1 and one of nine supported labels. The constructor starts LiteRT
 * initialization through ModelDownloader2 with success and failure listeners. loadModel chooses a
 * model file, records its input size and builds a bilinear resize step, and only then does isReady
 * report true. detect and loadModel synchronize on the instance, so inference never overlaps model
 * loading. close only flips the volatile flags and hands model release to a separate daemon
 * thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.task.vision.detector.Detection;
import org.tensorflow.lite.task.vision.detector.ObjectDetector;

public final class BvrObjectDetector implements AutoCloseable {
   /**
    * Set by close and never cleared. isReady and both checks in loadModel read it, which lets a
    * close that arrives during loading discard the new model.
    */
   public volatile boolean closed;
   public final Context context;
   public ModelInputSpec detector;
   public final ExecutorService executor = Executors.newSingleThreadExecutor(new DetectorThreadFactory());
   public int frameHeight;
   public int frameWidth;
   public ImageProcessor imageProcessor;
   public volatile String modelName = "";
   public volatile boolean ready;
   public volatile String status = "Initializing detector";

	public BvrObjectDetector(Context context) {
		Context appContext = context.getApplicationContext();
		this.context = appContext;
		ModelDownloader2.initialize(appContext)
			.addOnSuccessListener(new LiteRtInitSuccessListener(this))
			.addOnFailureListener(new LiteRtInitFailureListener(this));
	}

	/**
	 * Gives an empty list before the model is ready or for a recycled bitmap. Otherwise it loads
	 * the bitmap as UINT8 and resizes it to the model input. A detection is kept only if its top
	 * category maps to a supported label, reaches that label's minimum score, and has a finite box
	 * of positive size after normalizing.
	 */
	public final synchronized List detect(Bitmap bitmap) {
		if (!this.isReady() || this.detector == null || bitmap.isRecycled())
		{
			return Collections.EMPTY_LIST;
		}
		else
		{
			TensorImage image = new TensorImage(DataType.UINT8);
			image.load(bitmap);
			List detections = this.detector.runInference(this.imageProcessor.process(image));
			ArrayList results = new ArrayList<>();
			if(detections == null) {
				return results;
			}
			for (Detection detection : (List<Detection>) detections) {
				if(detection == null || detection.getCategories().isEmpty()) {
					continue;
				}
				String rawLabel = detection.getCategories().get(0).getLabel();
				String label = null;
				if(rawLabel != null) {
					// Map model labels onto the supported classes.
					switch (rawLabel.trim().toLowerCase(Locale.US)) {
						case "person":
						case "human":
							label = "person";
							break;
						case "motorbike":
						case "motorcycle":
							label = "motorcycle";
							break;
						case "bicycle":
						case "bike":
							label = "bicycle";
							break;
						case "bus":
							label = "bus";
							break;
						case "car":
						case "automobile":
							label = "car";
							break;
						case "cat":
							label = "cat";
							break;
						case "dog":
							label = "dog";
							break;
						case "train":
							label = "train";
							break;
						case "truck":
							label = "truck";
							break;
						// Any label outside the list leaves label null, so the detection is
						// skipped.
						default:
							break;
					}
				}
				if(label == null) {
					continue;
				}

				float score = detection.getCategories().get(0).getScore();
				float minScore;
				// People are kept from score 0.35 and every other class from 0.55, both above the
				// 0.3 threshold given to the model in loadModel. A car scored 0.4 is returned by
				// the model but dropped here, and a score exactly at the minimum passes.
				if("person".equals(label)) {
					minScore = 0.35f;
				} else {
					minScore = 0.55f;
				}

				if(Float.isFinite(score) && !(score < minScore)) {
					RectF box = detection.getBoundingBox();
					if(Float.isFinite(box.left) && Float.isFinite(box.top) && Float.isFinite(box.right) && Float.isFinite(box.bottom)) {
						// Boxes already in 0..1 stay as they are, others are scaled by the model input size.
						float scaleX;
						if(box.right <= 1.001f && box.bottom <= 1.001f) {
							scaleX = 1.0f;
						} else {
							scaleX = (float)this.frameWidth;
						}

						float scaleY;
						if(box.right <= 1.001f && box.bottom <= 1.001f) {
							scaleY = 1.0f;
						} else {
							scaleY = (float)this.frameHeight;
						}

						// Example with a 384-wide, 384-high input: a box with right 192 and bottom
						// 300 scales to 0.5 and 0.78125. Every edge is then clamped to 0..1, so a
						// box lying wholly outside the frame collapses to zero width or height and
						// fails the next check.
						RectF normalized = new RectF(Math.max(0.0f, Math.min(1.0f, box.left / scaleX)), Math.max(0.0f, Math.min(1.0f, box.top / scaleY)), Math.max(0.0f, Math.min(1.0f, box.right / scaleX)), Math.max(0.0f, Math.min(1.0f, box.bottom / scaleY)));
						if(!(normalized.width() <= 0.0f) && !(normalized.height() <= 0.0f)) {
							results.add(new DetectedObject(score, normalized, label));
						}
					}
				}
			}
			return results;
		}
	}

	/**
	 * Does nothing once closed. The custom file in app storage is tried only when the preference
	 * turns the legacy model off and the file exists with non-zero length. Any exception or
	 * LinkageError there falls back to the lite-model_efficientdet file, whose own failure is not
	 * caught here.
	 */
	public final synchronized void loadModel() throws IOException {
		if(this.closed) return;
		ObjectDetector.ObjectDetectorOptions options = ObjectDetector.ObjectDetectorOptions.builder()
			.setScoreThreshold(0.3f)
			.setMaxResults(40)
			.setNumThreads(2).build();
		// The preference defaults to true, so the legacy model is used unless it is stored as
		// false.
		boolean useLegacyModel = PreferencesHelper.getPreferences(this.context).getBoolean("pref_motion_legacy_coco_model", true);
		File customModel = new File(this.context.getFilesDir(), "bvr_lite1_person_v2.tflite");
		boolean hasCustomModel;
		if(customModel.isFile() && customModel.length() > 0L) {
			hasCustomModel = true;
		} else {
			hasCustomModel = false;
		}

		if(!useLegacyModel && hasCustomModel) {
			try {
				Context appContext = this.context;
				this.detector = ModelInputSpec.create(options, appContext, "bvr_lite1_person_v2.tflite");
				this.modelName = "bvr_lite1_person_v2.tflite";
			} catch (Exception | LinkageError e) {
				Log.w("BvrOsirisDetector", "MainService BVR model unavailable; trying bundled COCO", e);
			}
		}

		if(this.detector == null) {
			this.detector = ModelInputSpec.load(options, this.context, "lite-model_efficientdet_lite1_detection_metadata_1.tflite");
			this.modelName = "lite-model_efficientdet_lite1_detection_metadata_1.tflite";
		}

		// close is not synchronized and can run while a model loads. closed is therefore checked
		// again, and a model loaded after close is closed instead of kept.
		if(this.closed) {
			ModelInputSpec loaded = this.detector;
			if(loaded != null) {
				loaded.close();
				this.detector = null;
			}
		} else {
			ModelInputSpec loaded = this.detector;
			if(loaded == null) {
				throw new IllegalStateException("Detector returned null");
			} else {
				int inputWidth = loaded.inputWidth;
				this.frameWidth = inputWidth;
				int inputHeight = loaded.inputHeight;
				this.frameHeight = inputHeight;
				// A non-positive input size gives no valid resize target or box scale, so the
				// model is closed and rejected.
				if(inputWidth <= 0 || inputHeight <= 0) {
					loaded.close();
					this.detector = null;
					throw new IllegalStateException("Invalid model input size");
				} else {
					this.imageProcessor = new ImageProcessor.Builder().add(new ResizeOp(this.frameHeight, this.frameWidth, ResizeOp.ResizeMethod.BILINEAR)).build();
					this.ready = true;
					this.status = "";
				}
			}
		}
	}

	public final boolean isReady() {
		return this.ready && !this.closed;
	}

    /**
     * A second call returns at once. shutdownNow stops the executor and interrupts any running
     * task. The model is released by DetectorCloseTask on a daemon thread, so close does not wait
     * for that release.
     */
    @Override
    public final void close() {
        if (this.closed) {
            return;
        }

        this.closed = true;
        this.ready = false;

        this.executor.shutdownNow();

        // Release the model on a separate daemon thread.
        Thread closing = new Thread(new DetectorCloseTask(this), "BVR-WorldCam-ModelClose");
        closing.setDaemon(true);
        closing.start();
    }
}
