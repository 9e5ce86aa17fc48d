/*
 * Supplies a fresh AdSessionCommandHandler on every get call.
 */
package unnamed;

public final class AdSessionCommandHandlerProvider implements Provider {
    @Override
    public final Object get() {
        return new AdSessionCommandHandler();
    }
}
