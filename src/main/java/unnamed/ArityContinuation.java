/*
 * Abstract continuation base whose arity is fixed at two; when it has no completion continuation
 * it renders itself through LambdaRenderer instead of the base toString.
 */
package unnamed;

public abstract class ArityContinuation extends ContinuationBase implements HasArity {
    private final int arity = 2;

    public ArityContinuation(final Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        Continuation2 completion = getCompletion();
        if (completion == null) {
            return LambdaRenderer.describe(this);
        }
        return super.toString();
    }
}
