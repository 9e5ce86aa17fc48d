// Stand-in for the interpreter of TensorFlow Lite in Google Play services (play-services-tflite-java, not served).
package com.google.android.gms.tflite;

public abstract class a implements AutoCloseable {

    public abstract void a();

    public abstract Tensor b();

    public abstract Tensor c(int outputIndex);

    public abstract void g(Object input, Object output);

    @Override
    public abstract void close();

    public interface Tensor {

        int a();

        int[] d();
    }
}
