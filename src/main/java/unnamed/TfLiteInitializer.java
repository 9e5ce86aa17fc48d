/*
 * Passes a context and an executor straight to the TensorFlow Lite Java initializer base class and
 * adds no behavior of its own.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tflite.internal.TfLiteJavaInitializerBase;

import java.util.concurrent.ExecutorService;

public final class TfLiteInitializer extends TfLiteJavaInitializerBase {
    public TfLiteInitializer(Context context, ExecutorService executorService) {
        super(context, executorService);
    }
}
