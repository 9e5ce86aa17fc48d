/*
 * Handles a request together with a continuation reference. The start and stop hooks default to
 * returning UnitValue.INSTANCE, so implementers need supply only handle.
 */
package unnamed;

public interface ContinuationHandler extends HandlerBase {
    Object handle(HandlerRequest continuationHandlerRequest, ContinuationRef continuation);

    default Object onStart(ContinuationRef continuation) {
        return UnitValue.INSTANCE;
    }

    default Object onStop(ContinuationRef continuation) {
        return UnitValue.INSTANCE;
    }

}
