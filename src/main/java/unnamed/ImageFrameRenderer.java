/*
 * Takes each camera image from an ImageReader, turns it into a bitmap and, depending on the shared
 * service's effect code, either publishes it masked, hands it to a detector or segmenter, or draws
 * an animated overlay on a copy before publishing. A rendering flag on the service lets only one
 * frame through at a time, and a separate detector-busy flag keeps at most one detection or
 * segmentation request in flight. Detection effects publish composites built from mask pixels left
 * by an earlier result. The overlay effects stack frame, optional mask, a cached overlay bitmap
 * and a time-driven decoration in that order. Frame, masks, overlay, paints, ring angles and
 * timestamps all live on the service object; this listener keeps only its reference to it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All per-frame work happens in onImageAvailable; the class holds no state besides the service it
 * reads from and writes to.
 */
public final class ImageFrameRenderer implements ImageReader.OnImageAvailableListener {
    /**
     * Shared holder of the current frame, masks, overlay, paints, flags and animation timers; each
     * callback reads and updates it directly.
     */
    public final CameraXService cameraService;

    public ImageFrameRenderer(CameraXService cameraService) {
        this.cameraService = cameraService;
    }

    /**
     * Invoked by the ImageReader for each new image; the compareAndSet on rendering keeps two
     * passes from running at once, so a frame is dropped rather than queued when one is already in
     * progress.
     */
    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // Read once from the service and passed to the mask builders below; it is the service's
        // value, not the converted bitmap's height.
        int imageHeight = cameraService.imageHeight;
        AtomicBoolean detectorBusy = cameraService.detectorBusy;
        AtomicBoolean rendering = cameraService.rendering;
        boolean acquired = false;
        try {
            // acquireLatestImage hands back the newest image and drops older queued ones, or null
            // when none is ready; on null nothing runs and acquired stays false, so the finally
            // does not touch the flag.
            Image image = imageReader.acquireLatestImage();
            if (image == null) return;
            // Winning the false-to-true swap makes this call the sole owner of the pass; a losing
            // call still closes its Image so the reader gets its buffer back, since that image is
            // never converted.
            if (!rendering.compareAndSet(false, true)) {
                // another frame is still being processed; drop this one
                try {
                    image.close();
                } catch (Exception e) {
                    cameraService.logError(e.toString());
                }
                return;
            }
            acquired = true;
            // prepareFrame runs before conversion, and the new bitmap replaces currentFrameBitmap,
            // which every branch below reads; onFrameConverted is called after that assignment, so
            // it sees the new frame.
            cameraService.prepareFrame(cameraService.frameConfig);
            cameraService.currentFrameBitmap = cameraService.imageToBitmap(image);
            cameraService.onFrameConverted();

            int effect = cameraService.effect;
            // These five codes skip detection and overlays: the converted frame is optionally
            // masked and then published as is.
            if (effect == 1 || effect == 38 || effect == 12 || effect == 13 || effect == 37) {
                if (cameraService.maskEnabled) {
                    // The mask is built once, sized from the frame at that moment, cached in
                    // maskBitmap and reused for later frames; applyMask receives
                    // currentFrameBitmap, the same bitmap that is then published.
                    Bitmap mask = cameraService.maskBitmap == null ? CameraXService.createMask(
                            cameraService.currentFrameBitmap.getWidth(),
                            cameraService.currentFrameBitmap.getHeight(),
                            cameraService.maskStyle,
                            imageHeight
                    ) : cameraService.maskBitmap;
                    cameraService.maskBitmap = mask;
                    CameraXService.applyMask(cameraService.currentFrameBitmap, mask);
                }
                cameraService.publishFrame(cameraService.currentFrameBitmap);
                return;
            }

            // These fifteen codes do nothing here and fall through past the if chain to the
            // overlay composition below; every other branch returns before reaching it.
            if (effect == 5 || effect == 4 || effect == 8 || effect == 11 || effect == 9 || effect == 15 || effect == 7 || effect == 6 || effect == 0 || effect == 32 || effect == 43 || effect == 44 || effect == 35 || effect == 34 || effect == 33) {
                // rendered by the overlay section below
            } else if (effect == 3) {
                // A detection request starts only when none is in flight; frames arriving while
                // busy are dropped, and this branch publishes nothing itself. Rotation 0 passes
                // the bitmap with no rotation applied.
                if (detectorBusy.compareAndSet(false, true))
                    cameraService.runDetector(InputImage.fromBitmap(cameraService.currentFrameBitmap, 0));
                return;
            } else if (effect == 2 || effect == 10 || effect == 14) {
                // Same single-request gate as above; when building the input or starting the
                // detector throws, the flag is released so later frames can try again, and on
                // success it is left set.
                if (detectorBusy.compareAndSet(false, true)) {
                    try {
                        InputImage frame = InputImage.fromBitmap(cameraService.currentFrameBitmap, 0);

                        cameraService.logDebug("OnImageAvailableListener::Running karaoke");
                        cameraService.runDetector(frame);
                    } catch (Exception e) {
                        // release the detector only when the request could not be started
                        detectorBusy.set(false);
                    }
                }

                // maskPixels holds ARGB values from an earlier detection result; until one exists
                // nothing is published for these effects, and once it does the mask used may come
                // from a frame older than this one.
                if (cameraService.maskPixels != null) {
                    // A fresh ARGB_8888 bitmap per frame, so the published image is separate from
                    // currentFrameBitmap.
                    Bitmap m = Bitmap.createBitmap(cameraService.currentFrameBitmap.getWidth(), cameraService.currentFrameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(m);

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // DST_OUT scales the destination by one minus the source alpha: a mask pixel
                    // with alpha 255 makes the pixel under it fully transparent, alpha 0 leaves it
                    // unchanged.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                    // The frame is drawn first so pose drawing lands on top of it, and the mask
                    // drawn last cuts through both.
                    canvas.drawBitmap(cameraService.currentFrameBitmap, new Matrix(), null);

                    int maskEffect = cameraService.effect;
                    Bitmap bitmap;
                    // All three branches build the mask bitmap from maskPixels at the frame's
                    // size, which needs maskPixels to hold at least width × height entries or
                    // createBitmap throws and the outer catch logs it; they differ only in what is
                    // drawn before the mask (effect 10 hides, updates and draws the pose, effect
                    // 14 draws the pose effect, others nothing).
                    if (maskEffect == 10) {
                        cameraService.setPoseVisible(false);
                        cameraService.updatePose();
                        cameraService.drawPose(canvas);
                        bitmap = Bitmap.createBitmap(cameraService.maskPixels, cameraService.currentFrameBitmap.getWidth(), cameraService.currentFrameBitmap.getHeight(), cameraService.currentFrameBitmap.getConfig());
                        canvas.drawBitmap(bitmap, new Matrix(), paint);
                    } else if (maskEffect == 14) {
                        bitmap = Bitmap.createBitmap(cameraService.maskPixels, cameraService.currentFrameBitmap.getWidth(), cameraService.currentFrameBitmap.getHeight(), cameraService.currentFrameBitmap.getConfig());
                        cameraService.drawPoseEffect(canvas);
                        canvas.drawBitmap(bitmap, new Matrix(), paint);
                    } else {
                        bitmap = Bitmap.createBitmap(cameraService.maskPixels, cameraService.currentFrameBitmap.getWidth(), cameraService.currentFrameBitmap.getHeight(), cameraService.currentFrameBitmap.getConfig());
                        canvas.drawBitmap(bitmap, new Matrix(), paint);
                    }

                    // Publishes the composite m, not currentFrameBitmap.
                    cameraService.publishFrame(m);
                }
                return;

            } else if (effect == 23 || effect == 36 || effect == 21 || effect == 22 || effect == 20 || effect == 28 || effect == 31 || effect == 29 || effect == 30 || effect == 24 || effect == 26 || effect == 27 || effect == 25) {
                // Thirteen segmentation codes share this path, gated by the same busy flag as
                // detection.
                if (detectorBusy.compareAndSet(false, true)) {
                    try {

                        Bitmap currentFrameBitmap = cameraService.currentFrameBitmap;
                        // Every early exit between the gate and the request releases detectorBusy
                        // itself; otherwise the flag would stay set and block every later request.
                        // The local copy keeps the check and the request on the same bitmap.
                        if (currentFrameBitmap == null || currentFrameBitmap.isRecycled()) {
                            detectorBusy.set(false);
                            return;
                        }
                        // Used only in the debug log line below.
                        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
                        cameraService.logDebug("Segmentation request thread=" + Thread.currentThread().getName() + " id=" + Thread.currentThread().getId() + " mainThread=" + onMainThread);

                        // A null input means this frame is skipped; the same bitmap is passed
                        // again to requestSegmentation along with the input.
                        InputImage frame = cameraService.createSegmentationInput(currentFrameBitmap);
                        if (frame == null) {
                            detectorBusy.set(false);
                            return;
                        }
                        // After a successful start the busy flag stays set; nothing in this
                        // listener clears it, and nothing is published here for these effects.
                        cameraService.requestSegmentation(frame, currentFrameBitmap);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG:X:", "Segmentation request failed", e);
                        detectorBusy.set(false);
                    }
                }
                return;
            } else {
                // Effect codes outside every list return without publishing anything.
                return;
            }

            // --------------------------------------------------
            // Overlay effects: frame, mask and effect overlay composed into one bitmap
            // --------------------------------------------------

            long nowMs = SystemClock.elapsedRealtime();
            // nowMs (elapsedRealtime, milliseconds since boot) is captured once and reused by the
            // bead rings below. For effect 9, healthPulse is raised at most once per 1000 ms: last
            // refresh 5000 and now 6001 gives true and stores 6001; at 6500 it stays false.
            boolean healthPulse = false;
            if (cameraService.effect == 9) {
                if (nowMs - cameraService.lastOverlayRefresh > 1000L) {
                    cameraService.lastOverlayRefresh = nowMs;
                    healthPulse = true;
                }
            }
            int frameWidth = cameraService.currentFrameBitmap.getWidth();
            int frameHeight = cameraService.currentFrameBitmap.getHeight();

            // buildOverlay runs when no overlay exists yet, when marked dirty, or on a health
            // pulse; otherwise the cached overlayBitmap is reused across frames.
            if (cameraService.overlayBitmap == null || (cameraService.overlayDirty || healthPulse)) {
                cameraService.buildOverlay(frameWidth, frameHeight, cameraService.effect);
            }

            // Compose final bitmap once per frame for any background draw path
            Bitmap out = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            // A new output bitmap at the frame's size every frame; all later layers draw onto it
            // through overlayCanvas.
            Canvas overlayCanvas = new Canvas(out);
            // Starts fully transparent, so any pixel the frame or mask leaves transparent stays
            // transparent in the output.
            out.eraseColor(0x00000000);
            // Frame goes down first; the mask is applied to this copy next and the overlay after,
            // so the overlay and decorations are never masked.
            overlayCanvas.drawBitmap(cameraService.currentFrameBitmap, 0f, 0f, null);

            // Only effect 6 and codes 0, 32, 33, 34 and 35 are masked here; the other fall-through
            // effects draw over the unmasked frame.
            if (cameraService.maskEnabled) {
                if (cameraService.effect == 6) {
                    // Effect 6 builds its mask with createEffectMask, the others with
                    // createBackgroundMask and maskStyle; both share the maskBitmap cache and
                    // create it only when it is null.
                    Bitmap fda = cameraService.maskBitmap;
                    if (fda == null) {
                        fda = cameraService.createEffectMask(
                                cameraService.currentFrameBitmap.getWidth(),
                                cameraService.currentFrameBitmap.getHeight(),
                                imageHeight
                        );
                        cameraService.maskBitmap = fda;
                    }
                    CameraXService.applyMask(out, fda);
                } else if (cameraService.effect == 0 || cameraService.effect == 32 || cameraService.effect == 35 || cameraService.effect == 34 || cameraService.effect == 33) {
                    Bitmap bck = cameraService.maskBitmap;
                    if (bck == null) {
                        bck = cameraService.createBackgroundMask(
                                cameraService.currentFrameBitmap.getWidth(),
                                cameraService.currentFrameBitmap.getHeight(),
                                cameraService.maskStyle,
                                imageHeight
                        );
                        cameraService.maskBitmap = bck;
                    }
                    CameraXService.applyMask(out, bck);
                }
            }

            // The cached overlay is drawn at full size with overlayPaint; the animated layers
            // below go on top of it.
            overlayCanvas.drawBitmap(cameraService.overlayBitmap, 0f, 0f, cameraService.overlayPaint);

            int overlayEffect = cameraService.effect;
            // Effects 8, 11, 9 and 15 share one border layout: stroke is 2.5% and the caption
            // strip 18% of the shorter side, e.g. 1080×1920 gives stroke 27 and caption height
            // 194.4.
            if (overlayEffect == 8 || overlayEffect == 11 || overlayEffect == 9 || overlayEffect == 15) {
                float width = out.getWidth();
                float height = out.getHeight();
                float minDim = Math.min(width, height);

                // Effect 11 only changes the flag passed to updateBorderPaint; caption text is
                // drawn for 9 and 15, the caption background only for 15.
                boolean showCaption = cameraService.effect == 11;
                boolean showCard = cameraService.effect == 9;
                boolean showOverlayRow = cameraService.effect == 15;
                boolean drawAnyText = showCard || showOverlayRow;

                float stroke = minDim * 0.025f;
                float captionHeight = minDim * 0.18f;
                cameraService.updateBorderPaint(minDim, showCaption);

                // Android centers a stroke on its path, so insetting by stroke plus half the paint
                // width puts the border's outer edge exactly stroke pixels from the bitmap edge;
                // with stroke 27 and paint width 20 the left edge is 37 and the outer edge 27.
                float half = cameraService.borderPaint.getStrokeWidth() / 2f;
                RectF border = new RectF(
                        stroke + half,
                        stroke + half,
                        width - stroke - half,
                        height - stroke - half
                );

                overlayCanvas.drawRect(border, cameraService.borderPaint);

                // The strip sits inside the side and bottom margins: at 1080×1920 its top is 1920
                // − 27 − 194.4 = 1698.6 and its bottom 1893.
                RectF captionRect = new RectF(
                        stroke,
                        height - stroke - captionHeight,
                        width - stroke,
                        height - stroke
                );

                if (showOverlayRow) {
                    overlayCanvas.drawRect(captionRect, cameraService.captionBackgroundPaint);
                }

                if (drawAnyText) {
                    String txt = cameraService.getCaptionText();
                    // Null or empty caption text draws nothing.
                    if (!TextUtils.isEmpty(txt)) {
                        // Text size is 32% of the strip height (about 62.2 for 194.4) and is set
                        // before reading font metrics, because the metrics depend on it.
                        cameraService.setCaptionTextSize(captionHeight * 0.32f);
                        Paint.FontMetrics fm = cameraService.captionTextPaint.getFontMetrics();
                        // This reduces to width / 2; horizontal centering then depends on
                        // captionTextPaint's alignment.
                        float x = (stroke + (width - stroke)) * 0.5f;
                        // Ascent is negative and descent positive, so subtracting their average
                        // shifts the baseline until the glyph box is centered vertically in the
                        // strip.
                        float y = (captionRect.top + captionRect.bottom) * 0.5f - (fm.ascent + fm.descent) * 0.5f;
                        overlayCanvas.save();
                        // Outline first, fill on top at the same position, so the outline shows
                        // only around the glyph edges.
                        overlayCanvas.drawText(txt, x, y, cameraService.captionOutlinePaint);
                        overlayCanvas.drawText(txt, x, y, cameraService.captionTextPaint);
                        overlayCanvas.restore();
                    }
                }

            } else if (overlayEffect == 44) {
                int w = cameraService.currentFrameBitmap.getWidth();
                int h = cameraService.currentFrameBitmap.getHeight();

                // Effect 44 looks up an image by frameImageId; a null or recycled result skips
                // this drawing but the frame is still published.
                Bitmap src = cameraService.getFrameImage(cameraService.frameImageId);
                if (src != null && !src.isRecycled()) {
                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setFilterBitmap(true);
                    p.setDither(true);
                    p.setAlpha(255);

                    int bw = src.getWidth();
                    int bh = src.getHeight();
                    Rect src_dec = new Rect(0, 0, bw, bh);

                    // The image is stretched to fill a rect inset 2.5% of the width at each side
                    // and 6% of the height top and bottom, so its aspect ratio follows the frame;
                    // at 1080×1920 that is 27..1053 by 115.2..1804.8.
                    float inLeft = w * 0.025f;
                    float inTop = h * 0.06f;
                    float inRight2 = w - (w * 0.025f);
                    float inBottom = h - (h * 0.06f);
                    RectF fitInside = new RectF(inLeft, inTop, inRight2, inBottom);

                    overlayCanvas.drawBitmap(src, src_dec, fitInside, p);
                }
            } else if (overlayEffect == 32) {
                // Effect 32 is driven by t, seconds since boot, so its motion continues smoothly
                // across frames without stored state.
                float t = SystemClock.elapsedRealtime() / 1000f;
                float cx = cameraService.currentFrameBitmap.getWidth() / 2f;
                float cy = cameraService.currentFrameBitmap.getHeight() / 2f;
                float minDim = Math.min(cameraService.currentFrameBitmap.getWidth(), cameraService.currentFrameBitmap.getHeight());

                // pulse stays between 0.975 and 0.995; iris swings between −1 and 1.
                float pulse = (float) Math.sin(t * 0.6f) * 0.010f + 0.985f;
                float iris = (float) Math.sin(t * 1.3f + 1.7f);
                // outerR is 0.49 × minDim (529.2 for minDim 1080); the band is about 0.06 × minDim
                // × pulse wide (about 63.8), with iris adding only about ±0.5% of that.
                float outerR = 0.56f * minDim - 0.07f * minDim;
                float innerR = outerR - minDim * 0.06f * (iris * 0.005f + pulse);

                // With EVEN_ODD, points inside both circles count twice and fall outside the path,
                // so clipping to it limits the gradient fill to the band between the radii.
                Path ring = new Path();
                ring.setFillType(Path.FillType.EVEN_ODD);
                ring.addCircle(cx, cy, outerR, Path.Direction.CW);
                ring.addCircle(cx, cy, innerR, Path.Direction.CW);

                overlayCanvas.save();
                overlayCanvas.clipPath(ring);

                int[] eyeColors = new int[]{
                        -11,
                        -2626,
                        -335554716,
                        16757820
                };
                float[] eyeStops = new float[]{
                        innerR / outerR,
                        0.60f,
                        0.86f,
                        1.0f
                };
                // The gradient spans outerR from the center with CLAMP; drawing a full circle
                // through the clip paints only the band, and restore removes the clip before the
                // rim layers.
                RadialGradient eyeGrad = new RadialGradient(cx, cy, outerR, eyeColors, eyeStops, Shader.TileMode.CLAMP);
                Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);
                white.setShader(eyeGrad);
                overlayCanvas.drawCircle(cx, cy, outerR, white);
                overlayCanvas.restore();

                // The rim is drawn outside the ring as a blurred closed polyline whose radius
                // wobbles around base.
                Paint limb = new Paint(Paint.ANTI_ALIAS_FLAG);
                limb.setStyle(Paint.Style.STROKE);
                limb.setColor(771751890);
                float limbW = minDim * 0.010f;
                limb.setMaskFilter(new BlurMaskFilter(limbW, BlurMaskFilter.Blur.NORMAL));

                Path veins = new Path();
                int segs = 96;
                // base sits 1.8% of minDim past outerR; the two sine terms move the radius by at
                // most ±(0.45 + 0.55) × limbW, that is ±1% of minDim.
                float base = 0.018f * minDim + outerR;
                // i runs 0..96 inclusive, 97 points; the last lies at angle 2π on top of the
                // first, so close() gives a seamless loop.
                for (int i = 0; i <= segs; i++) {
                    float ang = (float) ((i * 2.0 * Math.PI) / segs);
                    float warp = (float) Math.sin(t * 2.2f + ang * 6.0f) * 0.55f;
                    float rr = ((float) Math.sin(ang * 11.0f - t * 1.6f) * 0.45f + warp) * limbW + base;
                    float px = cx + (float) Math.cos(ang) * rr;
                    float py = cy + (float) Math.sin(ang) * rr;
                    if (i == 0) veins.moveTo(px, py);
                    else veins.lineTo(px, py);
                }
                veins.close();
                limb.setStrokeWidth(limbW);
                overlayCanvas.drawPath(veins, limb);

                Paint ambient = new Paint(Paint.ANTI_ALIAS_FLAG);
                ambient.setStyle(Paint.Style.STROKE);
                float glowW = minDim * 0.012f;
                ambient.setMaskFilter(new BlurMaskFilter(glowW, BlurMaskFilter.Blur.NORMAL));

                // The burst repeats every ≈8.33 s (t × 0.12 modulo 1) and shows for the first 55%
                // (≈4.6 s); as p goes 0→1 alpha drops 140→0, width 2%→0.8% of minDim and radius
                // grows from outerR + 2% to outerR + 24%.
                float burstCycle = 0.12f;
                float burstRaw = t * burstCycle;
                burstRaw = burstRaw % 1.0f;
                if (burstRaw < 0.55f) {
                    float p = burstRaw / 0.55f;
                    int a = (int) (140 * (1f - p));
                    ambient.setColor(Color.argb(a, 255, 245, 170));
                    float w0 = minDim * (0.020f - 0.012f * p);
                    ambient.setStrokeWidth(w0);
                    float r0 = outerR + minDim * (0.020f + 0.220f * p);
                    overlayCanvas.drawCircle(cx, cy, r0, ambient);
                }

                Paint particles = new Paint(Paint.ANTI_ALIAS_FLAG);
                particles.setStyle(Paint.Style.STROKE);
                particles.setStrokeCap(Paint.Cap.ROUND);
                particles.setMaskFilter(new BlurMaskFilter(minDim * 0.015f, BlurMaskFilter.Blur.NORMAL));

                // Ten streaks, phased by i × 37.1; life repeats every ≈3.33 s (t × 0.30) and a
                // streak is drawn only while life is at most 0.45, about 1.5 s.
                int streaks = 10;
                for (int i = 0; i < streaks; i++) {
                    float seed = i * 37.1f;
                    float life = ((t * 0.30f) + seed) % 1.0f;
                    if (life > 0.45f) continue;
                    float k = life / 0.45f;
                    // As k goes 0→1 the streak's far end moves from outerR + 14% to outerR + 40%
                    // of minDim at the fixed angle seed × 0.9, while width grows 1.8%→4.2% and
                    // alpha falls 255→0.
                    float r1 = (0.26f * k + 0.14f) * minDim + outerR;
                    float ang0 = seed * 0.9f;
                    float x0 = cx + (float) Math.cos(ang0) * outerR;
                    float y0 = cy + (float) Math.sin(ang0) * outerR;
                    float x1 = cx + (float) Math.cos(ang0) * r1;
                    float y1 = cy + (float) Math.sin(ang0) * r1;
                    Path seg = new Path();
                    seg.moveTo(x0, y0);
                    seg.lineTo(x1, y1);
                    particles.setStrokeWidth(minDim * (0.018f + 0.024f * k));
                    int pa = (int) (255 * (1f - k));
                    particles.setColor(Color.argb(pa, 255, 230, 120));
                    overlayCanvas.drawPath(seg, particles);
                }

                Paint tendrils = new Paint(Paint.ANTI_ALIAS_FLAG);
                tendrils.setStyle(Paint.Style.STROKE);
                tendrils.setMaskFilter(new BlurMaskFilter(glowW, BlurMaskFilter.Blur.NORMAL));

                // Five arcs with period ≈16.7 s (t × 0.06), each shown while life is at most 0.70
                // (≈11.7 s); each is a quadratic curve over ±0.35 rad around seed × 0.12, anchored
                // 2% of minDim past outerR, its control point pushed out from 10% to 30% of minDim
                // as width and alpha (200→0) shrink.
                int tendCount = 5;
                for (int i = 0; i < tendCount; i++) {
                    float seed = i * 71.3f;
                    float life = ((t * 0.06f) + seed) % 1.0f;
                    if (life > 0.70f) continue;
                    float k = life / 0.70f;
                    float center = seed * 0.12f;
                    float start = center - 0.35f;
                    float mid = center;
                    float end = center + 0.35f;
                    float base2 = minDim * 0.020f + outerR;
                    Path tp = new Path();
                    tp.moveTo(cx + (float) Math.cos(start) * base2, cy + (float) Math.sin(start) * base2);
                    tp.quadTo(
                            cx + (float) Math.cos(mid) * (base2 + minDim * (0.10f + 0.20f * k)),
                            cy + (float) Math.sin(mid) * (base2 + minDim * (0.10f + 0.20f * k)),
                            cx + (float) Math.cos(end) * base2,
                            cy + (float) Math.sin(end) * base2
                    );
                    tendrils.setStrokeWidth(minDim * (0.020f - 0.010f * k));
                    int ta = (int) (200 * (1f - k));
                    tendrils.setColor(Color.argb(ta, 255, 245, 170));
                    overlayCanvas.drawPath(tp, tendrils);
                }

            } else if (overlayEffect == 34) {
                // Effect 34: nowNs holds elapsedRealtime in milliseconds; t is in seconds.
                long nowNs = SystemClock.elapsedRealtime();
                float t = nowNs / 1000f;
                float cx = cameraService.currentFrameBitmap.getWidth() / 2f;
                float cy = cameraService.currentFrameBitmap.getHeight() / 2f;
                float minDim = Math.min(cameraService.currentFrameBitmap.getWidth(), cameraService.currentFrameBitmap.getHeight());

                // outerR is 46% of minDim; the band is 6% ±0.8% of minDim wide, pulsing at t ×
                // 1.7.
                float outerR = minDim * 0.46f;
                float pulse = (float) Math.sin(t * 1.7f) * 0.008f;
                float bandW = minDim * (0.060f + pulse);
                float innerR = outerR - bandW;

                // 7.2 s cycle: drop ramps linearly 0→1 over the first 6 s, then cruise holds drop
                // at 1 for 1.2 s; flicker is |sin(22t)| only during cruise, and flicker2 is true
                // while it exceeds 0.85.
                float cycle = 7.2f;
                float phase = t % cycle;
                float drop = Math.min(phase / 6.0f, 1.0f);
                boolean cruise = phase > 6.0f;
                float flicker = cruise ? (float) Math.abs(Math.sin(t * 22.0f)) : 0f;
                boolean flicker2 = cruise && flicker > 0.85f;

                Path ring2 = new Path();
                ring2.setFillType(Path.FillType.EVEN_ODD);
                ring2.addCircle(cx, cy, outerR, Path.Direction.CW);
                ring2.addCircle(cx, cy, innerR, Path.Direction.CW);
                overlayCanvas.save();
                overlayCanvas.clipPath(ring2);

                // The core color moves with drop from (80, 160, 255) to (255, 255, 95); flicker2
                // forces white. The derived stops subtract at most 80 per channel and stay in
                // 0..255 at both ends: drop 1 gives plasma2 blue 95 − 80 = 15, white gives 175.
                int coreR = (int) (0x50 + 0xAF * drop);
                int coreG = (int) (0xA0 + 0x5F * drop);
                int coreB = (int) (0xFF - 0xA0 * drop);
                if (flicker2) {
                    coreR = 255;
                    coreG = 255;
                    coreB = 255;
                }
                int plasma0 = Color.argb(255, coreR, coreG, coreB);
                int plasma1 = Color.argb(255, coreR, coreG - 20, coreB - 40);
                int plasma2 = Color.argb(0xA0, coreR - 30, coreG - 60, coreB - 80);
                int plasma3 = Color.argb(0x00, coreR - 30, coreG - 60, coreB - 80);

                RadialGradient plasma = new RadialGradient(
                        cx,
                        cy,
                        outerR,
                        new int[]{plasma0, plasma1, plasma2, plasma3},
                        new float[]{innerR / outerR, 0.60f, 0.88f, 1.0f},
                        Shader.TileMode.CLAMP
                );

                // theta makes one turn every 120 s (milliseconds modulo 120000 scaled to 0..360
                // degrees); blueDrift adds up to ±3 degrees, oscillating faster while flicker is
                // high.
                float theta = (nowNs % 120000L) * 360f / 120000f;
                float blueDrift = (float) Math.sin(t * (0.7f + flicker * 3.0f)) * 3.0f;

                // sweepGlow is 0.5 + 0.5·drop + 0.8·flicker and alpha is min(255, 220 ×
                // sweepGlow): 110 at drop 0, 220 at drop 1, forced to 255 on flicker2.
                float sweepGlow = flicker * 0.8f + (drop * 0.5f + 0.5f);
                int sweepAlpha = flicker2 ? 255 : Math.min(255, (int) (sweepGlow * 220f));

                SweepGradient blueSweep = new SweepGradient(
                        cx,
                        cy,
                        new int[]{
                                Color.argb(sweepAlpha, 255, 255, 230),
                                687851600,
                                Color.argb(sweepAlpha, 255, 230, 160),
                                520079440,
                                Color.argb(sweepAlpha, 255, 255, 230)
                        },
                        new float[]{0f, 0.08f, 0.18f, 0.28f, 1f}
                );

                Matrix blueSweepM = new Matrix();
                blueSweepM.setRotate(theta + blueDrift, cx, cy);
                blueSweep.setLocalMatrix(blueSweepM);

                // SCREEN brightens the radial plasma with the rotating sweep; the full circle
                // drawn with it shows only in the band because the ring clip stays active until
                // the restore after the cracks.
                ComposeShader eye = new ComposeShader(plasma, blueSweep, PorterDuff.Mode.SCREEN);

                Paint ep = new Paint(Paint.ANTI_ALIAS_FLAG);
                ep.setShader(eye);
                overlayCanvas.drawCircle(cx, cy, outerR, ep);

                Paint crack = new Paint(Paint.ANTI_ALIAS_FLAG);
                crack.setStyle(Paint.Style.STROKE);
                crack.setStrokeWidth(minDim * (flicker2 ? 0.007f : 0.004f));
                crack.setColor(Color.argb(flicker2 ? 255 : 220, 255, 235, 180));

                // 14 crack lines normally, 22 during cruise; each starts at an evenly spaced angle
                // that also turns at 0.6 + 0.03·b rad/s, so branches drift at slightly different
                // speeds.
                int branches = cruise ? 22 : 14;
                for (int b = 0; b < branches; b++) {
                    float ang0 = (float) ((b * 2.0 * Math.PI) / branches) + t * (0.6f + b * 0.03f);
                    // Each crack sits at 30%, 50% or 70% across the band, chosen by b % 3.
                    float r = innerR + bandW * (0.30f + (b % 3) * 0.20f);
                    Path p = new Path();
                    boolean first = true;
                    // Seven points 0.22 rad apart (1.32 rad in all); wob shifts the radius by up
                    // to ±12% of the band, faster while flicker is high.
                    for (int s = 0; s <= 6; s++) {
                        float seg = (float) s;
                        float wob = (float) Math.sin(seg * 3.0f + (b * 9.0f + (10.0f * flicker + 6.0f) * t)) * bandW * 0.12f;
                        float rr = r + wob;
                        float ang = ang0 + seg * 0.22f;
                        float px = cx + (float) Math.cos(ang) * rr;
                        float py = cy + (float) Math.sin(ang) * rr;
                        if (first) {
                            p.moveTo(px, py);
                            first = false;
                        } else {
                            p.lineTo(px, py);
                        }
                    }
                    overlayCanvas.drawPath(p, crack);
                }
                // Pairs with the save before clipPath, so the cracks are clipped to the ring as
                // well.
                overlayCanvas.restore();

            } else if (overlayEffect == 33) {
                // Effect 33: nowNs holds elapsedRealtime in milliseconds; t is in seconds.
                long nowNs = SystemClock.elapsedRealtime();
                float t = nowNs / 1000f;
                float cx = cameraService.currentFrameBitmap.getWidth() / 2f;
                float cy = cameraService.currentFrameBitmap.getHeight() / 2f;
                float minDim = Math.min(cameraService.currentFrameBitmap.getWidth(), cameraService.currentFrameBitmap.getHeight());

                // nowNs / 9000 gives a slow sine (period ≈56.5 s), keeping outerR between 0.4752
                // and 0.48 of minDim; the band is 4.5% of minDim.
                float pulse = (float) Math.sin(nowNs / 9000f) * 0.005f;
                float band = minDim * 0.045f;
                float outerR = minDim * 0.48f * (pulse + 0.995f);
                float innerR = outerR - band;

                Path skullBand = new Path();
                skullBand.setFillType(Path.FillType.EVEN_ODD);
                skullBand.addCircle(cx, cy, outerR, Path.Direction.CW);
                skullBand.addCircle(cx, cy, innerR, Path.Direction.CW);

                overlayCanvas.save();
                overlayCanvas.clipPath(skullBand);

                RadialGradient skullFade = new RadialGradient(
                        cx,
                        cy,
                        outerR,
                        new int[]{-16116726, -16777216, 0},
                        new float[]{innerR / outerR, 0.8f, 1.0f},
                        Shader.TileMode.CLAMP
                );

                // angleDeg stays within ±1 degree over a period of ≈628 s, so the sweep barely
                // turns.
                float angleDeg = (float) Math.sin(nowNs / 100000f) * 1f;
                SweepGradient greenSweep = new SweepGradient(
                        cx,
                        cy,
                        new int[]{-603914406, 1090549805, -603914406},
                        new float[]{0f, 0.5f, 1f}
                );

                Matrix m = new Matrix();
                m.setRotate(angleDeg, cx, cy);
                greenSweep.setLocalMatrix(m);

                // MULTIPLY combines the sweep with the radial fade; the circle drawn with it is
                // limited to the band by the clip.
                ComposeShader green = new ComposeShader(greenSweep, skullFade, PorterDuff.Mode.MULTIPLY);
                Paint bp = new Paint(Paint.ANTI_ALIAS_FLAG);
                bp.setShader(green);
                overlayCanvas.drawCircle(cx, cy, outerR, bp);

                Paint matrix = new Paint(Paint.ANTI_ALIAS_FLAG);
                matrix.setTypeface(null);
                matrix.setTextAlign(Paint.Align.CENTER);
                matrix.setFakeBoldText(true);

                float glyphH = minDim * 0.034f;
                matrix.setTextSize(glyphH);

                // Two layers of 84 glyphs, at 60% and 85% across the band past innerR; 84 steps of
                // 0.0748 rad add up to about 6.283 rad, one full circle.
                int layers = 2;
                int colsVisible = 84;
                String glyphs = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZアイウエオカキクケコサシスセソ";

                for (int layer = 0; layer < layers; layer++) {
                    float r = (layer * 0.25f + 0.60f) * band + innerR;

                    for (int i = 0; i < colsVisible; i++) {
                        // The 0.04 × angleDeg term shifts the whole circle by at most 0.04 rad.
                        double a = 0.04f * angleDeg + (float) (i * 0.07479982508547127);
                        float wx = (float) Math.cos(a) * r + cx;
                        // The added y offset drifts downward modulo 70% of glyph height, so each
                        // glyph slides down and then snaps back.
                        float wy = (float) Math.sin(a) * r + cy
                                + (11.0f * layer + (i * 2.3f + 9.0f * t)) % (glyphH * 0.7f);

                        // The string holds 51 characters (10 digits, 26 letters, 15 kana), so % 51
                        // keeps the index in 0..50; the cast truncates before the modulo, and the
                        // value is never negative since t is positive. Each glyph changes about
                        // 1.3 times per second.
                        int gi = (int) (1.3f * t + (i << 1) + layer * 7) % 51;
                        char glyph = glyphs.charAt(gi);

                        // Front layer alpha 185, back layer 145.
                        int a2 = (layer == 0) ? 185 : 145;
                        matrix.setColor(Color.argb(a2, 0, 235, 110));

                        overlayCanvas.drawText(String.valueOf(glyph), wx, wy, matrix);
                    }
                }

                overlayCanvas.restore();

            } else if (overlayEffect == 35) {
                // lastBeadTime below zero means no previous frame: the first pass stores now and
                // gets dt 0; each pass then stores now, so dt is seconds since this effect last
                // ran, including any time spent on other effects.
                long nowNs = SystemClock.elapsedRealtime();
                long rt0 = cameraService.lastBeadTime;
                if (rt0 < 0) {
                    cameraService.lastBeadTime = nowNs;
                    rt0 = nowNs;
                }
                float dt = (nowNs - rt0) * 0.001f;
                cameraService.lastBeadTime = nowNs;

                float w = cameraService.currentFrameBitmap.getWidth();
                float h = cameraService.currentFrameBitmap.getHeight();
                float cx = w * 0.5f;
                float cy = h * 0.5f;
                float minDim = Math.min(w, h);

                // For minDim 1080: maxR 496.8, eyeR 413.6 and pupilR 461.2; the first ring uses
                // pupilR with outerRingAngle, the second eyeR with innerRingAngle.
                float maxR = (minDim * 0.5f) - (minDim * 0.04f);
                float eyeR = maxR - (minDim * 0.11f * 0.7f);
                float pupilR = maxR - (minDim * 0.11f * 0.3f);

                overlayCanvas.save();
                // the two bead rings turn in opposite directions and are kept within one turn
                CameraXService.addOuterRingAngle(cameraService, 0.20943952f * dt);
                CameraXService.addInnerRingAngle(cameraService, dt * -0.37699112f);
                // The rates are 0.2094 rad/s (one turn per 30 s) and −0.377 rad/s (one per ≈16.7
                // s); these checks compare the updated angles with ±2π.
                if (cameraService.outerRingAngle > 6.283185307179586) {
                    CameraXService.wrapOuterRingAngleDown(cameraService);
                }
                if (cameraService.outerRingAngle < -6.283185307179586) {
                    CameraXService.wrapOuterRingAngleUp(cameraService);
                }
                if (cameraService.innerRingAngle > 6.283185307179586) {
                    CameraXService.wrapInnerRingAngleDown(cameraService);
                }
                if (cameraService.innerRingAngle < -6.283185307179586) {
                    CameraXService.wrapInnerRingAngleUp(cameraService);
                }

                float frameTime = nowMs;
                // frameTime is nowMs as a float; wobble scales both angles by 0.88..1.12 and drift
                // offsets them by ±0.18 rad on the outer ring and ∓0.126 rad on the inner one.
                float wobble = (float) Math.sin(0.0013f * frameTime) * 0.12f + 1.0f;
                float drift = (float) Math.sin(0.0009f * frameTime) * 0.18f;
                float pxSm = cameraService.outerRingAngle * wobble + drift;
                float pySm = cameraService.innerRingAngle * wobble - drift * 0.7f;

                // maxShift, 3% of minDim (32.4 at 1080), is the base bead size and also sets
                // outline width and shadow blur.
                float maxShift = minDim * 0.030f;

                int[] eyeWhiteCols = new int[]{
                        -5943096,
                        -1332696,
                        -2999246,
                        -669636,
                        -1020376,
                        -11488096
                };

                Paint eyelidStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                eyelidStroke.setStyle(Paint.Style.STROKE);
                eyelidStroke.setStrokeWidth(maxShift * 0.22f);
                eyelidStroke.setColor(-2838729);

                Paint innerShadow = new Paint(Paint.ANTI_ALIAS_FLAG);
                innerShadow.setColor(1509949440);
                innerShadow.setMaskFilter(new BlurMaskFilter(maxShift * 0.7f, BlurMaskFilter.Blur.NORMAL));

                Paint vein = new Paint(Paint.ANTI_ALIAS_FLAG);
                vein.setColor(0xFFFFFFFF);
                vein.setStrokeWidth(2f);
                vein.setStyle(Paint.Style.STROKE);

                // Two rings of 40 beads; 40 steps of 0.15707964 rad add up to one full turn.
                for (int eye = 0; eye < 2; eye++) {
                    float angleOffset;
                    float ringR;
                    if (eye == 0) {
                        angleOffset = pxSm;
                        ringR = pupilR;
                    } else {
                        ringR = eyeR;
                        angleOffset = pySm;
                    }

                    for (int i = 0; i < 40; i++) {
                        float fi = i;
                        float ang = 0.15707964f * fi + angleOffset;
                        float bx = (float) Math.cos(ang) * ringR + cx;
                        float by = (float) Math.sin(ang) * ringR + cy;
                        // beadR ranges 0.5..1.1 × maxShift, each bead pulsing on its own phase fi
                        // × 1.7.
                        float beadR = ((float) Math.sin(0.0012f * frameTime + fi * 1.7f) * 0.3f + 0.8f) * maxShift;
                        // Colors repeat every six beads by index.
                        int tint = eyeWhiteCols[i % 6];
                        float shadowOffset = beadR * 0.15f;
                        // The shadow is offset down and right by 15% of beadR and drawn first, so
                        // the bead covers most of it.
                        overlayCanvas.drawCircle(bx + shadowOffset, by + shadowOffset, beadR, innerShadow);

                        RadialGradient egg = new RadialGradient(
                                bx,
                                by,
                                beadR,
                                new int[]{-1, tint, Color.argb(25, Color.red(tint), Color.green(tint), Color.blue(tint))},
                                new float[]{0.0f, 0.55f, 1.0f},
                                Shader.TileMode.CLAMP
                        );
                        Paint sclera = new Paint(Paint.ANTI_ALIAS_FLAG);
                        sclera.setShader(egg);

                        Path bead = new Path();
                        // Polygons have 6 to 10 sides by i % 5, with vertex radius 0.6..1.1 ×
                        // beadR turned by the bead's angle, so each bead is irregular.
                        int sides = i % 5 + 6;
                        for (int s = 0; s < sides; s++) {
                            float fs = s;
                            float rr = ((float) Math.sin(2.4f * fs + fi) * 0.25f + 0.85f) * beadR;
                            double a = fs * (float) (6.283185307179586 / sides) + ang;
                            float px = (float) Math.cos(a) * rr + bx;
                            float py = (float) Math.sin(a) * rr + by;
                            if (s == 0) {
                                bead.moveTo(px, py);
                            } else {
                                bead.lineTo(px, py);
                            }
                        }
                        bead.close();
                        // Outline first, then the gradient circle at 0.9 × beadR clipped to the
                        // polygon; save/restore keep that clip to this bead only.
                        overlayCanvas.drawPath(bead, eyelidStroke);
                        overlayCanvas.save();
                        overlayCanvas.clipPath(bead);
                        overlayCanvas.drawCircle(bx, by, 0.9f * beadR, sclera);
                        overlayCanvas.restore();

                        // A link to the next bead on the same ring; for i = 39 the next angle
                        // equals bead 0's, closing the ring.
                        int next = i + 1;
                        double nextAng = next * 0.15707964f + angleOffset;
                        overlayCanvas.drawLine(bx, by,
                                (float) Math.cos(nextAng) * ringR + cx,
                                (float) Math.sin(nextAng) * ringR + cy, eyelidStroke);

                        // nowMs / 240 counts 240 ms ticks; a bead shows its cross for one tick in
                        // every 131 (≈31.4 s), staggered 17 ticks from its neighbor.
                        if ((nowMs / 240L + i * 17) % 131L == 0L) {
                            float cross = 1.1f * beadR;
                            overlayCanvas.drawLine(bx - cross, by, bx + cross, by, vein);
                            overlayCanvas.drawLine(bx, by - cross, bx, by + cross, vein);
                        }
                    }
                }

                overlayCanvas.restore();

            } else if (overlayEffect == 43) {
                // Effect 43: spin is seconds since boot.
                float spin = SystemClock.elapsedRealtime() / 1000f;
                int width = cameraService.currentFrameBitmap.getWidth();
                int height = cameraService.currentFrameBitmap.getHeight();
                float minDim = Math.min(width, height);

                // For minDim 1080: strokeW 97.2, side pad 81, top and bottom pad 162, inset 58.32
                // and cornerR 81; cornerR is never below 8 px.
                float strokeW = minDim * 0.09f;
                float pad = minDim * 0.075f;
                float padY = minDim * 0.15f;
                RectF borderRect = new RectF(pad, padY, width - pad, height - padY);

                RectF innerRect = new RectF(borderRect);
                float inset = strokeW * 0.60f;
                innerRect.inset(inset, inset);
                float cornerR = Math.max(8f, pad);

                Paint drawTool = new Paint(Paint.ANTI_ALIAS_FLAG);
                drawTool.setStyle(Paint.Style.STROKE);
                drawTool.setStrokeWidth(strokeW * 0.95f);
                drawTool.setColor(1934634240);
                float glowBlur = strokeW * 0.22f;
                drawTool.setMaskFilter(new BlurMaskFilter(glowBlur, BlurMaskFilter.Blur.NORMAL));
                // A wide blurred stroke goes down first as a glow, and the gradient ring is drawn
                // over it on the same rect.
                overlayCanvas.drawRoundRect(innerRect, cornerR, cornerR, drawTool);

                float cx = width / 2f;
                float cy = height / 2f;

                SweepGradient border = new SweepGradient(
                        cx,
                        cy,
                        new int[]{-8894976, -18131, -3951, -4298486, -11701, -8894976},
                        null
                );

                Matrix trandform = new Matrix();
                // The sweep turns 18 degrees per second, once every 20 s; its color list starts
                // and ends with the same color, so the 0/360 seam blends.
                trandform.setRotate(spin * 18f, cx, cy);
                border.setLocalMatrix(trandform);

                Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                ringPaint.setStyle(Paint.Style.STROKE);
                ringPaint.setStrokeWidth(strokeW);
                ringPaint.setStrokeCap(Paint.Cap.ROUND);
                ringPaint.setStrokeJoin(Paint.Join.ROUND);
                ringPaint.setShader(border);
                overlayCanvas.drawRoundRect(innerRect, cornerR, cornerR, ringPaint);

                Paint zMarks = new Paint(Paint.ANTI_ALIAS_FLAG);
                zMarks.setStyle(Paint.Style.STROKE);
                zMarks.setStrokeWidth(strokeW * 0.18f);
                zMarks.setStrokeCap(Paint.Cap.ROUND);
                zMarks.setColor(2021146880);

                // Two pairs of vertical lines just inside the left and right sides: marks at 0.28
                // strokeW in from the edge, thinner lines at 0.48 strokeW, each shortened at both
                // ends by its own inset.
                float markOffset = strokeW * 0.28f;
                float markInset = strokeW * 0.35f;
                float leftX = innerRect.left + markOffset;
                overlayCanvas.drawLine(
                        leftX,
                        innerRect.top + markInset,
                        leftX,
                        innerRect.bottom - markInset,
                        zMarks
                );

                float rightX = innerRect.right - markOffset;
                overlayCanvas.drawLine(
                        rightX,
                        innerRect.top + markInset,
                        rightX,
                        innerRect.bottom - markInset,
                        zMarks
                );

                Paint wy = new Paint(Paint.ANTI_ALIAS_FLAG);
                wy.setStyle(Paint.Style.STROKE);
                float thinW = strokeW * 0.12f;
                wy.setStrokeWidth(thinW);
                wy.setStrokeCap(Paint.Cap.ROUND);
                wy.setColor(-1174410381);

                float waveOffset = strokeW * 0.48f;
                float waveInset = strokeW * 0.4f;
                float waveX = innerRect.left + waveOffset;
                overlayCanvas.drawLine(
                        waveX,
                        innerRect.top + waveInset,
                        waveX,
                        innerRect.bottom - waveInset,
                        wy
                );

                float waveX2 = innerRect.right - waveOffset;
                overlayCanvas.drawLine(
                        waveX2,
                        innerRect.top + waveInset,
                        waveX2,
                        innerRect.bottom - waveInset,
                        wy
                );

                Paint innerLine = new Paint(Paint.ANTI_ALIAS_FLAG);
                innerLine.setStyle(Paint.Style.STROKE);
                innerLine.setStrokeWidth(thinW);
                innerLine.setColor(2103390720);
                // Three outlines come from innerRect: inset by markInset, grown outward by a
                // negative inset of 0.08 strokeW, and inset by glowBlur, each with a corner radius
                // scaled from cornerR.
                RectF innerLineRect = new RectF(innerRect);
                innerLineRect.inset(markInset, markInset);
                float innerCorner = cornerR * 0.55f;
                overlayCanvas.drawRoundRect(innerLineRect, innerCorner, innerCorner, innerLine);

                Paint outerLine = new Paint(Paint.ANTI_ALIAS_FLAG);
                outerLine.setStyle(Paint.Style.STROKE);
                float hairW = strokeW * 0.08f;
                outerLine.setStrokeWidth(hairW);
                outerLine.setColor(-1342179931);
                RectF outerLineRect = new RectF(innerRect);
                float outset = -strokeW * 0.08f;
                outerLineRect.inset(outset, outset);
                float outerCorner = 1.05f * cornerR;
                overlayCanvas.drawRoundRect(outerLineRect, outerCorner, outerCorner, outerLine);

                Paint midLine = new Paint(Paint.ANTI_ALIAS_FLAG);
                midLine.setStyle(Paint.Style.STROKE);
                midLine.setStrokeWidth(hairW);
                midLine.setColor(-1509955986);
                RectF midLineRect = new RectF(innerRect);
                midLineRect.inset(glowBlur, glowBlur);
                float midCorner = cornerR * 0.7f;
                overlayCanvas.drawRoundRect(midLineRect, midCorner, midCorner, midLine);

                Paint ghost = new Paint(Paint.ANTI_ALIAS_FLAG);
                ghost.setStyle(Paint.Style.FILL);
                ghost.setColor(-1509949486);
                ghost.setMaskFilter(new BlurMaskFilter(0.16f * strokeW, BlurMaskFilter.Blur.NORMAL));

                // a glow travels clockwise along the frame
                float travel = (spin * 0.22f) % 1.0f;
                float ghostPx;
                float ghostPy;
                // travel repeats every ≈4.55 s and each quarter maps linearly onto one edge, going
                // top left→right, right top→bottom, bottom right→left, left bottom→top; travel 0.6
                // gives a = 0.4 along the bottom edge from the right.
                if (travel < 0.25f) {
                    float a = travel / 0.25f;
                    ghostPx = innerRect.left + a * innerRect.width();
                    ghostPy = innerRect.top;
                } else if (travel < 0.50f) {
                    float a = (travel - 0.25f) / 0.25f;
                    ghostPx = innerRect.right;
                    ghostPy = innerRect.top + a * innerRect.height();
                } else if (travel < 0.75f) {
                    float a = (travel - 0.50f) / 0.25f;
                    ghostPx = innerRect.right - a * innerRect.width();
                    ghostPy = innerRect.bottom;
                } else {
                    float a = (travel - 0.75f) / 0.25f;
                    ghostPx = innerRect.left;
                    ghostPy = innerRect.bottom - a * innerRect.height();
                }

                // The glow dot's radius is 24% of strokeW and its blur 16%.
                overlayCanvas.drawCircle(ghostPx, ghostPy, 0.24f * strokeW, ghost);

                float eyeSize = strokeW * 0.82f;
                // One eye at each innerRect corner; the last two arguments are +1 on the left or
                // top side and −1 on the right or bottom.
                CameraXService.drawWatcherEye(overlayCanvas, innerRect.left, innerRect.top, eyeSize, spin, 1, 1);
                CameraXService.drawWatcherEye(overlayCanvas, innerRect.right, innerRect.top, eyeSize, spin, -1, 1);
                CameraXService.drawWatcherEye(overlayCanvas, innerRect.left, innerRect.bottom, eyeSize, spin, 1, -1);
                CameraXService.drawWatcherEye(overlayCanvas, innerRect.right, innerRect.bottom, eyeSize, spin, -1, -1);

            }
            // Publishes the composite for every fall-through effect, even when a decoration was
            // skipped, such as a missing frame image.
            cameraService.publishFrame(out);

        } catch (Exception e) {
            // Any exception in conversion, masking, request setup or drawing is logged and the
            // frame is dropped without publishing, unless publishing already happened.
            Log.e("BVRUltimateTAG:X:", "OnImageAvailableListener:" + e.toString());
        } finally {
            // Runs on every exit, including early returns and exceptions, so a flag set by this
            // call never stays set after it and the next frame can be processed.
            if (acquired) rendering.set(false);
        }
    }
}
