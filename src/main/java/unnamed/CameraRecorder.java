/*
 * Records camera frames into an HEVC video track and captured PCM into an audio track of one MP4,
 * written through MediaStore on Android 10 and later or to a plain file before that. openCamera
 * picks the video and preview sizes and opens the device. startEncoding then builds the HEVC
 * encoder, an EGL window surface on its input, a SurfaceTexture for the camera session, the muxer,
 * and the audio encoder with its drain thread. recordLoop calls frameRenderer's awaitNewImage and
 * drawFrame and swaps each frame into the encoder while draining encoded output, and it ends with
 * stopAndRelease and releaseFrameRenderer. The static Flags fields hold the video track index and
 * whether the muxer has started, and drainEncoder reads and sets them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.selvitro.BVRUltimate.BVRApplication;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class CameraRecorder implements RecorderListener
{
    public static final int DEFAULT_FLAG;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    /**
     * Running audio timestamp in microseconds, starting at 0; feedAudioData adds each buffer's
     * duration before queueing it.
     */
    public long audioPresentationTimeUs;
    /**
     * Sample rate in Hz, used for both the audio format and the timestamp math; a char holds 0 to
     * 65535, which covers 48000.
     */
    public char audioSampleRate;
    
    /**
     * Must be set before startEncoding, which passes it to both createEncoderByType and
     * createAudioFormat.
     */
    public String audioMimeType;
    public ContentValues contentValues;
    public MediaMuxer muxer;
    public MediaCodec videoEncoder;
    public FrameRenderer frameRenderer;

    public Size previewSize;
    /**
     * Set by chooseVideoSize, but it only supplies the aspect ratio that previewSize must match;
     * the encoder is sized from videoWidth and videoHeight instead.
     */
    public Size videoSize;
    public Handler cameraHandler;
    public byte audioBitsPerSample;
    public byte audioChannelCount;
    public ContentResolver contentResolver;
    

    public CaptureRequest.Builder captureRequestBuilder;
    /**
     * Guards camera opening: openCamera waits up to 2.5 s for a permit, so this must be non-null
     * before that call.
     */
    public Semaphore cameraLock;
    public EglCore eglCore;
    public AudioDrainThread audioThread;

    public MediaCodec audioEncoder;
    public MediaCodec.BufferInfo audioBufferInfo;
    public Uri videoUri;
    /**
     * recordLoop keeps rendering while this is true, and finishes and tears down the recording
     * once it turns false.
     */
    public boolean recording;
    /**
     * Encoder frame size, taken from openCamera's finalWidth and finalHeight; the video bit rate
     * is also derived from it.
     */
    public int videoWidth;
    public int videoHeight;
    public File outputFile;
    public FileDescriptor outputFileDescriptor;
    /**
     * Owns outputFileDescriptor on Android 10+; stopAndRelease closes it after the muxer has
     * stopped.
     */
    private ParcelFileDescriptor outputPfd;
    /**
     * Wraps the SurfaceTexture as the camera output target; releaseFrameRenderer releases it
     * before the texture itself.
     */
    private Surface previewSurface;

    public MediaCodec.BufferInfo videoBufferInfo;
    public HandlerThread cameraThread;

    public CameraStateCallback7 cameraStateCallback;
    public CameraCharacteristics cameraCharacteristics;

    public AudioCapture audioCapture;
    /**
     * Zoom ratio sent as CONTROL_ZOOM_RATIO; setup3AControlsLocked clamps it into
     * zoomMin..zoomMax.
     */
    public float zoomOptical;
    public float zoomMax;
    public float zoomMin;

    static
    {
        DEFAULT_FLAG = 0;
        Environment.getExternalStorageDirectory();
    }
    /**
     * Keeps each choice whose height equals width * h / w in integer math and which is at least
     * width by height, then returns the least of them by SizeAreaComparator. With a 960x720
     * aspect, 1440x1080 passes (1440*720/960 = 1080) but 1920x1080 fails (1440). If nothing
     * passes, it logs and returns choices[0], and an empty array then throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio)
    {
        List<Size> bigEnough;
        int w;
        int h;

        bigEnough = new ArrayList();
        w = aspectRatio.getWidth();
        h = aspectRatio.getHeight();
        int length;
        int i;
        Size option;
        for (i = 0, length = choices.length; i < length; ++i)
        {
            option = choices[i];
            if (option.getHeight() == option.getWidth() * h / w)
            {
                if (option.getWidth() >= width && option.getHeight() >= height)
                {
                    bigEnough.add(option);
                }
            }
        }

        if (bigEnough.size() > 0)
        {
            return Collections.min(bigEnough, new SizeAreaComparator());
        }
        else
        {
            Log.e("BVRUltimateTAG", "Couldn't find any suitable preview size");
            return choices[0];
        }
    }
    /**
     * Returns the first size, in array order, whose width equals 4*height/3 in integer division
     * and is at most 1080. For example, 960x720 passes (4*720/3 = 960), while 1440x1080 fails the
     * width cap. If none match, it logs and returns the last size; an empty array throws.
     */
    public static Size chooseVideoSize(Size[] sizes)
    {
        int w;
        int h;
        int i;
        int length;
        Size option;

        for (i = 0, length = sizes.length; i < length; ++i)
        {
            option = sizes[i];
            if ((w = option.getWidth()) == (4 * (h = option.getHeight())) / 3 && w <= 1080)
            {
                return option;
            }
        }
        Log.e("BVRUltimateTAG", "Couldn't find any suitable video size");
        return sizes[sizes.length - 1];
    }

    /**
     * Joins the KVR- prefix to the current time formatted with the US-locale yyyy-MM-dd-HH-mm-ss
     * pattern; callers append the .mp4 extension.
     */
    public static String createFileName()
    {
        SimpleDateFormat dateCreate = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss",
                Locale.US
        );
        return PrefixHelper.withPrefix("KVR-", DateFormatter.format(dateCreate));
    }
    /**
     * drainEncoder calls this with 1 right after it starts the muxer. An AudioCaptureListener is
     * then attached only if audioCapture has no sink yet, so repeated calls add no second
     * listener.
     */
    @Override
    public final void onStateChange(int state)
    {
        if (state == 1)
        {
            if (audioCapture.sink == null)
            {
                audioCapture.sink = new AudioCaptureListener(this);
            }
        }
    }
    /**
     * On Android 10+ this sets videoUri and outputFileDescriptor; earlier it sets outputFile.
     * Every failure is only logged. A MediaStore failure clears outputFileDescriptor, and the
     * problem first surfaces when startEncoding builds the muxer.
     */
    public final void prepareOutputFile()
    {
        try
        {
            // API 29 and later go through MediaStore; older versions build a direct file path
            // instead.
            if (Build.VERSION.SDK_INT >= 29)
            {
                String videoFileName = createFileName().concat(".mp4");
                // Gives a relative path of Movies/KVRD inside the primary external volume.
                String videoRelativePath = Environment.DIRECTORY_MOVIES + File.separator + "KVRD";

                // Add a media item that other apps shouldn't see until the item is
                // fully written to the media store.
                contentValues = new ContentValues();

                contentValues.put(MediaStore.Video.Media.TITLE, videoFileName);
                contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoFileName);
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, videoRelativePath);
                contentValues.put(MediaStore.Video.Media.IS_PENDING, 1);

                contentResolver = BVRApplication.globalContext.getContentResolver();
                try
                {
                    Uri collection = MediaStore.Video.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    // insert can return null; the throw turns that into the inner catch, which
                    // clears outputFileDescriptor.
                    videoUri = contentResolver.insert(collection, contentValues);
                    if (videoUri == null)
                    {
                        throw new IOException("Failed to create new MediaStore record.");
                    }

                    // The rwt mode opens the item for reading and writing and truncates any
                    // existing content.
                    ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(videoUri, "rwt");

                    outputFileDescriptor = pfd.getFileDescriptor();
                    // The ParcelFileDescriptor is kept because the raw FileDescriptor is valid
                    // only while it stays open; stopAndRelease closes it.
                    outputPfd = pfd;
                } catch (Exception e)
                {
                    outputFileDescriptor = null;
                    Log.e("BVRUltimateTAG", e.toString());
                }
            } else
            {
                String videoFileName = createFileName().concat(".mp4");
                // Before API 29, recordings go into a KVR folder at the root of external storage,
                // which is created if absent.
                String videoParentDir = Environment.getExternalStorageDirectory().toString() + File.separator + "KVR";
                File videoDir = new File(videoParentDir);
                if (!videoDir.exists())
                {
                    videoDir.mkdirs();
                }
                outputFile = new File(videoParentDir, videoFileName);
            }
        } catch (Exception e)
        {
            e.toString();
        }
    }
    /**
     * Setting IS_PENDING to 0 makes the MediaStore item visible to other apps. stopAndRelease
     * calls this after the muxer and descriptor are closed, so the item turns visible once the
     * file is complete. Below Android 10 it does nothing.
     */
    public final void publishOutputFile()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {

            // Reuses the ContentValues made by prepareOutputFile, so that method must have run
            // first on Android 10+.
            contentValues.clear();
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            if (videoUri == null)
            {
                Log.e("BVRUltimateTAG", "videoURI is NULL");
            }
            contentResolver.update(videoUri, contentValues, null, null);
        }
    }
    /**
     * Order matters here. The encoder is configured, its input Surface is wrapped by an EGL
     * surface, and the encoder starts; then come the muxer, the GL program, the SurfaceTexture,
     * the camera session and audio. An EGL or muxer failure returns early and skips every later
     * step.
     */
    public final void startEncoding() throws IOException
    {
        int burstIndex = 0;
        int v2 = this.videoWidth;
        int v3 = this.videoHeight;
        this.videoBufferInfo = new BufferInfo();

        // With COLOR_FormatSurface and Main10, the encoder takes 10-bit input from the Surface
        // created below rather than from filled buffers.
        this.videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, v2, v3);

        format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, 7);//COLOR_TRANSFER_HLG
        format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10);
        format.setInteger("color-standard", 6);//6
        format.setInteger("color-range", 1);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setFeatureEnabled("hdr-editing", true);
        format.setInteger("frame-rate", 30);

        // Bit rate is width*height*8, because * binds before <<. For 1920x1080 that is 2,073,600
        // << 3 = 16,588,800 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, (v3 * v2 << 3));

        // Requests one key frame per second of video at the 30 fps stated above.
        format.setInteger("i-frame-interval", 1);

        format.setInteger(MediaFormat.KEY_LEVEL, 512);

        // configure must come before createInputSurface, which is only valid between configure and
        // start.
        this.videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        Surface surface = this.videoEncoder.createInputSurface();


        EglCore core = new EglCore();

        core.eglDisplay = EGL14.EGL_NO_DISPLAY;
        core.eglContext = EGL14.EGL_NO_CONTEXT;
        core.eglSurface = EGL14.EGL_NO_SURFACE;

        core.surface = surface;

        int filterState = 0;
        try
        {
            // The preference is stored as a string; a value that can't be parsed is logged and
            // leaves filterState at 0, which keeps the default surface attributes.
            filterState = Integer.parseInt(PreferencesHelper.forContext(BVRApplication.globalContext).getString("listprefMediaCodecFilter", "0"));
        } catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }

        // Both failures below return before the encoder starts or any output file is prepared.
        core.eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

        if (core.eglDisplay == EGL14.EGL_NO_DISPLAY)
        {
            ErrorLogger6.logError("unable to get EGL14 display");
            return;
        }
        int[] version = new int[2];
        // The major version goes to index 0 and the minor version to index 1 of the same array.
        if (!EGL14.eglInitialize(core.eglDisplay, version, 0, version, 1))
        {
            ErrorLogger6.logError("unable to initialize EGL14");
            return;
        }

        // Requests 10 bits per color channel plus 2 alpha bits and ES3 rendering, matching the
        // 10-bit HEVC input.
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 10,
                EGL14.EGL_GREEN_SIZE, 10,
                EGL14.EGL_BLUE_SIZE, 10,
                EGL14.EGL_ALPHA_SIZE, 2,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Fills at most configs[0]; burstIndex stays 0 and serves only as the array offset in
        // these EGL calls.
        EGL14.eglChooseConfig(core.eglDisplay, attribList, burstIndex,
                configs, burstIndex, configs.length, numConfigs, burstIndex);
        core.checkEglError("eglCreateContext RGB888+recordable ES2");

        // Configure context for OpenGL ES 3.0.
        int[] attrib_list = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                EGL14.EGL_NONE
        };
        core.eglContext = EGL14.eglCreateContext(core.eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                attrib_list, burstIndex);
        core.checkEglError("eglCreateContext");

        // Create a window surface, and attach it to the Surface we received.
        int[] surfaceAttribs = {
                EGL14.EGL_NONE
        };

        // 0x309D is EGL_GL_COLORSPACE_KHR
        switch (filterState)
        {
            // Only values 1, 2 and 3 add a colorspace attribute. Any other value leaves a list
            // holding just EGL_NONE.
            case 1:
                surfaceAttribs = new int[]{
                        0x309D,
                        0x333F,//EGL_GL_COLORSPACE_BT2020_LINEAR_EXT
                        EGL14.EGL_NONE};
                break;
            case 2:
                surfaceAttribs = new int[]{
                        0x309D,
                        0x3540,//EGL_GL_COLORSPACE_BT2020_HLG_EXT
                        EGL14.EGL_NONE};
                break;
            case 3:
                surfaceAttribs = new int[]{
                        0x309D,
                        0x3340,//EGL_GL_COLORSPACE_BT2020_PQ_EXT
                        EGL14.EGL_NONE};
                break;
        }

        // The EGL window surface wraps the encoder's input Surface, so each eglSwapBuffers in
        // recordLoop hands one frame to the encoder.
        core.eglSurface = EGL14.eglCreateWindowSurface(core.eglDisplay, configs[0],
                core.surface, surfaceAttribs, burstIndex);

        core.checkEglError("eglCreateWindowSurface");

        // eglCore is stored before the muxer step, so stopAndRelease can still release it if muxer
        // creation fails below.
        this.eglCore = core;
        this.videoEncoder.start();
        try
        {
            // prepareOutputFile only logs its own failures. The null check below is what turns a
            // failed MediaStore open into an IOException for this catch.
            this.prepareOutputFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                NoOpHelper7.noOp();
                FileDescriptor fileDescriptor = this.outputFileDescriptor;
                if (fileDescriptor == null)
                {
                    throw new IOException("No output file descriptor");
                }
                muxer = new MediaMuxer(fileDescriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } else
            {
                String outputPath = this.outputFile.getAbsolutePath();

                this.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            // Stores a 90-degree rotation hint in the MP4 for players; the pixels themselves are
            // not rotated.
            this.muxer.setOrientationHint(90);
        } catch (IOException e)
        {
            Logger9.logError("MediaMuxer creation failed", e);
            return;
        }
        // Resets shared muxer state. drainEncoder puts the video track index from addTrack into
        // Flags.state, and starts the muxer and sets Flags.active only while Flags.mode is above
        // -1.
        Flags.state = -1;
        Flags.mode = -1;
        Flags.active = false;
        Flags.ready = false;
        Flags.paused = false;
        EglCore eglCore = this.eglCore;

        EGLDisplay eglDisplay = eglCore.eglDisplay;
        EGLSurface eglSurface = eglCore.eglSurface;
        // EGL contexts are current per thread, so recordLoop's drawing and swaps must run on the
        // thread that executes this call.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglCore.eglContext);

        this.eglCore.checkEglError("eglMakeCurrent");
        FrameRenderer frameRenderer = new FrameRenderer();

        frameRenderer.lock = new Object();
        GlUtil glUtil = new GlUtil();

        glUtil.mvpMatrix = new float[16];
        float[] stMatrix = new float[16];
        glUtil.stMatrix = stMatrix;

        // Placeholder id, replaced by glGenTextures below once the program links.
        glUtil.textureId = -12345;
        // 80 bytes hold four vertices of five floats each (x, y, z, s, t) at four bytes per float.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(80);
        glUtil.vertexBuffer = BufferUtils.nativeOrder(byteBuffer);

        glUtil.vertexBuffer.put(new float[]{
                -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
                -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
                1.0f, 1.0f, 0.0f, 1.0f, 1.0f}).position(0);
        android.opengl.Matrix.setIdentityM(glUtil.stMatrix, 0);

        frameRenderer.glUtil = glUtil;

        // The code treats 0 as failure. A 0 vertex shader skips the fragment shader, and either
        // one being 0 leaves the program at 0, which ends in the failed creating program branch.
        int vertexShaderHandle = GlUtil.loadShader(
                GLES20.GL_VERTEX_SHADER,
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uSTMatrix;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n");


        int fragmentShaderHandle;
        if (vertexShaderHandle == 0)
        {
            fragmentShaderHandle = 0;
        } else
        {
            fragmentShaderHandle = GlUtil.loadShader(
                    GLES20.GL_FRAGMENT_SHADER,
                    "#extension GL_OES_EGL_image_external : require\n" +
                            "precision mediump float;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "uniform samplerExternalOES sTexture;\n" +
                            "void main() {\n" +
                            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                            "}\n");

        }

        int program;

        if (fragmentShaderHandle == 0)
        {
            program = 0;
            glUtil.program = 0;
        } else
        {
            program = GLES20.glCreateProgram();
            if (program == 0)
            {
                Log.e("BVRUltimateTAG", "Could not create program");
            }
            GLES20.glAttachShader(program, vertexShaderHandle);
            GlUtil.checkGlError("glAttachShader");
            GLES20.glAttachShader(program, fragmentShaderHandle);
            GlUtil.checkGlError("glAttachShader");

            GLES20.glLinkProgram(program);

            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // A failed link logs the info log, deletes the program and sets it to 0, which skips
            // all the texture, camera and audio setup below.
            if (linkStatus[0] != GLES20.GL_TRUE)
            {
                Log.e("BVRUltimateTAG", "Could not link program: ");
                Log.e("BVRUltimateTAG", GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }

        glUtil.program = program;

        if (glUtil.program != 0)
        {
            // Attribute and uniform locations are looked up once here and kept in glUtil for
            // drawing.
            glUtil.positionLocation = GLES20.glGetAttribLocation(glUtil.program, "aPosition");
            GlUtil.checkLocation(glUtil.positionLocation, "aPosition");
            glUtil.texCoordLocation = GLES20.glGetAttribLocation(glUtil.program, "aTextureCoord");
            GlUtil.checkLocation(glUtil.texCoordLocation, "aTextureCoord");
            glUtil.mvpLocation = GLES20.glGetUniformLocation(glUtil.program, "uMVPMatrix");
            GlUtil.checkLocation(glUtil.mvpLocation, "uMVPMatrix");
            glUtil.stLocation = GLES20.glGetUniformLocation(glUtil.program, "uSTMatrix");
            GlUtil.checkLocation(glUtil.stLocation, "uSTMatrix");

            int[] textures = new int[1];
            // This single texture name backs the SurfaceTexture that receives camera frames.
            GLES20.glGenTextures(1, textures, 0);
            glUtil.textureId = textures[0];

            GLES20.glBindTexture(0x8d65, glUtil.textureId);
            GlUtil.checkGlError("glBindTexture mTextureID");

            GLES20.glTexParameterf(0x8d65, 10241, 9728.0f);
            GLES20.glTexParameterf(0x8d65, 10240, 9729.0f);
            GLES20.glTexParameteri(0x8d65, 10242, 33071);
            GLES20.glTexParameteri(0x8d65, 10243, 33071);
            GlUtil.checkGlError("glTexParameter");

            int glUtilTextureId = frameRenderer.glUtil.textureId;

            frameRenderer.surfaceTexture = new SurfaceTexture(glUtilTextureId);

            frameRenderer.thread = new HandlerThread("codec-surface-thread");
            frameRenderer.thread.start();

            // Frame-available callbacks run on codec-surface-thread, not on the thread that later
            // blocks in recordLoop.
            frameRenderer.surfaceTexture.setOnFrameAvailableListener(frameRenderer, new Handler(frameRenderer.thread.getLooper()));
            this.frameRenderer = frameRenderer;

            SurfaceTexture surfaceTexture = frameRenderer.surfaceTexture;

            // Create the CameraCaptureSession
            if (cameraDevice != null && this.previewSize != null)
            {
                // Session setup failures are only logged; startEncoding still goes on to set up
                // audio.
                try
                {
                    // Close the existing capture session
                    if (captureSession != null)
                    {
                        // A camera device runs one session at a time, and the old session's
                        // outputs do not include this new texture.
                        captureSession.close();
                        captureSession = null;
                    }

                    List<OutputConfiguration> outputPair = new ArrayList<>(2);
                    // The texture's buffer size must equal previewSize so that the camera delivers
                    // frames at that size.
                    surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                    captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                    Surface previewSurface = new Surface(surfaceTexture);
                    this.previewSurface = previewSurface;
                    OutputConfiguration previewConfig = new OutputConfiguration(previewSurface);

                    // HLG10 needs API 33; earlier versions keep the output's default dynamic
                    // range.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    {
                        long profile = DynamicRangeProfiles.HLG10;
                        previewConfig.setDynamicRangeProfile(profile);
                    }

                    outputPair.add(previewConfig);
                    captureRequestBuilder.addTarget(previewConfig.getSurface());
                    // Session creation is asynchronous; CameraSessionCallback gets the result on
                    // cameraHandler.
                    cameraDevice.createCaptureSessionByOutputConfigurations(outputPair, new CameraSessionCallback(this), cameraHandler);
                } catch (Exception e)
                {
                    Log.e("BVRUltimateTAG", e.toString());
                    e.printStackTrace();
                }
            }

            // Capture starts before the audio encoder exists; its listener is attached only later,
            // by onStateChange, once the muxer has started.
            audioCapture = new AudioCapture();
            audioCapture.start(1, 48000, 16);

            String mimeType = audioMimeType;
            char sampleRate = audioSampleRate;
            int channelCount = audioChannelCount;

            // Caps each audio input buffer at 8192 bytes; feedAudioData puts a whole samples array
            // into a single buffer.
            int encoderMaxInput = 8192;

            try
            {
                // A null or unsupported audioMimeType throws here. The catch only logs, and
                // audioEncoder and audioBufferInfo keep whatever they held.
                this.audioEncoder = MediaCodec.createEncoderByType(mimeType);

                MediaFormat configFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);

                // Sets 96 kbit/s with the AAC Low Complexity profile.
                configFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);

                configFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

                // Set a larger input buffer
                configFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, encoderMaxInput);
                audioEncoder.configure(configFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

                this.audioBufferInfo = new MediaCodec.BufferInfo();
            } catch (Exception e)
            {
                Log.e("BVRUltimateTAG", "initAudioCodec: 音频类型无效");
            }


            MediaCodec media = this.audioEncoder;
            BufferInfo info = this.audioBufferInfo;
            MediaMuxer mediaMuxer = this.muxer;

            // The drain thread shares the muxer with the video track. It is created and started
            // whether or not the audio setup above succeeded.
            audioThread = new AudioDrainThread(media, info, mediaMuxer, this);

            audioThread.start();


        } else
        {
            // Reached when a shader or the link failed; no SurfaceTexture, camera session or audio
            // is set up.
            ErrorLogger6.logError("failed creating program");
        }
    }

    /**
     * Without endOfStream, it returns as soon as no output arrives within one poll. With
     * endOfStream, it ends input and keeps polling until the buffer marking the end arrives. The
     * -3 status refetches the buffer array, -2 registers the track, and other negative codes are
     * logged and polled again.
     */
    public final void drainEncoder(boolean endOfStream)
    {

        if (endOfStream)
        {
            // For Surface input, this is how the stream is ended; the encoder then marks its last
            // output buffer.
            videoEncoder.signalEndOfInputStream();
        }
        ByteBuffer[] encoderOutputBuffers = videoEncoder.getOutputBuffers();
        while (true)
        {

            // Each poll waits up to 10000 microseconds, which is 10 ms.
            int encoderStatus = videoEncoder.dequeueOutputBuffer(this.videoBufferInfo, 10000L);
            if (encoderStatus == -1)
            {
                if (endOfStream)
                {
                    continue;
                }
            } else
            {
                if (encoderStatus == -3)
                {
                    encoderOutputBuffers = videoEncoder.getOutputBuffers();

                    continue;
                } else
                {
                    if (encoderStatus == -2)
                    {
                        MediaFormat newFormat = videoEncoder.getOutputFormat();

                        Objects.toString(newFormat);
                        // addTrack's index becomes the track that writeSampleData uses below.
                        Flags.state = this.muxer.addTrack(newFormat);
                        // The muxer starts here only when Flags.mode is above -1. Otherwise
                        // Flags.active stays false, and data buffers reach the muxer hasn't
                        // started branch.
                        if (Flags.mode > -1)
                        {
                            this.muxer.start();
                            Flags.active = true;
                            this.onStateChange(1);
                        }
                        continue;
                    } else
                    {
                        if (encoderStatus < 0)
                        {
                            Log.w("BVRUltimateTAG", "unexpected result from encoder.dequeueOutputBuffer: " +
                                    encoderStatus);
                            continue;
                        } else
                        {
                            ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];

                            if (encodedData == null)
                            {
                                ErrorLogger6.logError(StringFormatUtils.describe(encoderStatus,
                                        "encoderOutputBuffer ", " was null"));

                                break;
                            } else
                            {
                                if ((this.videoBufferInfo.flags & 2) != 0)
                                {
                                    // The codec config data was pulled out and fed to the muxer
                                    // when we got the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore
                                    // it.
                                    this.videoBufferInfo.size = 0;
                                }
                                if (this.videoBufferInfo.size != 0)
                                {
                                    // MediaMuxer can't take samples before start, so the loop ends
                                    // here, before this buffer is released.
                                    if (!Flags.active)
                                    {
                                        ErrorLogger6.logError("muxer hasn't started");

                                        break;
                                    } else
                                    {
                                        // adjust the ByteBuffer values to match BufferInfo (not
                                        // needed?)
                                        encodedData.position(this.videoBufferInfo.offset);
                                        BufferInfo videoBufferInfo = this.videoBufferInfo;
                                        encodedData.limit(videoBufferInfo.offset + videoBufferInfo.size);

                                        // The sample time comes from videoBufferInfo, which
                                        // carries the presentation time set on the EGL surface in
                                        // recordLoop.
                                        this.muxer.writeSampleData(Flags.state, encodedData, this.videoBufferInfo);
                                    }
                                }
                                // The buffer is released after writing so that the encoder can
                                // reuse it.
                                this.videoEncoder.releaseOutputBuffer(encoderStatus, false);
                                // This flag marks the last output buffer; reaching it without
                                // endOfStream is logged, and either way the loop ends.
                                if ((this.videoBufferInfo.flags & 4) != 0)
                                {
                                    if (!endOfStream)
                                    {
                                        Log.w("BVRUltimateTAG", "reached end of stream unexpectedly");
                                    }
                                } else
                                {
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no output arrives while not ending, after the end-of-stream buffer, or
            // after the null-buffer and unstarted-muxer cases.
            break;
        }
    }
    /**
     * Must run on the thread that called startEncoding, where the EGL context is current. Each
     * pass drains pending encoder output first, then waits for a camera frame, draws it and swaps
     * it into the encoder. When recording turns false, drainEncoder(true) flushes the rest, and
     * the finally block tears down even after an exception.
     */
    public final void recordLoop()
    {
        try
        {
            System.nanoTime();

            SurfaceTexture st = this.frameRenderer.surfaceTexture;
            while (recording)
            {
                drainEncoder(false);
                this.frameRenderer.awaitNewImage();
                this.frameRenderer.drawFrame();
                // SurfaceTexture timestamps are in nanoseconds, the unit
                // eglPresentationTimeANDROID takes, so each frame's camera timestamp becomes its
                // presentation time.
                EGLExt.eglPresentationTimeANDROID(this.eglCore.eglDisplay, this.eglCore.eglSurface, st.getTimestamp());
                EglCore.checkEglError("eglPresentationTimeANDROID");
                EGL14.eglSwapBuffers(this.eglCore.eglDisplay, this.eglCore.eglSurface);
                EglCore.checkEglError("eglSwapBuffers");
            }

            drainEncoder(true);
        } catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        } finally
        {
            // stopAndRelease runs first, so the encoder and EGL surface are gone before the camera
            // texture is freed.
            stopAndRelease();
            releaseFrameRenderer();
        }
    }
    /**
     * Stores the encoder size and starts the CameraBackground thread, whose handler receives
     * camera callbacks. It then picks the sizes and opens the camera asynchronously through
     * cameraStateCallback. A null cameraLock throws a NullPointerException that the first catch
     * logs; no exception leaves this method.
     */
    public final void openCamera(Context context, String cameraId, int finalWidth, int finalHeight)
    {
        Integer sensorOrientation;
        this.videoWidth = finalWidth;
        this.videoHeight = finalHeight;

        this.cameraThread = new HandlerThread("CameraBackground");
        this.cameraThread.start();

        this.cameraHandler = new Handler(this.cameraThread.getLooper());
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        try
        {
            // Waits up to 2.5 s for the permit, which this method releases only when openCamera
            // throws. A timeout throws, and the generic catch below logs it.
            if (!this.cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS))
            {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }

            this.cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);

            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (map == null)
            {
                throw new RuntimeException("Cannot get available preview/video sizes");
            }

            this.videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            // previewSize must match videoSize's aspect ratio and be at least the requested width
            // and height.
            this.previewSize = chooseOptimalSize(
                    map.getOutputSizes(SurfaceTexture.class),
                    finalWidth, finalHeight, this.videoSize);

            int orientation = context.getResources().getConfiguration().orientation;

            try
            {
                // The open result arrives at cameraStateCallback on cameraHandler.
                cameraManager.openCamera(cameraId, cameraStateCallback, this.cameraHandler);
            } catch (Exception e)
            {
                // The permit is given back only when this call throws; after a successful call it
                // stays held when openCamera returns.
                this.cameraLock.release();
                throw e;
            }
        } catch (CameraAccessException | NullPointerException ignored)
        {
            ErrorLogger3.logError(ignored);
        } catch (Exception e)
        {
            ErrorLogger3.logError(e);
        }
    }

    /**
     * Each step has its own try, so one failing release does not skip the rest. The order is:
     * audio thread, video encoder, EGL, muxer, output descriptor, MediaStore publish, audio capture.
     */
    public final void stopAndRelease()
    {
        try
        {
            if (this.audioThread != null)
            {
                // Sets the flags, then waits for the thread to finish before dropping this reference.
                audioThread.stopRequested = true;
                audioThread.eosQueued = true;
                audioThread.eosSinceMs = SystemClock.elapsedRealtime();

                // join blocks until the drain thread exits, so its last muxer writes finish before
                // muxer.stop below.
                audioThread.join();
                audioThread = null;
            }

        } catch (Exception ec)
        {
            Log.e("BVRUltimateTAG", ec.toString());
        }


        try
        {
            if (this.videoEncoder != null)
            {
                // The video encoder stops before the EGL surface on its input is released.
                this.videoEncoder.stop();
                this.videoEncoder.release();
                this.videoEncoder = null;
            }
        } catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }

        try
        {
            if (this.eglCore != null)
            {
                this.eglCore.release();
                this.eglCore = null;
            }
        } catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }

        try
        {
            if (this.muxer != null)
            {
                // stop finalizes the MP4; it comes after the audio thread has joined and the video
                // encoder has stopped, so no writes follow it.
                this.muxer.stop();
                this.muxer.release();
                this.muxer = null;
            }
        } catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }

        try
        {
            if (this.outputPfd != null)
            {
                // Closing the descriptor after muxer.stop means the file is complete before it is
                // published.
                this.outputPfd.close();
                this.outputPfd = null;
            }
        } catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }

        try
        {
            // Runs even after earlier steps failed, so the MediaStore item still has its pending
            // flag cleared.
            publishOutputFile();
        } catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }

        try
        {
            if (audioCapture != null)
            {
                audioCapture.stop();
            }
            Log.e("BVRUltimateTAG", "Stopped::release");
        } catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Releases the camera Surface and SurfaceTexture, drops the renderer's references and quits
     * its callback thread.
     */
    public final void releaseFrameRenderer()
    {
        if (this.frameRenderer != null)
        {
            this.frameRenderer.glUtil = null;
            if (this.previewSurface != null)
            {
                this.previewSurface.release();
                this.previewSurface = null;
            }
            // frameRenderer is assigned in startEncoding only after its SurfaceTexture exists, so
            // this is non-null on the first release.
            this.frameRenderer.surfaceTexture.release();
            this.frameRenderer.surfaceTexture = null;

            if (this.frameRenderer.thread != null)
            {
                try
                {
                    // quit stops the looper, and any frame callbacks still queued are dropped
                    // rather than run.
                    this.frameRenderer.thread.quit();
                    this.frameRenderer.thread = null;
                } catch (Exception e)
                {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }

            this.frameRenderer = null;
        }
    }

    /**
     * Non-blocking: dequeueInputBuffer(0) returns at once, and if no input buffer is free the
     * samples are dropped without advancing the timestamp. numOfSamples serves as the byte count
     * both for the timing and for queueInputBuffer.
     */
    public final void feedAudioData(int numOfSamples, byte[] samples)
    {
        MediaCodec audioEnc = this.audioEncoder;
        try
        {
            if (audioEnc != null)
            {
                int inputIndex = audioEnc.dequeueInputBuffer(0);
                if (inputIndex < 0)
                {
                    return;
                }

                ByteBuffer inputBuffer = this.audioEncoder.getInputBuffer(inputIndex);
                if (inputBuffer != null)
                {
                    inputBuffer.clear();
                    inputBuffer.put(samples);

                    // At 48000 Hz, 1 channel and 16 bits, this is 48000*1*2 = 96000 bytes per
                    // second; 4096 bytes then last 4096/96000*1E06 = 42666.67 µs, cast down to
                    // 42666.
                    int bytesPerSecond = audioSampleRate * audioChannelCount * (audioBitsPerSample / 8);
                    double presentationTime = numOfSamples * 1.0 / bytesPerSecond * 1E06;
                    // The timestamp advances before queueing, so each buffer carries its own end
                    // time; the first one starts at its duration rather than 0.
                    this.audioPresentationTimeUs = this.audioPresentationTimeUs + (long) presentationTime;
                    this.audioEncoder.queueInputBuffer(inputIndex, 0, numOfSamples,
                            this.audioPresentationTimeUs, 0);
                }
            }
        } catch (Throwable e)
        {
            // Every Throwable from the encoder calls lands here; it is logged with this one
            // message and the samples are dropped.
            Log.e("BVRUltimateTAG", "setPcmSource: MediaCodec object has been released");
            return;
        }

        return;
    }

    /**
     * Sets the auto control mode, then sets a zoom ratio on API 30+. The range from the
     * characteristics is read first. Preferences that load then overwrite zoomMax and zoomMin with
     * stored values or 1, so that range lasts only when reading the preferences throws.
     */
    public final void setup3AControlsLocked(CaptureRequest.Builder requestBuilder, CameraCharacteristics cameraCharacteristics) {

        try {
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        } catch (Exception ex) {

            ExceptionLogger.logException(ex, new StringBuilder("setup3AControlsLocked:"), "BVRUltimateTAG");

        }

        try {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && cameraCharacteristics != null) {
                    Range<Float> zoomRatioRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);

                    if (zoomRatioRange != null) {
                        zoomMax = zoomRatioRange.getUpper();
                        zoomMin = zoomRatioRange.getLower();
                    }
                }

                try {

                    SharedPreferences pref = PreferencesHelper.forContext(BVRApplication.globalContext);

                    zoomOptical = pref.getFloat("ZoomPreviewOptical", 1f);
                    zoomMax = pref.getFloat("ZoomPreviewOpticalMax", 1f);
                    zoomMin = pref.getFloat("ZoomPreviewOpticalMin", 1f);

                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
                // Clamps into the range: with zoomOptical 10 and zoomMax 8, the result is 8.
                if (zoomOptical > zoomMax) {

                    zoomOptical = zoomMax;
                }
                if (zoomOptical < zoomMin) {
                    zoomOptical = zoomMin;
                }

                // With zoomMin 0.5, a stored 0.6 becomes 0.5; with zoomMin 0.6, it stays 0.6.
                if(zoomOptical ==.6f && zoomOptical >  zoomMin) {
                    zoomOptical = zoomMin;
                }

                // The value takes effect only in requests built from requestBuilder after this
                // call.
                requestBuilder.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomOptical);

            }

        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }
}
