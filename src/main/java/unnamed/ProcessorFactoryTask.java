/*
 * Builds the GL context and the pipeline objects for a video frame processor and returns them
 * wrapped in a PlaybackOwner. call() reads the factory's switches, creates an EGL context (version
 * 3, else 2) with HDR or SDR attributes and makes it current with a placeholder surface. It then
 * builds an InputRouter, a PlaybackEngine that receives the context and surface, and an optional
 * CallbackRunner, and hands all of them to the PlaybackOwner it returns.
 */
package unnamed;

import android.content.Context;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Pair;
import androidx.media3.common.util.GlUtil.GlException;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Creates the GL context and the processing pipeline objects for a frame processor.
 */
public final class ProcessorFactoryTask implements Callable {

    /**
     * Set from the inputToneMapping argument and forwarded to both PlaybackEngine and
     * PlaybackOwner.
     */
    public final boolean mirrored;
    /**
     * Set from the captureMode argument and forwarded only to PlaybackOwner.
     */
    public final boolean hasPreview;
    public final Executor executor;
    public final DefaultVideoFrameProcessorFactory config;
    public final Context context;
    public final Defaults3 outputOptions;
    public final ProcessorOutputConfig inputConfig;
    public final ErrorReporter3 callbacks;
    public final EglFactory eglHelper;
    public final EndListener listener;

    public ProcessorFactoryTask(
        DefaultVideoFrameProcessorFactory base,
        Context context,
        Defaults3 pipelineConfig,
        ProcessorOutputConfig formatConfig,
        boolean inputToneMapping,
        ErrorReporter3 semaphore,
        Executor renderExecutor,
        EndListener errorListener,
        EglFactory eglHelper,
        boolean captureMode
    ) {
        this.config = base;
        this.context = context;
        this.outputOptions = pipelineConfig;
        this.inputConfig = formatConfig;
        this.mirrored = inputToneMapping;
        this.callbacks = semaphore;
        this.executor = renderExecutor;
        this.listener = errorListener;
        this.eglHelper = eglHelper;
        this.hasPreview = captureMode;
    }

    /**
     * @throws GlException if the GL context cannot be created with ES2 after ES3 failed
     */
    @Override
    public Object call() throws GlException, ErrorInfo {
        EglFactory eglHelper = this.eglHelper;
        DefaultVideoFrameProcessorFactory baseConfig = this.config;
        // option1 decides whether a CallbackRunner is made; useSharedGlThread, option2 and option3
        // go only to InputRouter; config and mode go only to PlaybackEngine.
        boolean withCallbackRunner = baseConfig.option1;
        TextureOutputOptions outputSettings = baseConfig.config;
        byte internalFlag = baseConfig.mode;
        boolean needsGlThread = baseConfig.useSharedGlThread;
        boolean modeA = baseConfig.option2;
        boolean modeB = baseConfig.option3;
        EGLDisplay display = GlDebug.getDisplay();
        // Create EGL context with ES3, fallback to ES2
        ProcessorOutputConfig inputConfig = this.inputConfig;
        // HDR input selects the HDR attribute set and the modified config given to the router.
        boolean isHdr = ProcessorOutputConfig.isHdrInput(inputConfig);
        int[] contextAttributes;
        if (isHdr) {
            contextAttributes = GlDebug.ATTRIBS_HDR;
        } else {
            contextAttributes = GlDebug.ATTRIBS_SDR;
        }
        Pair eglObjects = null;
        try {
            // A GlException from either createContext or makeCurrent sends the whole attempt to
            // the version 2 path; a failure there escapes call.
            EGLContext eglCtx = eglHelper.createContext(display, 3, contextAttributes);
            EGLSurface placeholderSurface = eglHelper.makeCurrent(eglCtx, display);
            eglObjects = Pair.create(eglCtx, placeholderSurface);
        } catch (GlException e) {
            EGLContext eglCtx = eglHelper.createContext(display, 2, contextAttributes);
            EGLSurface placeholderSurface = eglHelper.makeCurrent(eglCtx, display);
            eglObjects = Pair.create(eglCtx, placeholderSurface);
        }
        // HDR input uses a copy of the config with the image format set to 1 and no color space
        ProcessorOutputConfigBuilder builder = inputConfig.toBuilder();
        // The builder copy is made for every input but used only when isHdr is true; the engine
        // and the owner always receive the unmodified inputConfig.
        builder.imageFormat = 1;
        builder.colorSpace = null;
        ProcessorOutputConfig built = builder.build();
        ProcessorOutputConfig routerConfig = !isHdr ? inputConfig : built;
        // The router reports through a ListenerWrapper around listener, while the engine and the
        // owner receive listener directly.
        ListenerWrapper wrapper = new ListenerWrapper(this.listener);
        Context ctx = this.context;
        ErrorReporter3 reporter = this.callbacks;
        Executor renderExecutor = this.executor;
        InputRouter inputRouter = new InputRouter(ctx, routerConfig, eglHelper, reporter, renderExecutor, wrapper, needsGlThread, modeA, modeB);
        // The untyped Pair is unpacked by casting; it holds the context first and the placeholder
        // surface second.
        EGLContext eglContext = (EGLContext) eglObjects.first;
        EGLSurface eglSurface = (EGLSurface) eglObjects.second;
        PlaybackEngine engine = new PlaybackEngine(ctx, display, eglContext, eglSurface, inputConfig, reporter, renderExecutor, this.listener, outputSettings, internalFlag, this.mirrored);
        CallbackRunner callbackRunner = null;
        if (withCallbackRunner) {
            callbackRunner = new CallbackRunner(ctx, isHdr);
        }
        boolean hasPreview = this.hasPreview;
        Defaults3 outputOptions = this.outputOptions;
        // The EGL context and surface reach the owner only through the engine; the owner itself
        // gets the display and eglHelper.
        return new PlaybackOwner(ctx, eglHelper, hasPreview, display, inputRouter, reporter, this.listener, renderExecutor, engine, this.mirrored, inputConfig, outputOptions, callbackRunner);
    }
}
