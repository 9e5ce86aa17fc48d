package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;

/**
 * Background task that prepares the YAMNet model file and creates the interpreter for a
 * {@link MotionAnalyzer}.
 */
public final class YamnetModelLoader implements Runnable {

  /** The classifier whose model is being loaded. */
  public final MotionAnalyzer classifier;

  /** Context used to resolve the model cache file. */
  public final Context context;

  public YamnetModelLoader(MotionAnalyzer classifier, Context context) {
    this.classifier = classifier;
    this.context = context;
  }

  /**
   * Reuses a valid cached model or replaces it, then loads the interpreter. On failure the
   * classifier is marked unavailable and records the exception's simple class name.
   */
  @Override
  public final void run() {
    MotionAnalyzer classifier = this.classifier;
    Context context = this.context;
    if (classifier.closed) {
      return;
    }
    File cachedModel = new File(context.getFilesDir(), "YAMNet.tflite");
    try {
      if (MotionAnalyzer.isValidModel(cachedModel)) {
        cachedModel.length();
      } else {
        if (cachedModel.exists() && !cachedModel.delete()) {
          throw new IOException("Unable to remove invalid YAMNet cache");
        }
        // Fall back to a download when the bundled copy cannot be used.
        if (!classifier.copyBundledModel(context, cachedModel)) {
          classifier.downloadModel(cachedModel);
        }
      }
      if (!classifier.closed) {
        Tasks.await(ModelDownloader2.initialize(context));
        if (!classifier.closed) {
          try {
            classifier.loadInterpreter(cachedModel);
          } catch (Throwable t) {
            if (classifier.closed) {
              return;
            }
            Log.w("", "YAMNet interpreter rejected model; retrying online download", t);
            // Retry once with a freshly downloaded model.
            classifier.releaseInterpreter();
            classifier.downloadModel(cachedModel);
            if (!classifier.closed) {
              classifier.loadInterpreter(cachedModel);
            }
          }
        }
      }
    } catch (Throwable t) {
      classifier.releaseInterpreter();
      classifier.pendingStop = true;
      classifier.lastLabel = t.getClass().getSimpleName();
      Log.e("",
          "YAMNet unavailable: model download/init failed", t);
    }
  }
}
