package unnamed;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Matches registry entries not seen in the 365 days before the given time.
 */
public final class StaleEntryPredicate implements Predicate<Map.Entry> {
    public final long now;

    public StaleEntryPredicate(long now) {
        this.now = now;
    }

    @Override
    public final boolean test(Map.Entry entry) {
        return ((RegistryRecord) entry.getValue()).lastSeen < now - 31536000000L;
    }
}
