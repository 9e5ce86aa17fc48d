/*
 * Base for suspend lambdas that keep a fixed arity and, when they have no completion continuation,
 * render themselves as a lambda rather than as a continuation.
 */
package unnamed;

public abstract class AbstractSuspendLambda extends ContinuationBase implements HasArity {
    private final int arity;

    public AbstractSuspendLambda(int arity, Continuation2 completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
