/*
 * Runnable that passes one recording event to the host's event listener, so the delivery can be
 * posted to whichever executor runs it.
 */
package unnamed;

public final class ConsumerTask implements Runnable {

    public final EncoderConfig2 host;
    public final VideoRecordEvent item;

    public ConsumerTask(EncoderConfig2 encoderConfig2, VideoRecordEvent videoRecordEvent) {
        this.host = encoderConfig2;
        this.item = videoRecordEvent;
    }

    @Override
    public final void run() {
        VideoRecordEvent item = this.item;
        this.host.eventListener.accept(item);
    }
}
