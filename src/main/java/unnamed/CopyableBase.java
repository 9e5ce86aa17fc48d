/*
 * A CharPredicate whose copy wraps this instance in a CharPredicateWrapper.
 */
package unnamed;

public abstract class CopyableBase extends CharPredicate {
    @Override
    public CharPredicate copy() {
        return new CharPredicateWrapper(this);
    }
}
