/*
 * Value object for one camera frame: buffer size, crop rectangle, rotation, mirroring, capture
 * timestamp and an optional sensor-to-buffer matrix. Size and crop rectangle are required; the
 * matrix may be null. equals, hashCode and toString are based on these six fields only. The
 * mutable surface and canvas fields take no part in equality or hashing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;
import java.util.Objects;

public final class CameraFrame {
    /**
     * May be null, which is why it is compared with Objects.equals and hashed with
     * Objects.hashCode, unlike size and cropRect.
     */
    public final Matrix sensorToBufferTransform;
    public final Rect cropRect;
    public final int rotationDegrees;
    public final boolean mirroring;
    public final Size size;
    public final long timestampNanos;

    public Surface surface;
    public Canvas canvas;

    public CameraFrame(Matrix sensorToBufferTransform, Size size, Rect cropRect, int rotationDegrees, boolean mirroring, long timestampNanos) {
        this.sensorToBufferTransform = sensorToBufferTransform;
        // A null size or cropRect is reported by name and then hits throw null, which in Java
        // raises a NullPointerException, so no frame is built without them.
        if (size == null) {
            NullReporter.report("Null size");
            throw null;
        }
        this.size = size;
        if (cropRect == null) {
            NullReporter.report("Null cropRect");
            throw null;
        }
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
        this.timestampNanos = timestampNanos;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraFrame) {
            CameraFrame cameraFrame = (CameraFrame) obj;
            if (Objects.equals(this.sensorToBufferTransform, cameraFrame.sensorToBufferTransform) && this.size.equals(cameraFrame.size) && this.cropRect.equals(cameraFrame.cropRect) && this.rotationDegrees == cameraFrame.rotationDegrees && this.mirroring == cameraFrame.mirroring && this.timestampNanos == cameraFrame.timestampNanos) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, using xor-then-multiply by 1000003 with
        // int overflow wrapping. The boolean adds 1231 or 1237, as Boolean.hashCode does. The
        // timestamp's high and low 32 bits are xored, as Long.hashCode does.
        int hashCode = (((((((((Objects.hashCode(this.sensorToBufferTransform) ^ 1000003) * 1000003) ^ this.size.hashCode()) * 1000003) ^ this.cropRect.hashCode()) * 1000003) ^ this.rotationDegrees) * 1000003) ^ (this.mirroring ? 1231 : 1237)) * 1000003;
        long j = this.timestampNanos;
        return hashCode ^ ((int) ((j >>> 32) ^ j));
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.sensorToBufferTransform);
        String valueOf2 = String.valueOf(this.size);
        String valueOf3 = String.valueOf(this.cropRect);
        int i = this.rotationDegrees;
        boolean z = this.mirroring;
        long j = this.timestampNanos;
        // The capacity is only a hint: the three variable string lengths plus 116 for the labels
        // and numbers. StringBuilder grows if the hint is too small.
        StringBuilder sb = new StringBuilder(valueOf.length() + 116 + valueOf2.length() + valueOf3.length());
        sb.append("Frame{sensorToBufferTransform=");
        sb.append(valueOf);
        sb.append(", size=");
        sb.append(valueOf2);
        sb.append(", cropRect=");
        sb.append(valueOf3);
        sb.append(", rotationDegrees=");
        sb.append(i);
        sb.append(", mirroring=");
        sb.append(z);
        sb.append(", timestampNanos=");
        sb.append(j);
        sb.append("}");
        return sb.toString();
    }
}
