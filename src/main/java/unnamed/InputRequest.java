/*
 * Value pair of an image and its frame info, with equality, hashing and a text form.
 */
package unnamed;

public final class InputRequest {
    public final ImageWrapper image;
    public final FrameInfo frameInfo;

    public InputRequest(ImageWrapper image, FrameInfo frameInfo) {
        this.image = image;
        this.frameInfo = frameInfo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InputRequest) {
                InputRequest request = (InputRequest)other;
                // The image is compared by identity while frameInfo uses equals, so two requests
                // over equal but distinct image objects are unequal.
                if (this.image != request.image || !this.frameInfo.equals(request.frameInfo)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the image hash times 31 plus the frameInfo hash. Both fields must be
        // non-null here.
        int imageHash = this.image.hashCode() * 31;
        return this.frameInfo.hashCode() + imageHash;
    }

    @Override
    public final String toString() {
        return "InputRequest(image=" + this.image + ", frameInfo=" + this.frameInfo + ")";
    }
}
