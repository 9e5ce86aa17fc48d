// Stand-in for TfLite.initialize of TensorFlow Lite in Google Play services (play-services-tflite-java, not served): initialization always fails.
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class ModelDownloader2 {

    public static Task initialize(Context context) {
        return Tasks.forException(new IllegalStateException("TensorFlow Lite in Google Play services is not available"));
    }
}
