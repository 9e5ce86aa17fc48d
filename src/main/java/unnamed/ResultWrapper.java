/*
 * Final RequestBase subclass that only forwards the given message to its superclass.
 */
package unnamed;

public final class ResultWrapper extends RequestBase {
    public ResultWrapper(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
