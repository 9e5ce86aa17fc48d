/*
 * Factory that returns a new PluginLoader on every create call and ignores the registry.
 */
package unnamed;

public final class PluginFactory implements ProviderFactory2 {

    @Override
    public final ResourceLoader create(LoaderRegistry registry) {
        return new PluginLoader();
    }
}
