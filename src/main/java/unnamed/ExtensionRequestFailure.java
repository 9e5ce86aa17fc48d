/*
 * Value object for a failed capture, identified by a request and a frame number. Status code,
 * extra and image-captured flag are fixed constants, so equality, hashing and text depend only on
 * the request and the frame number.
 */
package unnamed;

public final class ExtensionRequestFailure implements CaptureFailure {

    public final Request requestMetadata;
    public final long frameNumber;

    public ExtensionRequestFailure(Request request, long frameNumber) {
        // getClass() throws NullPointerException for a null request, so the object is never built
        // without one.
        request.getClass();
        this.requestMetadata = request;
        this.frameNumber = frameNumber;
    }

    @Override
    public final int getStatusCode() {
        return 0;
    }

    @Override
    public final Object getExtra(Class cls) {
        return null;
    }

    @Override
    public final boolean wasImageCaptured() {
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ExtensionRequestFailure) {
            ExtensionRequestFailure failure = (ExtensionRequestFailure) other;
            if (EqualityUtil.areEqual(this.requestMetadata, failure.requestMetadata)) {
                return this.frameNumber == failure.frameNumber;
            }
        }
        return false;
    }

    /**
     * Folds the request hash and the flag hash with factor 31 before mixing in the frame number;
     * for example, a request hash of 1 gives (31 + 1237) * 31 = 39308 as the first argument.
     */
    @Override
    public final int hashCode() {
        // 1237 is the hash of the constant false wasImageCaptured flag
        return HashCombiner.combine((this.requestMetadata.hashCode() * 31 + 1237) * 31, 31, this.frameNumber);
    }

    @Override
    public final String toString() {
        String frameNumberText = TimeFormatter.format(this.frameNumber);
        return "ExtensionRequestFailure(requestMetadata=" + this.requestMetadata + ", wasImageCaptured=false, frameNumber=" + frameNumberText + ", reason=0)";
    }
}
