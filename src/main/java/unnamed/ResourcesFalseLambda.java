/*
 * Single-argument lambda singleton that checks its argument is Resources and answers false.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Stateless singleton that always returns Boolean.FALSE.
 */
public final class ResourcesFalseLambda extends LambdaBase implements ContextInvoker {
    /**
     * Arity 1 matches the one-argument invoke.
     */
    public static final ResourcesFalseLambda INSTANCE = new ResourcesFalseLambda(1);

    public ResourcesFalseLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object resources) {
        ((Resources) resources).getClass();
        // The cast and getClass come first, so a non-Resources argument throws ClassCastException
        // and null throws NullPointerException.
        return Boolean.FALSE;
    }
}
