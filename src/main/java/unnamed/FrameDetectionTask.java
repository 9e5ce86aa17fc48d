/*
 * Takes one encoded camera frame and runs a detection pass on it, choosing among four paths by the
 * value of service.openCvDetectionMode: a TensorFlow Lite detector, face detection, ML Kit, or an
 * OpenCV decode that hands a Mat to the service. Every path reads and writes shared MainService
 * state: rotation, the motion-path mask, the overlay, the OpenCV Mat and the isProcessingFrame
 * flag that gates new frames. Each path clears isProcessingFrame on early exits and on caught
 * errors. After a successful hand-off in the face, ML Kit and OpenCV paths, this task leaves the
 * flag as it is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.ML.PolyRecordingGraphic;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;

/**
 * One instance handles exactly one frame; the work runs inside run() on whatever thread executes
 * the task.
 */
public final class FrameDetectionTask implements Runnable {
    public final MainService service;
    /**
     * Encoded image bytes that BitmapFactory or OpenCV imdecode can read; every branch decodes
     * them itself.
     */
    public final byte[] frameBytes;

    public FrameDetectionTask(MainService service, byte[] frameBytes) {
        this.service = service;
        this.frameBytes = frameBytes;
    }

    @Override
    public final void run() {
        // Frames are dropped unless serviceState is one of the four accepted values; the OpenCV
        // branch repeats this check after its initialisation step.
        if (service.serviceState != 130 && service.serviceState != 100 && service.serviceState != 90 && service.serviceState != 140) {
            service.isProcessingFrame.set(false);
            return;
        }
        // Any of these thirteen mode values sends the frame to the TensorFlow Lite detector; 2, 7
        // and every other value go to the branches below.
        if(service.openCvDetectionMode==8 || service.openCvDetectionMode==9 || service.openCvDetectionMode==11 || service.openCvDetectionMode==3  || service.openCvDetectionMode==16   || service.openCvDetectionMode==4  || service.openCvDetectionMode==10 ||service.openCvDetectionMode==19||service.openCvDetectionMode==20 || service.openCvDetectionMode==17||service.openCvDetectionMode==18 || service.openCvDetectionMode==5  || service.openCvDetectionMode==6) {
            // Tracking / custom model modes: run the TensorFlow Lite detector on the (optionally masked) frame
            Bitmap decodedBitmap = null;
            // These are declared outside the try so the outer finally can recycle whichever
            // bitmaps were created, even after an early return or an OutOfMemoryError.
            Bitmap rotatedBitmap = null;
            Bitmap maskedBitmap = null;
            try {
                // If the detector is missing or not yet loaded, the frame is dropped and a load is
                // requested; a later frame retries once the model is ready.
                if ( service.tensorDetector == null || !service.isTensorModelLoaded) {
                    Log.e("BVRUltimateTAG", "loadTesnsor::tensor model:MLCUSTOM Or Tracking:Waiting:opencvdetectionmode:" + service.openCvDetectionMode);
                    service.loadTensorModel();
                    service.isProcessingFrame.set(false);
                    return;
                }
                decodedBitmap = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
                if (decodedBitmap == null || decodedBitmap.isRecycled()) {
                    service.logError("No decoded bitmap created");
                    service.isProcessingFrame.set(false);
                    return;
                }

                // rotateBitmap may return null or the same instance, so bmpRear falls back to the
                // decoded bitmap; the recycling in the outer finally relies on identity checks for
                // the same reason.
                rotatedBitmap = service.rotateBitmap(decodedBitmap, service.rotationDegrees);
                Bitmap bmpRear = rotatedBitmap != null ? rotatedBitmap : decodedBitmap;
                if (bmpRear.isRecycled()) {
                    service.logError("No bmpRear created");
                    service.isProcessingFrame.set(false);
                    return;
                }

                long startTime = System.currentTimeMillis();
                // No operations are added to the builder, so process() hands the detector the
                // image without resizing or normalising it.
                ImageProcessor imageProcessor = new ImageProcessor.Builder().build();
                Bitmap modelInputBitmap;
                // The mask is applied only when a motion path exists, its inverted mask bitmap
                // exists and path drawing is on; if any of these is false, the unmasked frame is
                // used.
                if (service.myPointMotion != null && service.invertedMaskFromPath != null && service.isDrawMotionPath) {
                    // getConfig() can return null, so ARGB_8888 is the fallback; the copy must be
                    // mutable because a Canvas draws onto it next.
                    Bitmap.Config config = bmpRear.getConfig() != null ? bmpRear.getConfig() : Bitmap.Config.ARGB_8888;
                    maskedBitmap = bmpRear.copy(config, true);
                    if (maskedBitmap == null || maskedBitmap.isRecycled()) {
                        service.logError("maskedBitmap copy failed");
                        service.isProcessingFrame.set(false);
                        return;
                    }
                    Canvas canvas = new Canvas(maskedBitmap);
                    Paint paint = new Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
                    // The mask is drawn at the origin at its own size, unlike the OpenCV branch,
                    // which scales it to the frame first; any part of the frame outside the mask's
                    // bounds stays unchanged.
                    canvas.drawBitmap(service.invertedMaskFromPath, 0f, 0f, paint);
                    service.logDebug("test:");
                    modelInputBitmap = maskedBitmap;
                } else {
                    modelInputBitmap = bmpRear;
                }

                TensorImage tensorImage = TensorImage.fromBitmap(modelInputBitmap);
                TensorImage tensorImage2 = imageProcessor.process(tensorImage);
                List result = service.tensorDetector.detect(tensorImage2);
                service.logDebug("loadTesnsor::tensor model loaded::103  Time detect 4 : " + (System.currentTimeMillis() - startTime) + " thread name " + Thread.currentThread().getName());
                try {
                    // An empty or null detection list still redraws the overlay and may start a
                    // colour-masking pass on the frame.
                    if (result == null || result.isEmpty()) {
                        Bitmap.Config defaultConfig = bmpRear.getConfig() != null ? bmpRear.getConfig() : Bitmap.Config.ARGB_8888;
                        Bitmap forMl = bmpRear.copy(defaultConfig, false);
                        if (forMl != null && !forMl.isRecycled()) {
                        }
                        // The overlay is cleared and the motion path graphic added back, so the
                        // recorded path stays visible while earlier detection graphics are
                        // removed.
                        if (service.graphicOverlay != null) {
                            service.graphicOverlay.clear();
                            if (service.myPointMotion != null && service.isDrawMotionPath) {
                                service.graphicOverlay.add(new PolyRecordingGraphic(service.graphicOverlay, service.myPointMotion));
                            }
                        }
                        Log.e("BVRUltimateTAG", "MainService:loadTesnsor::tensor model loaded::8:no results");
                        if(service.isMaskColorsEnabled){
                            // maskColorsBusy is a static compare-and-set guard, so only one
                            // colour-masking pass starts at a time across tasks; when the copy
                            // fails, the guard is released here at once.
                            if (MainService.maskColorsSupported && MainService.maskColorsBusy.compareAndSet(false, true)) {
                                service.logDebug("maskColorsFromByteBuffer:2");
                                Bitmap mlbitmap = bmpRear.copy(defaultConfig, false);
                                if (mlbitmap != null && !mlbitmap.isRecycled()) {
                                    // The start time is stored before maskColorsFromBitmap is
                                    // called, so the service can tell when the last masking pass
                                    // began.
                                    service.lastMaskColorsTime = SystemClock.elapsedRealtime();
                                    service.maskColorsFromBitmap(mlbitmap, false);
                                } else {
                                    MainService.maskColorsBusy.set(false);
                                }
                            }
                        }
                    } else {
                        try {
                            // The service is notified before the overlay is rebuilt and the
                            // results are drawn against detectionFrame.
                            service.onObjectsDetected();
                            if (service.graphicOverlay != null) {
                                service.graphicOverlay.clear();
                                if (service.myPointMotion != null && service.isDrawMotionPath) {
                                    service.graphicOverlay.add(new PolyRecordingGraphic(service.graphicOverlay, service.myPointMotion));
                                }
                            }
                            service.showDetectionResults(result, service.detectionFrame);
                        } catch (Exception ex) {
                            Log.e("BVRUltimateTAG", ex.toString());
                        }
                    }
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                } finally {
                    // The flag is cleared whether detection found objects, found none or threw, so
                    // the next frame can be accepted.
                    service.isProcessingFrame.set(false);
                }
            } catch (OutOfMemoryError e) {
                Log.e("BVRUltimateTAG", "Tracking branch OOM: " + e);
                service.isProcessingFrame.set(false);
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", ex.toString());
                service.isProcessingFrame.set(false);
            }
            finally {
                // detectionFrame and its source are cleared after every pass in this branch, so a
                // later frame never draws against a stale frame.
                service.detectionFrame = null;
                service.detectionFrameSource = null;
                try {
                    if (maskedBitmap != null && !maskedBitmap.isRecycled()) {
                        maskedBitmap.recycle();
                    }
                } catch (Exception ignored) {}
                try {
                    // Identity checks skip recycling when rotateBitmap returned the decoded
                    // instance itself, so no bitmap is recycled twice.
                    if (rotatedBitmap != null && rotatedBitmap != decodedBitmap && rotatedBitmap != maskedBitmap && !rotatedBitmap.isRecycled()) {
                        rotatedBitmap.recycle();
                    }
                } catch (Exception ignored) {}
                try {
                    if (decodedBitmap != null && decodedBitmap != rotatedBitmap && decodedBitmap != maskedBitmap && !decodedBitmap.isRecycled()) {
                        decodedBitmap.recycle();
                    }
                } catch (Exception ignored) {}
            }
        }
        else if(service.openCvDetectionMode==2){
            Bitmap decodedBitmap = null;
            Bitmap preparedBitmap = null;
            try {
                decodedBitmap = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
                if (decodedBitmap == null || decodedBitmap.isRecycled()) {
                    service.logError("MLFaces: decodedBitmap is null/recycled");
                    service.isProcessingFrame.set(false);
                    return;
                }
                // Frames that are not 640 wide are scaled, others only rotated
                preparedBitmap = decodedBitmap.getWidth() != 640
                        ? service.scaleBitmapForFaces(decodedBitmap)
                        : service.rotateBitmap(decodedBitmap, service.rotationDegrees);
                if (preparedBitmap == null || preparedBitmap.isRecycled()) {
                    service.logError("MLFaces: preparedBitmap is null/recycled");
                    service.isProcessingFrame.set(false);
                    return;
                }
                // detectFaces receives an immutable copy, so preparedBitmap and decodedBitmap can
                // be recycled in the finally block below without affecting the bitmap passed to
                // it.
                Bitmap frameBitmap = preparedBitmap.copy(
                        preparedBitmap.getConfig() != null
                                ? preparedBitmap.getConfig()
                                : Bitmap.Config.ARGB_8888, false);
                if (frameBitmap == null || frameBitmap.isRecycled()) {
                    service.logError("MLFaces: frameBitmap copy failed");
                    service.isProcessingFrame.set(false);
                    return;
                }
                // Colour masking here works from the raw frame bytes rather than the prepared
                // bitmap, and it is skipped when masking is disabled or unsupported.
                if (service.isMaskColorsEnabled && MainService.maskColorsSupported) {
                    service.maskColorsFromFrameBytes(frameBytes);
                }
                service.detectFaces(frameBitmap);
            } catch (OutOfMemoryError e) {
                service.logError("MLFaces OOM: " + e);
                service.isProcessingFrame.set(false);
            } catch (Exception e) {
                service.logError("MLFaces: " + e);
                service.isProcessingFrame.set(false);
            } finally {
                try {
                    // preparedBitmap is recycled only if scaling or rotation produced a new
                    // instance; otherwise the decoded bitmap is recycled by the next block.
                    if (preparedBitmap != null && preparedBitmap != decodedBitmap && !preparedBitmap.isRecycled()) {
                        preparedBitmap.recycle();
                    }
                } catch (Exception ignored) {}
                try {
                    if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                        decodedBitmap.recycle();
                    }
                } catch (Exception ignored) {}
            }
        }
        else if(service.openCvDetectionMode==7){
            try {
                // 1. Decode byte[] to Bitmap and rotate it
                service.mlKitBitmap = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
                service.mlKitBitmap =service.rotateBitmap(service.mlKitBitmap, service.rotationDegrees);

                // 2. Create InputImage for ML Kit
                InputImage inputImage = InputImage.fromBitmap(service.mlKitBitmap, 0);
                if (service.isMaskColorsEnabled && MainService.maskColorsSupported) {
                    service.maskColorsFromFrameBytes(frameBytes);
                }
                service.processMlKitImage(inputImage);

            } catch (Exception e) {
                service.logError(e.toString());
                service.isProcessingFrame.set(false);
            }

        }
        else{
            MatOfByte mob = null;
            try {
                // Without the native library, no Mat can be created, so the frame is dropped
                // before any OpenCV call.
                if (!service.isOpenCvLoaded()) {
                    service.logError("OpenCV skip: native library not ready");
                    service.isProcessingFrame.set(false);
                    return;
                }
                // The compare-and-set lets only the first task to reach this point call
                // initOpenCv; later tasks skip it even while that call is still running.
                if (service.openCvInitStarted.compareAndSet(false, true)) {
                    service.initOpenCv();
                }

                if (service.serviceState != 130 && service.serviceState != 100 && service.serviceState != 90 && service.serviceState != 140) {
                    service.logError("OpenCV skip: bad ServiceState=" + (int) service.serviceState);
                    service.isProcessingFrame.set(false);
                    return;
                }
                if (frameBytes.length <= 0) {
                    service.logError("OpenCV skip: mBytes null/empty");
                    service.isProcessingFrame.set(false);
                    return;
                }
                // The previous frame's Mat holds native memory, so it is released before the field
                // is overwritten.
                if (service.openCvFrameMat != null) {
                    try { service.openCvFrameMat.release(); } catch (Throwable ignored) {}
                    service.openCvFrameMat = null;
                }
                mob = new MatOfByte(frameBytes);
                // IMREAD_UNCHANGED keeps the encoded channel count, so the mat may have one, three
                // or four channels.
                service.openCvFrameMat = Imgcodecs.imdecode(mob, Imgcodecs.IMREAD_UNCHANGED);
                if (service.openCvFrameMat == null || service.openCvFrameMat.empty()) {
                    service.logError("OpenCV skip: imdecode returned empty Mat");
                    service.isProcessingFrame.set(false);
                    return;
                }
                // imdecode yields BGR order for three-channel images and matToBitmap expects RGB,
                // so only those are converted; four-channel mats are passed on unchanged.
                if (service.openCvFrameMat.channels() == 3) {
                    Imgproc.cvtColor(service.openCvFrameMat, service.openCvFrameMat, Imgproc.COLOR_BGR2RGB);
                }
                Bitmap sourceBitmap = null;
                Bitmap maskedBitmap = null;
                Bitmap maskAsBitmap = null;
                try {
                    sourceBitmap = Bitmap.createBitmap(
                            service.openCvFrameMat.width(),
                            service.openCvFrameMat.height(),
                            Bitmap.Config.ARGB_8888
                    );
                    Utils.matToBitmap(service.openCvFrameMat, sourceBitmap);
                    if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                        service.logError("OpenCV skip: sourceBitmap failed");
                        service.isProcessingFrame.set(false);
                        return;
                    }

                    // A mutable ARGB_8888 copy is needed because the mask is drawn onto it and it
                    // may be replaced by a scaled version below.
                    maskedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    if (maskedBitmap == null || maskedBitmap.isRecycled()) {
                        service.logError("OpenCV skip: maskedBitmap copy failed");
                        service.isProcessingFrame.set(false);
                        return;
                    }

                    if (service.myPointMotion != null && service.invertedMaskFromPath != null && service.isDrawMotionPath) {
                        service.logDebug("OpenCV applying mask straight: bitmap=" +
                                maskedBitmap.getWidth() + "x" + maskedBitmap.getHeight() +
                                " mask=" + service.invertedMaskFromPath.getWidth() + "x" + service.invertedMaskFromPath.getHeight());

                        android.graphics.Bitmap maskForDraw = service.invertedMaskFromPath;
                        // The mask is stretched to the frame size when they differ; for example, a
                        // 1280x720 mask over a 640x480 frame is scaled to 640x480 before drawing.
                        if (service.invertedMaskFromPath.getWidth() != maskedBitmap.getWidth() ||
                                service.invertedMaskFromPath.getHeight() != maskedBitmap.getHeight()) {
                            maskForDraw = android.graphics.Bitmap.createScaledBitmap(
                                    service.invertedMaskFromPath,
                                    maskedBitmap.getWidth(),
                                    maskedBitmap.getHeight(),
                                    true
                            );
                            // maskAsBitmap tracks only a scaled copy made here, so the finally
                            // block never recycles the service's own mask bitmap.
                            maskAsBitmap = maskForDraw;
                        }
                        android.graphics.Canvas canvas = new android.graphics.Canvas(maskedBitmap);
                        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.FILTER_BITMAP_FLAG);
                        canvas.drawBitmap(maskForDraw, 0f, 0f, paint);
                    } else {
                        service.logDebug("OpenCV mask not used: myPointMotion=" + (service.myPointMotion != null) +
                                " invertedMaskFromPath=" + (service.invertedMaskFromPath != null) +
                                " IsDrawMotionPath=" + service.isDrawMotionPath);
                    }
                    // Frames wider than 640 are forced to 640x480 when landscape or 480x640
                    // otherwise, so aspect ratio is not kept. For example, 1920x1080 becomes
                    // 640x480, and an 800x800 frame becomes 480x640. A frame 640 wide or narrower
                    // keeps its size, whatever its height.
                    if (maskedBitmap.getWidth() > 640) {
                        int targetWidth, targetHeight;
                        if (maskedBitmap.getWidth() > maskedBitmap.getHeight()) {
                            targetWidth  = 640;
                            targetHeight = 480;
                        } else {
                            targetWidth  = 480;
                            targetHeight = 640;
                        }
                        Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(
                                maskedBitmap, targetWidth, targetHeight, true
                        );
                        // createScaledBitmap can return the same instance; the old bitmap is
                        // recycled only when a new one was created.
                        if (scaled != maskedBitmap) {
                            maskedBitmap.recycle();
                            maskedBitmap = scaled;
                        }
                    }
                    // The masked, scaled bitmap is written back into the service Mat, so the mat
                    // that reaches detection holds this image rather than the decoded one.
                    org.opencv.android.Utils.bitmapToMat(maskedBitmap, service.openCvFrameMat);
                    service.logDebug("OpenCV sending straight bitmap to detection: mat=" +
                            service.openCvFrameMat.width() + "x" + service.openCvFrameMat.height() +
                            " channels=" + service.openCvFrameMat.channels());
                    service.detectOnOpenCvFrame(frameBytes, service.openCvFrameMat);
                } catch (Throwable masking) {
                    service.logError("OpenCV straight bitmap/mask block failed: " + masking);
                    service.isProcessingFrame.set(false);
                } finally {
                    // sourceBitmap and maskedBitmap are local to this pass and are recycled even
                    // after a successful hand-off to detectOnOpenCvFrame.
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        sourceBitmap.recycle();
                    }
                    if (maskedBitmap != null && !maskedBitmap.isRecycled()) {
                        maskedBitmap.recycle();
                    }
                    if (maskAsBitmap != null && maskAsBitmap != service.invertedMaskFromPath && !maskAsBitmap.isRecycled()) {
                        maskAsBitmap.recycle();
                    }
                }
            } catch (Throwable t) {
                service.logError("OpenCV byte-array block failed: " + t);
                service.isProcessingFrame.set(false);
            } finally {
                // The byte Mat wraps native memory and is released on every exit from this branch,
                // including the early returns above.
                if (mob != null) {
                    try { mob.release(); } catch (Throwable ignored) {}
                }
            }
        }

    }
}
