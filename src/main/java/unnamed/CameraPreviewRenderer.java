/*
 * Draws a camera stream with OpenGL ES 2.0 onto a full-screen quad, with an optional overlay
 * texture and optional pixel readbacks. initGl builds the buffers, textures and shader program,
 * and may begin opening the camera through cameraHolder; drawFrame repeats that setup whenever
 * needsInit is set. onFrameAvailable counts new SurfaceTexture frames under the object's lock.
 * drawFrame latches those frames, sets uniforms from the offset, factor and position fields,
 * draws, and then, depending on cameraMode, draws the overlay or reads pixels back. Frames that
 * are read back and requested captures go to the frameListener's controller as tasks posted to its
 * callbackHandler.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraPreviewRenderer implements PreviewRenderer, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Full-screen quad in clip coordinates, as x,y pairs: top-left, top-right, bottom-left,
     * bottom-right.
     */
    public static final float[] QUAD_VERTICES = {-1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f};
    /**
     * Two triangles, (0,1,2) and (1,3,2), that together cover the quad in QUAD_VERTICES.
     */
    public static final short[] QUAD_INDICES = {0, 1, 2, 1, 3, 2};
    public FloatBuffer texCoordBuffer;
    public boolean isReady;
    public ShortBuffer indexBuffer;
    public ByteBuffer pixelBuffer;
    public FloatBuffer vertexBuffer;
    /**
     * Texture coordinates as x,y pairs; they must be set before initGl, which copies them into
     * texCoordBuffer.
     */
    public float[] texCoords;
    public String vertexShaderSource;
    public int program;
    public float widthFactor;
    public float heightFactor;
    public float posX;
    public float redOffset;
    public float greenOffset;
    public float blueOffset;
    public float posY;
    public int positionAttrib;
    public int texCoordAttrib;
    /**
     * Texture unit enums indexed by binding count; initGl activates the entry at the current size
     * of textureBindings.
     */
    public int[] textureUnits;
    public SurfaceTexture surfaceTexture;
    /**
     * Sixteen GL texture names: index 0 holds the external camera texture, and index 1 onward
     * holds the 2D textures recorded in textureBindings.
     */
    public int[] textureIds;
    public ArrayList textureBindings;
    public int rotation;
    public float[] textureTransform;
    public float[] projectionMatrix;
    public boolean needsInit;
    public String fragmentShaderSource;
    /**
     * Shared counter: drawOverlay uses it for its 40-call check and drawFrame uses it for its
     * 10-frame readback check.
     */
    public int frameCounter;
    public float viewExtent;
    public int sensorRotation;
    /**
     * When true, drawFrame reads back one 1080×1920 frame and then clears the flag.
     */
    public boolean captureRequested;
    /**
     * Frames signalled by onFrameAvailable but not yet latched; this count is changed only inside
     * synchronized (this) blocks.
     */
    public int pendingFrames;
    public boolean mirrored;
    public int deviceRotation;
    public int surfaceWidth;
    public int surfaceHeight;
    public Paint overlayPaint;
    public float textBaseline;
    public Bitmap overlayBitmap;
    public boolean hasOverlay;
    public CameraController sourceHolder;
    public CameraController cameraHolder;
    public FrameListener frameListener;
    public int cameraMode;
    public AtomicBoolean pendingFlag;
    /**
     * Weak reference to the Context that initGl uses to open the overlay asset.
     */
    public WeakReference contextRef;

    static {
        SparseIntArray orientations = new SparseIntArray();
        orientations.append(0, 90);
        orientations.append(1, 0);
        orientations.append(2, 270);
        orientations.append(3, 180);
    }

    /**
     * glGetError returns one queued error per call until it returns 0, so the loop drains and logs
     * every pending code together with msg.
     */
    public static void checkGlError(String msg) {
        int errCode;
        String tag = "BVRUltimateTAG";
        while ((errCode = GLES20.glGetError()) != 0) {
            Log.e(tag, StringBuilderHelper.start("GLError:: ", msg, "  ").append(GLUtils.getEGLErrorString(errCode)).toString());
        }
    }

    /**
     * A non-null bitmap marks the overlay as externally supplied, which stops drawOverlay from
     * redrawing the timestamp. A null argument clears the flag but leaves the previous bitmap in
     * place.
     */
    public final void setOverlay(Bitmap overlay) {
        if (overlay != null) {
            hasOverlay = true;
            overlayBitmap = overlay;
        } else {
            hasOverlay = false;
        }
    }

    /**
     * Needs a current GL context. It builds the client buffers, generates 16 texture names,
     * compiles and links the shader program, uploads the asset bitmap into a 2D texture, and
     * records that texture in textureBindings. Finally it opens the camera if the controller has
     * none ready.
     */
    public final void initGl() {
        int[] textures = this.textureIds;
        // Mode 19 turns mirroring on; drawFrame applies it as an x translate and a negative x
        // scale.
        if (cameraMode == 19) {
            mirrored = true;
        }
        // 6 shorts of 2 bytes each, in native byte order as GL expects for client-side arrays; the
        // position is reset to 0 so GL reads from the start.
        ByteBuffer indicesBuffer = ByteBuffer.allocateDirect(6 * 2);
        indicesBuffer.order(ByteOrder.nativeOrder());
        indexBuffer = indicesBuffer.asShortBuffer();
        indexBuffer.put(QUAD_INDICES);
        ((Buffer) indexBuffer).position(0);
        // 4 vertices × 2 floats × 4 bytes = 32 bytes.
        ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(4 * 2 * 4);
        vertexBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBuffer.asFloatBuffer();
        this.vertexBuffer.put(QUAD_VERTICES);
        ((Buffer) this.vertexBuffer).position(0);
        float[] texCoords = this.texCoords;
        FloatBuffer texCoordsBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer = texCoordsBuffer;
        texCoordBuffer.put(texCoords);
        ((Buffer) texCoordBuffer).position(0);
        // Texture 0 is bound below as an external OES texture, the target used for SurfaceTexture
        // images; bindAttributes binds it again on every frame.
        GLES20.glGenTextures(16, textures, 0);
        checkGlError("Texture generate");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(36197, textures[0]); // GL_TEXTURE_EXTERNAL_OES
        checkGlError("Texture bind");
        int vertexShader = GLES20.glCreateShader(35633); // GL_VERTEX_SHADER
        String vertexShaderSource = this.vertexShaderSource;
        GLES20.glShaderSource(vertexShader, vertexShaderSource);
        GLES20.glCompileShader(vertexShader);
        checkGlError("Vertex shader compile");
        String vertexShaderLog = GLES20.glGetShaderInfoLog(vertexShader);
        int pixelShader = GLES20.glCreateShader(35632); // GL_FRAGMENT_SHADER
        String fragmentShaderSource = this.fragmentShaderSource;
        GLES20.glShaderSource(pixelShader, fragmentShaderSource);
        GLES20.glCompileShader(pixelShader);
        checkGlError("Pixel shader compile");
        String fragmentShaderLog = GLES20.glGetShaderInfoLog(pixelShader);
        // The program id is stored in a field because drawFrame and bindAttributes read it on
        // every frame, and drawFrame deletes it when needsInit is set.
        int program = GLES20.glCreateProgram();
        this.program = program;
        GLES20.glAttachShader(program, vertexShader);
        int program1 = this.program;
        GLES20.glAttachShader(program1, pixelShader);
        GLES20.glLinkProgram(this.program);
        checkGlError("Shader program compile");
        // Attached shaders can be flagged for deletion after linking; GL frees them together with
        // the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(pixelShader);
        // Picks the unit at the index equal to the current binding count. After drawFrame has
        // cleared the list, this is textureUnits[0].
        int texName = this.textureUnits[this.textureBindings.size()];
        // Slot 0 is the camera texture, so the overlay uses slot size+1. Sixteen names exist (0 to
        // 15), so the guard stops at 16. Example: with an empty list the overlay goes into
        // textureIds[1].
        if (this.textureBindings.size() + 1 >= 16) {
            ErrorReporter.report("Too many textures! Please don't use so many :(");

        } else {
            int textureIndex = this.textureBindings.size() + 1;
            GLES20.glActiveTexture(texName);
            checkGlError("Texture generate");
            int textureId = textures[textureIndex];
            GLES20.glBindTexture(3553, textureId); // GL_TEXTURE_2D
            checkGlError("Texture bind");
            // Linear filtering for both minification and magnification (GL_TEXTURE_MIN_FILTER and
            // GL_TEXTURE_MAG_FILTER set to GL_LINEAR).
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            Context context = (Context) this.contextRef.get();
            InputStream inStream = null;
            AssetManager assets = context.getAssets();
            try {
                // If the asset cannot be opened, the stack trace is printed and inStream stays
                // null.
                inStream = assets.open("empty.bmp");
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.overlayBitmap = BitmapFactory.decodeStream(inStream);
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only a live bitmap is uploaded; a null or recycled one leaves the texture without
            // image data.
            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                GLUtils.texImage2D(3553, 0, overlayBitmap, 0);
            }
            TextureBinding textureBind = new TextureBinding();
            textureBind.textureIndex = textureIndex;
            textureBind.textureUnit = texName;
            // The binding is added only if the list does not already contain it; drawFrame binds
            // each listed texture before drawing.
            if (!this.textureBindings.contains(textureBind)) {
                this.textureBindings.add(textureBind);
                int textureId2 = textures[textureIndex];
                textureBind.toString();
            }
            int[] status = new int[1];
            // Link status is checked only after the shaders are flagged for deletion. A failed
            // link is logged, and the program id stays in use.
            GLES20.glGetProgramiv(this.program, 35714, status, 0); // GL_LINK_STATUS
            if (status[0] != 1) {
                Log.e("BVRUltimateTAG", "Error while linking program:\n" + GLES20.glGetProgramInfoLog(this.program));
            }

            // Runs only when a controller exists and its camera device is missing or not ready. It
            // waits up to 2.5 s for cameraOpenLock, reads the camera id from listprefCamera
            // (default "0"), and calls openCamera only if CAMERA permission is granted.
            if (cameraHolder != null) {
                if (cameraHolder.cameraDevice == null || !cameraHolder.cameraReady) {
                    CameraManager manager = (CameraManager) cameraHolder.context.getSystemService(Context.CAMERA_SERVICE);
                    boolean lockHeld = false;
                    try {
                        if (!cameraHolder.cameraOpenLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                            throw new RuntimeException("Time out waiting to lock camera opening.");
                        }
                        lockHeld = true;
                        if (cameraHolder.preferences == null) {
                            cameraHolder.preferences = PreferencesHelper.getPreferences(cameraHolder.context);
                        }

                        String cameraId = cameraHolder.preferences.getString("listprefCamera", "0");
                        // A non-numeric camera id fails here and is logged below
                        Integer.parseInt(cameraId);
                        if (ContextCompatHelper.checkSelfPermission(cameraHolder.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            manager.openCamera(cameraId, cameraHolder.stateCallback, cameraHolder.backgroundHandler);
                            // Once openCamera returns, the lock is not released here. If
                            // permission is missing, or an exception follows the lock being taken,
                            // lockHeld stays true and the lock is released below.
                            lockHeld = false;
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    if (lockHeld) {
                        cameraHolder.cameraOpenLock.release();
                    }
                }
            }

        }
    }

    /**
     * Binds textureIds[1], uploads the overlay bitmap as RGBA, and turns on blending. When mode is
     * 7 and no external overlay is set, it first renders a timestamp bitmap. drawFrame calls it
     * after glDrawElements, and blending stays enabled for later draws.
     */
    public final void drawOverlay() {
        if (pendingFlag == null) {
            pendingFlag = new AtomicBoolean(false);
        }
        // Redraws the timestamp overlay every 40th call in mode 7
        if (!this.hasOverlay && frameCounter++ % 40 == 0 && this.cameraMode == 7) {
            // Because && stops at the first false operand, frameCounter advances here only while
            // hasOverlay is false. drawFrame's readback check also advances it. The text is a run
            // of spaces followed by the time, such as "14-05-09".
            String overlayString = "              " + DateFormatter.formatNow(new SimpleDateFormat("HH-mm-ss", Locale.US));
            final String[] lines = overlayString.split("\n");
            // The paint is built once and reused; textBaseline stores the positive ascent used to
            // place each row.
            if (overlayPaint == null) {
                overlayPaint = new Paint(1);
                overlayPaint.setTextSize(24.0f);
                overlayPaint.setFakeBoldText(true);
                overlayPaint.setColor(-922747136);
                overlayPaint.setTextAlign(Paint.Align.LEFT);
                textBaseline = (-overlayPaint.ascent());
                float textWidth = overlayPaint.measureText(lines[0]);
                float descent = overlayPaint.descent();
            }
            // A fresh 500×500 bitmap is drawn on each redraw and becomes the new overlayBitmap.
            Bitmap newOverlay = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newOverlay);
            int centerX = canvas.getWidth() / 2;
            int centerY = canvas.getHeight() / 2;
            int angle = this.rotation;
            // Rotations 90 and 270 get an extra 180: 90 draws at 270, and 270 draws at 450 % 360 =
            // 90. Rotations 0 and 180 are used as they are.
            if (angle == 90 || angle == 270) {
                angle += 180;
            }

            canvas.rotate(angle % 360, centerX, centerY);
            int i = 0;
            while (true) {
                if (i >= lines.length) {
                    this.overlayBitmap = newOverlay;
                    break;
                }
                // Row 0 has its baseline at y = 500 − textBaseline, near the bottom edge; each
                // following row sits 31.2 px higher, at x = 200.
                canvas.drawText(lines[i], 200.0f, 500.0f - (31.199999f * (float) i + this.textBaseline), overlayPaint);
                ++i;
            }
        }

        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends premultiplied-alpha colors, which matches how
        // Android bitmaps store pixels.
        GLES20.glEnable(3042); // GL_BLEND
        GLES20.glBlendFunc(1, 771); // GL_ONE, GL_ONE_MINUS_SRC_ALPHA
        if (this.textureIds.length > 0) {
            GLES20.glBindTexture(3553, this.textureIds[1]); // GL_TEXTURE_2D
        }
        // The upload goes into whichever texture unit is active at that moment.
        if (this.overlayBitmap != null && !this.overlayBitmap.isRecycled()) {
            Bitmap bitmapOverlay;
            if (!this.hasOverlay) {
                bitmapOverlay = this.overlayBitmap;
                GLUtils.texImage2D(3553, 0, 6408, bitmapOverlay, 0); // GL_TEXTURE_2D, GL_RGBA
            } else {
                bitmapOverlay = this.overlayBitmap;
                GLUtils.texImage2D(3553, 0, 6408, bitmapOverlay, 0); // GL_TEXTURE_2D, GL_RGBA
            }
        }
    }

    /**
     * Renders one frame. It rebuilds GL state when needsInit is set, builds the projection and
     * texture rotation, latches pending camera frames, draws the quad with the shader uniforms,
     * then runs the mode-specific overlay or readback, and finally serves a requested capture.
     */
    public final void drawFrame() {
        int[] textures = this.textureIds;
        float[] projection = this.projectionMatrix;
        // The flag is cleared first, then all 16 textures, the program and the binding list are
        // discarded, so initGl starts its binding index at 1 again.
        if (this.needsInit) {
            this.needsInit = false;
            GLES20.glDeleteTextures(16, textures, 0);
            GLES20.glDeleteProgram(this.program);
            this.textureBindings = new ArrayList();
            this.initGl();
        }
        boolean mirrorRotation = this.mirrored;
        float[] rotationMatrix = this.projectionMatrix;
        float extent = this.viewExtent;
        float left = -extent;
        if (mirrorRotation) {
            // orthoM overwrites the matrix with a projection spanning ±viewExtent in x and ±1 in y
            // and z; mirroring adds a translate of −1 in x.
            Matrix.orthoM(rotationMatrix, 0, left, extent, -1.0f, 1.0f, -1.0f, 1.0f);
            Matrix.translateM(projection, 0, -1.0f, 0.0f, 0.0f);
        } else {
            Matrix.orthoM(rotationMatrix, 0, left, extent, -1.0f, 1.0f, -1.0f, 1.0f);
        }
        // Base angle added to the sensor rotation for the current display rotation
        int rotation = this.rotation;
        int baseAngle;
        // Mapping: rotation 90 gives 0, rotation 0 or 180 gives 270, rotation 270 gives 180, and
        // anything else gives 0. Example: deviceRotation 90 with rotation 0 gives a total of 90 +
        // 270 = 360.
        if (rotation != 90) {
            baseAngle = 270;
            if (rotation != 0 && rotation != 180) {
                if (rotation == 270) {
                    baseAngle = 180;
                } else {
                    baseAngle = 0;
                }
            }
        } else {
            baseAngle = 0;
        }
        // sensorRotation is overwritten with deviceRotation on every frame, so the latest
        // deviceRotation always applies.
        int sensor = this.sensorRotation = this.deviceRotation;
        // rotateM applies a rotation about −z by the summed angle on top of the projection.
        Matrix.rotateM(this.projectionMatrix, 0, sensor + baseAngle, 0.0f, 0.0f, -1.0f);
        if (this.mirrored) {
            // A negative x scale mirrors the image horizontally.
            Matrix.scaleM(projection, 0, -1.0f, 1.0f, 0.0f);
        }
        // textureTransform starts as the same rotation, but each frame latched below replaces it
        // with the SurfaceTexture's own transform.
        Matrix.setRotateM(this.textureTransform, 0, baseAngle + this.sensorRotation, 0.0f, 0.0f, -1.0f);
        // The count is read once, so frames that arrive during the loop wait for the next call.
        // Each updateTexImage latches a newer image onto texture 0, and each decrement uses the
        // same lock as onFrameAvailable.
        if (pendingFrames > 0) {
            int processed = 0;
            int count = pendingFrames;

            while (processed < count) {
                this.surfaceTexture.updateTexImage();
                this.surfaceTexture.getTransformMatrix(this.textureTransform);
                synchronized (this) {
                    pendingFrames -= 1;
                }
                processed += 1;
            }
        }
        GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
        // Mid gray with zero alpha.
        GLES20.glClearColor(0.329412f, 0.329412f, 0.329412f, 0.0f);
        GLES20.glClear(16384); // GL_COLOR_BUFFER_BIT
        GLES20.glUseProgram(this.program);
        this.bindAttributes();
        this.bindAttributes();
        // Locations are looked up by name on every frame; a name the shader lacks gives −1, and
        // glUniform calls ignore that location.
        int handle = GLES20.glGetUniformLocation(this.program, "offsetR");
        int handle2 = GLES20.glGetUniformLocation(this.program, "offsetG");
        int handle3 = GLES20.glGetUniformLocation(this.program, "offsetB");
        int handle4 = GLES20.glGetUniformLocation(this.program, "imageWidthFactor");
        int handle5 = GLES20.glGetUniformLocation(this.program, "imageHeightFactor");
        int handle6 = GLES20.glGetUniformLocation(this.program, "oTexture");
        GLES20.glUniform1f(handle, this.redOffset);
        GLES20.glUniform1f(handle2, this.greenOffset);
        GLES20.glUniform1f(handle3, this.blueOffset);
        GLES20.glUniform1f(handle4, this.widthFactor);
        GLES20.glUniform1f(handle5, this.heightFactor);
        int handle9 = GLES20.glGetUniformLocation(this.program, "posx");
        int handle10 = GLES20.glGetUniformLocation(this.program, "posy");
        GLES20.glUniform1f(handle9, this.posX);
        GLES20.glUniform1f(handle10, this.posY);
        // Activates each binding's unit, binds its 2D texture, and sets oTexture to the binding's
        // texture index.
        int textureCount = this.textureBindings.size();
        for (int i = 0; i < textureCount; i++) {
            TextureBinding binding = (TextureBinding) this.textureBindings.get(i);
            int prog = this.program;
            int oTextureUniform = GLES20.glGetUniformLocation(prog, "oTexture");
            int textureUnit = binding.textureUnit;
            int textureId = this.textureIds[binding.textureIndex];
            GLES20.glActiveTexture(textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(oTextureUniform, binding.textureIndex);
        }
        // Draws the two triangles from indexBuffer: GL_TRIANGLES with 6 GL_UNSIGNED_SHORT indices.
        GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
        int mode = this.cameraMode;
        // Modes 7, 8, 9, 19 and 11 draw the overlay. Modes 27 and 15 first run the readback below
        // and then draw the overlay. Every other mode does neither.
        if (mode != 7 && mode != 8 && mode != 9 && mode != 19 && mode != 11) {
            if (mode == 27 || mode == 15) {
                // Reads back every 10th frame and hands it to the listener
                if (frameCounter++ % 10 == 0) {
                    SystemClock.elapsedRealtime();
                    int orientation = this.rotation;
                    int width;
                    int height;
                    // Rotation 0 or 180 reads 1920×1080, and any other value reads 1080×1920. Both
                    // need 4 × 1920 × 1080 = 8,294,400 bytes, so the one shared pixelBuffer fits
                    // either size.
                    if (orientation != 0 && orientation != 180) {
                        width = 1080;
                        height = 1920;
                    } else {
                        width = 1920;
                        height = 1080;
                    }
                    if (this.pixelBuffer == null) {
                        this.pixelBuffer = ByteBuffer.allocateDirect(4 * height * width);
                        this.pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    }

                    ((Buffer) this.pixelBuffer).rewind();
                    // Reads RGBA unsigned bytes, with rows starting at the bottom of the
                    // framebuffer. The buffer is rewound before and after so that both the read
                    // and the copy start at byte 0.
                    GLES20.glReadPixels(0, 0, width, height, 6408, 5121, this.pixelBuffer);
                    Bitmap foto = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    ((Buffer) this.pixelBuffer).rewind();
                    foto.copyPixelsFromBuffer(this.pixelBuffer);
                    FrameListener listener = this.frameListener;
                    if (listener != null) {
                        CameraController holder = listener.controller;
                        // compareAndSet lets only one frame be in processing at a time; while
                        // frameProcessing is true, a new bitmap is recycled instead of being
                        // posted.
                        if (holder.frameProcessing.compareAndSet(false, true)) {
                            Handler handler = holder.callbackHandler;
                            if (handler != null) {
                                FrameProcessTask task = new FrameProcessTask(holder, foto);
                                handler.post(task);
                            }
                        } else {
                            foto.recycle();
                        }
                    }
                }

                this.drawOverlay();
            }
        } else {
            this.drawOverlay();
        }
        // capture the current frame
        if (this.captureRequested) {
            // The flag is cleared first so that one request yields one capture. This readback is
            // always 1080×1920, whatever the rotation.
            this.captureRequested = false;
            SystemClock.elapsedRealtime();
            if (this.pixelBuffer == null) {
                this.pixelBuffer = ByteBuffer.allocateDirect(1080 * 1920 * 4);
                this.pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
            }

            ((Buffer) this.pixelBuffer).rewind();
            GLES20.glReadPixels(0, 0, 1080, 1920, 6408, 5121, this.pixelBuffer);
            Bitmap foto = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            ((Buffer) this.pixelBuffer).rewind();
            foto.copyPixelsFromBuffer(this.pixelBuffer);
            // Unlike the periodic path, the capture is posted without the frameProcessing gate.
            FrameListener listener = this.frameListener;
            if (listener != null) {
                CameraController holder = listener.controller;
                Handler handler = holder.callbackHandler;
                if (handler != null) {
                    CaptureDeliveryTask task = new CaptureDeliveryTask(holder, foto);
                    handler.post(task);
                }
            }
        }
        // Disables the two attribute arrays that bindAttributes enabled.
        GLES20.glDisableVertexAttribArray(this.positionAttrib);
        GLES20.glDisableVertexAttribArray(this.texCoordAttrib);
    }

    /**
     * Looks up the locations on each call. It points position and camTexCoordinate at the
     * client-side buffers, each with 2 floats per vertex and an 8-byte stride. It binds the camera
     * texture to unit 0 for camTexture and uploads the texture transform and projection matrices.
     */
    public final void bindAttributes() {
        int camTextureLoc = GLES20.glGetUniformLocation(this.program, "camTexture");
        int transformLoc = GLES20.glGetUniformLocation(this.program, "camTextureTransform");
        int projectionLoc = GLES20.glGetUniformLocation(this.program, "uPMatrix");
        this.texCoordAttrib = GLES20.glGetAttribLocation(this.program, "camTexCoordinate");
        GLES20.glGetUniformLocation(this.program, "oTexture");
        this.positionAttrib = GLES20.glGetAttribLocation(this.program, "position");
        GLES20.glEnableVertexAttribArray(this.positionAttrib);
        GLES20.glVertexAttribPointer(this.positionAttrib, 2, 5126, false, 8, this.vertexBuffer); // GL_FLOAT
        GLES20.glActiveTexture(33984); // GL_TEXTURE0
        // Binds the external OES camera texture to GL_TEXTURE0, matching the sampler value 0 set
        // next.
        GLES20.glBindTexture(36197, this.textureIds[0]);
        GLES20.glUniform1i(camTextureLoc, 0);
        GLES20.glEnableVertexAttribArray(this.texCoordAttrib);
        GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, 5126, false, 8, texCoordBuffer);
        GLES20.glUniformMatrix4fv(transformLoc, 1, false, this.textureTransform, 0);
        GLES20.glUniformMatrix4fv(projectionLoc, 1, false, this.projectionMatrix, 0);
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this) {
            this.pendingFrames += 1;
        }
        if (this.surfaceTexture == null) {
            SurfaceTexture holderSurface = sourceHolder.surfaceTexture;
            if (holderSurface != null) {
                this.surfaceTexture = holderSurface;
            }
        }

    }
}
