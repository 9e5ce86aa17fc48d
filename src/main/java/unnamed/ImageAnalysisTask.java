/*
 * Runs one analysis pass over a camera frame for the shared service, choosing a pipeline from the
 * service's detectionMode: face matching, motion, pose, a COCO-style object detector, a second
 * TFLite detector, face detection, frame processing, or an OpenCV fallback that any mode not
 * matched earlier reaches. All settings, models, overlays and output actions live on the service;
 * the task feeds the frame through the chosen model and calls back into the service to alert,
 * record, snapshot or draw. The service's isProcessingFrame flag marks a frame in progress: paths
 * that finish here clear it, while paths that hand the frame to an asynchronous detector or a
 * service method return without clearing it. Compare-and-set flags on the service (isCapturing,
 * isThumbnailPending, isColorMaskRunning, isOpenCvInitialized) let only the caller that flips them
 * from false to true start that step.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.ML.PolyRecordingGraphic;
import com.google.mlkit.vision.common.InputImage;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.opencv.core.Mat;
import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp;

/**
 * Holds one frame and a back-reference to the service; run() does all the work, and the only field
 * it changes is the bitmap.
 */
public final class ImageAnalysisTask implements Runnable {
    /**
     * Source of every setting, model and output action; run() also writes several of its fields,
     * such as isProcessingFrame, lastCaptureTime, maskedBitmap and imageGrab.
     */
    public final MainService service;
    /**
     * True for frames taken straight from the live feed; such frames pass the service-state gate
     * at the top of run() unconditionally.
     */
    public final boolean isLiveFrame;
    /**
     * Not final because the OpenCV path swaps in service.currentFrame when this frame is null or
     * recycled.
     */
    public Bitmap bitmap;

    public ImageAnalysisTask(Bitmap bitmap, MainService service, boolean isLiveFrame) {
        this.service = service;
        this.isLiveFrame = isLiveFrame;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Gate: live frames always run; other frames run when state is 30 with motion detection
        // on, or when a bitmap exists and state is 130, 100, 90 or 140. Any other combination
        // drops to the else branch, which only logs and clears the busy flag.
        if (this.isLiveFrame || ((this.service.serviceState == 30 && this.service.isMotionDetectionOn) || (this.bitmap != null && (this.service.serviceState == 130 || this.service.serviceState == 100 || this.service.serviceState == 90 || this.service.serviceState == 140)))) {
            try {
                // Shared by the face path (a masked copy) and the OpenCV path (a mask scaled to
                // the frame), so the outer cleanup code can tell it apart from this.bitmap.
                Bitmap workBitmap = null;
                long currentTimeMillis = System.currentTimeMillis();
                // Mode 14: face matching through the face detector; the mode checks below run in
                // sequence and each returns, so only one pipeline runs per frame.
                if (this.service.detectionMode == 14) {
                    try {
                        // Until the model exists and isFaceModelReady is set, the frame is
                        // dropped: it is recycled, a model load is requested and the busy flag
                        // cleared, so later frames retry once loading finishes.
                        if (this.service.tfliteModel == null || !this.service.isFaceModelReady) {
                            Log.e("BVRUltimateTAG", "loadTesnsor::tensor model:MLFaceUnlock:Waiting");
                            this.bitmap.recycle();
                            this.service.modelFileName = "mobile_face_net.tflite";
                            this.service.loadTensorModel();
                            this.service.isProcessingFrame.set(false);
                        } else {
                            // The detector reads service.currentFrame, not this task's bitmap,
                            // with rotation 0, so the frame analysed is whatever the service holds
                            // at this moment.
                            InputImage inputImageFromBitmap = InputImage.fromBitmap(this.service.currentFrame, 0);
                            // Both listeners receive this task; the method returns right after
                            // registering them and leaves the busy flag for the asynchronous
                            // result to settle.
                            this.service.faceDetector.process(inputImageFromBitmap).addOnSuccessListener(new FaceDetectionSuccessListener(this)).addOnFailureListener(new DetectionFailureListener(this));
                        }
                        return;
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                        this.service.isProcessingFrame.set(false);
                        return;
                    }
                }
                // Mode 12: motion detection; a null bitmap ends the pass, otherwise the service's
                // processMotionImage takes over without the flag being cleared here.
                if (this.service.detectionMode == 12) {
                    try {
                        this.service.logDebug("ImageMotionDetectionYUV:1:" + (System.currentTimeMillis() - currentTimeMillis));
                        this.service.logDebug("ImageMotionDetectionYUV:2:" + (System.currentTimeMillis() - currentTimeMillis));
                        if (this.bitmap == null) {
                            this.service.logError("No bmpRear created");
                            this.service.isProcessingFrame.set(false);
                            return;
                        } else {
                            // Only this.bitmap is null-checked, yet the image handed on is built
                            // from service.currentFrame.
                            InputImage inputImageFromBitmap2 = InputImage.fromBitmap(this.service.currentFrame, 0);
                            this.service.processMotionImage(inputImageFromBitmap2);
                            return;
                        }
                    } catch (Exception e2) {
                        Log.e("BVRUltimateTAG", e2.toString());
                        this.service.isProcessingFrame.set(false);
                        this.service.logError("ImageMotionDetectionYUV::ServiceState:2:" + ((int) this.service.serviceState));
                        return;
                    }
                }
                // Modes 13 and 15 share pose estimation; 13 draws the pose and reports a human, 15
                // reads gestures from keypoint positions.
                if (this.service.detectionMode == 13 || this.service.detectionMode == 15) {
                    try {
                        // Uses isModelReady rather than the face flag; while it is false the frame
                        // is dropped and a pose model load is requested.
                        if (this.service.tfliteModel == null || !this.service.isModelReady) {
                            Log.e("BVRUltimateTAG", "loadTesnsor::tensor model:MLPose:Waiting");
                            this.service.modelFileName = "movenet_thunder.tflite";
                            this.service.loadTensorModel();
                            this.service.isProcessingFrame.set(false);
                        } else {
                            if (this.bitmap == null) {
                                this.service.logError("No bmpRear created");
                                this.service.isProcessingFrame.set(false);
                                return;
                            }
                            // Side of a square that covers the whole frame: the larger of width
                            // and height.
                            int width = this.bitmap.getWidth();
                            int height = this.bitmap.getHeight();
                            if (height > width) {
                                width = height;
                            }
                            // A 640x480 frame is first padded (centered) to 640x640, so the aspect
                            // ratio is kept, then resized bilinearly to poseInputHeight by
                            // poseInputWidth for the model.
                            ImageProcessor imageProcessor = new ImageProcessor.Builder().add(new ResizeWithCropOrPadOp(width, width)).add(new ResizeOp(this.service.poseInputHeight, this.service.poseInputWidth, ResizeOp.ResizeMethod.BILINEAR)).build();
                            // UINT8 pixels match what this pipeline feeds the model; the processed
                            // buffer and the rewound output buffer are passed straight to the
                            // model call.
                            TensorImage tensorImage = new TensorImage(DataType.UINT8);
                            tensorImage.load(this.bitmap);
                            TensorImage processedImage = imageProcessor.process(tensorImage);
                            ((com.google.android.gms.tflite.a) this.service.tfliteModel).g(processedImage.getBuffer(), ((Buffer) this.service.poseOutputBuffer.getBuffer()).rewind());
                            this.service.logDebug("TEST");
                            float[] floatArray = this.service.poseOutputBuffer.getFloatArray();
                            // The third dimension of the output shape gives how many keypoints the
                            // model returns, and with it the loop bound and the divisor of the
                            // mean score.
                            int keypointCount = this.service.poseOutputShape[2];
                            this.bitmap.getWidth();
                            int i2 = this.service.poseInputWidth;
                            this.bitmap.getHeight();
                            int i3 = this.service.poseInputHeight;
                            // Running sum of keypoint confidence scores; the mean over all
                            // keypoints decides whether a pose counts.
                            float f = 0.0f;
                            ArrayList result = new ArrayList();
                            ArrayList keypoints = new ArrayList();
                            // The pose output holds y, x and score for each keypoint.
                            for (int i4 = 0; i4 < keypointCount; i4++) {
                                // Each keypoint takes three floats, so keypoint 4 starts at index
                                // 12: y at 12, x at 13, score at 14.
                                int i5 = i4 * 3;
                                // Outputs are normalised to 0..1 and scaled to the model input,
                                // not the original frame: with a 256-wide input, x = 0.5 becomes
                                // 128.
                                float f2 = this.service.poseInputWidth * floatArray[i5 + 1];
                                float f3 = this.service.poseInputHeight * floatArray[i5];
                                result.add(Float.valueOf(f2));
                                result.add(Float.valueOf(f3));
                                float f4 = floatArray[i5 + 2];
                                KeypointType kt = KeypointType.values()[i4];
                                PointF pointF = new PointF(f2, f3);
                                keypoints.add(new TouchPoint(pointF));
                                f += f4;
                            }
                            // A new Matrix is the identity, so mapPoints leaves the flattened x,y
                            // pairs as they are before they are copied back into the TouchPoints.
                            Matrix matrix = new Matrix();
                            float[] mappedPoints = FloatListUtils.toFloatArray(result);
                            matrix.mapPoints(mappedPoints);
                            // i6 << 1 is 2*i6, the x slot of keypoint i6 in the flat array; the
                            // next slot holds its y.
                            for (int i6 = 0; i6 < keypoints.size(); i6++) {
                                TouchPoint touchPoint = (TouchPoint) keypoints.get(i6);
                                touchPoint.point = new PointF(mappedPoints[i6 << 1], mappedPoints[(i6 << 1) + 1]);
                            }
                            // Sensitivity sets the pose threshold: sensitivity 5000 gives 5000 /
                            // 15000 * 0.3 = 0.1.
                            float threshold = (this.service.sensitivity / 15000.0f) * 0.3f;
                            this.service.showScore(String.format("%.2f", Float.valueOf(f / keypointCount)));
                            // Mean score against threshold: 17 keypoints with scores summing to
                            // 3.4 give 0.2, above 0.1, so the pose counts as a detection.
                            if (f / keypointCount > threshold) {
                                if (this.service.isAlertOnDetection) {
                                    this.service.triggerAlert();
                                }
                                // The string "none" disables the alarm sound; any other value
                                // plays it.
                                if (!this.service.alarmSound.equals("none")) {
                                    this.service.playAlarmSound();
                                }
                                PoseResult poseResult = new PoseResult(keypoints);
                                // Only mode 13 redraws the overlay, clearing old graphics before
                                // adding a renderer for this pose.
                                if (this.service.graphicOverlay != null && this.service.detectionMode == 13) {
                                    this.service.prepareOverlay();
                                    this.service.graphicOverlay.clear();
                                    PoseRenderer poseRenderer = new PoseRenderer(this.service.graphicOverlay, this.service.detectionMode == 13);
                                    this.service.graphicOverlay.add(poseRenderer);
                                    poseRenderer.setPose(poseResult);
                                }
                                if (this.service.detectionMode == 15) {
                                    String str = "";
                                    // Gesture mode 0 compares keypoint 10 with keypoint 6, mode 1
                                    // keypoint 9 with keypoint 5; other values leave str empty, so
                                    // nothing fires.
                                    if (this.service.gestureDetectionMode == 0) {
                                        float value = ((TouchPoint) keypoints.get(10)).point.y;
                                        float value2 = ((TouchPoint) keypoints.get(6)).point.y;
                                        // Image y grows downward, so the other keypoint lying
                                        // higher in the frame means a smaller y than the one
                                        // logged as shoulder.
                                        if (value2 > value) {
                                            str = "right arm up";
                                        }
                                        this.service.logError("y1 " + value + " shoulder:" + value2);
                                    } else if (this.service.gestureDetectionMode == 1) {
                                        float value3 = ((TouchPoint) keypoints.get(9)).point.y;
                                        float value4 = ((TouchPoint) keypoints.get(5)).point.y;
                                        if (value4 > value3) {
                                            str = "left arm up";
                                        }
                                        this.service.logError("y1 " + value3 + " left shoulder:" + value4);
                                    }
                                    // An empty string means no gesture matched, and no gesture
                                    // action runs for this frame.
                                    if (!str.equals("")) {
                                        this.service.onGestureDetected(str, false);
                                        // Actions 1 and 3 save a snapshot of this frame; action 0
                                        // runs the configured gesture action; action 2 takes a
                                        // high-resolution capture.
                                        if (this.service.gestureWhatToDo == 1 || this.service.gestureWhatToDo == 3) {
                                            // Capture throttle: with captureInterval 5000 ms and
                                            // the last capture at 10000 ms, a frame at 14000 ms is
                                            // skipped and one at 15001 ms may capture.
                                            if (SystemClock.elapsedRealtime() - this.service.lastCaptureTime > this.service.captureInterval) {
                                                // Only one thread can flip isCapturing from false to
                                                // true, so concurrent tasks do not start overlapping
                                                // snapshots.
                                                if (this.service.isCapturing.compareAndSet(false, true)) {
                                                    this.service.lastCaptureTime = SystemClock.elapsedRealtime();
                                                    this.service.saveSnapshot(this.bitmap);
                                                } else if (this.service.snapshotBitmap != null) {
                                                    this.service.snapshotBitmap.recycle();
                                                }
                                            }
                                        } else if (this.service.gestureWhatToDo == 0) {
                                            this.service.performGestureAction();
                                        } else if (this.service.gestureWhatToDo == 2) {
                                            // The high-resolution path uses only the time
                                            // throttle, not isCapturing, and stamps
                                            // lastCaptureTime before starting the capture.
                                            if (SystemClock.elapsedRealtime() - this.service.lastCaptureTime < this.service.captureInterval) {
                                                this.service.logDebug("gestureDetectionModeWhattodo == Constants.Gesture_What_TODO.CaptureImageHighRes::Skipped");
                                            } else {
                                                this.service.lastCaptureTime = SystemClock.elapsedRealtime();
                                                this.service.logDebug("gestureDetectionModeWhattodo == Constants.Gesture_What_TODO.CaptureImageHighRes::START");
                                                this.service.captureImageHighRes();
                                            }
                                        }
                                        // onDetection follows the snapshot actions only; actions 0
                                        // and 2 skip it.
                                        if (this.service.gestureWhatToDo == 1 || this.service.gestureWhatToDo == 3) {
                                            this.service.onDetection();
                                        }
                                    }
                                } else {
                                    // Mode 13: the pose is reported as a human, with the same time
                                    // throttle and capture flag guarding the snapshot.
                                    this.service.setDetectedLabel("Human");
                                    if (SystemClock.elapsedRealtime() - this.service.lastCaptureTime > this.service.captureInterval) {
                                        if (this.service.isCapturing.compareAndSet(false, true)) {
                                            this.service.lastCaptureTime = SystemClock.elapsedRealtime();
                                            // A mutable copy in currentFrame's config, so drawing
                                            // the pose never touches the frame itself.
                                            Bitmap bitmapCopy = this.bitmap.copy(this.service.currentFrame.getConfig(), true);
                                            try {
                                                // A drawing failure is only logged; the snapshot is
                                                // still saved and posted without the pose.
                                                if (this.service.isDrawPose) {
                                                    new Canvas(bitmapCopy);
                                                    this.service.drawPose(bitmapCopy, poseResult);
                                                }
                                            } catch (Exception e3) {
                                                Log.e("BVRUltimateTAG", e3.toString());
                                            }
                                            if (this.service.isSaveSnapshot) {
                                                this.service.saveSnapshot(bitmapCopy);
                                            }
                                            // The copy is posted whether or not isSaveSnapshot
                                            // stored it.
                                            this.service.postSnapshot(bitmapCopy);
                                        } else if (this.service.snapshotBitmap != null) {
                                            this.service.snapshotBitmap.recycle();
                                        }
                                    }
                                    // Recording and onDetection run on every frame above
                                    // threshold, even when the snapshot throttle skipped the
                                    // capture.
                                    if (this.service.isRecordOnDetection) {
                                        this.service.startDetectionRecording();
                                    }
                                    this.service.onDetection();
                                }
                            } else if (this.service.isColorMaskEnabled && MainService.isColorMaskAvailable && MainService.isColorMaskRunning.compareAndSet(false, true)) {
                                this.service.logDebug("maskColorsFromByteBuffer:2z");
                                if (this.bitmap != null) {
                                    this.service.lastColorMaskTime = SystemClock.elapsedRealtime();
                                    this.service.maskColors(this.bitmap, false);
                                }
                            }
                            this.service.logDebug("Total Score:" + f + " rel:" + (f / keypointCount));
                            // Both pose outcomes end here, so the busy flag is cleared once
                            // alerting or masking has been started.
                            this.service.isProcessingFrame.set(false);
                        }
                        return;
                    } catch (Exception e4) {
                        Log.e("BVRUltimateTAG", e4.toString());
                        this.service.isProcessingFrame.set(false);
                        return;
                    }
                }
                // Mode 21: the COCO-style object detector, which filters labels through the user's
                // selected classes.
                if (this.service.detectionMode == 21) {
                    this.service.prepareObjectDetection();
                    if (!this.isLiveFrame) {
                        System.currentTimeMillis();
                    }
                    List detections = null;
                    // The lock pairs with isObjectDetectorClosed so detection never runs on a
                    // detector being closed; if it is closed, detections stays null and the frame
                    // is dropped below.
                    synchronized (this.service.objectDetectorLock) {
                        if (!this.service.isObjectDetectorClosed) {
                            Bitmap inputBitmap = this.bitmap;
                            if (this.service.myPointMotion != null && this.service.invertedMaskFromPath != null && this.service.isDrawMotionPath) {
                                // With a motion path drawn, the inverted mask is painted over a
                                // copy (Paint flag 2 is bitmap filtering), so only the path region
                                // reaches the detector while this.bitmap stays unmasked for
                                // snapshots.
                                this.service.maskedBitmap = this.bitmap.copy(this.bitmap.getConfig(), this.bitmap.isMutable());
                                new Canvas(this.service.maskedBitmap).drawBitmap(this.service.invertedMaskFromPath, 0.0f, 0.0f, new Paint(2));
                                inputBitmap = this.service.maskedBitmap;
                            }
                            this.service.objectTensorImage.load(inputBitmap);
                            // The service builds the image processor from the input bitmap, and
                            // the shared objectTensorImage is reloaded each frame inside the lock.
                            detections = this.service.objectDetector.detect(this.service.buildObjectImageProcessor(inputBitmap).process(this.service.objectTensorImage));
                        }
                    }
                    if (detections == null) {
                        this.service.isProcessingFrame.set(false);
                        return;
                    }
                    ArrayList found = new ArrayList();
                    Iterator it = detections.iterator();
                    while (it.hasNext()) {
                        Detection detection = (Detection) it.next();
                        // Score threshold from sensitivity: 13000 / 26000 = 0.5, so a detection
                        // scoring 0.45 is dropped before its label is checked.
                        if (detection != null && detection.score > this.service.sensitivity / 26000.0f) {
                            // Each of these 21 labels maps to its slot in selectedObjectClasses
                            // (person 0 through giraffe 20); any other label, or an unselected
                            // one, is logged and rejected.
                            if ((detection.label.equals("person") && this.service.selectedObjectClasses[0]) || ((detection.label.equals("bicycle") && this.service.selectedObjectClasses[1]) || ((detection.label.equals("car") && this.service.selectedObjectClasses[2]) || ((detection.label.equals("motorcycle") && this.service.selectedObjectClasses[3]) || ((detection.label.equals("airplane") && this.service.selectedObjectClasses[4]) || ((detection.label.equals("bus") && this.service.selectedObjectClasses[5]) || ((detection.label.equals("train") && this.service.selectedObjectClasses[6]) || ((detection.label.equals("truck") && this.service.selectedObjectClasses[7]) || ((detection.label.equals("boat") && this.service.selectedObjectClasses[8]) || ((detection.label.equals("traffic light") && this.service.selectedObjectClasses[9]) || ((detection.label.equals("stop sign") && this.service.selectedObjectClasses[10]) || ((detection.label.equals("bird") && this.service.selectedObjectClasses[11]) || ((detection.label.equals("cat") && this.service.selectedObjectClasses[12]) || ((detection.label.equals("dog") && this.service.selectedObjectClasses[13]) || ((detection.label.equals("horse") && this.service.selectedObjectClasses[14]) || ((detection.label.equals("sheep") && this.service.selectedObjectClasses[15]) || ((detection.label.equals("cow") && this.service.selectedObjectClasses[16]) || ((detection.label.equals("elephant") && this.service.selectedObjectClasses[17]) || ((detection.label.equals("bear") && this.service.selectedObjectClasses[18]) || ((detection.label.equals("zebra") && this.service.selectedObjectClasses[19]) || (detection.label.equals("giraffe") && this.service.selectedObjectClasses[20]))))))))))))))))))))) {
                                this.service.logDebug("Found:COCO:" + detection.label + " score: " + detection.score + " " + detection.label + " size w:" + this.bitmap.getWidth() + "h:" + this.bitmap.getHeight());
                                found.add(detection);
                            } else {
                                this.service.logDebug("NOT Found:" + detection.label + " score: " + detection.score + " " + detection.label + " size w:" + this.bitmap.getWidth() + "h:" + this.bitmap.getHeight());
                            }
                        }
                    }
                    try {
                        ArrayList boxes = new ArrayList();
                        Iterator it2 = found.iterator();
                        while (it2.hasNext()) {
                            Detection detection2 = (Detection) it2.next();
                            if (detection2 != null) {
                                RectF rectF = detection2.location;
                                // Boxes with zero or negative width or height are left off the
                                // story overlay but stay in found for alerting.
                                if (!(rectF.width() <= 0.0f) && !(rectF.height() <= 0.0f)) {
                                    boxes.add(new ObjectBox(detection2.score, rectF, detection2.label));
                                }
                            }
                        }
                        // The frame's own size is passed along, so the boxes can be placed against
                        // the frame they came from.
                        this.service.cocoStory.setBoxes(boxes, this.bitmap.getWidth(), this.bitmap.getHeight());
                        this.service.cocoStory.update();
                        this.service.cocoStory.redraw();
                        this.service.logDebug("COCO_STORY_UPDATE:" + boxes.size());
                    } catch (Exception e5) {
                        this.service.logError("COCO_STORY_ERROR:" + e5);
                    }
                    // Any accepted detection triggers recording, publishing, snapshot, sound, an
                    // optional thumbnail and onDetection, in that order.
                    if (!found.isEmpty()) {
                        this.service.logDebug("Found:" + found.size() + " people");
                        if (this.service.isRecordOnDetection) {
                            this.service.startDetectionRecording();
                        }
                        if (this.service.detectionListener != null || this.service.remoteDetectionListener != null) {
                            this.service.publishDetections(found);
                        }
                        if (this.service.isSaveSnapshot) {
                            this.service.saveDetectionSnapshot(this.bitmap, found);
                        }
                        if (!this.service.alarmSound.equals("none")) {
                            this.service.playAlarmSound();
                        }
                        // The thumbnail is a 300x300 scale of the frame saved on a background
                        // task; isThumbnailPending lets only one such save start at a time.
                        if (this.service.isMonitoringEnabled && this.service.isMonitoringActive && this.service.isThumbnailPending.compareAndSet(false, true)) {
                            Bitmap scaledBitmap = this.service.scaleBitmap(this.bitmap, 300, 300, false);
                            AsyncTask.execute(new BitmapSaveTask(this.service, scaledBitmap));
                        }
                        this.service.onDetection();
                    } else if (this.service.detectionListener != null) {
                        this.service.publishDetections(found);
                    }
                    this.service.isProcessingFrame.set(false);
                    return;
                }
                // These thirteen modes share the generic TFLite detector; any mode not handled by
                // earlier or later branches falls through to OpenCV.
                if (this.service.detectionMode == 8 || this.service.detectionMode == 9 || this.service.detectionMode == 11 || this.service.detectionMode == 3 || this.service.detectionMode == 16 || this.service.detectionMode == 4 || this.service.detectionMode == 10 || this.service.detectionMode == 19 || this.service.detectionMode == 20 || this.service.detectionMode == 17 || this.service.detectionMode == 18 || this.service.detectionMode == 5 || this.service.detectionMode == 6) {
                    try {
                        // While the detector is missing or not ready, a load is requested and the
                        // frame dropped.
                        if (this.service.tfliteDetector == null || !this.service.isModelReady) {
                            Log.e("BVRUltimateTAG", "loadTesnsor::tensor model waiting: opencvdetectionmode:" + this.service.detectionMode);
                            this.service.loadDetectionModel();
                            this.service.isProcessingFrame.set(false);
                        } else if (this.bitmap == null || this.bitmap.isRecycled()) {
                            this.service.logError("No bmpRear created");
                            this.service.isProcessingFrame.set(false);
                        } else {
                            long detectStart = System.currentTimeMillis();
                            // The input is squared to the larger model side: a 320x240 model input
                            // gives a 320x320 resize, and the frame is stretched since nothing
                            // pads it.
                            int inputSize = Math.max(this.service.tfliteDetector.inputWidth, this.service.tfliteDetector.inputHeight);
                            ImageProcessor imageProcessor = new ImageProcessor.Builder().add(new ResizeOp(inputSize, inputSize, ResizeOp.ResizeMethod.BILINEAR)).build();
                            Bitmap inputBitmap = this.bitmap;
                            // Same motion-path masking as mode 21; the masked copy feeds the
                            // detector while handleDetections gets the unmasked frame.
                            if (this.service.myPointMotion != null && this.service.invertedMaskFromPath != null && this.service.isDrawMotionPath) {
                                this.service.maskedBitmap = this.bitmap.copy(this.bitmap.getConfig(), this.bitmap.isMutable());
                                new Canvas(this.service.maskedBitmap).drawBitmap(this.service.invertedMaskFromPath, 0.0f, 0.0f, new Paint(2));
                                this.service.logDebug("test:");
                                inputBitmap = this.service.maskedBitmap;
                            }
                            TensorImage tensorImage = new TensorImage(DataType.UINT8);
                            tensorImage.load(inputBitmap);
                            TensorImage processedImage = imageProcessor.process(tensorImage);
                            List results = this.service.tfliteDetector.detect(processedImage);
                            this.service.logDebug("loadTesnsor::tensor model loaded::103 Time detect 3 : " + (System.currentTimeMillis() - detectStart) + " thread name " + Thread.currentThread().getName());

                            try {
                                // No results clears the overlay but keeps the drawn motion path,
                                // then may hand the frame to colour masking under the same static
                                // flag.
                                if (results == null || results.isEmpty()) {
                                    if (this.service.graphicOverlay != null) {
                                        this.service.graphicOverlay.clear();
                                        if (this.service.myPointMotion != null && this.service.isDrawMotionPath) {
                                            this.service.graphicOverlay.add(new PolyRecordingGraphic(this.service.graphicOverlay, this.service.myPointMotion));
                                        }
                                    }
                                    Log.e("BVRUltimateTAG", "MainService:loadTesnsor::tensor model loaded::8:no results");
                                    if (this.service.isColorMaskEnabled && MainService.isColorMaskAvailable && MainService.isColorMaskRunning.compareAndSet(false, true)) {
                                        this.service.logDebug("maskColorsFromByteBuffer:2");
                                        this.service.lastColorMaskTime = SystemClock.elapsedRealtime();
                                        this.service.maskColors(this.bitmap, false);
                                    }
                                } else {
                                    // With results the overlay is prepared and reset, keeping the
                                    // motion path, before the service draws and acts on the
                                    // detections.
                                    this.service.prepareOverlay();
                                    if (this.service.graphicOverlay != null) {
                                        this.service.graphicOverlay.clear();
                                        if (this.service.myPointMotion != null && this.service.isDrawMotionPath) {
                                            this.service.graphicOverlay.add(new PolyRecordingGraphic(this.service.graphicOverlay, this.service.myPointMotion));
                                        }
                                    }
                                    this.service.handleDetections(results, this.bitmap);
                                }
                                return;
                            } catch (Exception e7) {
                                Log.e("BVRUltimateTAG", e7.toString());
                                return;
                            } finally {
                                this.service.isProcessingFrame.set(false);
                            }
                        }
                        // Reached only after the not-ready or missing-bitmap branches, which have
                        // already cleared the flag.
                        return;
                    } catch (Exception e8) {
                        Log.e("BVRUltimateTAG", e8.toString());
                        this.service.isProcessingFrame.set(false);
                        return;
                    }
                }
                // Mode 2: face detection, with the motion-path mask applied to a mutable copy when
                // a path is drawn.
                if (this.service.detectionMode == 2) {
                    try {
                        if (!this.isLiveFrame) {
                            this.service.logDebug("YUV : bytesYUV420:Z:");
                        }
                        if (this.bitmap == null || this.bitmap.isRecycled()) {
                            this.service.logError("MLFaces skip: bmp null/recycled");
                            this.service.isProcessingFrame.set(false);
                            return;
                        } else {
                            if (this.service.myPointMotion != null && this.service.invertedMaskFromPath != null && this.service.isDrawMotionPath) {
                                this.service.maskedBitmap = this.bitmap.copy(this.bitmap.getConfig(), true);
                                new Canvas(this.service.maskedBitmap).drawBitmap(this.service.invertedMaskFromPath, 0.0f, 0.0f, new Paint(2));
                                this.service.logDebug("test");
                                workBitmap = this.service.maskedBitmap;
                            }
                            InputImage inputImageFromBitmap3 = InputImage.fromBitmap(workBitmap == null ? this.bitmap : workBitmap, 0);
                            // detectFaces receives the masked copy when one was made, otherwise
                            // the frame itself, and the flag is left for that call to settle.
                            this.service.detectFaces(workBitmap == null ? this.bitmap : workBitmap);
                            return;
                        }
                    } catch (Exception e9) {
                        this.service.logError(e9.toString());
                        this.service.isProcessingFrame.set(false);
                        return;
                    }
                }
                // Mode 7: the frame goes to processFrameImage with rotation 0; only a thrown
                // exception clears the flag here.
                if (this.service.detectionMode == 7) {
                    try {
                        InputImage inputImageFromBitmap4 = InputImage.fromBitmap(this.bitmap, 0);
                        this.service.processFrameImage(inputImageFromBitmap4);
                        return;
                    } catch (Exception e10) {
                        this.service.logError(e10.toString());
                        this.service.isProcessingFrame.set(false);
                        return;
                    }
                }
                // Declared outside the try so the error path inside can release it.
                Mat mat = null;
                try {
                    // Without the native library the frame is dropped; initOpenCv runs only on the
                    // first frame to flip isOpenCvInitialized.
                    if (!this.service.isOpenCvReady()) {
                        this.service.logError("OpenCV skip: native library not ready");
                        this.service.isProcessingFrame.set(false);
                    } else {
                        if (this.service.isOpenCvInitialized.compareAndSet(false, true)) {
                            this.service.initOpenCv();
                        }
                        // OpenCV runs when monitoring is both enabled and active, or when state is
                        // 130, 100, 90 or 140; otherwise the frame is dropped.
                        if ((!this.service.isMonitoringEnabled || !this.service.isMonitoringActive) && this.service.serviceState != 130 && this.service.serviceState != 100 && this.service.serviceState != 90 && this.service.serviceState != 140) {
                            this.service.logError("OpenCV skip: bad ServiceState=" + ((int) this.service.serviceState));
                            this.service.isProcessingFrame.set(false);
                        } else {
                            // A missing or recycled frame is replaced by service.currentFrame when
                            // that one is usable; if neither is, the pass ends.
                            if (this.bitmap == null || this.bitmap.isRecycled()) {
                                if (this.service.currentFrame != null && !this.service.currentFrame.isRecycled()) {
                                    this.bitmap = this.service.currentFrame;
                                } else {
                                    this.service.logError("OpenCV skip: bmp null/recycled");
                                    this.service.isProcessingFrame.set(false);
                                    return;
                                }
                            }
                            // The previous frame's Mat is released before a new one is stored, and
                            // any error during release is ignored.
                            if (this.service.imageGrab != null) {
                                try {
                                    this.service.imageGrab.release();
                                } catch (Throwable th) {
                                }
                                this.service.imageGrab = null;
                            }
                            Bitmap bitmap = null;
                            try {
                                // A mutable ARGB_8888 copy gives the mask drawing and Mat
                                // conversion a fixed format and leaves the source frame untouched.
                                bitmap = this.bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                if (bitmap == null || bitmap.isRecycled()) {
                                    this.service.logError("OpenCV skip: bitmap copy failed");
                                    this.service.isProcessingFrame.set(false);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                    return;
                                }
                                if (this.service.myPointMotion != null && this.service.invertedMaskFromPath != null && this.service.isDrawMotionPath) {
                                    try {
                                        this.service.logDebug("OpenCV bitmap mask apply: bmp=" + bitmap.getWidth() + "x" + bitmap.getHeight() + " mask=" + this.service.invertedMaskFromPath.getWidth() + "x" + this.service.invertedMaskFromPath.getHeight());
                                        // A mask of a different size is scaled to the frame: a
                                        // 1280x720 mask on a 640x360 frame becomes a new 640x360
                                        // bitmap, which is recycled afterwards.
                                        if (this.service.invertedMaskFromPath.getWidth() != bitmap.getWidth() || this.service.invertedMaskFromPath.getHeight() != bitmap.getHeight()) {
                                            workBitmap = Bitmap.createScaledBitmap(this.service.invertedMaskFromPath, bitmap.getWidth(), bitmap.getHeight(), true);
                                        } else {
                                            workBitmap = this.service.invertedMaskFromPath;
                                        }
                                        // Paint flag 3 combines anti-aliasing and bitmap
                                        // filtering; a failed mask is only logged and the frame
                                        // goes on unmasked.
                                        new Canvas(bitmap).drawBitmap(workBitmap, 0.0f, 0.0f, new Paint(3));
                                        this.service.logDebug("OpenCV bitmap mask applied OK");
                                    } catch (Throwable th2) {
                                        this.service.logError("OpenCV bitmap mask failed: " + th2);
                                    }
                                } else {
                                    this.service.logDebug("OpenCV bitmap mask not used: myPointMotion=" + (this.service.myPointMotion != null) + " invertedMaskFromPath=" + (this.service.invertedMaskFromPath != null) + " IsDrawMotionPath=" + this.service.isDrawMotionPath);
                                }
                                mat = this.service.bitmapToMat(bitmap);
                                // An empty Mat ends the pass after releasing it and recycling the
                                // temporary bitmaps.
                                if (mat.empty()) {
                                    this.service.logError("OpenCV skip: empty Mat after bitmap conversion");
                                    this.service.isProcessingFrame.set(false);
                                    try {
                                        mat.release();
                                    } catch (Throwable th3) {
                                    }
                                    // The shared invertedMaskFromPath is never recycled here; only
                                    // a scaled copy made for this frame is.
                                    if (workBitmap != null && workBitmap != this.service.invertedMaskFromPath && !workBitmap.isRecycled()) {
                                        workBitmap.recycle();
                                    }
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                    return;
                                }
                                this.service.imageGrab = mat;
                            } catch (Throwable th4) {
                                if (mat != null) {
                                    try {
                                        mat.release();
                                    } catch (Throwable th5) {
                                    }
                                }
                                if (workBitmap != null && workBitmap != this.service.invertedMaskFromPath && !workBitmap.isRecycled()) {
                                    workBitmap.recycle();
                                }
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                throw th4;
                            }
                            // Once the Mat is stored in imageGrab, the temporary bitmaps are
                            // recycled and only the Mat is used from here.
                            if (workBitmap != null && workBitmap != this.service.invertedMaskFromPath && !workBitmap.isRecycled()) {
                                workBitmap.recycle();
                            }
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            if (this.service.imageGrab == null || this.service.imageGrab.empty()) {
                                this.service.logError("OpenCV skip: mImageGrab empty");
                                this.service.isProcessingFrame.set(false);
                            } else {
                                // The stored Mat goes to the service with null as the first
                                // argument; the flag is not cleared on this path.
                                this.service.processOpenCvFrame(null, this.service.imageGrab);
                            }
                        }
                    }
                } catch (Throwable th6) {
                    this.service.logError("OpenCV main block failed: " + th6);
                    this.service.isProcessingFrame.set(false);
                }
            } catch (Exception e12) {
                this.service.logError(e12.toString());
                this.service.isProcessingFrame.set(false);
                if (this.bitmap != null) {
                    this.bitmap.recycle();
                }
            }
        } else {
            this.service.logError("ImageMotionDetectionYUV::ServiceState::" + ((int) this.service.serviceState));
            this.service.isProcessingFrame.set(false);
        }
    }
}
