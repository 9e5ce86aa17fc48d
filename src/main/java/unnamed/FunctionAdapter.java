/*
 * Delegates apply to the function reached through owner.holder.function and returns its result for
 * the unchanged input.
 */
package unnamed;

public final class FunctionAdapter implements ApkFunction {

    public final FunctionHolder owner;

    public final Object argument;

    public FunctionAdapter(FunctionHolder functionHolder, Object argument) {
        super();
        this.owner = functionHolder;
        this.argument = argument;
    }

    @Override
    public Object apply(Object t) {
        return this.owner.holder.function.apply(t);
    }
}
