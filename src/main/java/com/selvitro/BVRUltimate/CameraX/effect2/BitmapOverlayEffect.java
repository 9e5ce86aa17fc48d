/*
 * Draws animated effects onto camera frames through a CameraX effect whose surface processor, an
 * OverlaySurfaceProcessorImpl, runs on a dedicated handler thread. The public constructor gets
 * that thread, builds the processor and an OverlayEffect around it, and hands the same targets,
 * executor and processor to the CameraEffect superclass. ReloadMatrix and ReloadPOP each draw one
 * frame onto a given canvas, and keep their animation state in static fields that are created
 * lazily on the first call and then shared by every call and every instance. updateMap stores a
 * copy of a bitmap and raises isMapChanged, and close releases the effect and stops the thread.
 */
package com.selvitro.BVRUltimate.CameraX.effect2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.CameraEffect;
import androidx.camera.core.ImageAnalysis$$ExternalSyntheticLambda3;
import androidx.camera.core.SurfaceProcessor;
import androidx.media3.extractor.text.cea.CeaDecoder$$ExternalSyntheticLambda0;

import com.applovin.impl.adview.a$$ExternalSyntheticLambda1;
import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.CameraX.OverlayEffect;
import com.selvitro.BVRUltimate.CameraX.internal.OverlaySurfaceProcessorImpl;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Camera effect that draws an overlay on the camera output.
 */
public final class BitmapOverlayEffect extends CameraEffect implements AutoCloseable {

    public final OverlayEffect mOverlayEffect;
    public final HandlerThread mHandlerThread;
    // user's overlay list
    public final ArrayList<BitmapOverlayEffect$Overlay> mOverlayList;

    // for bitmap scaling
    public  float scalingX;
    public  float scalingY;
    public Bitmap bmp;
    public PointF location;
    public final AtomicBoolean isMapChanged;

    public BitmapOverlayEffect(@Targets int targets,int shader,int shaderpLat)
    {
        // The HandlerThread passed on here becomes both the processor's looper thread and
        // mHandlerThread, which close() later quits.
        this(ImageAnalysis$$ExternalSyntheticLambda3.m("CameraEffect thread."), targets, shader, shaderpLat);
    }

    private BitmapOverlayEffect(HandlerThread handlerThread, int targets, int shader, int shaderpLat)
    {
        this(handlerThread, createOverlayEffect(handlerThread, targets, shader), shader, shaderpLat);
    }

    private static OverlayEffect createOverlayEffect(HandlerThread handlerThread, int targets, int shader)
    {
        OverlaySurfaceProcessorImpl surfaceProcessor = new OverlaySurfaceProcessorImpl(shader, new Handler(handlerThread.getLooper()));
        // The effect's work runs on the processor's own GL executor, so all processing stays on
        // that processor's thread.
        return new OverlayEffect(targets, 0, surfaceProcessor.mGlExecutor, surfaceProcessor);
    }

    private BitmapOverlayEffect(HandlerThread handlerThread, OverlayEffect overlayEffect, int shader, int shaderpLat)
    {
        // requireNonNull makes construction fail with a NullPointerException if the effect has no
        // surface processor.
        super(overlayEffect.mTargets, 1, overlayEffect.mExecutor, Objects.requireNonNull(overlayEffect.mSurfaceProcessor));
        mOverlayEffect = overlayEffect;

        SurfaceProcessor surfaceProcessor2 = mOverlayEffect.mSurfaceProcessor;
        CeaDecoder$$ExternalSyntheticLambda0 surfaceOutputConsumer = new CeaDecoder$$ExternalSyntheticLambda0
                (this, 12);
        Objects.requireNonNull(surfaceProcessor2);
        // The cast holds because createOverlayEffect always builds an OverlaySurfaceProcessorImpl;
        // any other processor type would throw ClassCastException here.
        OverlaySurfaceProcessorImpl glProcessor = (OverlaySurfaceProcessorImpl) surfaceProcessor2;
        a$$ExternalSyntheticLambda1 consumerTask = new a$$ExternalSyntheticLambda1(16, glProcessor, surfaceOutputConsumer);
        // run directly when already on the GL thread, otherwise post it there
        Handler glHandler = glProcessor.mGlHandler;
        if (Thread.currentThread() == glHandler.getLooper().getThread()) {
            consumerTask.run();
        } else {
            glHandler.post(consumerTask);
        }

         mHandlerThread = handlerThread;
        mOverlayList = new ArrayList<>();
        // Both axes start at the same 0.35 scale factor.
        scalingX = 0.35f;
        scalingY = 0.35f;
        bmp = null;
        location = null;
        isMapChanged = new AtomicBoolean(false);
        // mShader and ShaderRotate are static, so the most recently constructed instance sets them
        // for all instances; both drawing methods read ShaderRotate as a rotation in degrees about
        // the canvas centre.
        mShader = shader;
        ShaderRotate = shaderpLat;

        System.currentTimeMillis();
    }

    /**
     * Everything below is static animation state shared by all instances and by every call to the
     * drawing methods.
     */
    public static int mShader;
    public static Paint paint;
    public static Paint paintRand;
    public static Random random;
    public static int numberOfColumns;
    public static int numberOfRows;
    public static int[] yPositions;
    public static char[][] data;
    public static int[][] dataTransparant;
    public static int[] popUpX;
    public static int[] popUpY;

    public static final char[] textChar = {
            'ア', 'イ', 'ウ', 'エ', 'オ',
            'カ', 'キ', 'ク', 'ケ', 'コ',
            'サ', 'シ', 'ス', 'セ', 'ソ',
            'タ', 'チ', 'ツ', 'テ', 'ト',
            'ナ', 'ニ', 'ヌ', 'ネ', 'ノ',
            'ハ', 'ヒ', 'フ', 'ヘ', 'ホ'};
    public static Paint yellowPaint;

    /**
     * The first call, detected by paint being null, sizes the grid from that canvas; later calls
     * keep that grid even if the canvas size changes.
     */
    public static void ReloadMatrix(Canvas canvas) {
        SystemClock.elapsedRealtime();

        if (paint == null) {
            // Initialize the data grid and yellow paint
            yellowPaint = new Paint();
            yellowPaint.setColor(Color.YELLOW);
            yellowPaint.setTextSize(95);
            Typeface font = Typeface.createFromAsset(BVRApplication.context.getAssets(), "miltown2.ttf");
            yellowPaint.setTypeface(font);
            yellowPaint.setAntiAlias(true);
            yellowPaint.setAlpha(150);
            paint = new Paint();
            paint.setColor(Color.GREEN);
            paint.setTextSize(80);
            paint.setAntiAlias(true);
            paint.setAlpha(130);
            paintRand = new Paint();
            paintRand.setColor(Color.GREEN);
            paintRand.setTextSize(80);
            Typeface font2 = Typeface.createFromAsset(BVRApplication.context.getAssets(), "matrix.ttf");
            paintRand.setTypeface(font2);
            paintRand.setAntiAlias(true);
            paintRand.setAlpha(130);
            random = new Random();
            // The grid extends 20 cells past the canvas in each direction; for a 1080 x 1920
            // canvas this gives 1080/100 + 20 = 30 columns and 1920/80 + 20 = 44 rows.
            numberOfColumns = (canvas.getWidth() / 100) + 20;
            numberOfRows = (canvas.getHeight() / 80) + 20;
            yPositions = new int[numberOfColumns];
            data = new char[numberOfColumns][numberOfRows];
            dataTransparant = new int[numberOfColumns][numberOfRows];

            for (int i = 0; i < numberOfColumns; i++) {
                // Each falling column starts at a random height in [0, height).
                yPositions[i] = random.nextInt(canvas.getHeight());
            }

            int baseT = 20;
            for (int i = 0; i < numberOfColumns; i++) {
                for (int j = 0; j < numberOfRows; j++) {
                    // Combine all character sets
                    String allChars = "\u3042\u3044\u3046\u3048\u304a\u304b\u304d\u304f\u3051\u3053\u3055\u3057\u3059\u305b\u305d\u305f\u3061\u3064\u3066\u3068\u306a\u306b\u306c\u306d\u306e\u306f\u3072\u3075\u3078\u307b\u307e\u307f\u3080\u3081\u3082\u3084\u3086\u3088\u3089\u308a\u308b\u308c\u308d\u308f\u3090\u3091\u3092\u3093\u304c\u304e\u3050\u3052\u3054\u3056\u3058\u305a\u305c\u305e\u3060\u3062\u3069\u3070\u3073\u3076\u3079\u307c\u3071\u3074\u3077\u307a\u307d\u30a2\u30a4\u30a6\u30a8\u30aa\u30ab\u30ad\u30af\u30b1\u30b3\u30ac\u30ae\u30b0\u30b2\u30b4\u30b5\u30b7\u30b9\u30bb\u30bd\u30b6\u30b8\u30ba\u30bc\u30be\u30bf\u30c1\u30c4\u30c6\u30c8\u30c0\u30c2\u30c5\u30c7\u30c9\u30ca\u30cb\u30cc\u30cd\u30ce\u30cf\u30d2\u30d5\u30d8\u30db\u30d0\u30d3\u30d6\u30d9\u30dc\u30d1\u30d4\u30d7\u30da\u30dd\u30de\u30df\u30e0\u30e1\u30e2\u30e4\u30e6\u30e8\u30e9\u30ea\u30eb\u30ec\u30ed\u30ef\u30f0\u30f1\u30f2\u30f3\u4e00\u53f3\u96e8\u5186\u738b\u97f3\u4e0b\u706b\u82b1\u5b66\u6c17\u4e5d\u4f11\u91d1\u7a7a\u6708\u72ac\u898b\u4e94\u53e3\u6821\u5de6\u4e09\u5c71\u5b50\u56db\u7cf8\u5b57\u8033\u4e03\u8eca\u624b\u5341\u51fa\u5973\u5c0f\u4e0a\u68ee\u4eba\u6c34\u6b63\u751f\u9752\u5915\u77f3\u8d64\u5343\u5ddd\u5148\u65e9\u8db3\u6751\u5927\u7537\u4e2d\u866b\u753a\u5929\u7530\u571f\u4e8c\u65e5\u5165\u5e74\u767d\u516b\u767e\u6587\u6728\u672c\u540d\u76ee\u7acb\u529b\u6797\u516d\u5f15\u96f2\u9060\u4f55";

                    // The remainder of nextInt() lies strictly between -length and length, so its
                    // absolute value is always a valid index.
                    int index = Math.abs(random.nextInt() % allChars.length());
                    data[i][j] = allChars.charAt(index);

                    // Transparency ramps up from 20 and wraps back after 80
                    dataTransparant[i][j] = baseT;
                    // baseT carries on across the whole grid rather than restarting per column, so
                    // stored values run like 20, 23, 27 and so on, and always stay within 20 to
                    // 80.
                    baseT += random.nextInt(5) + 1;
                    if (baseT > 80) {
                        baseT = 20;
                    }

                }
            }
        }


        SystemClock.elapsedRealtime();
        SystemClock.elapsedRealtime();

        float centerX = canvas.getWidth() / 2f;
        float centerY = canvas.getHeight() / 2f;
        // The rotation stays on the canvas after this method returns, because the canvas is
        // neither saved nor restored here.
        if (ShaderRotate != 0)
            canvas.rotate(ShaderRotate, centerX, centerY);
        // Each column draws one yellow glyph at x = i * 100 and moves it up 10 px per call. Once
        // it is above -150, it has a 1-in-10 chance per call (only nextInt(10) == 9 passes) of
        // respawning at the bottom edge.
        for (int i = 0; i < numberOfColumns; i++) {

            // A bound of 30 matches the 30 entries of textChar.
            int ra = random.nextInt(30);
            canvas.drawText(String.valueOf(textChar[ra]), i * 100, yPositions[i], yellowPaint);
            if (yPositions[i] < -150 && random.nextInt(10) > 8)
                yPositions[i] = canvas.getHeight();
            else
                yPositions[i] -= 10;

        }

        SystemClock.elapsedRealtime();

        for (int i = 0; i < numberOfColumns; i++) {
            for (int j = 0; j < numberOfRows; j++) {

                // The -300 offset shifts the grid up and left. With 30 columns and 44 rows, cells
                // span x from -300 to 2600 and y from -300 to 3140.
                canvas.drawText(String.valueOf(data[i][j]), i * 100 - 300, j * 80 - 300, paintRand);
                // The alpha is set after drawing, so it applies to the next drawText call, which
                // draws the next cell.
                paintRand.setAlpha(dataTransparant[i][j]);

                // rainSpeed cycles 0 to 7 once per call, so cell alphas advance only on the two
                // calls where it is 6 or 7. Each alpha grows by 1 to 10 and drops back to 20 once
                // it goes above 90.
                if (rainSpeed > 5){
                    dataTransparant[i][j] += random.nextInt(10) + 1;
                    if (dataTransparant[i][j] > 90) {
                        dataTransparant[i][j] = 20;
                    }
                }

            }
        }
        rainSpeed++;
        if (rainSpeed > 7)
            rainSpeed = 0;

        SystemClock.elapsedRealtime();
        canvas.getWidth();
        canvas.getHeight();
        canvas.getWidth();
        canvas.getHeight();
        new Matrix();

        SystemClock.elapsedRealtime();

    }

    public static int rainSpeed = 0;
    public static int ShaderRotate = 270;
    public static Paint explosionPaint = null;
    public static Paint outlinePaint = null;
    public static int popUpIndex = 0;


    /**
     * popUpX, popUpY and random must already exist; ReloadPOP creates them before its first call
     * here. The canvas must have a positive width and height, because nextInt rejects a bound of
     * zero.
     */
    public static void InitPopUpLocations(Canvas canvas) {
        // Initialize explosion locations randomly
        for (int i = 0; i < 4; i++) {
            popUpX[i] = random.nextInt(canvas.getWidth());
            popUpY[i] = random.nextInt(canvas.getHeight());
        }
    }

    /**
     * The rotation is applied before anything else is drawn, so both the bursts and their drift
     * happen in rotated coordinates.
     */
    public static void ReloadPOP(Canvas canvas) {
        SystemClock.elapsedRealtime();
        // Rotate the canvas
        float centerX = canvas.getWidth() / 2f;
        float centerY = canvas.getHeight() / 2f;
        if (ShaderRotate != 0)
            canvas.rotate(ShaderRotate, centerX, centerY);

        if (explosionPaint == null) {
            // Explosion explosionPaint
            explosionPaint = new Paint();
            explosionPaint.setColor(Color.YELLOW);
            explosionPaint.setStyle(Paint.Style.FILL);
            explosionPaint.setAlpha(150);
            explosionPaint.setAntiAlias(true);

            // Outline explosionPaint
            outlinePaint = new Paint();
            outlinePaint.setColor(Color.BLACK);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(8f);
            outlinePaint.setAlpha(120);
            outlinePaint.setAntiAlias(true);
            // This replaces the Random shared with ReloadMatrix, and both methods then draw from
            // the new instance.
            random = new Random();
            popUpX = new int[4];
            popUpY = new int[4];
            InitPopUpLocations(canvas);
        }

        // Draw explosions and text
        drawBoomEffect(popUpX[0], popUpY[0], canvas, "BOOM!");
        drawBoomEffect(popUpX[1], popUpY[1], canvas, "Bang");
        drawBoomEffect(popUpX[2], popUpY[2], canvas, "Smack!");
        // Move the explosions randomly
        popUpX[0] += random.nextInt(10);
        popUpY[0] -= random.nextInt(10);
        popUpX[1] += random.nextInt(10);
        popUpY[1] += random.nextInt(10);
        popUpX[2] -= random.nextInt(10);
        popUpY[2] += random.nextInt(10);


        // The post-increment means the check sees 0 to 31 before resetting, so the burst positions
        // are re-randomised on every 32nd call.
        if (popUpIndex++ > 30) {
            popUpIndex = 0;
            InitPopUpLocations(canvas);
        }

    }


    /**
     * The burst size depends only on x. For x = 500, the integer division gives radius 100, so
     * star points reach 120 px and the notches 60 px, and the text size is 50.
     */
    public static void drawBoomEffect(int x, int y, Canvas canvas, String text) {
        // Draw the explosion shape and its outline
        float explosionRadius = (float) (x / 5);
        drawExplosion(canvas, x, y, explosionRadius, explosionPaint);
        drawExplosion(canvas, x, y, explosionRadius, outlinePaint);


        // Customize text paint for shadows
        Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);
        int textSize = x / 10;
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setShadowLayer(10.0f, 5.0f, 5.0f, Color.BLACK);

        // Draw the text on the explosion shape
        canvas.drawText(text, x, y + textSize, textPaint);
    }

    /**
     * Builds a 24-vertex closed path at 15-degree steps (PI/12) around a full circle. Even
     * vertices lie at 1.2 times the radius and odd vertices at 0.6 times, which gives a 12-point
     * star.
     */
    public static void drawExplosion(Canvas canvas, float cx, float cy, float radius, Paint paint) {
        // Create and configure the explosion path
        Path explosionPath = new Path();
        double angleIncrement = Math.PI / 12;
        int spikes = 12;

        for (int i = 0; i < 2 * spikes; i++) {
            double angle = i * angleIncrement;
            float pointRadius = (i % 2 == 0) ? radius * 1.2f : radius * 0.6f;
            float x = (float) (cx + Math.cos(angle) * pointRadius);
            float y = (float) (cy + Math.sin(angle) * pointRadius);
            if (i == 0) {
                explosionPath.moveTo(x, y);
            } else {
                explosionPath.lineTo(x, y);
            }
        }
        explosionPath.close();

        // Draw the explosion path
        canvas.drawPath(explosionPath, paint);
    }



    /**
     * Reset to null each time a BitmapOverlayEffect$Overlay is constructed.
     */
    public static Paint transPaint = null;

    @Override
    public void close() {
        mOverlayEffect.close();
        if (mHandlerThread != null) {
            // quitSafely lets messages that are already due finish before the looper stops.
            mHandlerThread.quitSafely();
        }
    }

    public final void updateMap(Bitmap bmp) {
        try {
            // Storing a copy with the same config and mutability keeps later changes to the
            // caller's bitmap from reaching the stored one.
            this.bmp = bmp.copy(bmp.getConfig(), bmp.isMutable());
            // The flag is raised only after the copy succeeds. A null bitmap throws inside the
            // try, and the exception is only logged, so both bmp and the flag stay as they were.
            isMapChanged.set(true);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }


}
