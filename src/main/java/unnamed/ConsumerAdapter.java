/*
 * Adapts event dispatch to Transformer3: invoke casts its argument to LogEvent, passes it with the
 * stored config to the registry's dispatcher, and returns whe.a.
 */
package unnamed;

public final class ConsumerAdapter implements Transformer3 {
    public final EventEncoderConfig config;
    public final EventEncoderRegistry registry;

    public ConsumerAdapter(EventEncoderRegistry eventEncoderRegistry, EventEncoderConfig eventEncoderConfig) {
        this.registry = eventEncoderRegistry;
        this.config = eventEncoderConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        this.registry.dispatcher.dispatch((LogEvent) obj, this.config);
        return whe.a;
    }
}
