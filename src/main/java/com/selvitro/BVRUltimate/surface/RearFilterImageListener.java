package com.selvitro.BVRUltimate.surface;

import android.media.Image;
import android.media.ImageReader;

import com.google.mlkit.vision.common.InputImage;

/**
 * Takes each YUV frame of the rear filter camera into the manager's caches: the NV21 bytes, then
 * the decoded bitmap. Filter 1 draws through the circle mask and filters 2 and 3 through the
 * selfie segmentation mask. A frame that arrives while the last one is still decoded is dropped.
 */
public final class RearFilterImageListener implements ImageReader.OnImageAvailableListener {
    public final CameraManagerSurface manager;

    public RearFilterImageListener(CameraManagerSurface manager) {
        this.manager = manager;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = null;
        boolean acquired = false;
        try {
            image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            acquired = manager.blockRearCache.compareAndSet(false, true);
            if (!acquired) {
                return;
            }
            manager.bytesYUV420 = CameraManagerSurface.YUV_420_888toNV21(image);
            image.close();
            image = null;
            manager.UpdateRearCacheBitmap();
            if (manager.bmpRearCache == null) {
                return;
            }
            if (manager.subShader == 1) {
                if (manager.invertedMaskFromPath == null || manager.invertedMaskFromPathRefreshNeeded) {
                    manager.createCircleMask(manager.bmpRearCache);
                    manager.invertedMaskFromPathRefreshNeeded = false;
                }
            } else if (manager.subShader == 2 || manager.subShader == 3) {
                if (manager.subShader == 3) {
                    manager.initText(manager.bmpRearCache.getWidth(), manager.bmpRearCache.getHeight());
                }
                // One segmentation at a time; the listeners clear mProcessing when it ends.
                if (manager.mProcessing.compareAndSet(false, true)) {
                    manager.processSegmentation(InputImage.fromBitmap(manager.bmpRearCache, 0));
                }
            }
        } catch (Exception e) {
            CameraManagerSurface.AppendLogError("mOnImageYUVAvailableListener::" + e.toString());
        } finally {
            if (image != null) {
                try {
                    image.close();
                } catch (Exception ignored) {
                }
            }
            if (acquired) {
                manager.blockRearCache.set(false);
            }
        }
    }
}
