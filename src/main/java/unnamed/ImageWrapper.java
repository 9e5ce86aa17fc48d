package unnamed;

import android.media.Image;

public final class ImageWrapper implements CloseableResource {

    public final CameraImage image;

    public final int format;

    public final int width;

    public final int height;

    public ImageWrapper(Image image) {
        this.image = new CameraImage(image);
        this.format = this.image.format;
        this.width = this.image.width;
        this.height = this.image.height;
    }

    /**
     * Closes the underlying image.
     */
    public final void close() {
        this.image.close();
    }

    /**
     * Returns this wrapper if it is an instance of {@code type}, otherwise asks the wrapped
     * image to unwrap to {@code type}.
     */
    public final Object unwrap(Class type) {
        if (type.isInstance(this)) {
            return this;
        }
        return this.image.unwrap(type);
    }

    public final String toString() {
        String formatName = ImageFormatNames.nameOf(this.format);
        long timestamp = this.image.getTimestamp();
        return StringBuilderFactory.create(
                this.width,
                "Image-",  formatName,
                "",  "").append(this.height).append("")
                .append(timestamp)
                .toString();
    }

}
