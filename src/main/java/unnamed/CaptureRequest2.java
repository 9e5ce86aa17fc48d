/*
 * Holds one capture request with final fields: a list of capture configs, a capture mode, a flash
 * type and a DeferredCompletion. Equality and hashing cover all four fields.
 */
package unnamed;

import java.util.ArrayList;

public final class CaptureRequest2 {
    public final ArrayList captureConfigs;
    public final int captureMode;
    public final int flashType;
    public final DeferredCompletion result;

    public CaptureRequest2(ArrayList captureConfigs, int captureMode, int flashType, DeferredCompletion result) {
        this.captureConfigs = captureConfigs;
        this.captureMode = captureMode;
        this.flashType = flashType;
        this.result = result;
    }

    @Override
    public final boolean equals(Object other) {
        // Configs compare by content and the two ints by value, but result compares by reference,
        // so two requests holding equal yet distinct completions are unequal.
        if (this != other) {
            if (!(other instanceof CaptureRequest2)) {
                return false;
            } else {
                CaptureRequest2 request2 = (CaptureRequest2) other;
                if (!captureConfigs.equals(request2.captureConfigs)) {
                    return false;
                } else if (captureMode != request2.captureMode) {
                    return false;
                } else if (flashType != request2.flashType) {
                    return false;
                } else {
                    return result == request2.result;
                }
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the configs hash times 31, folds in mode and then flashType through
        // IntHasher.combine, and adds result's own hash; equal requests share the same result
        // object, so their hashes agree.
        int configsHash = this.captureConfigs.hashCode();
        int mode = this.captureMode;
        return this.result.hashCode() + IntHasher.combine(this.flashType, IntHasher.combine(mode, configsHash * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "CaptureRequest(captureConfigs=" + this.captureConfigs + ", captureMode=" + this.captureMode + ", flashType=" + this.flashType + ", result=" + this.result + ')';
    }
}
