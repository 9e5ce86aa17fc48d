/*
 * Holds the single context key under which baggage is stored.
 */
package unnamed;

public abstract class BaggageContext {
    public static final NamedContextKey BAGGAGE_KEY = new NamedContextKey("opentelemetry-baggage-key");
}
