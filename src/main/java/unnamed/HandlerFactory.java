/*
 * Factory whose handlers all share one `HandlerState` owned by the factory; the loader registry
 * argument is ignored.
 */
package unnamed;

public final class HandlerFactory implements ProviderFactory2 {
    public final HandlerState state = new HandlerState();

    @Override // unnamed.ProviderFactory2
    public final ProvidedHandler create(LoaderRegistry loaderRegistry) {
        return new StateHandler(this.state);
    }
}
