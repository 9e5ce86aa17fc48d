/*
 * Supplies a new consent-form loader built from the held delegate and the main-thread executor,
 * which is checked before use.
 */
package unnamed;

public final class ProviderFactory5 implements InstanceProvider {

    public final LoaderSource delegate;

    public ProviderFactory5(LoaderSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object provide() {
        LoaderExecutor executor = MainThreadGuard.mainExecutor;
        ProviderChecks.checkNotNull(executor);
        return new ConsentFormLoader(delegate, executor);
    }

}
