/*
 * Exposes the channel of a StreamExchange's stream as a duplex pair: one sink and one source, each
 * wrapped with the exchange. cancel cancels the underlying stream.
 */
package unnamed;

public final class StreamingCall implements CancellableTask {
    public final StreamExchange call;
    public final ExchangeSink sink;
    public final ExchangeSource source;

    public StreamingCall(StreamExchange streamExchange) {
        this.call = streamExchange;
        HttpStream httpStream = streamExchange.stream;
        // Both wrappers are created once in the constructor, so getResult and getSource return the
        // same objects on every call.
        this.sink = new ExchangeSink(streamExchange, httpStream.getChannel().getSink(), -1L, true);
        this.source = new ExchangeSource(streamExchange, httpStream.getChannel().getSource(), -1L, true);
    }

    @Override // unnamed.CancellableTask
    public final Sink getResult() {
        return this.sink;
    }

    @Override // unnamed.CancellableTask
    public final DataSource getSource() {
        return this.source;
    }

    @Override // unnamed.CancellableTask
    public final void cancel() {
        // Cancelling goes straight to the stream and does not pass through either wrapper.
        this.call.stream.cancel();
    }
}
