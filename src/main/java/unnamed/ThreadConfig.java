/*
 * Holds the optional executor for camera work. Equality, hashing and the text form depend only on
 * that executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadConfig {
    public final Executor cameraExecutor;

    public ThreadConfig(CameraTaskExecutor executor, int i) {
        // If bit 8 is set in the mask, the executor passed in is dropped. For example, mask 8 or 9
        // stores null, while mask 7 keeps the argument.
        if ((i & 8) != 0) {
            executor = null;
        }
        this.cameraExecutor = executor;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ThreadConfig) {
                ThreadConfig threadConfig = (ThreadConfig) obj;
                return IntrinsicsKt.objectsEqual(this.cameraExecutor, threadConfig.cameraExecutor);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Executor executor = this.cameraExecutor;
        // A null executor hashes to 0. Since only the executor is used, equal configs give equal
        // hashes, in line with equals.
        return (executor == null ? 0 : executor.hashCode()) * 29791;
    }

    public final String toString() {
        // All fields except the camera executor are always printed as null.
        return "ThreadConfig(defaultLightweightExecutor=null, defaultBackgroundExecutor=null, defaultBlockingExecutor=null, defaultCameraExecutor=" + this.cameraExecutor + ", defaultCameraHandler=null, defaultCameraHandlerFn=null, testOnlyScope=null)";
    }
}
