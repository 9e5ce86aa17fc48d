/*
 * Builds video frame processors that run on a GL executor thread. createBuilder copies the stored
 * settings into a DefaultVideoFrameProcessor.Factory.Builder. create picks the executor and the
 * EGL provider, falling back to defaults for any the caller did not supply. It then submits a
 * ProcessorFactoryTask to that executor and blocks until the task returns the PlaybackOwner.
 * Failures inside the task and interrupts of the waiting thread are rethrown as ErrorInfo.
 */
package unnamed;

import android.content.Context;

import androidx.media3.effect.DefaultVideoFrameProcessor;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DefaultVideoFrameProcessorFactory implements VideoFrameProcessorFactoryApi {
    public final EglFactory provider;
    public final ExecutorService glExecutor;
    public final ColorInfo config;
    public final byte mode;
    public final boolean option1;
    public final boolean option2;
    public final boolean option3;
    public final boolean useSharedGlThread;

    public DefaultVideoFrameProcessorFactory(boolean useSharedGlThread, EglFactory eGLProvider, ExecutorService executorService, ColorInfo colorInfo, int i, boolean z, boolean z2, boolean z3) {
        this.useSharedGlThread = useSharedGlThread;
        this.provider = eGLProvider;
        this.glExecutor = executorService;
        this.config = colorInfo;
        // The int is narrowed to a byte, so values outside -128..127 wrap around.
        this.mode = (byte) i;
        this.option1 = z;
        this.option2 = z2;
        this.option3 = z3;
    }

    public final DefaultVideoFrameProcessor.Factory.Builder createBuilder() {
        DefaultVideoFrameProcessor.Factory.Builder defaultVideoFrameProcessor$Factory$Builder = new DefaultVideoFrameProcessor.Factory.Builder(0);
        defaultVideoFrameProcessor$Factory$Builder.a = this.glExecutor;
        defaultVideoFrameProcessor$Factory$Builder.b = this.provider;
        defaultVideoFrameProcessor$Factory$Builder.c = this.config;
        defaultVideoFrameProcessor$Factory$Builder.d = this.mode;
        defaultVideoFrameProcessor$Factory$Builder.e = this.option1;
        defaultVideoFrameProcessor$Factory$Builder.f = !this.useSharedGlThread;
        defaultVideoFrameProcessor$Factory$Builder.g = this.option2;
        defaultVideoFrameProcessor$Factory$Builder.h = this.option3;
        return defaultVideoFrameProcessor$Factory$Builder;
    }

    @Override
    public final PlaybackOwner create(Context context, Defaults3 defaults3, ProcessorOutputConfig endListener, boolean z, Executor executor, EndListener endListener2) throws ErrorInfo {
        ExecutorService executorService = this.glExecutor;
        boolean z2 = false;
        // Without an injected executor, a single-thread GL executor is created here. z2 records
        // that it was created here and is passed to the error reporter.
        if (executorService == null) {
            executorService = ThreadUtil.newSingleThreadExecutor("Effect:DefaultVideoFrameProcessor:GlThread");
            z2 = true;
        }
        ErrorReporter3 invokeErrorReporter = new ErrorReporter3(executorService, z2, endListener2::onError);
        EglFactory provider = this.provider;
        // z3 is true when the caller left out either the EGL provider or the executor. It is
        // computed before the default provider is filled in on the next lines.
        boolean z3 = provider == null || this.glExecutor == null;
        if (provider == null) {
            provider = new DefaultEffectListener();
        }
        try {
            // get() blocks the calling thread until the task has finished on the GL executor.
            return (PlaybackOwner) executorService.submit(new ProcessorFactoryTask(this, context, defaults3, endListener, z, invokeErrorReporter, executor, endListener2, provider, z3)).get();
        } catch (ExecutionException e) {
            throw new ErrorInfo(e);
        } catch (InterruptedException e2) {
            // Restores the interrupt flag before wrapping, so callers further up can still see the
            // interrupt.
            Thread.currentThread().interrupt();
            throw new ErrorInfo(e2);
        }
    }
}
