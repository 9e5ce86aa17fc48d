/*
 * When it receives a surface result, logs under a fixed tag and notifies the completion listener,
 * which is skipped if null. The result itself is not read.
 */
package unnamed;

public final class SurfaceViewConsumer implements Consumer2 {
    public final CompletionListener callback;

    public SurfaceViewConsumer(CompletionListener listener) {
        this.callback = listener;
    }

    @Override
    public final void accept(Object obj) {
        SurfaceResult surfaceResult = (SurfaceResult) obj;
        Logger7.log("SurfaceViewImpl");
        CompletionListener listener = this.callback;
        if (listener != null) {
            listener.onComplete();
        }
    }
}
