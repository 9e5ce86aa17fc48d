/*
 * A SurfaceView that owns a persistent codec input surface, a render thread and a MediaRecorder
 * that writes MP4 video from that surface. The expected order is startRenderThread, which creates
 * the surface, then prepareRecorder, which needs that surface to be valid, then startRecording,
 * then stopRecording. On API 29 and later, prepareRecorder leaves a pending MediaStore row, its
 * resolver and an open file descriptor in fields, and stopRecording uses them to publish the row
 * and close the descriptor. Modes and recording flags are held in atomic wrappers.
 */
package com.selvitro.shader.RecordableSurface;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.selvitro.BVRUltimate.MainService;

import unnamed.DateFormatter;
import unnamed.ExceptionLogger;
import unnamed.RecorderErrorListener;
import unnamed.RecorderInfoListener;
import unnamed.RendererCallbacks;
import unnamed.TextureRenderer;

public class RecordableSurfaceView extends SurfaceView {


    public static final int DEFAULT_ID = 0;
    /**
     * Starts as continuous rendering and changes only through setRenderMode.
     */
    public final AtomicInteger renderMode = new AtomicInteger(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    public final AtomicBoolean bufferMode = new AtomicBoolean(true);
    /**
     * Created once by startRenderThread with MediaCodec.createPersistentInputSurface and reused by
     * every recording, because MediaRecorder.setInputSurface accepts only a persistent surface.
     */
    public Surface surface;
    /**
     * Portrait defaults, overwritten by prepareRecorder with the frame size after the orientation
     * swap.
     */
    public int videoWidth = 1080, videoHeight = 1920;
    public TextureRenderer renderer;
    public ARRenderThread mARRenderThread;
    /**
     * Weakly held, so this view does not keep the callbacks alive; getRendererCallbacks returns
     * null once they are collected.
     */
    public WeakReference mRendererCallbacksReference;
    public MediaRecorder mMediaRecorder;
    public boolean preserveEGLContext, started = false;
    /**
     * Set only after MediaRecorder.start succeeds; stopRecording does nothing while it is false.
     */
    public final AtomicBoolean recordingStarted = new AtomicBoolean(false);
    public final AtomicBoolean prepared = new AtomicBoolean(false);
    public final AtomicBoolean configured = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);

    /**
     * These four fields carry the MediaStore record from prepareRecorder to stopRecording on API
     * 29 and later.
     */
    public ContentValues contentValues = null;
    public ContentResolver resolver = null;
    public Uri videoContentUri = null;
    public ParcelFileDescriptor videoPFD = null;
    public Long timestamp = 0l;



    public RecordableSurfaceView(Context context) {
        super(context);
    }

    public RecordableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecordableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * glGetError returns one queued error per call, so the loop drains and logs each one until
     * GL_NO_ERROR comes back.
     */
    public static void checkGlError(String glOperation) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            android.util.Log.e("BVRUltimateTAG", "GLError:: " + glOperation + "  " + GLUtils.getEGLErrorString(error));

        }
    }

    /**
     * Base file name: the prefix "KVR-" followed by what DateFormatter returns for a US-locale
     * pattern that runs from year to second.
     */
    private String getDateStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        return "KVR-" + DateFormatter.format(dateFormat);
    }


    /**
     * Returns the new file name, such as the date stamp plus ".mp4", with mMediaRecorder left
     * prepared for startRecording. It returns "" when the surface is missing or invalid, and also
     * after any failure, once the recorder and storage have been cleaned up.
     */
    public final String prepareRecorder(Context context, int videoFrameWidth, int videoFrameHeight,
                                   int orientation, int audioSource,
                                   int videoEncoder, float framesPerSecond,
                                   Long timeStamp, boolean external) {
        if (surface != null && surface.isValid()) {
            timestamp = timeStamp;
            ContentValues videoContentValues = null;
            // A rate other than 30 is truncated to an int, so 29.97 becomes 29.
            int fps = 30;

            if (framesPerSecond != 30) {
                fps = (int) framesPerSecond;
                if (renderer != null) {
                    // The render target is set above the recording rate: 60 gives 90, 90 gives 120
                    // and 120 gives 150, and any other rate leaves it unchanged.
                    if (framesPerSecond == 60) {
                        renderer.targetFrameRate = 90.0f;
                    } else if (framesPerSecond == 90) {
                        renderer.targetFrameRate = 120f;
                    } else if (framesPerSecond == 120) {
                        renderer.targetFrameRate = 150f;
                    }
                }

            }

            String fileName = getDateStamp() + ".mp4";
            File outputFile = null;

            try {
                mMediaRecorder = new MediaRecorder();
                // MediaRecorder enforces this order: sources before the output format, the format
                // before size and encoders, and prepare last. Any step out of order throws, and
                // the catch below handles it.
                mMediaRecorder.setAudioSource(audioSource);
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                mMediaRecorder.setInputSurface(surface);

                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                // At 0 or 180 degrees the size is kept; otherwise width and height swap, so
                // 1920x1080 at 90 degrees records as 1080x1920.
                if (orientation == 0 || orientation == 180) {

                    mMediaRecorder.setVideoSize(videoFrameWidth, videoFrameHeight);
                    this.videoWidth = videoFrameWidth;
                    this.videoHeight = videoFrameHeight;
                } else {
                    mMediaRecorder.setVideoSize(videoFrameHeight, videoFrameWidth);
                    this.videoWidth = videoFrameHeight;
                    this.videoHeight = videoFrameWidth;
                }


                // Set as soon as the size is chosen, and it stays true even if a later step
                // throws.
                configured.set(true);

                mMediaRecorder.setVideoFrameRate(fps);
                mMediaRecorder.setVideoEncoder(videoEncoder);

                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mMediaRecorder.setAudioSamplingRate(44100);
                mMediaRecorder.setAudioEncodingBitRate(96000);

                // The bitrate follows the integer rate: 60 gives 66 Mbps, 90 gives 99 Mbps, and
                // every other rate, including 30 and 120, gives 33 Mbps.
                if (fps == 60) {
                    mMediaRecorder.setVideoEncodingBitRate(66000000);
                } else if (fps == 90) {
                    mMediaRecorder.setVideoEncodingBitRate(99000000);
                } else {
                    mMediaRecorder.setVideoEncodingBitRate(33000000);
                }


                // No rotation hint is written, because rotation has already been applied by
                // swapping the video size.
                mMediaRecorder.setOrientationHint(0);


                String relativeLocation = Environment.DIRECTORY_MOVIES + File.separator + "KVRD";

                // Before API 29 the file is written directly into a KVR folder at the root of
                // external storage.
                if (Build.VERSION.SDK_INT < 29) {

                    String videosDir = Environment.getExternalStorageDirectory().toString() + File.separator + "KVR";
                    File file = new File(videosDir);
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    outputFile = new File(videosDir, fileName);
                    mMediaRecorder.setOutputFile(outputFile.getPath());

                } else {

                    // On API 29 and later the video goes through MediaStore; IS_PENDING = 1 keeps
                    // the row pending until stopRecording clears it.
                    videoContentValues = new ContentValues();
                    contentValues = videoContentValues;
                    videoContentUri = null;

                    videoContentValues.put(MediaStore.Video.Media.TITLE, fileName);
                    videoContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                    videoContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds.
                    videoContentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                    videoContentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                    videoContentValues.put(MediaStore.Video.Media.RELATIVE_PATH, relativeLocation);
                    videoContentValues.put(MediaStore.Video.Media.IS_PENDING, 1);

                    resolver = context.getContentResolver();

                    Uri contentUri;
                    if (!external) {
                        contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    } else {
                        // Uses the second name the volume set yields when there is more than one,
                        // otherwise the only one. Any exception, including next() on an empty set,
                        // falls back to the primary volume.
                        try {
                            Set<String> volumes = MediaStore.getExternalVolumeNames(context);
                            Iterator it = volumes.iterator();
                            String sdcard = (String) it.next();
                            if (it.hasNext())
                                sdcard = (String) it.next();
                            contentUri = MediaStore.Video.Media.getContentUri(sdcard);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                            contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                        }
                    }

                    // A null URI is turned into an IOException so that the catch below runs the
                    // same cleanup.
                    videoContentUri = resolver.insert(contentUri, videoContentValues);

                    if (videoContentUri == null) {
                        throw new IOException("Failed to create new MediaStore record.");
                    }

                    // "rwt" opens the file for read and write and truncates any existing content.
                    videoPFD = resolver.openFileDescriptor(videoContentUri, "rwt");


                    mMediaRecorder.setOutputFile(videoPFD.getFileDescriptor());

                }


                mMediaRecorder.setOnErrorListener(new RecorderErrorListener(MainService.instance));


                mMediaRecorder.setOnInfoListener(new RecorderInfoListener());


                // This is the final setup step; only after it succeeds is the file name returned.
                mMediaRecorder.prepare();

                return fileName;

            } catch (Exception e) {
                // Cleanup releases and clears the recorder, closes the descriptor and deletes the
                // pending MediaStore row, so no empty record is left. videoContentValues is
                // non-null only on the API 29 path.
                ExceptionLogger.logException(e, new StringBuilder().append("Cant Init Mediarecorder "), "BVRUltimateTAG");
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                try {
                    if (videoPFD != null) {
                        videoPFD.close();
                    }
                    if (videoContentValues != null && videoContentUri != null) {
                        resolver.delete(videoContentUri, null, null);
                        videoContentUri = null;
                    }
                } catch (Exception ce) {
                    Log.e("BVRUltimateTAG", ce.toString());
                }
                videoPFD = null;

                return "";
            }

        } else {
            Log.e("BVRUltimateTAG", "Cant Init Mediarecorder::surface not valid");
        }

        return "";


    }


    /**
     * Must follow a successful prepareRecorder. If start throws, the recorder is released and
     * cleared, and recordingStarted stays false, so stopRecording is a no-op.
     */
    public final void startRecording() {


        try {
            mMediaRecorder.start();

            recordingStarted.set(true);


        } catch (Exception e) {
            recordingStarted.set(false);
            mMediaRecorder.reset();
            mMediaRecorder.release();

            mMediaRecorder = null;
            ExceptionLogger.logException(e, new StringBuilder().append("RecordableSurface::startRecording::"), "BVRUltimateTAG");

        }
    }

    /**
     * Runs only after a successful start: it resets the recorder, publishes the MediaStore row on
     * API 29 and later, and releases the recorder in the outer finally.
     */
    public final void stopRecording() {
        if (recordingStarted.get()) {

            try {

                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                }
                recordingStarted.set(false);

                if (Build.VERSION.SDK_INT >= 29) {
                    try {
                        // Cleared so that the update writes only IS_PENDING = 0, which makes the
                        // finished video visible.
                        contentValues.clear();
                        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
                        resolver.update(videoContentUri, contentValues, null, null);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    finally {
                        // Runs whether or not the update succeeded, so the descriptor from
                        // prepareRecorder is always closed here.
                        contentValues = null;
                        resolver = null;
                        if (videoPFD != null) {
                            try {
                                videoPFD.close();
                            } catch (IOException e) {
                                Log.e("BVRUltimateTAG", e.toString());
                            }
                            videoPFD = null;
                        }
                    }

                }

            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());

            } finally {
                if (mMediaRecorder != null) {
                    mMediaRecorder.release();
                }

            }
        }
    }


    /**
     * Makes the recorder's input surface once and starts the render thread with the renderer
     * callbacks set; the view's own surface is drawn while it is on screen.
     */
    public final void startRenderThread() {
        // A live render thread is kept as it is; a second call does not start another.
        if (mARRenderThread != null && mARRenderThread.isAlive()) {
            return;
        }
        if (surface == null) {
            surface = MediaCodec.createPersistentInputSurface();
        }
        if (surface == null) {
            // No codec to take the recording: nothing is drawn.
            Log.e("BVRUltimateTAG", "RecordableSurfaceView: no recorder input surface");
            return;
        }
        ARRenderThread thread = new ARRenderThread(this);
        // Without a window (the service records alone) nothing is on screen.
        thread.lostDisplay = getWindowToken() == null;
        // Registering lets the thread receive later surface events.
        getHolder().addCallback(thread);
        // A callback added after the surface already exists gets no surfaceCreated, so both events
        // are replayed by hand with the view's current size.
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            thread.surfaceCreated(getHolder());
            thread.surfaceChanged(getHolder(), 0, getWidth(), getHeight());
        }
        // The field is set before start, so a repeat call sees the live thread and returns early.
        mARRenderThread = thread;
        thread.start();
    }

    /** Ends the render thread; the renderer's GL objects go with its context. */
    public final void stopRenderThread() {
        // The field is cleared first, so startRenderThread can start a new thread while the old
        // one is still ending.
        ARRenderThread thread = mARRenderThread;
        mARRenderThread = null;
        if (thread != null) {
            getHolder().removeCallback(thread);
            // The exit flag tells the loop to finish, and interrupt wakes the thread if it is
            // blocked in a sleep or wait.
            thread.exitRequested = true;
            thread.interrupt();
        }
    }

    public boolean getBufferMode() {
        return bufferMode.get();
    }

    public boolean getPreserveEGLContextOnPause() {
        return preserveEGLContext;
    }

    public int getRenderMode() {
        return renderMode.get();
    }

    public RendererCallbacks getRendererCallbacks() {
        if (mRendererCallbacksReference != null) {
            return (RendererCallbacks) mRendererCallbacksReference.get();
        } else {
            return null;
        }
    }

    public void setBufferWithPreviewMode(boolean bufferWithPreviewMode) {
        bufferMode.set(bufferWithPreviewMode);
    }

    public void setPreserveEGLContextOnPause(boolean preserveEGLContextOnPause) {
        preserveEGLContext = preserveEGLContextOnPause;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode.set(renderMode);
    }

    /**
     * Only a weak reference is kept, so the caller must hold the callbacks strongly elsewhere or
     * they may be collected.
     */
    public void setRendererCallbacks(RendererCallbacks rendererCallbacks) {
        mRendererCallbacksReference = new WeakReference(rendererCallbacks);
    }


}
