/*
 * Event sink that keeps every collected event in list in arrival order, plus a helper that wraps a
 * StreamSource in StreamAdapter and WrappedStream.
 */
package unnamed;

import java.util.ArrayList;

public class SubscriptionCollector implements EventSink {
    public final ArrayList<SinkEvent> list = new ArrayList<>();
    public final MultiFormatBarcodeDecoder source;

    public SubscriptionCollector(MultiFormatBarcodeDecoder source) {
        this.source = source;
    }

    @Override
    public final void collect(SinkEvent event) {
        list.add(event);
    }

    public WrappedStream wrapStream(StreamSource input) {
        return new WrappedStream(new StreamAdapter(input));
    }
}
