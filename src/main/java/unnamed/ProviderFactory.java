/*
 * Factory that returns a new ProvidedValue on each create call, built from the primary and
 * secondary values of its params.
 */
package unnamed;

public final class ProviderFactory implements ValueFactory {
    public final ProviderParams params;

    public ProviderFactory(final ProviderParams params) {
        this.params = params;
    }

    @Override
    public final Object create() {
        final ProviderParams params = this.params;
        return new ProvidedValue(params.primary, params.secondary);
    }
}
