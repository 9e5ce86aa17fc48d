/*
 * Builder that only passes a default message instance to GeneratedMessageBuilder.
 */
package unnamed;

public final class BridgeCallbacks extends GeneratedMessageBuilder {
    public BridgeCallbacks(MessageBase defaultInstance) {
        super(defaultInstance);
    }
}
