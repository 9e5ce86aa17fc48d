/*
 * Wraps an Android `Image` and caches what it reads from it. Format, width and height are copied
 * at construction. The plane list and timestamp are fetched on first use and kept, both guarded by
 * one private lock object. `unwrap` exposes the wrapper itself, the underlying `Image` or, on API
 * 28 and later, a `HardwareBuffer`.
 */
package unnamed;

import android.hardware.HardwareBuffer;
import android.media.Image;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CameraImage implements FrameImage {
    public Long cachedTimestamp;
    /**
     * Volatile so the unlocked first read in `getPlanes` sees a fully built list published by
     * another thread.
     */
    public volatile List planes;
    public final Image image;
    public final Object lock;
    public final int format;
    public final int height;
    public final int width;

    public CameraImage(Image image) {
        this.image = image;
        Object obj = new Object();
        this.lock = obj;
        this.format = image.getFormat();
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    /**
     * Uses double-checked locking: a second check inside the lock stops two threads from both
     * building the list. A null plane array is stored as `EmptyListHolder.INSTANCE`, so it is not
     * queried again.
     */
    public final List getPlanes() {
        List list = this.planes;
        if (list == null) {
            synchronized (this.lock) {
                list = this.planes;
                if (list == null) {
                    Image.Plane[] planes = this.image.getPlanes();
                    if (planes != null) {
                        list = new ArrayList(planes.length);
                        for (Image.Plane plane : planes) {
                            Objects.requireNonNull(plane);
                            list.add(new ImagePlane(plane));
                        }
                    } else {
                        list = EmptyListHolder.INSTANCE;
                    }
                    this.planes = list;
                }
            }
        }
        return list;
    }

    /**
     * The first call reads the image's timestamp and boxes it into `cachedTimestamp`. Later calls
     * return the cached value under the same lock.
     */
    public final long getTimestamp() {
        long timestamp;
        synchronized (this.lock) {
            Long cached = this.cachedTimestamp;
            if (cached != null) {
                timestamp = cached.longValue();
            } else {
                timestamp = this.image.getTimestamp();
                this.cachedTimestamp = Long.valueOf(timestamp);
            }
        }
        return timestamp;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        this.image.close();
    }

    @Override
    public final Object unwrap(Class cls) {
        Image image = this.image;
        if (cls.isInstance(this)) {
            return this;
        }
        if (cls.equals(Image.class)) {
            return image;
        }
        if (Build.VERSION.SDK_INT >= 28 && cls.equals(HardwareBuffer.class)) {
            return HardwareBuffers.of(image);
        }
        return null;
    }

    @Override
    public final String toString() {
        String formatName = ImageFormatNames.nameOf(this.format);
        // Calling `getTimestamp` here may read the image and fill the timestamp cache as a side
        // effect.
        long timestamp = getTimestamp();
        StringBuilder builder = StringBuilderFactory.start(this.width, "Image-", formatName, "-w", "h");
        builder.append(this.height);
        builder.append("-t");
        builder.append(timestamp);
        return builder.toString();
    }
}
