/*
 * Immutable pair of a result code and a Surface, with equality, hashing and text all based on both
 * values.
 */
package unnamed;

import android.view.Surface;

public final class CameraResult {
    public final byte resultCode;
    public final Surface surface;

    public CameraResult(int i, Surface surface) {
        // The code is stored as a byte, so values outside -128 to 127 wrap: 200 becomes -56, and
        // toString prints -56.
        this.resultCode = (byte) i;
        // A null surface is never stored, because the constructor throws instead.
        if (surface != null) {
            this.surface = surface;
        } else {
            NullPointerThrower.throwNullPointer("Null surface");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof CameraResult)) {
                return false;
            }
            CameraResult cameraResult = (CameraResult) obj;
            if (this.resultCode != cameraResult.resultCode || !this.surface.equals(cameraResult.surface)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the code and the surface hash with the multiplier 1000003, so two results that are
        // equal also get equal hashes.
        return ((this.resultCode ^ 1000003) * 1000003) ^ this.surface.hashCode();
    }

    @Override
    public final String toString() {
        return "Result{resultCode=" + ((int) this.resultCode) + ", surface=" + this.surface + "}";
    }
}
