/*
 * Suspending action whose handle method takes a payload and continuation; the cancel and failure
 * hooks default to returning UnitObject.INSTANCE.
 */
package unnamed;

public interface ActionHandler2 extends SuspendingAction {

    default Object onCancelled(Continuation2 continuation) {
        return UnitObject.INSTANCE;
    }

    default Object onFailure(Continuation2 continuation) {
        return UnitObject.INSTANCE;
    }

    Object handle(ActionPayload actionPayload, Continuation2 continuation);
}
