/*
 * Builds a capture session from exactly one capture config by chaining asynchronous steps on the
 * direct executor. It takes the controller's prepareCapture(i) future and unwraps it, then issues
 * the requests built from the config list and passes the outcome through CaptureResultFunction.
 * The resulting future is wrapped in a CombinedFuture.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SingleCaptureConfigProcessor extends CaptureProcessorBase {
    public final CaptureSettings captureConfig;

    public SingleCaptureConfigProcessor(CameraController cameraController, CaptureSettings captureSettings) {
        super(cameraController);
        this.captureConfig = captureSettings;
    }

    @Override
    public final ListenableFuture2 createSession(ArrayList arrayList, int i, int i2) {
        int singleConfig = 0;
        // An empty list, or one with two or more configs, fails the check below.
        if (arrayList.size() == 1) {
            singleConfig = 1;
        }
        Preconditions7.check("Only support one capture config.", singleConfig != 0);
        ListenableFuture2 future = this.controller.prepareCapture(i);
        List singletonList = Collections.singletonList(Futures.transformAsync(Futures.transformAsync(Futures.transformAsync(FutureBase.from(future), new FutureUnwrapper(future), DirectExecutors.get()), new CaptureRequestFunction(this, arrayList), DirectExecutors.get()), new CaptureResultFunction(future), DirectExecutors.get()));
        return new CombinedFuture(new ArrayList<>(singletonList), true, DirectExecutors.get());
    }
}
