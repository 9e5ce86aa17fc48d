/*
 * A no-argument function that reads holder.configLazy on every call and returns that
 * ConfigSnapshot's value field.
 */
package unnamed;

public final class LazyConfigGetter extends LambdaBase implements NoArgFunction {
    public final ConfigHolder holder;

    public LazyConfigGetter(ConfigHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return ((ConfigSnapshot) holder.configLazy.getValue()).value;
    }
}
