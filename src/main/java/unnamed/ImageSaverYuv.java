/*
 * Turns one camera Image into a saved picture, or attempts an HDR conversion through OpenCV when
 * HDR is enabled. On API 29 and later it inserts a MediaStore row under a KVRD folder in Pictures
 * or Download. It then converts the image to NV21, compresses it to JPEG, decodes it, rotates it
 * by the camera plus extra rotation, and writes the result into that row. Older versions write the
 * unrotated JPEG bytes to the file from createImageFile. Both save paths may hand the JPEG to
 * SuperResolutionService. Failures are logged and not rethrown, and the finally block releases
 * every resource that was created.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.SuperResolutionService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Saves a camera YUV image, either through the HDR (OpenCV) path or as a picture file.
 */
public final class ImageSaverYuv implements Runnable {

    /**
     * Cleared when run starts, so each saver processes its image at most once; a second run sees
     * null and returns.
     */
    public Image image;
    public final MainService service;

    public ImageSaverYuv(MainService mainService, Image image) {
        this.image = image;
        this.service = mainService;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;

        Image imageToClose = image;
        image = null;
        if (imageToClose == null) {
            if (imageToClose != null) {
                imageToClose.close();
            }
            return;
        }
        // All resources are declared outside the try so the finally block can release whichever
        // ones were created before a return or exception.
        OutputStream outputStream = null;
        Uri pendingUri = null;
        Mat mat = null;
        Bitmap decodedBitmap = null;
        Bitmap finalBMP = null;
        Bitmap bmp32 = null;
        Bitmap bitmap = null;
        try {


            if (mainService.hdrEnabled) {
                try {
                    if (!mainService.isOpenCvReady()) {
                        mainService.log("ImageSaverYUV HDR skip: OpenCV native library not ready");
                        return;
                    }
                    // compareAndSet lets only the first saver to get here call initOpenCv, even
                    // when several savers run at once on the same service.
                    if (mainService.openCvLoaded.compareAndSet(false, true)) {
                        mainService.initOpenCv();
                    }

                    bitmap = mainService.imageToBitmap(imageToClose, 0, false); // Converting imageToClose to Bitmap type


                    if (bitmap == null || bitmap.isRecycled()) {
                        mainService.log("ImageSaverYUV HDR skip: YUVToMat returned null");
                        return;
                    }

                    // Copy to a mutable ARGB_8888 bitmap
                    bmp32 = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                    if (bmp32 == null || bmp32.isRecycled()) {
                        mainService.log("ImageSaverYUV HDR skip: bmp32 copy failed");
                        return;
                    }

                    mat = new Mat();
                    // bitmapToMat fills the Mat from the ARGB_8888 copy with four channels;
                    // cvtColor then drops alpha in place, leaving three-channel RGB.
                    Utils.bitmapToMat(bmp32, mat);
                    if (mat.empty()) {
                        mainService.log("ImageSaverYUV HDR skip: empty Mat after bitmapToMat");
                        return;
                    }

                    Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2RGB);
                    // Always fails here and ends in the HDR failure log below
                    throw null;
                } catch (Throwable error) {
                    mainService.log("ImageSaverYUV HDR failed: " + error);
                }

            }
            else {
                // Non-HDR path
                if (Build.VERSION.SDK_INT >= 29) {
                    // /Pictures/KVRD or /Download/KVRD depending on service.saveToDownloads
                    String subDir = mainService.saveToDownloads ? (Environment.DIRECTORY_DOWNLOADS + File.separator + "KVRD")
                            : (Environment.DIRECTORY_PICTURES + File.separator + "KVRD");

                    // MediaStore insertion to KVRD only
                    ContentValues cv = new ContentValues();
                    // The same name becomes the MediaStore display name and the text of the saved
                    // status message.
                    String name = mainService.createImageName();
                    cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                    cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    cv.put(MediaStore.MediaColumns.RELATIVE_PATH, subDir);
                    ContentResolver resolver = mainService.context.getContentResolver();
                    Uri base;
                    // With external volume saving on, the second volume name from the set is used,
                    // or the first if only one exists. An empty set makes next() throw, which
                    // falls back to the primary volume. The external choice takes precedence over
                    // saveToDownloads for the collection, although subDir still follows
                    // saveToDownloads.
                    if (mainService.saveToExternalVolume) {
                        try {
                            java.util.Set<String> volumes = MediaStore.getExternalVolumeNames(mainService.context);
                            Iterator<String> itVol = volumes.iterator();
                            String firstVolume = itVol.next();
                            String secondVolume = itVol.hasNext() ? itVol.next() : firstVolume;
                            base = MediaStore.Images.Media.getContentUri(secondVolume);
                        } catch (Throwable t) {
                            mainService.log("External MediaStore fallback: " + t);
                            base = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                        }
                    } else if (mainService.saveToDownloads) {
                        base = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    } else {
                        base = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                    }
                    Uri imageUri = resolver.insert(base, cv);

                    if (imageUri == null) {
                        mainService.log("ImageSaverYUV skip: resolver.insert returned null");
                        return;
                    }
                    // Recorded right after insert, so any later return or exception deletes the
                    // empty row in finally. It is cleared only after the bytes are flushed.
                    pendingUri = imageUri;
                    outputStream = resolver.openOutputStream(imageUri);

                    if (outputStream == null) {
                        mainService.log("ImageSaverYUV skip: openOutputStream returned null");
                        return;
                    }

                    byte[] NV21 = mainService.imageToNv21(imageToClose);
                    if (NV21 == null || NV21.length <= 0) {
                        mainService.log("ImageSaverYUV skip: NV21 data null/empty");
                        return;
                    }

                    int width = imageToClose.getWidth();
                    int height = imageToClose.getHeight();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The whole frame is compressed at quality 100 into memory first, because the
                    // bytes are needed both for decoding and for the super-resolution copy.
                    YuvImage yuv = new YuvImage(NV21, ImageFormat.NV21, width, height, null);
                    yuv.compressToJpeg(new Rect(0, 0, width, height), 100, baos);

                    byte[] rawJPEG = baos.toByteArray();
                    if (rawJPEG == null || rawJPEG.length <= 0) {
                        mainService.log("ImageSaverYUV skip: JPEG data null/empty");
                        return;
                    }

                    // The JPEG is decoded back to pixels so it can be rotated; the stored file is
                    // this rotated bitmap re-encoded, not rawJPEG.
                    decodedBitmap = BitmapFactory.decodeByteArray(rawJPEG, 0, rawJPEG.length);
                    if (decodedBitmap == null || decodedBitmap.isRecycled()) {
                        mainService.log("ImageSaverYUV skip: BitmapFactory returned null");
                        return;
                    }
                    // Example: camera rotation 90 plus extra rotation 180 gives 270. A sum above
                    // 360, such as 270 + 180 = 450, rotates the same as 90.
                    int rotation = mainService.cameraRotation + mainService.extraRotation;
                    // Super-resolution receives the unrotated JPEG together with the rotation it
                    // still needs, since the service applies the rotation itself.
                    requestSuperResolution(mainService, rawJPEG, rotation);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);

                    // With rotation 0 the matrix is identity and createBitmap may return
                    // decodedBitmap itself. That is why finally checks identity and recycles that
                    // bitmap only once.
                    finalBMP = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
                    if (finalBMP == null || finalBMP.isRecycled()) {
                        mainService.log("ImageSaverYUV skip: finalBMP create failed");
                        return;
                    }

                    finalBMP.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    // The save succeeded, so clearing this keeps finally from deleting the row.
                    pendingUri = null;
                    mainService.showStatus(name.concat(" saved"), true);
                } else {
                    // Legacy path: the JPEG bytes go straight into the file from createImageFile()
                    try {
                        // Legacy path: the raw JPEG is written as is, with no decode and no
                        // rotation, so the super-resolution request gets NO_ROTATION.
                        File mImageFile = mainService.createImageFile();
                        byte[] NV21 = mainService.imageToNv21(imageToClose);
                        if (NV21 == null || NV21.length <= 0) {
                            mainService.log("ImageSaverYUV legacy skip: NV21 data null/empty");
                            return;
                        }

                        int width = imageToClose.getWidth();
                        int height = imageToClose.getHeight();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        YuvImage yuv = new YuvImage(NV21, ImageFormat.NV21, width, height, null);
                        yuv.compressToJpeg(new Rect(0, 0, width, height), 100, baos);

                        byte[] rawJPEG = baos.toByteArray();
                        if (rawJPEG == null || rawJPEG.length <= 0) {
                            mainService.log("ImageSaverYUV legacy skip: JPEG data null/empty");
                            return;
                        }

                        requestSuperResolution(mainService, rawJPEG, SuperResolutionService.NO_ROTATION);
                        FileOutputStream fileOutputStream = new FileOutputStream(mImageFile);
                        // Assigned before writing so a failed write still gets the stream closed
                        // in finally; closing it again after the close at 361 is harmless.
                        outputStream = fileOutputStream;
                        fileOutputStream.write(rawJPEG);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        mainService.showStatus(mImageFile.getName() + " saved", true);
                    } catch (Throwable t) {
                        mainService.log("ImageSaverYUV legacy save failed: " + t);
                    }
                }
            }


        } catch (Throwable throwable) {
            mainService.log("ImageSaverYUV failed: " + throwable);
        }
        finally {
            // The stream is closed before the unfinished row is deleted. Each release has its own
            // try, so one failure cannot skip the releases after it.
            try { if (outputStream != null) outputStream.close(); } catch (Throwable ignored) {}
            try { if (pendingUri != null) mainService.context.getContentResolver().delete(pendingUri, null, null); } catch (Throwable ignored) {}
            try { if (mat != null) mat.release(); } catch (Throwable ignored) {}
            try {
                if (finalBMP != null && finalBMP != decodedBitmap && !finalBMP.isRecycled()) {
                    finalBMP.recycle();
                }
            } catch (Throwable ignored) {}
            try {
                if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                    decodedBitmap.recycle();
                }
            } catch (Throwable ignored) {}
            try {
                if (bmp32 != null && !bmp32.isRecycled()) {
                    bmp32.recycle();
                }
            } catch (Throwable ignored) {}
            try {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Throwable ignored) {}
            try {
                // Closing the Image on every path returns its buffer to the reader that produced
                // it.
                imageToClose.close();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * With the snapshot settings' super-resolution switch on ("enabled on zoom"), a still taken
     * while the camera is zoomed in also goes to SuperResolutionService as a copy in the cache,
     * with the rotation it still needs; the service saves the upscaled centre as a new picture and
     * deletes the copy.
     */
    public static void requestSuperResolution(MainService service, byte[] jpeg, int rotation) {
        // Returns at zoom 1 or less, or when the preference is off, so unzoomed shots never create
        // a cache copy.
        if (service.currentZoom <= 1f || !service.prefs.getBoolean("chkSuperResolution", false)) {
            return;
        }
        try {
            // The copy goes to a temp file in the cache directory; try-with-resources closes it
            // before the service is started.
            File input = File.createTempFile("sr_", ".jpg", service.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(input)) {
                out.write(jpeg);
            }
            Intent intent = new Intent(service, SuperResolutionService.class);
            intent.putExtra("input_path", input.getAbsolutePath());
            intent.putExtra("rotation", rotation);
            // ContextCompat starts a foreground service on API 26 and later and falls back to
            // startService on older versions.
            ContextCompat.startForegroundService(service, intent);
        } catch (Exception e) {
            service.log("ImageSaverYUV super resolution request failed: " + e);
        }
    }
}
