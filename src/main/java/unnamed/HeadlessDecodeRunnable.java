package unnamed;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Runs on the session's thread: sets up a 512x288 offscreen EGL context, an external texture with
 * its SurfaceTexture and a copy shader, then plays the service's camera into that surface.
 */
public final class HeadlessDecodeRunnable implements Runnable {
    /** Four vertices of x, y, u, v covering the viewport. */
    public static final float[] QUAD = {-1.0f, -1.0f, 0.0f, 0.0f, 1.0f, -1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f};
    public static final String VERTEX_SHADER = "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";

    public final RtspSession session;

    public HeadlessDecodeRunnable(RtspSession session) {
        this.session = session;
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("Shader compile failed: " + log);
        }
        return shader;
    }

    @Override
    public final void run() {
        RtspSession session = this.session;
        OsirisWorldCamMonitorService service = session.frameListener.service;
        WebcamEntry camera = service.camera;
        if (session.released || camera == null) {
            return;
        }
        try {
            session.display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (session.display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(session.display, version, 0, version, 1)) {
                throw new IllegalStateException("No EGL display");
            }
            int[] configAttribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!EGL14.eglChooseConfig(session.display, configAttribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                throw new IllegalStateException("No GLES2 EGL config");
            }
            session.eglContext = EGL14.eglCreateContext(session.display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            session.eglSurface = EGL14.eglCreatePbufferSurface(session.display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 512, EGL14.EGL_HEIGHT, 288, EGL14.EGL_NONE}, 0);
            if (session.eglContext == EGL14.EGL_NO_CONTEXT || session.eglSurface == EGL14.EGL_NO_SURFACE
                    || !EGL14.eglMakeCurrent(session.display, session.eglSurface, session.eglSurface, session.eglContext)) {
                throw new IllegalStateException("Cannot create offscreen GLES context");
            }
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);
            session.program = program;
            session.positionAttrib = GLES20.glGetAttribLocation(program, "aPosition");
            session.texCoordAttrib = GLES20.glGetAttribLocation(program, "aTexCoord");
            session.textureUniform = GLES20.glGetUniformLocation(program, "sTexture");
            session.mvpMatrixUniform = GLES20.glGetUniformLocation(program, "uTexMatrix");
            session.vertexBuffer = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            session.vertexBuffer.put(QUAD).position(0);
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            session.textureId = textures[0];
            // 36197 is GL_TEXTURE_EXTERNAL_OES.
            GLES20.glBindTexture(36197, session.textureId);
            GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            session.surfaceTexture = new SurfaceTexture(session.textureId);
            session.surfaceTexture.setDefaultBufferSize(512, 288);
            session.surfaceTexture.setOnFrameAvailableListener(new FrameReadbackListener(session), session.handler);
            session.surface = new Surface(session.surfaceTexture);

            ExoPlayer player = new ExoPlayer.Builder(service).setLooper(session.looperThread.getLooper()).build();
            session.player = player;
            player.setVolume(0.0f);
            player.setVideoSurface(session.surface);
            player.addListener(new WorldCamPlayerListener(service, session.frameListener.index));
            MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(camera.streamUrl()));
            if ("hls".equals(camera.streamType)) {
                item.setMimeType("application/x-mpegURL");
            } else if ("rtsp".equals(camera.streamType)) {
                item.setMimeType("application/x-rtsp");
            }
            player.setMediaItem(item.build());
            player.prepare();
            player.play();
        } catch (RuntimeException | LinkageError e) {
            Log.e("BVR-WorldCam-GL", "Headless decoder setup failed", e);
            service.mainHandler.post(() -> service.updateNotification("Stream failed: " + e.getClass().getSimpleName()));
        }
    }
}
