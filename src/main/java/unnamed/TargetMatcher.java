/*
 * Predicate that returns true when a Candidate's target is the same object as the stored one,
 * compared by reference.
 */
package unnamed;

public final class TargetMatcher implements ContextInvoker {
    public final Target target;

    public TargetMatcher(Target target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(((Candidate) obj).target == this.target);
    }
}
