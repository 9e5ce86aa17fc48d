package unnamed;

import java.util.Map;

public final class NonNullKeyPredicate implements GuavaPredicate {
    @Override
    public final boolean apply(Object entry) {
        // Expects Map.Entry only; entries with a null key are rejected.
        return ((Map.Entry) entry).getKey() != null;
    }
}
