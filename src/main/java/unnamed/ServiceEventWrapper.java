/*
 * A GeneratedMessageBuilder that passes the given message straight to its parent constructor.
 */
package unnamed;

public final class ServiceEventWrapper extends GeneratedMessageBuilder {
    public ServiceEventWrapper(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
