/*
 * Request type that only passes its message to RequestBase.
 */
package unnamed;

public final class WrappedRequest2 extends RequestBase {
    public WrappedRequest2(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
