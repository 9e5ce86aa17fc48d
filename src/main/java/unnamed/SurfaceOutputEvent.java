/*
 * Wrapper around a SurfaceOutput whose equality is the reference identity of the wrapped output.
 */
package unnamed;

import androidx.camera.core.SurfaceOutput;

public final class SurfaceOutputEvent {
    public final SurfaceOutput surfaceOutput;

    public SurfaceOutputEvent(SurfaceOutput surfaceOutput) {
        this.surfaceOutput = surfaceOutput;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SurfaceOutputEvent)) {
            return false;
        }
        // Outputs are compared with == rather than equals, so two wrappers are equal only when
        // they hold the same object.
        return this.surfaceOutput == ((SurfaceOutputEvent) obj).surfaceOutput;
    }

    public final int hashCode() {
        // The hash XORs the output's hash with a fixed constant; equal wrappers share one output,
        // so their hashes match.
        return this.surfaceOutput.hashCode() ^ 0xd5009d89;
    }

    public final String toString() {
        SurfaceOutput surfaceOutput = this.surfaceOutput;
        // The reported eventCode is always 0.
        return "Event{eventCode=0, surfaceOutput=" + String.valueOf(surfaceOutput) + "}";
    }
}
