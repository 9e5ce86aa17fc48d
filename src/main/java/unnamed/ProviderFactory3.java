/*
 * Component factory that ignores its context and options and returns a new IndexedRegistry on
 * every call.
 */
package unnamed;

public final class ProviderFactory3 implements ComponentFactory {
    @Override
	public final ComponentProvider create(ComponentContext componentContext, ComponentOptions componentOptions) {
        return new IndexedRegistry();
    }
}
