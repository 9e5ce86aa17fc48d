/*
 * Invoker whose invoke never returns normally; it throws what ExceptionFactory.create builds.
 */
package unnamed;

public final class ExceptionThrower2 implements ContextInvoker {
    @Override
    public final Object invoke(final Object input) {
        throw ExceptionFactory.create(input);
    }
}
