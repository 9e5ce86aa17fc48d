/*
 * Takes each new screen frame from an ImageReader, decodes it into a Bitmap, and hands a composed
 * frame to the service's preview renderer. The service's overlayMode selects one of three layouts
 * (modes 9, 4 and 19). The service's isProcessingFrame flag lets only one frame be handled at a
 * time, and frames that arrive while it is set are closed and dropped. Each branch copies plane
 * 0's bytes and closes the Image before the slower decoding and drawing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ScreenFrameListener implements ImageReader.OnImageAvailableListener {
    public final MainService service;

    public ScreenFrameListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        MainService mainService = this.service;
        Image image = null;
        try {
            // Takes only the newest frame; a null result means nothing is ready.
            Image acquireLatestImage = imageReader.acquireLatestImage();
            if (acquireLatestImage == null) {
                return;
            }
            image = acquireLatestImage;
            // Sets the busy flag atomically; if another frame holds it, this one is closed and
            // dropped.
            if (!mainService.isProcessingFrame.compareAndSet(false, true)) {
                try {
                    acquireLatestImage.close();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
            }
            try {
                // Each handled mode's finally block clears the busy flag; a mode other than 9, 4
                // or 19 neither draws nor clears it.
                int i = mainService.overlayMode;
                if (i == 9) {
                    try {
                        ByteBuffer buffer2 = acquireLatestImage.getPlanes()[0].getBuffer();
                        ((Buffer) buffer2).rewind();
                        int capacity = buffer2.capacity();
                        byte[] bArr2 = new byte[capacity];
                        buffer2.get(bArr2);
                        try {
                            // The bytes are already copied, so the Image is closed before decoding
                            // to give the reader its buffer back.
                            acquireLatestImage.close();
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inScaled = true;
                        if (Build.VERSION.SDK_INT >= 26) {
                            Api26Impl.setColorSpace(options, ColorSpace.get(ColorSpace.Named.SRGB));
                        }
                        // The decoder subsamples by 4 and then scales by 1600/1080; for example, a
                        // 1080-pixel side becomes 270, then 400.
                        options.inSampleSize = 4;
                        options.inDensity = 1080;
                        options.inTargetDensity = 1600;
                        MainService mainService2 = this.service;
                        mainService2.overlayBitmap = BitmapFactory.decodeByteArray(bArr2, 0, capacity, options);
                        CameraPreviewRenderer cameraPreviewRenderer = mainService2.previewRenderer;
                        if (cameraPreviewRenderer != null) {
                            // In mode 9 the decoded bitmap is the frame itself, with no
                            // composition.
                            cameraPreviewRenderer.setFrame(mainService2.overlayBitmap);
                        }
                    } catch (Exception e3) {
                        Log.e("BVRUltimateTAG", e3.toString());
                    } finally {
                        mainService.isProcessingFrame.set(false);
                    }
                } else if (i == 4) {
                    try {
                        ByteBuffer buffer3 = acquireLatestImage.getPlanes()[0].getBuffer();
                        ((Buffer) buffer3).rewind();
                        int capacity = buffer3.capacity();
                        byte[] bArr2 = new byte[capacity];
                        buffer3.get(bArr2);
                        try {
                            acquireLatestImage.close();
                        } catch (Exception e4) {
                            Log.e("BVRUltimateTAG", e4.toString());
                        }
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inScaled = true;
                        if (Build.VERSION.SDK_INT >= 26) {
                            Api26Impl.setColorSpace(options2, ColorSpace.get(ColorSpace.Named.SRGB));
                        }
                        // No subsampling here; the only scaling is 400/1080, so a 1080-pixel side
                        // becomes 400.
                        options2.inSampleSize = 1;
                        options2.inDensity = 1080;
                        options2.inTargetDensity = 400;
                        MainService mainService3 = this.service;
                        mainService3.overlayBitmap = BitmapFactory.decodeByteArray(bArr2, 0, capacity, options2);
                        // A fully transparent 1920x1080 canvas receives the decoded bitmap at a
                        // computed position.
                        Bitmap createBitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
                        createBitmap.eraseColor(0);
                        Canvas canvas = new Canvas(createBitmap);
                        Paint paint = new Paint();
                        // DST_OVER draws the source behind what is already there; on this empty
                        // canvas the bitmap shows as drawn.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                        MainService mainService4 = this.service;
                        int i2 = mainService4.rotationDegrees;
                        // Rotation 0 or 180 places the bitmap at (1720 - offsetX, 880 - offsetY);
                        // for example, offsets 100 and 50 give (1620, 830).
                        if (i2 == 0 || i2 == 180) {
                            Bitmap bitmap4 = mainService4.overlayBitmap;
                            MainService mainService5 = this.service;
                            int i3 = mainService5.overlayOffsetX;
                            int i4 = mainService5.overlayOffsetY;
                            canvas.drawBitmap(bitmap4, 1720 - i3, 880 - i4, paint);
                        } else {
                            Bitmap bitmap5 = mainService4.overlayBitmap;
                            MainService mainService6 = this.service;
                            int i5 = mainService6.overlayOffsetX;
                            int i6 = mainService6.overlayOffsetY;
                            // Other rotations swap the offsets' roles: offsets 100 and 50 give
                            // (1670, -100).
                            canvas.drawBitmap(bitmap5, 1720 - i6, i5 - 200, paint);
                        }
                        CameraPreviewRenderer cameraPreviewRenderer2 = this.service.previewRenderer;
                        if (cameraPreviewRenderer2 != null) {
                            cameraPreviewRenderer2.setFrame(createBitmap);
                        }
                    } catch (Exception e6) {
                        Log.e("BVRUltimateTAG", e6.toString());
                    } finally {
                        mainService.isProcessingFrame.set(false);
                    }
                } else if (i == 19) {
                    try {
                        ByteBuffer buffer4 = acquireLatestImage.getPlanes()[0].getBuffer();
                        ((Buffer) buffer4).rewind();
                        int capacity = buffer4.capacity();
                        byte[] bArr2 = new byte[capacity];
                        buffer4.get(bArr2);
                        try {
                            acquireLatestImage.close();
                        } catch (Exception e7) {
                            Log.e("BVRUltimateTAG", e7.toString());
                        }
                        BitmapFactory.Options options3 = new BitmapFactory.Options();
                        options3.inScaled = true;
                        if (Build.VERSION.SDK_INT >= 26) {
                            Api26Impl.setColorSpace(options3, ColorSpace.get(ColorSpace.Named.SRGB));
                        }
                        options3.inSampleSize = 1;
                        options3.inDensity = 1080;
                        options3.inTargetDensity = 400;
                        MainService mainService7 = this.service;
                        mainService7.overlayBitmap = BitmapFactory.decodeByteArray(bArr2, 0, capacity, options3);
                        // The mask bitmap is created on first use.
                        if (mainService7.maskBitmap == null) {
                            mainService7.createMaskBitmap();
                        }
                        Bitmap bitmap = null;
                        try {
                            bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
                            Canvas canvas2 = new Canvas(bitmap);
                            // Flag 1 is Paint.ANTI_ALIAS_FLAG; DST_OUT makes the mask erase
                            // overlay pixels wherever the mask is opaque.
                            Paint paint2 = new Paint(1);
                            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                            MainService mainService8 = this.service;
                            // Resizes the overlay to 80% of the mask's size using (n << 3) / 10; a
                            // 500-pixel mask side gives 400.
                            mainService8.overlayBitmap = MainService.scaleBitmap(mainService8.overlayBitmap, (this.service.maskBitmap.getWidth() << 3) / 10, (this.service.maskBitmap.getHeight() << 3) / 10);
                            this.service.logDebug("invertedMinY:" + this.service.invertedMinY + "  invertedMinX:" + this.service.invertedMinX + " poX:" + this.service.maskPoints[3].x);
                            MainService mainService10 = this.service;
                            int i7 = mainService10.maskPositionX - 660;
                            // Drawing uses x = 1970 - maskPositionY and y = maskPositionX - 660,
                            // so the mask coordinates are swapped here.
                            int i9 = 1970 - mainService10.maskPositionY;
                            mainService10.logDebug("localX:" + i7 + " localY:" + i9);
                            canvas2.drawBitmap(this.service.overlayBitmap, (float) i9, (float) i7, null);
                            // The mask is drawn at the same point as the overlay, so the erased
                            // area lines up with it.
                            canvas2.drawBitmap(this.service.maskBitmap, (float) i9, (float) i7, paint2);
                            paint2.setXfermode(null);
                        } catch (Exception e8) {
                            this.service.logError(e8.toString());
                        }
                        // Runs even if drawing failed, so the renderer gets whatever bitmap
                        // exists, null if allocation never succeeded.
                        CameraPreviewRenderer cameraPreviewRenderer3 = this.service.previewRenderer;
                        if (cameraPreviewRenderer3 != null) {
                            cameraPreviewRenderer3.setFrame(bitmap);
                        }
                    } catch (Exception e10) {
                        Log.e("BVRUltimateTAG", e10.toString());
                    } finally {
                        mainService.isProcessingFrame.set(false);
                    }
                }
            } catch (Exception e12) {
                mainService.logError(e12.toString());
            }
        } catch (Exception e13) {
            // Reached only for errors outside the mode branches, such as during acquisition; the
            // Image, if any, is closed.
            Log.e("BVRUltimateTAG", e13.toString());
            if (image != null) {
                try {
                    image.close();
                } catch (Exception e14) {
                    Log.e("BVRUltimateTAG", e14.toString());
                }
            }
        }
    }
}
