package unnamed;

import android.opengl.GLES20;

import com.selvitro.BVRUltimate.filterOES.GlOESBrightnessFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESContrastFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESExposureFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESGammaFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESSharpenFilter;
import com.selvitro.videoeditor.filter.GlFilter;
import com.selvitro.videoeditor.filter.GlSepiaFilter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The GL side of a CameraRenderer: the filter program of the current shader type and the state
 * the UI thread hands over (shader type, display size, colour, selfie placement). Every GL call
 * runs on the render loop's thread; the UI side only writes the fields, and draw picks them up on
 * the next frame.
 */
public final class RendererCore {
    /** Shader type of the Detail+ entry of the filter list. */
    public static final int DETAIL_SHADER_TYPE = -32001;

    public volatile int shaderType;
    public volatile int pendingShaderType;
    public volatile boolean selfieFlip;
    public final AtomicBoolean flipChanged = new AtomicBoolean(false);
    public volatile SelfiePipeline selfiePipeline = new SelfiePipeline();
    public volatile int displayWidth;
    public volatile int displayHeight;
    public final AtomicBoolean bitmapRequested = new AtomicBoolean(false);
    public volatile float[] color = {1.0f, 1.0f, 1.0f, 1.0f};
    public volatile int type;
    public volatile boolean detailEnhancement;
    public volatile float offsetX;
    public volatile float offsetY;

    public GlFilter filter;
    /** Shader type the current filter was built for; MIN_VALUE until the first draw. */
    public int builtShaderType = Integer.MIN_VALUE;

    public RendererCore(int shaderType) {
        this.shaderType = shaderType;
        this.pendingShaderType = shaderType;
    }

    /**
     * Types 1 (black and white), 2 (poster), 3 (HDR), 5 (gamma), 6 (gloom), 7 (nature) and
     * Detail+ draw through their filter; 0 (clear), 4 (dual) and unknown types draw the camera
     * picture as it is.
     */
    public static GlFilter createFilter(int shaderType) {
        switch (shaderType) {
            case 1:
                return new GlSepiaFilter(1);
            case 2:
                return new GlOESContrastFilter();
            case 3:
                return new GlOESExposureFilter();
            case 5:
                return new GlOESGammaFilter();
            case 6:
                return new GlSepiaFilter(11);
            case 7:
                return new GlOESBrightnessFilter();
            case DETAIL_SHADER_TYPE:
                return new GlOESSharpenFilter();
            default:
                return new GlFilter();
        }
    }

    /**
     * The filter strength (0 to 1, from opengl_progress) moves the one setting each filter has.
     * Example: strength 0.35 gives gamma 0.75 and contrast 1.35.
     */
    public static void applyStrength(GlFilter filter, float strength) {
        if (filter instanceof GlOESGammaFilter) {
            ((GlOESGammaFilter) filter).gamma = 0.4f + strength;
        } else if (filter instanceof GlOESContrastFilter) {
            ((GlOESContrastFilter) filter).contrast = 1.0f + strength;
        } else if (filter instanceof GlOESExposureFilter) {
            ((GlOESExposureFilter) filter).exposure = 0.5f + strength * 2.0f;
        } else if (filter instanceof GlOESBrightnessFilter) {
            ((GlOESBrightnessFilter) filter).brightness = strength * 0.5f;
        } else if (filter instanceof GlOESSharpenFilter) {
            ((GlOESSharpenFilter) filter).sharpness = strength;
        }
    }

    /**
     * Draws the external texture into a width x height surface. A changed shader type (or the
     * Detail+ switch) rebuilds the filter first. The offsets shift the picture in device units,
     * so 1 moves it by half the surface.
     */
    public final void draw(int textureId, int width, int height, float strength, float shiftX, float shiftY) {
        shaderType = pendingShaderType;
        int wanted = detailEnhancement && shaderType == 0 ? DETAIL_SHADER_TYPE : shaderType;
        if (filter == null || builtShaderType != wanted) {
            if (filter != null) {
                filter.release();
            }
            filter = createFilter(wanted);
            filter.setup();
            builtShaderType = wanted;
        }
        filter.setFrameSize(width, height);
        applyStrength(filter, strength);
        int dx = Math.round((offsetX + shiftX) * width / 2.0f);
        int dy = Math.round((offsetY + shiftY) * height / 2.0f);
        GLES20.glViewport(dx, dy, width, height);
        float[] c = color;
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, c != null && c.length > 3 ? c[3] : 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        filter.draw(textureId);
        flipChanged.set(false);
    }

    public final void release() {
        if (filter != null) {
            filter.release();
            filter = null;
        }
        builtShaderType = Integer.MIN_VALUE;
    }
}
