/*
 * Runnable that stores the given OutputConfig as the processor's inputFormat on whichever thread
 * runs it.
 */
package unnamed;

public final class SetLastFieldTask implements Runnable {
    public final SurfaceProcessorImpl target;
    public final OutputConfig value;

    public SetLastFieldTask(SurfaceProcessorImpl processor, OutputConfig config) {
        this.target = processor;
        this.value = config;
    }

    @Override
    public final void run() {
        target.inputFormat = value;

    }
}
