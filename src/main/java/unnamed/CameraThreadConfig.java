/*
 * Value object pairing the executor used for camera work with the Handler used for scheduling.
 * Both are required. Equality, hashing and toString delegate to the two objects' own equals,
 * hashCode and toString.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraThreadConfig {
    public final Executor cameraExecutor;
    public final Handler schedulerHandler;

    public CameraThreadConfig(Executor executor, Handler handler) {
        // A null executor or handler is reported by name and then hits throw null, which raises a
        // NullPointerException.
        if (executor == null) {
            NullReporter.report("Null cameraExecutor");
            throw null;
        }
        this.cameraExecutor = executor;
        if (handler == null) {
            NullReporter.report("Null schedulerHandler");
            throw null;
        }
        this.schedulerHandler = handler;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CameraThreadConfig)) {
            return false;
        }
        CameraThreadConfig cameraThreadConfig = (CameraThreadConfig) obj;
        if (this.cameraExecutor.equals(cameraThreadConfig.cameraExecutor) && this.schedulerHandler.equals(cameraThreadConfig.schedulerHandler)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as ((executorHash ^ 1000003) * 1000003) ^ handlerHash; the int
        // multiplication wraps on overflow.
        return ((this.cameraExecutor.hashCode() ^ 1000003) * 1000003) ^ this.schedulerHandler.hashCode();
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.cameraExecutor);
        String valueOf2 = String.valueOf(this.schedulerHandler);
        // 75 is a capacity hint for the fixed labels; the builder grows if more room is needed.
        StringBuilder sb = new StringBuilder(valueOf.length() + 75 + valueOf2.length());
        sb.append("CameraThreadConfig{cameraExecutor=");
        sb.append(valueOf);
        sb.append(", schedulerHandler=");
        sb.append(valueOf2);
        sb.append("}");
        return sb.toString();
    }
}
