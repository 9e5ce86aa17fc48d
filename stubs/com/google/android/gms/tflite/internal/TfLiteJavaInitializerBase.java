// Stand-in for play-services-tflite-java's TfLiteJavaInitializerBase (not served).
package com.google.android.gms.tflite.internal;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public abstract class TfLiteJavaInitializerBase {

    public TfLiteJavaInitializerBase(Context context, ExecutorService executorService) {
    }
}
