/*
 * A FilterBase whose membership test reads the flag source's settings.enabled and whose invert
 * negates a Boolean value.
 */
package unnamed;

public final class BooleanNegationFilter extends FilterBase {
    public BooleanNegationFilter(BroadcastStateTracker tracker) {
        super(tracker);
    }

    @Override
    public final int getBufferSize() {
        return 9;
    }

    @Override
    public final boolean contains(FlagSource flagSource) {
        // Throws NullPointerException when flagSource is null.
        flagSource.getClass();
        return flagSource.settings.enabled;
    }

    @Override
    public final boolean invert(Object obj) {
        return !((Boolean) obj).booleanValue();
    }
}
