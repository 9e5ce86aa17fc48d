package unnamed;

import java.util.Map;
import java.util.function.ToLongFunction;

public final class LastSeenExtractor implements ToLongFunction<Map.Entry> {
    @Override
    public final long applyAsLong(Map.Entry entry) {
        return ((RegistryRecord) entry.getValue()).lastSeen;
    }
}
