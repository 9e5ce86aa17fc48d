/*
 * Handles each image the camera ImageReader delivers and routes it by flags on the shared
 * MainService. YUV frames are converted or copied into the service's frame queue. An encoded frame
 * is merged with the stored rear picture when a rear capture is pending, or is passed to
 * onJpegBitmap while recording. In preview mode, at most one frame every 300 ms is decoded,
 * rotated, merged with a rotated rear picture and shown. The service's isFrameProcessing flag lets
 * only one frame be worked on at a time, and frames that arrive while it is held are skipped. The
 * image is closed early wherever its bytes have been copied, and otherwise in the final block.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.media.Image;
import android.media.ImageReader;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps no state of its own; every flag, queue and helper it uses belongs to the service passed
 * in.
 */
public final class FrameImageListener2 implements ImageReader.OnImageAvailableListener{
    public final  MainService service;
    public FrameImageListener2(MainService service){
        this.service=service;
    }
    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        Image image = null;
        try {
            // acquireLatestImage drops older pending images, so a backlog cannot build up while a
            // frame is busy; it returns null when no image is ready.
            image = imageReader.acquireLatestImage();
            if (image != null) {
                Bitmap bitmap = null;
                if (service.isYuvCapture) {
                    // Only the caller that flips the flag from false to true does the work; any
                    // other frame is logged as skipped. The finally block clears the flag on
                    // success or failure.
                    if (service.isFrameProcessing.compareAndSet(false, true)) {
                        try {
                            long startTime = System.currentTimeMillis();
                            byte[] bytes = MainService.getYuvBytes(image);
                            if (service.isYuvConversion) {
                                // Sized for a 4:2:0 layout, full-size luma plus quarter-size
                                // chroma pairs: for 640x480 this is 640*480*3/2 = 460800 bytes.
                                byte[] input = new byte[image.getWidth() * image.getHeight() * 3 / 2];
                                MainService.convertYuv(image.getWidth(), image.getHeight(), bytes, input);
                                service.logDebug("" + (System.currentTimeMillis() - startTime));
                                LinkedBlockingQueue queue = service.frameQueue;
                                System.nanoTime();
                                // offer does not block, and returns false without queueing when a
                                // bounded queue is full, so a frame can be dropped here.
                                queue.offer(new ImageFrame(input));
                            } else {
                                service.logDebug("yuv21:time:" + (System.currentTimeMillis() - startTime));
                                LinkedBlockingQueue queue = service.frameQueue;
                                System.nanoTime();
                                queue.offer(new ImageFrame(bytes));
                            }
                        } catch (Exception ex) {
                            service.logError(ex.toString());
                        } finally {
                            service.isFrameProcessing.set(false);
                        }
                    } else {
                        service.logDebug("ImageReader::skipped frame cause working");
                    }
                }
                else if(service.rearCaptureState == 2){
                    try{
                        // Rewinding makes the copy start at position 0; the whole buffer capacity
                        // is copied and then decoded by BitmapFactory.
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                        buffer.rewind();
                        byte[] bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);
                        // Once the bytes are copied, the image goes back to the reader early;
                        // nulling it stops the later close calls from closing it twice.
                        image.close();
                        image = null;
                        if(service.bmpRear == null){
                            bitmap = null;
                            service.logError("Missing bmpRear");
                        }else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which
                            // halves the memory of each decoded frame.
                            options.inPreferredConfig = Bitmap.Config.valueOf("RGB_565");
                            options.inMutable = true;
                            // Choosing a decode color space is only possible from API 26, so older
                            // devices decode with the default.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                BitmapOptionsHelper.setColorSpace(options, ColorSpace.get(ColorSpace.Named.SRGB));
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            // combine the rotated frame with the rotated rear picture
                            Bitmap rotated = service.rotateBitmap(bitmap, service.mainRotation);
                            Bitmap merged = service.mergeBitmaps(rotated, service.rotateBitmap(service.bmpRear, service.rearRotation));
                            service.onMergedBitmap(merged);
                        }
                    } catch (Exception ex) {
                        service.logDebug(ex.toString());
                    } finally{
                        service.rearCaptureState = 0;
                    }
                }
                else if(service.isRecordSamsung){
                    // Same single-frame gate as the YUV path; a frame that finds it held is
                    // skipped with a debug log.
                    if (service.isFrameProcessing.compareAndSet(false, true)) {
                        try {
                            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                            buffer.rewind();
                            byte[] bytes = new byte[buffer.capacity()];
                            buffer.get(bytes);
                            image.close();
                            image = null;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.valueOf("RGB_565");
                            options.inMutable = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) BitmapOptionsHelper.setColorSpace(options, ColorSpace.get(ColorSpace.Named.SRGB));
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            service.onJpegBitmap(bitmap);
                        } catch (Exception ex) {
                            service.logError("isRecordSamsung:" + ex.toString());
                            service.isFrameProcessing.set(false);
                        }
                    } else {
                        service.logDebug("skipping main Jpeg");
                    }
                }
                // Outside preview mode, nothing is kept from this image: any decoded bitmap is
                // recycled and an image that is still open is closed.
                if(!MainService.isPreviewMode)
                {
                    if(bitmap != null)
                    {
                        bitmap.recycle();
                    }
                    if(image != null)
                    {
                        image.close();
                        image = null;
                    }
                }
                else
                {
                    // preview frames are throttled to one every 300 ms
                    if(!(SystemClock.elapsedRealtime()-service.lastPreviewTime < 300))
                    {
                        if (service.isFrameProcessing.compareAndSet(false, true))
                        {
                            // The timestamp is only updated after the gate is won, so skipped
                            // frames do not push the next preview further back.
                            service.lastPreviewTime = SystemClock.elapsedRealtime();
                            try
                            {
                                // An earlier branch may already have decoded this image and closed
                                // it; that bitmap is then merged as is, without the 90 degree
                                // rotation.
                                if(bitmap == null)
                                {
                                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                                    buffer.rewind();
                                    byte[] bytes = new byte[buffer.capacity()];
                                    buffer.get(bytes);
                                    image.close();
                                    image = null;
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inPreferredConfig = Bitmap.Config.valueOf("RGB_565");
                                    options.inMutable = true;
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        BitmapOptionsHelper.setColorSpace(options, ColorSpace.get(ColorSpace.Named.SRGB));
                                    }
                                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                                    // Target size equals the source size, so the thumbnail keeps
                                    // the decoded dimensions.
                                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight());
                                    bitmap = service.rotateBitmap(bitmap, 90.0F);
                                    // A separate gate guards the rebuild of bmpRearRotated; if it
                                    // is held, the merge uses whatever rotated copy already
                                    // exists.
                                    if (service.isRearRotating.compareAndSet(false, true))
                                    {
                                        try
                                        {
                                            if(service.bmpRear != null)
                                            {
                                                int rotateAtt = 0;
                                                Matrix m = new Matrix();
                                                // A rear rotation of 270 degrees is shown turned by
                                                // 180 degrees; any other value uses an identity
                                                // matrix, so the copy keeps its orientation.
                                                if (service.rearRotation == 270) {
                                                    rotateAtt = 180;
                                                    m.postRotate(rotateAtt);
                                                }
                                                else
                                                {
                                                    rotateAtt = 0;
                                                    m.postRotate(rotateAtt);
                                                }
                                                service.bmpRearRotated = Bitmap.createBitmap(service.bmpRear, 0, 0, service.bmpRear.getWidth(), service.bmpRear.getHeight(), m, true);
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            service.logError(e.toString());
                                        }
                                        finally
                                        {
                                            service.isRearRotating.set(false);
                                        }
                                    }
                                }
                                // Without a rotated rear picture, nothing is shown for this frame.
                                if(service.bmpRearRotated != null)
                                {
                                    Bitmap merged = service.mergeBitmaps(bitmap, service.bmpRearRotated);
                                    // isPreviewBusy is static, so one preview at a time is shown
                                    // across all listener instances; the shown time is recorded
                                    // only when this frame wins it.
                                    if (MainService.isPreviewBusy.compareAndSet(false, true)) {
                                        service.previewShownTime = SystemClock.elapsedRealtime();
                                        service.showPreview(merged, false);
                                    }
                                }
                            }
                            catch (Exception e){
                                service.logError(e.toString());
                            }
                            finally
                            {
                                service.isFrameProcessing.set(false);
                            }
                        }
                    }
                    else
                    {
                        // Frames inside the 300 ms window only release a bitmap an earlier branch
                        // may have decoded.
                        if(bitmap != null)
                        {
                            bitmap.recycle();
                        }
                    }
                }
            }
        } catch (Exception e) {
            service.logError("onImageAvailable::" + e.toString());
        }
        finally {
            // Closes the image on any path that did not close it early, including after
            // exceptions; a failure while closing is only logged.
            try {
                if (image != null) {
                    image.close();
                }
            }
            catch (Exception e){
                service.logError(e.toString());
            }
        }
    }
}
