package unnamed;

/**
 * Singleton factory: create ignores the registry it is given and returns the shared
 * DefaultResourceHandler instance.
 */
public final class FactoryProvider implements ProviderFactory2 {
    public static final FactoryProvider INSTANCE = new FactoryProvider();

    @Override
    public final ResourceHandler create(LoaderRegistry loaderRegistry) {
        return DefaultResourceHandler.INSTANCE;
    }
}
