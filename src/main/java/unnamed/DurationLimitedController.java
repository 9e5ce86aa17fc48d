/*
 * Wraps a LimitSettings delegate and resets it to defaults with a zero duration limit at
 * construction. setDurationLimit rejects negative values before forwarding, so zero is the
 * smallest limit accepted.
 */
package unnamed;

public abstract class DurationLimitedController {
    public final LimitSettings delegate;

    public DurationLimitedController(LimitSettings limitSettings) {
        this.delegate = limitSettings;
        limitSettings.initDefaults();
        limitSettings.setDurationLimit(0L);
    }

    public final void setDurationLimit(long j) {
        Preconditions7.checkArgument("The specified duration limit can't be negative.", j >= 0);
        this.delegate.setDurationLimit(j);
    }
}
