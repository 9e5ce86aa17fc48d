/*
 * Consumer that posts a SurfaceOutputTask, built from the stored processor, handler and index,
 * through processor.postToGlIfAlive each time a value is accepted.
 */
package unnamed;

public final class ForwardingConsumer implements Consumer2 {
    public final OutputHandler handler;
    public final int index;
    public final SurfaceProcessorImpl processor;

    public ForwardingConsumer(SurfaceProcessorImpl processor, OutputHandler handler, int index) {
        this.processor = processor;
        this.handler = handler;
        this.index = index;
    }

    @Override // unnamed.Consumer2
    public final void accept(Object value) {
        // The accepted value must be a SurfaceOutputEvent, or the cast throws ClassCastException.
        SurfaceOutputEvent surfaceOutputEvent = (SurfaceOutputEvent) value;
        this.processor.postToGlIfAlive(new SurfaceOutputTask(this.processor, this.handler, this.index));
    }
}
