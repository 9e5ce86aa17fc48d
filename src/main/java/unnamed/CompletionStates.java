/*
 * Shared constants and one helper for a completion state machine. Each Symbol is a distinct
 * object, so code can compare states against it by identity. The two EmptyState instances hold
 * false and true.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;

public abstract class CompletionStates {
    public static final Symbol COMPLETING_ALREADY_TOKEN = new Symbol("COMPLETING_ALREADY");
    public static final Symbol COMPLETING_WAITING_CHILDREN_TOKEN = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Symbol COMPLETING_RETRY_TOKEN = new Symbol("COMPLETING_RETRY");
    public static final Symbol TOO_LATE_TO_CANCEL_TOKEN = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol SEALED_TOKEN = new Symbol("SEALED");
    public static final EmptyState FALSE_RESULT = new EmptyState(false);
    public static final EmptyState TRUE_RESULT = new EmptyState(true);

    /**
     * Returns the inner state when the argument is an IncompleteStateBox, and otherwise returns
     * the argument unchanged; null also comes back unchanged, because instanceof is false for
     * null.
     */
    public static final Object unwrapCompleted(Object state) {
        IncompleteStateBox completedContinuation;
        if (state instanceof IncompleteStateBox) {
            completedContinuation = (IncompleteStateBox) state;
        } else {
            completedContinuation = null;
        }
        return completedContinuation != null ? completedContinuation.state : state;
    }
}
