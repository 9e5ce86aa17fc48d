/*
 * Forwards each written sample and its time to CaptionUtil.consume, together with the reader's
 * outputs as they stand at that call.
 */
package unnamed;

public final class SampleSinkAdapter implements SampleSink {
    public final CaptionReader reader;

    public SampleSinkAdapter(CaptionReader reader) {
        this.reader = reader;
    }

    @Override
    public final void write(ByteReader data, long time) {
        CaptionUtil.consume(time, data, reader.outputs);
    }
}
