/*
 * Wraps an ImageReader so every call runs under one lock and images come back as AndroidImageProxy
 * objects. Both acquire methods turn the "ImageReaderContext is not initialized" RuntimeException
 * into a null result and rethrow any other. setListener and clearListener toggle the detached flag
 * under the same lock. setListener routes availability events through an ImageAvailableCallback
 * bound to this wrapper, the caller's executor and the listener, posted on a main-looper Handler
 * shared by all instances.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class ImageReaderWrapper implements ImageReaderInterface {

    /**
     * The actual {@link ImageReader}
     */
    public final ImageReader imageReader;

    /**
     * Lock that is used to synchronize all calls on the wrapped {@link ImageReader}.
     */
    public final Object lock = new Object();

    /**
     * Whether the image-available listener is detached
     */
    public boolean detached = true;

    public ImageReaderWrapper(ImageReader imageReader) {
        this.imageReader = imageReader;
    }

    @Override
    public ImageProxy2 acquireLatestImage() {
        // Holding the lock keeps acquisition from interleaving with close or listener changes made
        // on another thread.
        synchronized (lock) {
            Image image;
            try {
                // acquireLatestImage skips ahead to the newest queued image and closes older ones,
                // whereas acquireNextImage takes the oldest.
                image = imageReader.acquireLatestImage();
            } catch (RuntimeException e) {
                if ("ImageReaderContext is not initialized".equals(e.getMessage())) {
                    // An uninitialized reader is treated as having no image.
                    image = null;
                } else {
                    // Any other runtime failure reaches the caller unchanged.
                    throw e;
                }
            }
            // Null also comes back when the reader simply has no image queued.
            if (image != null) {
                return new AndroidImageProxy(image);
            }
            return null;
        }
    }

    @Override
    public ImageProxy2 acquireNextImage() {
        synchronized (lock) {
            Image image;
            try {
                image = imageReader.acquireNextImage();
            } catch (RuntimeException e) {
                if ("ImageReaderContext is not initialized".equals(e.getMessage())) {
                    // An uninitialized reader is treated as having no image.
                    image = null;
                } else {
                    throw e;
                }
            }
            if (image != null) {
                return new AndroidImageProxy(image);
            }
            return null;
        }
    }

    @Override
    public int getImageFormat() {
        synchronized (lock) {
            return imageReader.getImageFormat();
        }
    }

    @Override
    public void clearListener() {
        synchronized (lock) {
            detached = true;
            // Passing null for both the listener and the handler removes the callback from the
            // reader.
            imageReader.setOnImageAvailableListener(null, null);
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            // Closing under the lock waits for any acquire already in progress on another thread.
            imageReader.close();
        }
    }

    @Override
    public int getMaxImages() {
        synchronized (lock) {
            return imageReader.getMaxImages();
        }
    }

    @Override
    public void setListener(ImageListener listener, Executor listenerExecutor) {
        synchronized (lock) {
            detached = false;

            // The callback receives this wrapper, the caller's executor and the listener; the
            // reader invokes it on the handler's thread.
            ImageAvailableCallback imageAvailableCallback = new ImageAvailableCallback(this, listenerExecutor, listener);

            // Lazily create the shared main-looper handler.
            Handler handler;
            // Double-checked creation: the unlocked read avoids the class lock once the handler
            // exists, and the second check inside the lock stops two threads from each creating
            // one.
            if (MainHandlerHolder.handler != null) {
                handler = MainHandlerHolder.handler;
            } else {
                synchronized (MainHandlerHolder.class) {
                    if (MainHandlerHolder.handler == null) {
                        MainHandlerHolder.handler = HandlerFactory.create(Looper.getMainLooper());
                    }
                }
                handler = MainHandlerHolder.handler;
            }

            // An ImageReader holds a single listener, so this replaces any listener set earlier.
            imageReader.setOnImageAvailableListener(imageAvailableCallback, handler);
        }
    }

    @Override
    public int getHeight() {
        synchronized (lock) {
            return imageReader.getHeight();
        }
    }

    @Override
    public Surface getSurface() {
        synchronized (lock) {
            return imageReader.getSurface();
        }
    }

    @Override
    public int getWidth() {
        synchronized (lock) {
            return imageReader.getWidth();
        }
    }

}
