/*
 * Runs one object-detection pass on a single WebRTC I420 frame and passes the result to the
 * overlay, to detection reporting and to snapshot alerts. run() checks that the detector is
 * loaded, converts the frame to an ARGB bitmap at the model's input size with createTensorBitmap,
 * and runs inference while holding service.detectorLock. It then keeps detections that pass a
 * score threshold, isAllowedLabel and the zone check, and turns their boxes into 0..1 coordinates.
 * Each box goes to two lists: a rotation-remapped overlay list stored in the client's
 * cachedFrameRef, and an unrotated list that saveDetectionSnapshot draws onto a JPEG. The instance
 * owns the frame: run releases it and clears service.processing in its finally block, so each
 * instance should run once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import livekit.org.webrtc.VideoFrame;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.task.vision.detector.Detection;

public final class TensorMotionProcessor implements Runnable {
    public final MainService service;
    public final VideoFrame.I420Buffer frame;
    public final int rotation;
    /**
     * Guards the reusable plane and pixel arrays below, so two createTensorBitmap calls on one
     * instance never share a scratch buffer mid-conversion.
     */
    public final Object lock = new Object();
    /**
     * Scratch copies of the Y, U and V planes, used only when a plane's ByteBuffer has no backing
     * array; they grow to the largest plane seen and are never shrunk.
     */
    public byte[] planeYBuffer, planeUBuffer, planeVBuffer;
    /**
     * Reused ARGB output buffer sized to the largest target seen; it is reused for every
     * conversion on this instance, so a later call overwrites it.
     */
    public int[] argbPixels;

    /**
     * Normalizes the rotation to 0, 90, 180 or 270. For example, -90 becomes 270, and 45 or 360
     * becomes 0, so the rotation checks in run and in the box remapping see only those four
     * values.
     */
    public TensorMotionProcessor(MainService service,VideoFrame.I420Buffer frame,int rotation){
        this.service=service;
        this.frame=frame;
        int r = rotation % 360;
        if (r < 0) r += 360;
        this.rotation = (r == 90 || r == 180 || r == 270) ? r : 0;
    }
    /**
     * Used to keep box coordinates inside the 0..1 range after dividing by the input size and
     * after rotation.
     */
    public static float clamp01(float v){
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    /**
     * Clamps the fixed-point colour results, which can fall outside 0..255 for saturated chroma.
     */
    public static int clampByte(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    public final boolean isAllowedLabel(String label){
        if (label == null) return false;
        // The label is trimmed and lowercased with Locale.US so that case or padding differences
        // from the model still match, and locale-specific case rules cannot change the comparison.
        String l = label.trim().toLowerCase(Locale.US);

        // mode 3 => only PERSON allowed
        if (service.modelType == 3) {
            return l.equals("person") || l.equals("human");
        }

        // mode 10 => PERSON always + only enabled other classes
        if (service.modelType == 10) {
            // PERSON slot (index 0) controlled by enabledClasses[0]
            if (l.equals("person") || l.equals("human")) {
                return service.enabledClasses != null && service.enabledClasses.length > 0 && service.enabledClasses[0];
            }
            // cat => index 1
            if (l.equals("cat")) {
                return service.enabledClasses != null && service.enabledClasses.length > 1 && service.enabledClasses[1];
            }

            // dog => index 2
            if (l.equals("dog")) {
                return service.enabledClasses != null && service.enabledClasses.length > 2 && service.enabledClasses[2];
            }

            // fire => index 3
            if (l.equals("fire")) {
                return service.enabledClasses != null && service.enabledClasses.length > 3 && service.enabledClasses[3];
            }

            // anything else blocked in mode 10
            return false;
        }

        // modes 4/16 => only labels on the allow list; a missing list allows nothing
        if (service.modelType == 4 || service.modelType == 16) {
            String[] allow = service.modelType == 4 ? service.allowList : service.allowListAlt;
            if (allow != null) {
                for (String s : allow) {
                    if (s == null) continue;
                    // Allow-list entries are trimmed and compared case-insensitively, so " Person"
                    // in the list matches a model label "PERSON". Null entries are skipped, not
                    // treated as a match.
                    if (s.trim().equalsIgnoreCase(l)) {
                        return true;
                    }
                }
            }
            return false;
        }

        // Any model type not handled above accepts every label.
        return true;
    }


    /**
     * Drops the cached overlay data so the client shows no stale boxes. It is only touched while
     * the service is running, the camera is ready and not paused. Any error is logged, so callers
     * on their own error paths cannot fail here.
     */
    public final void clearOverlay() {
        try {
            WebRtcClient c = service.webRtcClient;
            if (c != null && service.running && service.cameraReady && !service.paused) {
                c.cachedFrameRef.set(null);
            }
        } catch (Throwable t) {
            service.logWarning(ThrowableFormatter.format("clearTensorWebRtcOverlay::", t));
        }
    }

    /**
     * Converts the I420 buffer to an ARGB_8888 bitmap of exactly targetWidth x targetHeight,
     * rotating by the given angle and scaling by nearest-neighbour sampling at pixel centres. It
     * returns null on invalid sizes, strides, truncated planes or any exception, and the caller
     * owns and recycles the result.
     */
    public final Bitmap createTensorBitmap(VideoFrame.I420Buffer i420, int rotation, int targetWidth, int targetHeight) {
        synchronized (lock) {
            if (targetWidth <= 0 || targetHeight <= 0) return null;
            try {
                int w = i420.getWidth(), h = i420.getHeight();
                int strideY = i420.getStrideY(), strideU = i420.getStrideU(), strideV = i420.getStrideV();
                int halfW = (w + 1) / 2, halfH = (h + 1) / 2;
                if (w <= 0 || h <= 0 || strideY < w || strideU < halfW || strideV < halfW
                        || targetWidth * (long)targetHeight > Integer.MAX_VALUE) {
                    service.logWarning("createTensorBitmap: invalid I420 dimensions/strides");
                    return null;
                }

                // duplicate() gives independent positions, so reading the planes never moves the
                // frame's own buffers.
                ByteBuffer yBuf = i420.getDataY().duplicate(), uBuf = i420.getDataU().duplicate(), vBuf = i420.getDataV().duplicate();
                // Each plane must hold its last row: (rows-1)*stride + width bytes. For example,
                // h=480, strideY=640 and w=640 need 479*640+640 = 307200 bytes of Y data.
                if ((h - 1) * (long)strideY + w > yBuf.remaining()
                        || (halfH - 1) * (long)strideU + halfW > uBuf.remaining()
                        || (halfH - 1) * (long)strideV + halfW > vBuf.remaining()) {
                    service.logWarning("createTensorBitmap: truncated I420 plane");
                    return null;
                }
                byte[] yData, uData, vData;
                int yOff, uOff, vOff;
                // Array-backed planes are read in place at arrayOffset+position; direct buffers
                // are first copied into the reusable scratch arrays, which then start at offset 0.
                if (yBuf.hasArray()) { yData = yBuf.array(); yOff = yBuf.arrayOffset() + yBuf.position(); }
                else { int n = yBuf.remaining(); if (planeYBuffer == null || planeYBuffer.length < n) planeYBuffer = new byte[n]; yBuf.get(planeYBuffer,0,n); yData = planeYBuffer; yOff = 0; }
                if (uBuf.hasArray()) { uData = uBuf.array(); uOff = uBuf.arrayOffset() + uBuf.position(); }
                else { int n = uBuf.remaining(); if (planeUBuffer == null || planeUBuffer.length < n) planeUBuffer = new byte[n]; uBuf.get(planeUBuffer,0,n); uData = planeUBuffer; uOff = 0; }
                if (vBuf.hasArray()) { vData = vBuf.array(); vOff = vBuf.arrayOffset() + vBuf.position(); }
                else { int n = vBuf.remaining(); if (planeVBuffer == null || planeVBuffer.length < n) planeVBuffer = new byte[n]; vBuf.get(planeVBuffer,0,n); vData = planeVBuffer; vOff = 0; }

                int pixelCount = targetWidth * targetHeight;
                if (argbPixels == null || argbPixels.length < pixelCount) argbPixels = new int[pixelCount];
                // Rotation is normalized again here because this method is public and also
                // receives callers' values directly.
                int r = rotation % 360; if (r < 0) r += 360; if (r != 90 && r != 180 && r != 270) r = 0;
                // For 90 and 270 degrees, output rows walk source columns, so the two maps swap
                // lengths. The mirror flags give each rotation its direction: 90 reverses source
                // rows, 180 reverses both axes, and 270 reverses source columns.
                boolean swapAxes = r == 90 || r == 270;
                boolean mirrorX = r == 180 || r == 270;
                boolean mirrorY = r == 90 || r == 180;
                int[] xMap = new int[swapAxes ? targetHeight : targetWidth];
                int[] yMap = new int[swapAxes ? targetWidth : targetHeight];
                // Each map samples the centre of its output cell. For w=640 and 320 outputs, i=0
                // gives t=0.0015625 and column 1, and i=319 gives column 639. Mirroring turns i=0
                // into column 639. Results are clamped to the source range.
                for (int i = 0; i < xMap.length; i++) { float t = (i + 0.5f)/xMap.length; if (mirrorX) t = 1f-t; xMap[i] = Math.max(0, Math.min(w - 1, (int)(t*w))); }
                for (int i = 0; i < yMap.length; i++) { float t = (i + 0.5f)/yMap.length; if (mirrorY) t = 1f-t; yMap[i] = Math.max(0, Math.min(h - 1, (int)(t*h))); }
                int out = 0;
                if (!swapAxes) {
                    for (int py = 0; py < targetHeight; py++) {
                        // Chroma planes are half resolution on both axes, so source row and column
                        // are halved (>>1) to find the shared U/V sample.
                        int srcY = yMap[py], yRow = yOff + srcY * strideY, uvRow = srcY >> 1;
                        int uRow = uOff + uvRow * strideU, vRow = vOff + uvRow * strideV;
                        for (int px = 0; px < targetWidth; px++, out++) {
                            int srcX = xMap[px];
                            // Fixed-point BT.601 limited-range YUV to RGB, scaled by 256. Luma is
                            // offset by 16 and floored at 0, chroma is centred on 128, and the
                            // +128 rounds before the shift.
                            int c = Math.max(0, (yData[yRow + srcX] & 255) - 16);
                            int d = (uData[uRow + (srcX >> 1)] & 255) - 128;
                            int e = (vData[vRow + (srcX >> 1)] & 255) - 128;
                            int cc = c * 298;
                            int red = clampByte((cc + 409 * e + 128) >> 8);
                            int green = clampByte((cc - 100 * d - 208 * e + 128) >> 8);
                            int blue = clampByte((cc + 516 * d + 128) >> 8);
                            // Alpha is forced to opaque.
                            argbPixels[out] = (0xff << 24) | (red << 16) | (green << 8) | blue;
                        }
                    }
                } else {
                    // In the rotated case the outer loop index selects a source column through
                    // xMap, which has targetHeight entries, and the inner index selects a source
                    // row through yMap, which has targetWidth entries.
                    for (int py = 0; py < targetHeight; py++) {
                        int srcX = xMap[py];
                        int uvCol = srcX >> 1;
                        for (int px = 0; px < targetWidth; px++, out++) {
                            int srcY = yMap[px];
                            int c = Math.max(0, (yData[yOff + srcY*strideY + srcX] & 255) - 16);
                            int d = (uData[uOff + (srcY>>1)*strideU + uvCol] & 255) - 128;
                            int e = (vData[vOff + (srcY>>1)*strideV + uvCol] & 255) - 128;
                            int cc = c * 298;
                            int red = clampByte((cc + 409 * e + 128) >> 8);
                            int green = clampByte((cc - 100 * d - 208 * e + 128) >> 8);
                            int blue = clampByte((cc + 516 * d + 128) >> 8);
                            argbPixels[out] = (0xff << 24) | (red << 16) | (green << 8) | blue;
                        }
                    }
                }
                // The bitmap is built from argbPixels; the snapshot code still checks mutability
                // before drawing on it.
                return Bitmap.createBitmap(argbPixels, targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            } catch (Throwable t) {
                service.logWarning("MotionProcessWebRTC::createTensorBitmap::" + t);
                return null;
            }
        }
    }

    /**
     * Builds a JPEG of the frame, at most 640 px on the long side, with red boxes for the 0..1
     * boxes. It sends the JPEG as a base64 data message and, when sendAlert is set, as an image
     * alert, falling back to a plain alert.
     */
    public final void saveDetectionSnapshot(VideoFrame.I420Buffer frame, int rotation, java.util.ArrayList<RectF> boxes,
                                       String event, boolean sendAlert) {
        WebRtcClient c = service.webRtcClient;
        // No snapshot and no alert are produced unless a client exists, the service is live and
        // not paused, and callMode is 1.
        if (c == null || service.paused || !service.running || !service.cameraReady
                || c.callMode != 1) return;

        long now = SystemClock.elapsedRealtime();
        long last = service.lastSnapshotMs.get();
        // At most one snapshot per 4000 ms. compareAndSet lets only one of several concurrent
        // callers claim the slot; the rest, like throttled calls, send only a plain alert.
        if (now - last < 4000L || !service.lastSnapshotMs.compareAndSet(last, now)) {
            if (sendAlert) SignallingManager.getInstance().emitBabyAlert(event);
            return;
        }

        android.graphics.Bitmap bitmap = null;
        // Every exit before the image alert falls back to a plain alert.
        boolean alertSent = false;
        try {
            // Output size follows the rotated orientation. For a 1920x1080 frame at 90 degrees,
            // w=1080 and h=1920; scale is 640/1920, giving 360x640. Frames already at or under 640
            // keep their size.
            boolean swapAxes = rotation == 90 || rotation == 270;
            int w = swapAxes ? frame.getHeight() : frame.getWidth();
            int h = swapAxes ? frame.getWidth() : frame.getHeight();
            if (w <= 0 || h <= 0) return;

            float scale = Math.min(1f, 640f / Math.max(w, h));
            int scaledW = Math.max(2, Math.round(w * scale));
            int scaledH = Math.max(2, Math.round(h * scale));
            bitmap = createTensorBitmap(frame, rotation, scaledW, scaledH);
            // A return here, and any return before alertSent is set, still reaches the finally
            // block, which sends the plain alert when requested.
            if (bitmap == null || bitmap.isRecycled()) return;
            // Drawing needs a mutable bitmap, so an immutable one is copied and the original
            // recycled at once.
            if (!boxes.isEmpty() && !bitmap.isMutable()) {
                android.graphics.Bitmap mutableCopy = bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
                bitmap = mutableCopy;
                if (bitmap == null || !bitmap.isMutable()) {
                    Log.e("BVRUltimateTAG", "BVR detection JPEG: unable to create mutable bitmap");
                    return;
                }
            }
            if (!boxes.isEmpty()) {
                android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
                android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                paint.setColor(0xffff0000);
                paint.setStyle(android.graphics.Paint.Style.STROKE);
                // Stroke width grows with image size, with 3 px as the minimum; at 640 px the long
                // side gives 3.56 px.
                paint.setStrokeWidth(Math.max(3f, Math.max(scaledW, scaledH) / 180f));
                for (RectF box : boxes) {
                    if (box == null) continue;
                    // Boxes are fractions of the image, so they are scaled by the output size;
                    // they share the bitmap's rotated orientation, because run stores them
                    // unrotated relative to the detector input.
                    canvas.drawRect(
                            box.left * scaledW,
                            box.top * scaledH,
                            box.right * scaledW,
                            box.bottom * scaledH,
                            paint);
                }
            }

            java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
            if (!bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 82, output)) return;
            byte[] jpeg = output.toByteArray();
            // Images over 175000 bytes are compressed again at quality 65. If that second compress
            // fails, jpeg still holds the first, larger result.
            if (jpeg.length > 175000) {
                output.reset();
                if (bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 65, output)) {
                    jpeg = output.toByteArray();
                }
            }
            if (jpeg.length == 0) return;

            // The data message is sent only when signalling is ready and media has started; it
            // does not decide whether the alert is sent.
            if (SignallingManager.getInstance().ready && SignallingManager.getInstance().mediaStarted) {
                c.sendDataMessage(android.util.Base64.encodeToString(jpeg, android.util.Base64.NO_WRAP));
            }
            boolean imageSent = sendAlert && SignallingManager.getInstance()
                    .emitBabyImageAlert(event, jpeg);
            // Set even when sendAlert is false, which stops the finally block from sending a
            // duplicate alert; a failed image alert is covered by the next check.
            alertSent = true;
            if (sendAlert && !imageSent) {
                SignallingManager.getInstance().emitBabyAlert(event);
            }
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "BVR detection snapshot generation failed", t);
        } finally {
            if (sendAlert && !alertSent) SignallingManager.getInstance().emitBabyAlert(event);
            // The bitmap is recycled on every path, including after an exception.
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        }
    }

    /**
     * Processes the frame once. Every exit clears the overlay or publishes new data, then recycles
     * the bitmap, releases the frame and resets service.processing.
     */
    @Override public final void run(){
        android.graphics.Bitmap bmp=null;
        long total0 = SystemClock.elapsedRealtime();

        try{
            // In detector state 50 the frame is skipped and the overlay cleared.
            if(service.detectorState == 50){
                clearOverlay(); return;
            }

            boolean ready = false;
            // Readiness is read under detectorLock. The frame is skipped while loadTensor runs, so
            // it does not wait for the load.
            synchronized(service.detectorLock){
                if(service.tensorModel != null && service.modelLoaded) ready = true;
            }
            // Load the detector and skip this frame while it is not ready.
            if(!ready){
                service.logDebug("MotionProcessWebRTC::Tensor detector not ready -> loadTensor");
                service.loadTensor();
                clearOverlay();
                return;
            }

            ModelInputSpec local;
            // The model reference is read again under the lock because it may have been unloaded
            // since the first check.
            synchronized(service.detectorLock){
                local = service.tensorModel;
                if (local == null || !service.modelLoaded){
                    clearOverlay();
                    return;
                }
            }

            int inW = local.inputWidth;
            int inH = local.inputHeight;
            if (inW <= 0 || inH <= 0) {
                service.logWarning("MotionProcessWebRTC::Tensor invalid model size " + inW + "x" + inH);
                clearOverlay();
                return;
            }

            long convert0 = SystemClock.elapsedRealtime();
            // The frame is converted straight to the model's input size, so detector box
            // coordinates are in pixels of this bitmap.
            bmp = createTensorBitmap(frame, rotation, inW, inH);
            long convertMs = SystemClock.elapsedRealtime() - convert0;
            if(bmp == null || bmp.isRecycled()){
                service.logWarning("MotionProcessWebRTC::Tensor bitmap failed");
                clearOverlay();
                return;
            }

            if (service.tensorDebug) {
                boolean rot90 = rotation == 90 || rotation == 270;
                int dw = rot90 ? frame.getHeight() : frame.getWidth();
                int dh = rot90 ? frame.getWidth() : frame.getHeight();
                // The debug preview is capped at 720 px on the long side and is recycled right
                // after showDebugBitmap returns.
                float scale = Math.min(1f, 720f / Math.max(dw, dh));
                Bitmap debugBmp = createTensorBitmap(frame, rotation, Math.max(2, Math.round(dw * scale)), Math.max(2, Math.round(dh * scale)));
                if (debugBmp != null) {
                    service.showDebugBitmap(debugBmp, 0);
                    debugBmp.recycle();
                }
            }

            final List<Detection> results;
            TensorImage tensorImage = new TensorImage(DataType.UINT8);
            tensorImage.load(bmp);
            long inference0 = SystemClock.elapsedRealtime();
            // Inference runs while holding detectorLock, after the model is checked once more, so
            // the model cannot be swapped out during runInference.
            synchronized(service.detectorLock){
                if(service.tensorModel == null || !service.modelLoaded){
                    clearOverlay(); return;
                }
                results = service.tensorModel.runInference(tensorImage);
            }
            long inferenceMs = SystemClock.elapsedRealtime() - inference0;

            ArrayList<MotionRegion> mraw = new ArrayList<>();
            ArrayList<RectF> snapshotBoxes = new ArrayList<>();
            String detectedEventZone = null;
            // The sensitivity maps to a score threshold. For example, 7500 with model type 4 gives
            // (7500/15000)*0.6 = 0.3, then *0.75 = 0.225. Type 3 caps sensitivity at 10000, giving
            // 0.4, and the result is always clamped to 0.15..0.8. A value of 1000 with type 10
            // gives 0.02, which becomes 0.15.
            float thr = (service.modelType == 3 && service.sensitivity >= 10000f) ? 10000f : service.sensitivity;
            thr = (thr/15000f)*0.6f; if(service.modelType==4) thr*=0.75f;
            if(service.modelType==10 || service.modelType==17 || service.modelType==18 || service.modelType==5 || service.modelType==6) thr *= 0.5f;
            thr = Math.max(0.15f, Math.min(thr,0.8f));
            BabyMonitorAlerts alerts = BabyMonitorAlerts.getInstance(service.getApplicationContext());
            float bestEventScore = -1f;

            if(results != null){
                for(Detection det : results){
                    try{
                        // Only the first category of each detection is used. A failure on one
                        // detection is logged and the loop moves to the next.
                        if(det == null || det.getCategories().isEmpty()) continue;
                        float score = det.getCategories().get(0).getScore();
                        String label = det.getCategories().get(0).getLabel();
                        if(score < thr){ service.logDebug("WebRTC Tensor skip score:" + label + " " + score); continue; }
                        if(!isAllowedLabel(label)){ service.logDebug("WebRTC Tensor skip label:" + label); continue; }

                        // The Task library's boxes are in pixels of the input image; zones,
                        // snapshots and the overlay take them as 0..1.
                        RectF px = det.getBoundingBox();
                        // A zero or negative width or height after scaling drops the box.
                        RectF rr = new RectF(px.left / inW, px.top / inH, px.right / inW, px.bottom / inH);
                        if(rr.width() <= 0 || rr.height() <= 0) continue;
                        RectF rf = rr;
                        // Only labels that pass MainService.isSizeFilteredLabel go through the
                        // zone check; other labels are kept wherever they are.
                        if(MainService.isSizeFilteredLabel(label)){
                            if(!service.isWithinZone(rf.left, rf.top, rf.right, rf.bottom)) continue;
                        }
                        String babyEvent = null;
                        if (label != null) {
                            switch (label.trim().toLowerCase(Locale.US)) {
                                case "person":
                                case "human":
                                    babyEvent = "PERSON";
                                    break;
                                case "dog":
                                    babyEvent = "DOG";
                                    break;
                                case "cat":
                                    babyEvent = "CAT";
                                    break;
                                case "car":
                                    babyEvent = "CAR";
                                    break;
                            }
                        }
                        // Among detections whose event is enabled and whose score meets its own
                        // threshold (0.60 for CAR, 0.55 for CAT or DOG, 0.50 for PERSON), the
                        // highest score names the snapshot event.
                        if (babyEvent != null && alerts.isEventEnabled(babyEvent)) {
                            float eventThreshold;
                            if ("CAR".equals(babyEvent)) {
                                eventThreshold = 0.60f;
                            } else if ("CAT".equals(babyEvent)
                                    || "DOG".equals(babyEvent)) {
                                eventThreshold = 0.55f;
                            } else {
                                eventThreshold = 0.50f;
                            }
                            if (score >= eventThreshold && score > bestEventScore) {
                                bestEventScore = score;
                                detectedEventZone = babyEvent;
                            }
                        }

                        // Snapshot boxes stay in the detector's frame; overlay boxes are remapped by the frame rotation.
                        RectF s = rr;
                        // Snapshot boxes are clamped copies in the unrotated detector frame.
                        snapshotBoxes.add(new RectF(
                                clamp01(rr.left), clamp01(rr.top),
                                clamp01(rr.right), clamp01(rr.bottom)));
                        float nx=s.left, ny=s.top, nx2=s.right, ny2=s.bottom;
                        // The overlay box is remapped into the frame's unrotated orientation. At
                        // 90 degrees, (0.1,0.2,0.3,0.4) becomes (0.2,0.7,0.4,0.9): new x comes
                        // from old y, and new y is 1 minus old x.
                        if(rotation==90){ float ox=nx,oy=ny,oox=nx2,ooy=ny2; nx=oy; ny=1f-oox; nx2=ooy; ny2=1f-ox; }
                        else if(rotation==180){ float ox=nx,oy=ny,oox=nx2,ooy=ny2; nx=1f-oox; ny=1f-ooy; nx2=1f-ox; ny2=1f-oy; }
                        else if(rotation==270){ float ox=nx,oy=ny,oox=nx2,ooy=ny2; nx=1f-ooy; ny=ox; nx2=1f-oy; ny2=oox; }
                        nx=clamp01(nx); ny=clamp01(ny); nx2=clamp01(nx2); ny2=clamp01(ny2);
                        // Swapping keeps left<=right and top<=bottom even if a remap or clamp
                        // inverted an edge pair.
                        if(nx2 < nx){ float t=nx; nx=nx2; nx2=t; }
                        if(ny2 < ny){ float t=ny; ny=ny2; ny2=t; }
                        RectF out = new RectF(nx, ny, nx2, ny2);
                        mraw.add(new MotionRegion(out.left, out.top, out.right, out.bottom));
                        service.logDebug("WebRTC Tensor DETECT: label=" + label + " score=" + score + " rect=" + out);
                    }catch(Throwable t){
                        service.logWarning("MotionProcessWebRTC::Tensor result::" + t);
                    }
                }
            }

            boolean detected = !mraw.isEmpty();
            WebRtcClient c = service.webRtcClient;
            // Overlay data is published only while the service is live and not paused, and
            // replaces the previous frame's data even when nothing was detected.
            if(c != null && service.running && service.cameraReady && !service.paused){
                c.cachedFrameRef.set(new CachedMotionData(detected, SystemClock.elapsedRealtime(), mraw));
            }
            // Detection is reported for every processed frame, so an empty result also reaches the
            // service.
            service.reportDetection(detected, false);
            // A snapshot is attempted only when a detection named an event. shouldSaveSnapshot
            // decides whether that call also sends an alert; the JPEG path still runs either way.
            if(detected && detectedEventZone != null) {
                boolean allowSnapshot = service.shouldSaveSnapshot(detectedEventZone);
                String snapshotEvent = "BABY_" + detectedEventZone;
                saveDetectionSnapshot(frame, rotation, snapshotBoxes, snapshotEvent, allowSnapshot);
            }

            service.logDebug("WebRTC TENSOR OVERLAY: detected=" + detected + " boxes=" + mraw.size()
                    + " rawResults=" + (results != null ? results.size() : 0));
            service.logDebug("WebRTC TENSOR PERFORMANCE: convert=" + convertMs
                    + "ms inference=" + inferenceMs
                    + "ms total=" + (SystemClock.elapsedRealtime() - total0)
                    + "ms input=" + inW + "x" + inH
                    + " rotation=" + rotation);

        }catch(Throwable t){
            service.logWarning("MotionProcessWebRTC::Tensor::" + Log.getStackTraceString(t));
            // Any failure clears the overlay so no stale boxes stay on screen.
            clearOverlay();
        }finally{
            if(bmp != null && !bmp.isRecycled()){
                try{ bmp.recycle(); }catch(Throwable ignored){}
            }
            // The frame is released exactly once, here. processing is cleared last, so the next
            // frame is not accepted until this frame has been released.
            try{ frame.release(); }catch(Throwable t){ ServiceErrorLog.log("MotionProcessWebRTC::release::", t, service); }
            service.processing.set(false);
        }
    }
}
