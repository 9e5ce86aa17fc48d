/*
 * FailurePolicy whose onFailure returns false for every throwable, without inspecting it.
 */
package unnamed;

public final class NoRetryPredicate extends FailurePolicy {
    public NoRetryPredicate(FailurePolicyParent parent) {
        super(parent);
    }

    @Override
    public final boolean onFailure(Throwable th) {
        return false;
    }
}
